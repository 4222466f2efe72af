/*
 * Loads the active theme and applies it to views and the status bar. The init block registers two
 * Preferences observers. A CURRENT_THEME change loads the named theme from assets, then from app
 * storage, and a NIGHT_MODE change reloads either "dark" or the stored name. Each successful load
 * replaces currentTheme and currentApplier together, and each failed load installs a hard-coded
 * fallback. apply and applyStatusBar read that shared state, so until an observer has run they do
 * nothing. list loads every asset theme off the main thread for the picker.
 */
package com.alvirel.dumblauncher.app.theme

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.logger
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeManager(val gson: Gson, val context: Context) {

    /**
     * Read by applyStatusBar and the apply log line, and always replaced together with
     * currentApplier.
     */
    private var currentTheme: Theme? = null
    var currentApplier: Applier? = null
        private set
    /**
     * The registered lambdas are kept in fields, so they stay referenced for the manager's
     * lifetime.
     */
    private var currentThemeObserver: (t: String) -> Unit = {}
    private var nightModeObserver: (t: String) -> Unit = {}

    init {
        // Set up Preferences Callback
        currentThemeObserver = {
            if (Preferences.NIGHT_MODE.valueAsInt == AppCompatDelegate.MODE_NIGHT_YES) {
                // A NIGHT_MODE of MODE_NIGHT_YES forces the bundled "dark" theme whatever name was
                // passed in.
                val loaded = loadFromAsset("dark")
                if (loaded != null) {
                    currentTheme = loaded.theme
                    currentApplier = Applier(loaded)
                } else {
                    fallbackTheme()
                }
            } else {
                // A name found in both places resolves to the asset copy. A theme loaded from
                // storage carries no icon drawable.
                val loaded = loadFromAsset(it)
                        ?: loadFromStorage(it)
                if (loaded != null) {
                    currentTheme = loaded.theme
                    currentApplier = Applier(loaded)
                } else {
                    fallbackTheme()
                }
            }
        }
        nightModeObserver = {
            if (it.toInt() == AppCompatDelegate.MODE_NIGHT_YES) {
                // The same MODE_NIGHT_YES value that currentThemeObserver checks.
                currentThemeObserver("dark")
            } else {
                // When night mode is switched off, this re-runs the load with the stored name, so
                // a forced dark theme is replaced by the user's choice.
                currentThemeObserver(Preferences.CURRENT_THEME.value)
            }
        }
        // observe receives the lambda the field holds at this moment, so both fields must be
        // assigned above first, or the empty placeholders would be registered.
        Preferences.NIGHT_MODE.observe(nightModeObserver)
        Preferences.CURRENT_THEME.observe(currentThemeObserver)
    }

    /**
     * Builds a complete light theme in code, so a failed load never leaves the previously loaded
     * theme active.
     */
    private fun fallbackTheme() {
        val colors = Colors(
                "#ff0d47a1",
                "#d81b60",
                "#ffffff",
                "#ffffff",
                "#0d47a1",
                "#d81b60",
                "#53A3F2",
                "#ffffff")
        val resources = Resources(
                Resource("color", "#ff0d47a1", null, null, null),
                Resource("color", "#ff0d47a1", null, null, null),
                Resource("color", "#ff0d47a1", null, null, null)
        )
        currentTheme = Theme(Int.MAX_VALUE, "fallback", 1, "A fallback theme", "", colors, "light", resources)
        currentApplier = Applier(ThemeInfo("asset", currentTheme!!, null))
    }

    /**
     * Only a missing or unreadable theme.json returns null. A failed icon load is logged and still
     * yields the theme with a null drawable.
     */
    private fun loadFromAsset(name: String): ThemeInfo? {
        return try {
            val assetJson = context.assets.open("themes/${name}/theme.json")
            val theme: Theme = assetJson.reader(Charsets.UTF_8).use { gson.fromJson(it, Theme::class.java) }
            var drawable: Drawable? = null
            try {
                drawable = context.assets.open("themes/${name}/${theme.icon}").use {
                    BitmapDrawable(context.resources, it)
                }
            } catch (e: Exception) {
                logger.log(Log.ERROR, e)
            }
            ThemeInfo("asset", theme, drawable)
        } catch (e: IOException) {
            logger.log(Log.ERROR, e)
            null
        }
    }

    /**
     * Reads filesDir/themes/<name>/theme.json. A missing file raises FileNotFoundException, an
     * IOException, and gives null.
     */
    private fun loadFromStorage(name: String): ThemeInfo? {
        return try {
            val jsonFile = File(context.filesDir, "themes/${name}/theme.json")
            val theme: Theme = jsonFile.reader(Charsets.UTF_8).use { gson.fromJson(it, Theme::class.java) }
            ThemeInfo("storage", theme, null)
        } catch (e: IOException) {
            null
        }
    }

    fun apply(view: View, role: Int) {
        logger.v("apply ${currentTheme?.name} theme to view $view with role $role")
        // The wallpaper role is left alone while a wallpaper override is set
        if (role == APPLY_WALLPAPER && Preferences.WALLPAPER_OVERRIDE.value != "") {
            return
        }
        // With no theme loaded yet, currentApplier is null and the view is left untouched.
        currentApplier?.appleByRole(view, role)
    }

    fun applyStatusBar(activity: AppCompatActivity) {
        val window = activity.window
        val decor = window.decorView
        // "dark" sets the light-status-bar flag, so the bar gets dark icons, and "light" clears
        // it. Any other value, or no theme, leaves the flags as they are.
        when (currentTheme?.statusBar) {
            "dark" -> {
                decor.systemUiVisibility = decor.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            "light" -> {
                decor.systemUiVisibility = decor.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * For example, the entries "base/theme.json", "base/icon.png" and "dark" reduce to "base" and
     * "dark", and each is loaded with its icon.
     */
    suspend fun list(): List<ThemeInfo> = withContext(Dispatchers.IO) {
        // Entries that fail to load are dropped, and a null listing gives an empty list. Some
        // asset managers (Robolectric's) list the files below the folders ("base/theme.json"), so
        // each entry is cut to its folder name.
        context.assets.list("themes")?.map { it.substringBefore('/') }?.distinct()?.mapNotNull {
            loadFromAsset(it)
        } ?: emptyList()
    }

}
