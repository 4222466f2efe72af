/*
 * Koin definition that returns a new AppIconViewPool; it reads neither scope nor parameters, so
 * any sharing comes from how Koin registers it.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.app.launcher.AppIconViewPool
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppIconViewPoolDefinition :
    (Scope, DefinitionParameters) -> AppIconViewPool {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppIconViewPool {
        return AppIconViewPool()
    }
}
