/*
 * Builds a FeedbackViewModel for Koin each time the definition runs, passing it the network
 * Resources resolved from the requesting scope.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.app.pref.FeedbackViewModel
import com.alvirel.dumblauncher.network.Resources

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeedbackViewModelDefinition : Function2<Scope, DefinitionParameters, FeedbackViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedbackViewModel {
        // Koin throws here if no Resources definition can be reached from this scope.
        return FeedbackViewModel(
            scope.get<Resources>()
        )
    }
}
