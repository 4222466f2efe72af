/*
 * Builds a SearchViewModel for Koin each time the definition runs, resolving both its AppDatabase
 * and a Gson instance from the requesting scope.
 */
package com.alvirel.dumblauncher.koin

import com.google.gson.Gson
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.app.search.SearchViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchViewModelDefinition : Function2<Scope, DefinitionParameters, SearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchViewModel {
        // Arguments follow the constructor's order, database first and Gson second, and either
        // lookup throws if Koin has no definition for it.
        return SearchViewModel(
            scope.get<AppDatabase>(),
            scope.get<Gson>()
        )
    }
}
