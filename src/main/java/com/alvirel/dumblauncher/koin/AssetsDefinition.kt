/*
 * Koin definition that exposes the AssetManager of the Android application that Koin was given,
 * looked up through androidApplication on the scope.
 */
package com.alvirel.dumblauncher.koin

import android.content.res.AssetManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AssetsDefinition : (Scope, DefinitionParameters) -> AssetManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AssetManager {
        return scope.androidApplication().assets
    }
}
