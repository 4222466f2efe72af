/*
 * Tells Koin how to build a LauncherViewModel, resolving both constructor arguments from the
 * current scope by their inferred types.
 */
package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.app.launcher.LauncherViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val launcherViewModelDefinition: Scope.(DefinitionParameters) -> LauncherViewModel = {
    LauncherViewModel(get(), get())
}
