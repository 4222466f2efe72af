/*
 * Koin definition that creates a SynchronizationViewModel from the AppDatabase and a Gson instance
 * resolved from the scope, so a Gson binding must exist in Koin; the parameters are ignored.
 */
package com.alvirel.dumblauncher.koin

import com.google.gson.Gson
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.sync.SynchronizationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SynchronizationViewModelDefinition :
    (Scope, DefinitionParameters) -> SynchronizationViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SynchronizationViewModel {
        return SynchronizationViewModel(
            scope.get<AppDatabase>(), scope.get<Gson>()
        )
    }
}
