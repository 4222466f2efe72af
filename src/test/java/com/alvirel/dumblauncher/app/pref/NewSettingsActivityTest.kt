/*
 * Exercises NewSettingsActivity in two tests. The first sets the grid size, clears the search
 * history, and uses the default-launcher card and the buttons that open other screens. It then
 * tries the sync toggle and the night mode choice, checking stored preferences and started
 * intents. The second drives the hidden-apps password through the digit pad dialog. app and db are
 * taken from the application and the Koin context when the test instance is built, and Koin is
 * stopped after each test.
 */
package com.alvirel.dumblauncher.app.pref

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.AboutActivity
import com.alvirel.dumblauncher.app.auth.StrapiAuthActivity
import com.alvirel.dumblauncher.app.debug.DebugActivity
import com.alvirel.dumblauncher.app.launcher.LauncherActivity
import com.alvirel.dumblauncher.app.theme.ThemeListActivity
import com.alvirel.dumblauncher.app.wallpaper.WallpaperActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.db.SearchHistory
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class NewSettingsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * JUnit builds a new instance per test, so this lookup belongs to the Koin context that
     * tearDown stops.
     */
    private val db = KoinContextHandler.get().get<AppDatabase>()

    @After
    fun tearDown() = stopKoin()

    /**
     * getNextStartedActivity removes the intent it returns, so each call must follow exactly the
     * click whose intent it checks.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    private fun settings() = Robolectric.buildActivity(NewSettingsActivity::class.java).setup().visible().get()

    @Test
    fun settingsStoreTheChoicesAndOpenTheOtherScreens() {
        Preferences.FIRST_LAUNCH.setBoolean(false)
        ExampleApps.installAll(app)
        ExampleApps.install(app, "com.example.clock", "Clock")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().visible().get()
        val pages = launcher.requireViewById<ViewPager2>(R.id.vp_apps)
        // Before the grid changes, all installed apps fit on one page.
        idleUntil { pages.adapter!!.itemCount == 1 }
        runBlocking { db.searchHistoryDao().insert(SearchHistory("mail", 1L)) }
        // Another home app is the default: the tip card offers the chooser.
        shadowOf(app.packageManager).addIntentFilterForActivity(
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("com.example.home", "com.example.home.Home")).componentName,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT); priority = 1 })
        val settings = settings()
        fun click(id: Int) = settings.requireViewById<View>(id).performClick()

        // Ten apps on pages of 3 x 3.
        click(R.id.btn_column_3)
        click(R.id.btn_row_3)
        assertEquals(3, Preferences.APP_DRAWER_COLUMN.valueAsInt)
        assertEquals(3, Preferences.APP_DRAWER_ROW.valueAsInt)
        // Ten apps at 3 x 3 = 9 per page need 2 pages: 9 on the first and 1 on the second.
        idleUntil { pages.adapter!!.itemCount == 2 }

        click(R.id.btn_clear_histories)
        // The history is polled until it is empty rather than checked once right after the click.
        idleUntil { runBlocking { db.searchHistoryDao().list() }.isEmpty() }

        assertEquals(View.VISIBLE, settings.requireViewById<View>(R.id.cv_tip).visibility)
        click(R.id.btn_set_default)
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME))

        // btn_debug must be on screen, since the loop below clicks it.
        assertTrue(settings.requireViewById<View>(R.id.btn_debug).isShown)
        mapOf(R.id.btn_themes to ThemeListActivity::class.java, R.id.btn_about to AboutActivity::class.java,
            R.id.btn_feedback to FeedBackActivity::class.java, R.id.btn_wallpaper to WallpaperActivity::class.java,
            R.id.btn_debug to DebugActivity::class.java, R.id.btn_sync_detail to StrapiAuthActivity::class.java
        ).forEach { (id, screen) ->
            click(id)
            // Each click must start exactly the mapped activity class, compared by the component's
            // class name.
            assertEquals(screen.name, started().component!!.className)
        }
        click(R.id.btn_rate)
        assertEquals("market://details?id=${app.packageName}", started().dataString)

        // Nobody is signed in: the sync toggle stays off and opens sign-in.
        click(R.id.tb_sync)
        assertFalse(settings.requireViewById<CompoundButton>(R.id.tb_sync).isChecked)
        assertFalse(Preferences.SYNCHRONIZATION.valueAsBoolean)
        assertEquals(StrapiAuthActivity::class.java.name, started().component!!.className)

        click(R.id.mrb_night)
        assertEquals(2, Preferences.NIGHT_MODE.valueAsInt)
        // Choosing night stores 2 in NIGHT_MODE and also sets AppCompat's process-wide default to
        // MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Following the system is kept when the system's configuration changes to night.
        click(R.id.mrb_system)
        app.onConfigurationChanged(Configuration(app.resources.configuration).apply {
            uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES })
        // The new configuration asks for night. NIGHT_MODE staying at 1 shows that the system
        // choice is not replaced by a fixed night value.
        assertEquals(1, Preferences.NIGHT_MODE.valueAsInt)
    }

    /**
     * Enters digits on the latest dialog's pad, then presses OK. Each char maps to its key by its
     * distance from '0', so '5' - '0' = 5 picks cv_5, and a non-digit falls outside the ten keys
     * and throws. Idling the main looper lets work posted by OK, such as a follow-up dialog, run
     * before the next call.
     */
    private fun type(digits: String) {
        val pad = ShadowDialog.getLatestDialog()
        val keys = listOf(R.id.cv_0, R.id.cv_1, R.id.cv_2, R.id.cv_3, R.id.cv_4, R.id.cv_5, R.id.cv_6, R.id.cv_7, R.id.cv_8, R.id.cv_9)
        digits.forEach { pad.requireViewById<View>(keys[it - '0']).performClick() }
        pad.requireViewById<View>(R.id.cv_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun thePasswordChangesOnlyAfterTheOldOneIsConfirmed() {
        val settings = settings()
        val toggle = settings.requireViewById<CompoundButton>(R.id.tb_password)
        val change = settings.requireViewById<View>(R.id.btn_password)
        // With none stored, the toggle sets one and turns hiding on.
        toggle.performClick()
        type("56")
        assertTrue(toggle.isChecked)
        assertTrue(Preferences.HIDDEN_PASSWORD_ENABLE.valueAsBoolean)
        // Both preferences are reset directly, bypassing the screen, so the change button below
        // starts from a state where hiding is off.
        Preferences.HIDDEN_PASSWORD.set("")
        Preferences.HIDDEN_PASSWORD_ENABLE.setBoolean(false)

        change.performClick()
        type("12")
        assertEquals("12", Preferences.HIDDEN_PASSWORD.value)
        assertTrue(Preferences.HIDDEN_PASSWORD_ENABLE.valueAsBoolean)
        // The toggle reflects the preference that the change flow has just set.
        assertTrue(toggle.isChecked)

        change.performClick()
        type("99")
        // A wrong one offers no new password.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        change.performClick()
        type("12")
        // The first call confirms 12, and the second enters 34 in the dialog that follows.
        type("34")
        assertEquals("34", Preferences.HIDDEN_PASSWORD.value)

        // Turning hiding off asks for the password too.
        toggle.performClick()
        type("34")
        assertFalse(Preferences.HIDDEN_PASSWORD_ENABLE.valueAsBoolean)
    }
}
