/*
 * Koin definition that creates a new SyncAppsViewModel on each invoke from the AppDatabase and
 * Repositories resolved from the scope, passed in constructor order; the parameters are ignored.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.sync.SyncAppsViewModel
import com.alvirel.dumblauncher.repository.Repositories
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncAppsViewModelDefinition : (Scope, DefinitionParameters) -> SyncAppsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SyncAppsViewModel {
        return SyncAppsViewModel(
            scope.get<AppDatabase>(), scope.get<Repositories>()
        )
    }
}
