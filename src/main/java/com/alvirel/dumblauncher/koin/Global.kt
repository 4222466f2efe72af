/*
 * Builds the application-wide Koin module as an extension lambda on Module, which the caller
 * applies when setting up the container. Each single yields one shared instance per container,
 * while the factory yields a fresh instance on every request; the two event adapters share a type,
 * so only their qualifiers tell them apart.
 */
package com.alvirel.dumblauncher.koin

import android.content.SharedPreferences
import android.content.res.AssetManager

import com.google.gson.Gson
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.StrapiAuth
import com.alvirel.dumblauncher.analyzer.Analyzer
import com.alvirel.dumblauncher.analyzer.EventAdapter
import com.alvirel.dumblauncher.app.launcher.AppIconViewPool
import com.alvirel.dumblauncher.app.theme.ThemeManager
import com.alvirel.dumblauncher.dialogs.GroupDialog
import com.alvirel.dumblauncher.icons.AppIcons
import com.alvirel.dumblauncher.notification.NotificationRepo
import com.alvirel.dumblauncher.pinyin.PinyinTool

import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Registration order does not decide resolution, because Koin looks each dependency up by type and
 * qualifier when it is requested. Definitions under the user scope exist only inside a scope
 * opened with that name.
 */
internal val globalModule: Module.() -> Unit = {
    single(definition = DatabaseDefinition)
    single(definition = AppIconsDefinition)
    single(definition = GroupDialogDefinition)
    single(definition = ThemeManagerDefinition)
    single(definition = PinyinToolDefinition)
    single(definition = GsonDefinition)
    single(definition = SharedPreferencesDefinition)
    single(definition = AppDefinition)
    single(definition = StrapiAuthDefinition)
    single(definition = AssetsDefinition)
    single(definition = NotificationRepoDefinition)
    single(named("amplitude"), definition = AmplitudeEventAdapterDefinition)
    single(named("flurry"), definition = FlurryEventAdapterDefinition)
    single(definition = AnalyzerDefinition)
    factory(definition = AppIconViewPoolDefinition)
    scope(named("user"), SyncViewModelsDefinition)
}
