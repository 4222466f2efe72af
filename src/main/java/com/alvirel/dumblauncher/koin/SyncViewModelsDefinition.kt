/*
 * Registers, inside a Koin scope, a Repositories holder and five synchronization view models, each
 * built by its own definition object. Because Repositories is scoped, every resolution within one
 * scope instance returns the same Repositories, while a new scope instance gets its own.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.app.sync.SyncAppStatsViewModel
import com.alvirel.dumblauncher.app.sync.SyncAppsViewModel
import com.alvirel.dumblauncher.app.sync.SyncGroupsViewModel
import com.alvirel.dumblauncher.app.sync.SyncSearchHistoryViewModel
import com.alvirel.dumblauncher.app.sync.SynchronizationViewModel
import com.alvirel.dumblauncher.repository.Repositories
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL

// Scoped definitions: one Repositories instance plus the synchronization view models
object SyncViewModelsDefinition : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        scope.run {
            // Any view model definition here that asks the scope for Repositories receives this
            // shared instance rather than a fresh one per view model.
            scoped<Repositories>(definition = RepositoriesDefinition)
            // viewModel entries are factories whose results Koin keeps in the requesting owner's
            // ViewModelStore.
            viewModel<SyncAppsViewModel>(definition = SyncAppsViewModelDefinition)
            viewModel<SyncGroupsViewModel>(definition = SyncGroupsViewModelDefinition)
            viewModel<SyncSearchHistoryViewModel>(definition = SyncSearchHistoryViewModelDefinition)
            viewModel<SyncAppStatsViewModel>(definition = SyncAppStatsViewModelDefinition)
            viewModel<SynchronizationViewModel>(definition = SynchronizationViewModelDefinition)
        }
    }
}
