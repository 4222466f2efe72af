/*
 * Checks that hidden apps sit behind a numeric password. Without a password, a long press on the
 * drawer button shows a tip card, whose OK opens a dialog for choosing one; cancelling that dialog
 * leaves the tip card in place. Once a password is set, the long press shows a password card
 * instead. There, a wrong code gives a toast and keeps the card, and the right code opens the
 * hidden-apps card with the hidden app listed.
 */
package com.alvirel.dumblauncher.app.launcher

import android.app.Dialog
import android.view.View
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.card.HiddenAppsCardFragment
import com.alvirel.dumblauncher.app.card.HiddenTipCardFragment
import com.alvirel.dumblauncher.app.launcher.Home.card
import com.alvirel.dumblauncher.app.launcher.Home.db
import com.alvirel.dumblauncher.app.launcher.Home.texts
import com.alvirel.dumblauncher.app.password.NumberPasswordFragment
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class HiddenAppsTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Clicks each id in order inside root, which defaults to the view of the current card.
     * requireViewById throws if an id is not there.
     */
    private fun LauncherActivity.tap(vararg ids: Int, root: View = card(this)!!.requireView()) =
        ids.forEach { root.requireViewById<View>(it).performClick() }

    @Test
    fun hiddenAppsOpenBehindTheirPassword() {
        val activity = Home.start().get()
        // Camera is hidden straight in the database, and the wait confirms that page 0 drops it.
        runBlocking { db.appDao().run { update(getByComponentName("com.example.camera|com.example.camera.MainActivity")!!.copy(hidden = 1)) } }
        idleUntil { "Camera" !in Home.page(activity, 0) }
        val drawer = activity.requireViewById<View>(R.id.fab_drawer)

        drawer.performLongClick()
        assertTrue(card(activity) is HiddenTipCardFragment)
        activity.tap(R.id.btn_ok)
        // Cancelling the set-password dialog must keep the tip card and store no password.
        ShadowDialog.getLatestDialog().cancel()
        Home.idle(500)
        assertTrue(card(activity) is HiddenTipCardFragment)
        assertEquals("", Preferences.HIDDEN_PASSWORD.value)

        activity.tap(R.id.btn_ok)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // The keypad lives in the dialog's own window, so the taps go through its decor view; 1,
        // 2, 3 then OK sets the code.
        activity.tap(R.id.cv_1, R.id.cv_2, R.id.cv_3, R.id.cv_ok, root = dialog.window!!.decorView)
        Home.idle(500)
        assertTrue(card(activity) is HiddenAppsCardFragment)
        // Back closes the card, so the next long press takes the password path.
        activity.onBackPressed()
        Home.idle(500)

        drawer.performLongClick()
        assertTrue(card(activity) is NumberPasswordFragment)
        activity.tap(R.id.cv_9, R.id.cv_ok)
        assertEquals(activity.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(card(activity) is NumberPasswordFragment)
        // The same password card accepts a retry after a wrong code and swaps itself for the
        // hidden-apps card.
        activity.tap(R.id.cv_1, R.id.cv_2, R.id.cv_3, R.id.cv_ok)
        assertTrue(card(activity) is HiddenAppsCardFragment)
        idleUntil { texts(card(activity)!!.requireView()).contains("Camera") }
    }
}
