/*
 * Koin definition that creates a SyncSearchHistoryViewModel from the AppDatabase, network
 * Resources and Repositories in the scope; the definition parameters are never read.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.sync.SyncSearchHistoryViewModel
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.repository.Repositories
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncSearchHistoryViewModelDefinition :
    (Scope, DefinitionParameters) -> SyncSearchHistoryViewModel {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SyncSearchHistoryViewModel {
        // Arguments are positional and must follow the constructor: database, Resources,
        // Repositories.
        return SyncSearchHistoryViewModel(
            scope.get<AppDatabase>(), scope.get<Resources>(), scope.get<Repositories>()
        )
    }
}
