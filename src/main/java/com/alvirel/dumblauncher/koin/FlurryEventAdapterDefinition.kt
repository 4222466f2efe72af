/*
 * Koin definition that builds a FlurryEventAdapter from the scope's Context and returns it as the
 * EventAdapter interface, so it can be bound under that type.
 */
package com.alvirel.dumblauncher.koin

import android.content.Context
import com.alvirel.dumblauncher.analyzer.EventAdapter
import com.alvirel.dumblauncher.analyzer.FlurryEventAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FlurryEventAdapterDefinition : (Scope, DefinitionParameters) -> EventAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventAdapter {
        return FlurryEventAdapter(scope.get<Context>())
    }
}
