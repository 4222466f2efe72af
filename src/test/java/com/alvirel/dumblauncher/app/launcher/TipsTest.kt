/*
 * Drives the launcher through its three tips in order: a default-launcher tip, then a feedback
 * tip, then a rating tip. Another home activity is registered at a higher priority first.
 * Home.start(tips = true) then gives the controller whose pause and resume cycles bring tips up.
 * Each tip's action button is tapped and checked by the intent it starts. The first two tips are
 * dismissed, and only then does the next one appear. Koin is stopped after every test, so each
 * start begins with a fresh context.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.Home.card
import com.alvirel.dumblauncher.app.launcher.Home.layout
import com.alvirel.dumblauncher.app.pref.FeedBackActivity
import com.alvirel.dumblauncher.app.tip.DefaultLauncherFragment
import com.alvirel.dumblauncher.app.tip.FeedbackTipFragment
import com.alvirel.dumblauncher.app.tip.RatingTipFragment
import com.alvirel.dumblauncher.app.tip.TipFragment
import com.alvirel.dumblauncher.data.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class TipsTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Clicks each id in order inside root, which defaults to the view of the launcher's current
     * card. If card returns null, this fails with a NullPointerException, and an id missing from
     * root makes requireViewById throw.
     */
    private fun LauncherActivity.tap(vararg ids: Int, root: View = card(this)!!.requireView()) =
        ids.forEach { root.requireViewById<View>(it).performClick() }

    @Test
    fun tipsShowOnResumeRunTheirActionAndDismissForGood() {
        // Another home app, preferred over this one: this launcher is not the default.
        val otherHome = ComponentName("com.example.home", "com.example.home.Home")
        shadowOf(Home.app.packageManager).apply {
            addActivityIfNotPresent(otherHome)
            // Both HOME and DEFAULT categories are added because an implicit home intent only
            // resolves to activities whose filter carries CATEGORY_DEFAULT.
            addIntentFilterForActivity(otherHome, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT); priority = 100 })
        }
        val controller = Home.start(tips = true)
        val activity = controller.get()
        // A tip still pending when the home screen is left is dropped: none is committed while it
        // is away (once its state is saved, that commit throws).
        repeat(30) {
            controller.pause()
            Home.idle(2100)
            assertFalse(card(activity) is TipFragment)
            controller.resume()
        }
        // Cycles pause and resume up to 100 times, checking the card after each Home.idle, and
        // returns the first TipFragment found. The test therefore does not depend on which resume
        // brings a tip. With none found, it fails with "no tip".
        fun nextTip(): TipFragment {
            repeat(100) {
                controller.pause().resume()
                Home.idle(2100)
                (card(activity) as? TipFragment)?.let { return it }
            }
            throw AssertionError("no tip")
        }
        assertTrue(nextTip() is DefaultLauncherFragment)
        activity.tap(R.id.btn_action)
        assertTrue(shadowOf(Home.app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        val fake = ComponentName(Home.app, FakeLauncherActivity::class.java)
        // Running the tip's action leaves FakeLauncherActivity's enabled setting at
        // COMPONENT_ENABLED_STATE_DEFAULT, so it is neither explicitly enabled nor disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, Home.app.packageManager.getComponentEnabledSetting(fake))
        Home.idle(500)
        nextTip()
        // Dismissing must turn TIP_DEFAULT_LAUNCHER false, and only after that is the feedback tip
        // expected.
        activity.tap(R.id.tv_dismiss)
        assertFalse(Preferences.TIP_DEFAULT_LAUNCHER.valueAsBoolean)
        Home.idle(500)

        assertTrue(nextTip() is FeedbackTipFragment)
        activity.tap(R.id.btn_action)
        assertEquals(FeedBackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        Home.idle(500)
        // Starting FeedBackActivity from the tip must leave the layout's moreOpen false.
        assertFalse(layout(activity).moreOpen)

        nextTip()
        activity.tap(R.id.tv_dismiss)
        assertFalse(Preferences.TIP_FEEDBACK.valueAsBoolean)
        Home.idle(500)
        assertTrue(nextTip() is RatingTipFragment)
        activity.tap(R.id.btn_action)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${Home.app.packageName}", store.dataString)
    }
}
