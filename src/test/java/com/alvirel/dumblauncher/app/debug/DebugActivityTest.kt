/*
 * Drives the debug screen end to end. It opens the screen from the settings debug button, then
 * checks that its list has one row per Preferences value. It edits one preference through the
 * row's input dialog, and it checks that the clear button makes AppIcons render a fresh icon. The
 * settings click only records the started intent, so the test builds DebugActivity from that same
 * intent itself. stopKoin in tearDown ends the global Koin context after each test, so that
 * context does not carry into the next test.
 */
package com.alvirel.dumblauncher.app.debug

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.pref.NewSettingsActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.icons.AppIcons
import com.alvirel.dumblauncher.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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
class DebugActivityTest {
    /**
     * The Robolectric application; its shadow records every activity started from the test's
     * views, which is how the button's effect is read.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun debugFromSettingsListsAndEditsPreferencesAndClearsTheIconCache() {
        val settings = Robolectric.buildActivity(NewSettingsActivity::class.java).setup().visible().get()
        val button = settings.requireViewById<View>(R.id.btn_debug)
        assertTrue(button.isShown)
        button.performClick()
        // Robolectric does not launch activities on startActivity; nextStartedActivity pops the
        // recorded intent so it can be checked and reused below.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DebugActivity::class.java.name, intent.component!!.className)
        val debug = Robolectric.buildActivity(DebugActivity::class.java, intent).setup().visible().get()

        val rows = debug.requireViewById<RecyclerView>(R.id.rv_preferences)
        // Rows are bound after later main-looper work, so the test waits until several exist
        // before reading a child by index.
        idleUntil { rows.childCount > 3 }
        assertEquals(Preferences.values().size, rows.adapter!!.itemCount)
        // The row is taken at the enum's ordinal, which relies on the adapter listing preferences
        // in declaration order with child index equal to adapter position.
        val first = rows.getChildAt(Preferences.APP_ICON_SHOW_NAME.ordinal)
        assertEquals(Preferences.APP_ICON_SHOW_NAME.name, first.requireViewById<TextView>(R.id.tv_key).text)
        assertEquals("true", first.requireViewById<TextView>(R.id.tv_value).text)
        // The row click opens a MaterialDialog with an input field. Confirming "false" must write
        // the preference at once, because the assertion below runs without idling.
        first.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.inputEditText!!.setText("false")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertEquals("false", Preferences.APP_ICON_SHOW_NAME.value)

        // Clear icon cache: the next request renders the icon again.
        val appIcons = KoinContextHandler.get().get<AppIcons>()
        val component = ExampleApps.install(app, "com.example.mail", "Mail")
        // Reading iconCache throws until AppIcons has set it up, so runCatching turns that read
        // into a condition to wait on.
        idleUntil { runCatching { appIcons.iconCache }.isSuccess }
        // Requests Mail's icon through the callback API, keyed as package|class like the app rows,
        // and blocks on idleUntil until the callback has delivered an entity.
        fun load(): AppEntity {
            var loaded: AppEntity? = null
            appIcons.get(AppEntity("${component.packageName}|${component.className}", "Mail")) { loaded = it }
            idleUntil { loaded != null }
            return loaded!!
        }
        val icon = load().icon!!
        debug.requireViewById<View>(R.id.btn_clear_icon_cache).performClick()
        // assertNotSame compares references: a cached icon would come back as the same object, so
        // a different object shows the request rendered it again.
        assertNotSame(icon, load().icon)
    }
}
