/*
 * Builds an AppIcons for Koin, filling all three constructor arguments with whatever the calling
 * scope resolves by type.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.icons.AppIcons
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppIconsDefinition : (Scope, DefinitionParameters) -> AppIcons {
    /**
     * scope.run makes each get() resolve against the scope passed in; the definition parameters go
     * unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = scope.run {
        AppIcons(
                context = get(),
                db = get(),
                gson = get()
        )
    }
}
