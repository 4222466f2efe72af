/*
 * Creates a ThemeManager for Koin, resolving its Gson and Context from the calling scope by type;
 * parameters are ignored.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.app.theme.ThemeManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ThemeManagerDefinition : (Scope, DefinitionParameters) -> ThemeManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = scope.run {
        ThemeManager(
            gson = get(),
            context = get()
        )
    }
}
