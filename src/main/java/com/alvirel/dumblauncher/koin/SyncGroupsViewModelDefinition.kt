/*
 * Koin definition that creates a SyncGroupsViewModel from the AppDatabase, network Resources and
 * Repositories resolved from the scope, in constructor order; if any lookup fails, Koin throws and
 * nothing is built.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.sync.SyncGroupsViewModel
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.repository.Repositories
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncGroupsViewModelDefinition :
    (Scope, DefinitionParameters) -> SyncGroupsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SyncGroupsViewModel {
        return SyncGroupsViewModel(
            scope.get<AppDatabase>(), scope.get<Resources>(), scope.get<Repositories>()
        )
    }
}
