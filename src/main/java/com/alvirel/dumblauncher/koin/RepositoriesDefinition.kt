/*
 * Koin definition that builds Repositories from the AppDatabase and the network Resources, both
 * resolved from the scope, so Koin must be able to resolve both when it runs.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.repository.Repositories
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RepositoriesDefinition : (Scope, DefinitionParameters) -> Repositories {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Repositories {
        return Repositories(
            scope.get<AppDatabase>(),
            scope.get<Resources>()
        )
    }
}
