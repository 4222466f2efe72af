/*
 * Builds a ChangelogsViewModel for Koin each time the definition runs, passing it the network
 * Resources that the calling scope resolves.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.app.changelogs.ChangelogsViewModel
import com.alvirel.dumblauncher.network.Resources

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangelogsViewModelDefinition : Function2<Scope, DefinitionParameters, ChangelogsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangelogsViewModel {
        // The Resources lookup fails with a Koin error when nothing in scope provides it.
        return ChangelogsViewModel(
            scope.get<Resources>()
        )
    }
}
