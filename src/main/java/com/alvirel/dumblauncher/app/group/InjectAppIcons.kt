/*
 * A function object that defers the AppIcons lookup to call time, with an optional qualifier to
 * choose among definitions and parameters for building one.
 */
package com.alvirel.dumblauncher.app.group

import android.content.ComponentCallbacks
import com.alvirel.dumblauncher.icons.AppIcons
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [AppIcons] component from the Koin root scope.
 */
class InjectAppIcons(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> DefinitionParameters)? = null
) : () -> AppIcons {
    /**
     * Koin throws if no matching definition exists.
     */
    override fun invoke(): AppIcons = owner.getKoin()
        .get<AppIcons>(qualifier, parameters)
}
