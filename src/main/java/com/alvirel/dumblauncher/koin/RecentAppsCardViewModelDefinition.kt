/*
 * Builds a RecentAppsCardViewModel for Koin each time the definition runs, taking its AppDatabase
 * from the scope that asks for the view model.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.card.RecentAppsCardViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecentAppsCardViewModelDefinition : Function2<Scope, DefinitionParameters, RecentAppsCardViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecentAppsCardViewModel {
        // The AppDatabase is looked up when the view model is created, so it must be declared
        // before first use.
        return RecentAppsCardViewModel(
            scope.get<AppDatabase>()
        )
    }
}
