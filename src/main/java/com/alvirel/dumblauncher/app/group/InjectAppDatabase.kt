/*
 * A zero-argument function object that defers the AppDatabase lookup until it is called, passing
 * the optional qualifier and parameters through.
 */
package com.alvirel.dumblauncher.app.group

import android.content.ComponentCallbacks
import com.alvirel.dumblauncher.AppDatabase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [AppDatabase] component from the Koin root scope.
 */
class InjectAppDatabase(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> DefinitionParameters)? = null
) : () -> AppDatabase {
    /**
     * Every call repeats the lookup, and sharing depends on the Koin definition's scope.
     */
    override fun invoke(): AppDatabase = owner.getKoin()
        .get<AppDatabase>(qualifier, parameters)
}
