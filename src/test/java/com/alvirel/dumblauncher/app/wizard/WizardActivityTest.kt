/*
 * Checks that a first launch sends LauncherActivity to the wizard and that finishing the wizard
 * keeps it from happening again. The wizard is built from the intent the launcher started and
 * walked page by page. It goes back and forth on the first page, picks the recent-list size, types
 * a hidden-apps password on the number pad and presses Finish on the last page. Each step asserts
 * the preference it writes. Once the wizard is destroyed, FIRST_LAUNCH must be false and a second
 * LauncherActivity must start nothing.
 */
package com.alvirel.dumblauncher.app.wizard

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.LauncherActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WizardActivityTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theFirstLaunchRunsTheWizardOnce() {
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // nextStartedActivity takes the oldest unread start from the application shadow, so the
        // later check sees only newer starts.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WizardActivity::class.java.name, started.component!!.className)

        val controller = Robolectric.buildActivity(WizardActivity::class.java, started).setup().visible()
        val wizard = controller.get()
        val pager = wizard.requireViewById<ViewPager>(R.id.vp)
        val next = wizard.requireViewById<TextView>(R.id.tv_next)
        fun click(id: Int) = wizard.requireViewById<View>(id).performClick()
        // Clicks Next only once it is visible, then waits for the pager to reach page, so each
        // step starts from a settled page.
        fun nextTo(page: Int) {
            idleUntil { next.visibility == View.VISIBLE }
            next.performClick()
            idleUntil { pager.currentItem == page }
        }
        nextTo(1)
        click(R.id.tv_previous)
        // The assert follows the click directly, so Previous must change the page synchronously.
        assertEquals(0, pager.currentItem)
        nextTo(1)
        // Recent-list size
        click(R.id.rb_20)
        assertEquals(20, Preferences.RECENT_MAX_SIZE.valueAsInt)
        nextTo(2)
        // Hidden-apps password: enable, then type it on the number pad; OK moves on.
        wizard.requireViewById<CheckBox>(R.id.cb_enable).performClick()
        listOf(R.id.cv_1, R.id.cv_3, R.id.cv_5, R.id.cv_ok).forEach { click(it) }
        assertTrue(Preferences.HIDDEN_PASSWORD_ENABLE.valueAsBoolean)
        // The digits are kept as a string in tap order: 1, 3, 5 gives "135".
        assertEquals("135", Preferences.HIDDEN_PASSWORD.value)
        // OK on the pad advances to page 3 by itself, so no Next click is needed.
        idleUntil { pager.currentItem == 3 }
        // Default launcher, the last page: Finish leaves the wizard.
        idleUntil { next.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.finish), next.text)
        next.performClick()
        assertTrue(wizard.isFinishing)
        // FIRST_LAUNCH is read only after the controller has taken the wizard through pause, stop
        // and destroy.
        controller.pause().stop().destroy()
        assertFalse(Preferences.FIRST_LAUNCH.valueAsBoolean)

        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // null means the second launcher started nothing, since the wizard start was already taken
        // above.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
