/*
 * Sets up process-wide services at application start and keeps a global handle to the instance.
 * onCreate runs a fixed order: publish the instance, start Bugsnag, configure Kog, start Koin,
 * register the package-change receiver, warm up icons, apply the stored night mode, then
 * initialise the analyzer. A locale change clears the cached app names so labels are reloaded in
 * the new language.
 */
package com.alvirel.dumblauncher

import android.app.Application
import android.content.Context
import android.content.pm.LauncherApps
import android.content.res.Configuration
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.bugsnag.android.Bugsnag
import com.zenveto.kog.Kog
import com.alvirel.dumblauncher.analyzer.Analyzer
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.icons.AppIcons
import com.alvirel.dumblauncher.koin.global
import com.alvirel.dumblauncher.koin.networking
import com.alvirel.dumblauncher.koin.viewModels
import com.alvirel.dumblauncher.receivers.registerPackageChangeReceiver
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

class App : Application() {

    /**
     * Koin resolves this lazily on first access, so it must not be read before startKoin runs in
     * onCreate.
     */
    private val appIcons by inject<AppIcons>()
    private var currentLocale = Locale.getDefault()
    private val analyzer by inject<Analyzer>()

    override fun onCreate() {
        super.onCreate()

        // Set first because global helpers such as AppNameCache read app.
        app = this

        // bugsnag
        Bugsnag.start(this)
        if (BuildConfig.FLAVOR == "develop") {
            Bugsnag.setUser("developer", null, null)
        }
        Kog.configure {
            if (BuildConfig.FLAVOR == "develop") {
                default()
            }
            blocklist("BaseIconCache", "AppEntityCachingLogic", "LauncherLayout")
            allowlist("HTTP")
            // A Throwable passed to Kog.log(level, tag, obj) is logged as its full stack trace
            // text.
            convert (Throwable::class.java) {
                StringWriter().let { sw ->
                    val pw = PrintWriter(sw)
                    it.printStackTrace(pw)
                    sw.toString()
                }
            }
        }
        // Start Koin
        startKoin {
            androidContext(this@App)
            modules(listOf(global, viewModels, networking))
        }

        registerPackageChangeReceiver(this)

        logger.d("Warm up icons")
        appIcons.warmUp()

        // stored preference: 1 = follow system, 2 = night, 3 = day
        when (Preferences.NIGHT_MODE.valueAsInt) {
            2 -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES
            )
            3 -> AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO
            )
            // Any value other than 1, 2 or 3 leaves the default night mode unchanged.
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }

        analyzer.init()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            newConfig.locales[0] else newConfig.locale
        // Only a real change evicts the cache: switching from English to German clears every
        // cached label, so each name reloads in German.
        if (currentLocale != locale) {
            // clear cache
            currentLocale = locale
            AppNameCache.evictAll()
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Looks up the system service on every read and does not keep the result.
     */
    val la: LauncherApps
        get() = getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
}

/**
 * Assigned in App.onCreate; reading it earlier throws UninitializedPropertyAccessException.
 */
lateinit var app: App
