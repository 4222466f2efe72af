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
 * Each single is built once, on first request, then shared; appIconViewPool is a factory, so every
 * get() returns a new pool. Both event adapters share one type, so only the names "amplitude" and
 * "flurry" tell them apart.
 */
internal val global: Module.() -> Unit = {
    single(definition = appDatabase)
    single(definition = appIcons)
    single(definition = groupDialog)
    single(definition = themeManager)
    single(definition = pinyinTool)
    single(definition = gson)
    single(definition = sharedPreferences)
    single(definition = app)
    single(definition = strapiAuth)
    single(definition = assetManager)
    single(definition = notificationRepo)
    single(named("amplitude"), definition = amplitudeEventAdapter)
    single(named("flurry"), definition = flurryEventAdapter)
    single(definition = analyzer)
    factory(definition = appIconViewPool)
    scope(named("user"), userScope)
}
