/*
 * Koin definition that creates a SyncAppStatsViewModel holding the AppDatabase resolved from the
 * scope; each invoke yields a new view model instance.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.sync.SyncAppStatsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncAppStatsViewModelDefinition :
    (Scope, DefinitionParameters) -> SyncAppStatsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SyncAppStatsViewModel {
        return SyncAppStatsViewModel(scope.get<AppDatabase>())
    }
}
