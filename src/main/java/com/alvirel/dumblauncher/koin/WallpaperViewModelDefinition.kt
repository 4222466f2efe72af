/*
 * Builds a WallpaperViewModel for Koin each time the definition runs, passing it the network
 * Resources resolved from the requesting scope.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.app.wallpaper.WallpaperViewModel
import com.alvirel.dumblauncher.network.Resources

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WallpaperViewModelDefinition : Function2<Scope, DefinitionParameters, WallpaperViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WallpaperViewModel {
        // Koin throws here if no Resources definition can be reached from this scope.
        return WallpaperViewModel(
            scope.get<Resources>()
        )
    }
}
