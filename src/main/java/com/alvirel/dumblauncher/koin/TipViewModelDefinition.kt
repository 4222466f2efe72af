/*
 * Builds a TipViewModel for Koin each time the definition runs, handing it the Android Context
 * that the scope provides.
 */
package com.alvirel.dumblauncher.koin

import android.content.Context

import com.alvirel.dumblauncher.app.tip.TipViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TipViewModelDefinition : Function2<Scope, DefinitionParameters, TipViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TipViewModel {
        // The scope must have a Context registered, usually the application context, or Koin
        // throws.
        return TipViewModel(
            scope.get<Context>()
        )
    }
}
