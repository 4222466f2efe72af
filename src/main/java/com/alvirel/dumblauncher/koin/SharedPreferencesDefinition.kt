/*
 * Opens the application's SharedPreferences file for Koin, named after the package and private to
 * this app.
 */
package com.alvirel.dumblauncher.koin

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedPreferencesDefinition : (Scope, DefinitionParameters) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferences = scope.run {
        androidApplication()
                .getSharedPreferences(
                        androidApplication().packageName + "_preferences",
                        Context.MODE_PRIVATE
                )
    }
}
