/*
 * Builds an AppDetailCardViewModel for Koin each time the definition runs, taking its AppDatabase
 * from the scope that asks for the view model.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.card.AppDetailCardViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppDetailCardViewModelDefinition : Function2<Scope, DefinitionParameters, AppDetailCardViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppDetailCardViewModel {
        // Koin throws here if no AppDatabase definition can be reached from this scope.
        return AppDetailCardViewModel(
            scope.get<AppDatabase>()
        )
    }
}
