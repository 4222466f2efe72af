/*
 * Taps the Mail icon on the launcher's first page and checks two effects: the start intent targets
 * Mail's main activity, and Mail's stats row records one launch with a set timestamp.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.ComponentName
import androidx.viewpager2.widget.ViewPager2
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.Home.app
import com.alvirel.dumblauncher.app.launcher.Home.db
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppLaunchTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tappingAnIconStartsTheAppAndRecordsTheLaunch() {
        val activity = Home.start().get()
        // Icons carry their app entity as tag, and findViewWithTag matches with equals, so the
        // entity read from the database finds Mail's view.
        val mail = activity.requireViewById<ViewPager2>(R.id.vp_apps).findViewWithTag<android.view.View>(
            runBlocking { db.appDao().getByComponentName("com.example.mail|com.example.mail.MainActivity") })
        mail.performClick()

        assertEquals(ComponentName("com.example.mail", "com.example.mail.MainActivity"), shadowOf(app).nextStartedActivity.component)
        // Stats are keyed by the same package|class string as the app row.
        val stats = runBlocking { db.appStatsDao().getByPkgName("com.example.mail|com.example.mail.MainActivity") }!!
        assertEquals(1, stats.launchCount)
        assertTrue(stats.lastLaunchTimestamp > 0)
    }
}
