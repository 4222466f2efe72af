/*
 * Builds a FavoriteAppsCardViewModel for Koin each time the definition runs, taking its
 * AppDatabase from the scope that asks for the view model.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.card.FavoriteAppsCardViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FavoriteAppsCardViewModelDefinition : Function2<Scope, DefinitionParameters, FavoriteAppsCardViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavoriteAppsCardViewModel {
        // Whatever lifetime Koin gives the AppDatabase definition decides whether card view models
        // share one database object.
        return FavoriteAppsCardViewModel(
            scope.get<AppDatabase>()
        )
    }
}
