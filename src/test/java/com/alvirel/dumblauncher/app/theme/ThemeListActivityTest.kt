/*
 * Checks ThemeListActivity with a launcher already open. The list shows two themes, and the
 * current theme's apply button is disabled. Applying another theme stores CURRENT_THEME, updates
 * ThemeManager's current applier, and replaces the launcher activity with a new instance. When a
 * wallpaper override is set, applying first shows a confirmation dialog. Its positive action both
 * switches the theme and replaces the override value.
 */
package com.alvirel.dumblauncher.app.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.LauncherActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ThemeListActivityTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun applyingAThemeStoresItAndRecreatesTheLauncher() {
        Preferences.FIRST_LAUNCH.setBoolean(false)
        // The controller is kept so that home.get() can later be compared with the first instance.
        val home = Robolectric.buildActivity(LauncherActivity::class.java).setup().visible()
        val launcher = home.get()
        val themes = Robolectric.buildActivity(ThemeListActivity::class.java).setup().visible().get()
        val list = themes.requireViewById<RecyclerView>(R.id.rv_themes)
        idleUntil { list.childCount == 2 }
        // Finds a laid-out row by the exact text of tv_name, and first() throws if no row matches.
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.tv_name).text == name }
        fun apply(name: String) = row(name).requireViewById<View>(R.id.btn_apply)
        assertNotNull(row("dark").requireViewById<ImageView>(R.id.iv_icon).drawable)
        // base is the current theme before any change, so its apply button is disabled.
        assertFalse(apply("base").isEnabled)

        apply("dark").performClick()
        assertEquals("dark", Preferences.CURRENT_THEME.value)
        // The enabled states swap once the list reflects the new theme.
        idleUntil { apply("base").isEnabled && !apply("dark").isEnabled }
        assertEquals("dark", KoinContextHandler.get().get<ThemeManager>().currentApplier!!.info.theme.name)
        // home.get() returning a different instance shows that the launcher was recreated.
        assertNotSame(launcher, home.get())

        // With a wallpaper of its own set, OK in the confirmation also drops that wallpaper.
        Preferences.WALLPAPER_OVERRIDE.set("""{"id":"1","name":"Sea"}""")
        apply("base").performClick()
        val confirm = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(app.getString(R.string.theme_list_wallpaper_override_confirm), confirm.contentView!!.text.toString())
        confirm.getActionButton(DialogAction.POSITIVE).performClick()
        // After OK, WALLPAPER_OVERRIDE holds an empty value and CURRENT_THEME is base.
        assertEquals("", Preferences.WALLPAPER_OVERRIDE.value)
        assertEquals("base", Preferences.CURRENT_THEME.value)
    }
}
