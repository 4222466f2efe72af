/*
 * Builds a StrapiAuthViewModel for Koin each time the definition runs, passing it the network
 * Resources resolved from the requesting scope.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.app.auth.StrapiAuthViewModel
import com.alvirel.dumblauncher.network.Resources

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StrapiAuthViewModelDefinition : Function2<Scope, DefinitionParameters, StrapiAuthViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StrapiAuthViewModel {
        // Koin throws here if no Resources definition can be reached from this scope.
        return StrapiAuthViewModel(
            scope.get<Resources>()
        )
    }
}
