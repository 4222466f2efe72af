/*
 * Hands Koin the App object exposed by the top-level app property instead of building one,
 * ignoring scope and parameters.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.app
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppDefinition : (Scope, DefinitionParameters) -> App {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): App {
        return app
    }
}
