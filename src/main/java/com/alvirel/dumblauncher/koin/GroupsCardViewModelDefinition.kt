/*
 * Builds a GroupsCardViewModel for Koin each time the definition runs, taking its AppDatabase from
 * the scope that asks for the view model.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.group.GroupsCardViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GroupsCardViewModelDefinition : Function2<Scope, DefinitionParameters, GroupsCardViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GroupsCardViewModel {
        // The AppDatabase is looked up when the view model is created, not when the module is
        // declared.
        return GroupsCardViewModel(
            scope.get<AppDatabase>()
        )
    }
}
