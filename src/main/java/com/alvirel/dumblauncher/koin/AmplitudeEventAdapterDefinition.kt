/*
 * Koin definition that builds an AmplitudeEventAdapter on each invoke, resolving the App instance
 * from the given scope and ignoring the definition parameters.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.analyzer.AmplitudeEventAdapter
import com.alvirel.dumblauncher.analyzer.EventAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AmplitudeEventAdapterDefinition :
    (Scope, DefinitionParameters) -> EventAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventAdapter {
        return AmplitudeEventAdapter(scope.get<App>())
    }
}
