/*
 * Returns the Gson instance registered in Koin each time it is invoked, so callers can hold the
 * lookup rather than the object.
 */
package com.alvirel.dumblauncher.app.group

import android.content.ComponentCallbacks
import com.google.gson.Gson
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [Gson] instance from the Koin root scope.
 */
class InjectGson(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> DefinitionParameters)? = null
) : () -> Gson {
    /**
     * A null qualifier selects the unnamed definition.
     */
    override fun invoke(): Gson = owner.getKoin()
        .get<Gson>(qualifier, parameters)
}
