/*
 * Creates a StrapiAuth, handing its one constructor argument whatever the calling scope resolves
 * for that parameter type.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.StrapiAuth
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StrapiAuthDefinition : (Scope, DefinitionParameters) -> StrapiAuth {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = scope.run {
        StrapiAuth(get())
    }
}
