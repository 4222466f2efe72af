/*
 * Koin definition that opens the app database by passing the Context resolved from the scope to
 * initDatabase; the parameters are unused.
 */
package com.alvirel.dumblauncher.koin

import android.content.Context
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.initDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DatabaseDefinition : (Scope, DefinitionParameters) -> AppDatabase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppDatabase {
        return initDatabase(scope.get<Context>())
    }
}
