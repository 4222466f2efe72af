/*
 * Checks that a HOME intent resolves to LauncherActivity. It also checks that the pager lays the
 * shown apps out in pages of column × row, grouped by initial. Hidden apps are left out, and the
 * page count follows the grid size set in Preferences.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.Home.app
import com.alvirel.dumblauncher.app.launcher.Home.db
import com.alvirel.dumblauncher.app.launcher.Home.page
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pagesHoldTheShownAppsByInitialInColumnTimesRowPages() {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        assertEquals(LauncherActivity::class.java.name, app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
        val activity = Home.start().get()
        // Sorted by initial only (pinyin for Chinese names): apps with one initial keep no set order.
        fun assertPage(index: Int, labels: String, initials: String) = page(activity, index).let { shown ->
            assertEquals(labels.split(" ").toSet(), shown.toSet())
            // The three non-Latin first characters map to letters as the table gives; any other
            // label contributes its first character.
            assertEquals(initials, shown.joinToString("") { mapOf('地' to "D", '微' to "W", '支' to "Z")[it[0]] ?: it.take(1) })
        }
        // The default grid holds all nine example apps on one page.
        idleUntil { page(activity, 0).size == 9 }
        assertPage(0, "Browser Camera 地图 Mail Music Notes Weather 微信 支付宝", "BCDMMNWWZ")

        // Hiding Camera and switching to 2×2 leaves eight apps on two pages of four.
        runBlocking { db.appDao().run { update(getByComponentName("com.example.camera|com.example.camera.MainActivity")!!.copy(hidden = 1)) } }
        Preferences.APP_DRAWER_COLUMN.set("2")
        Preferences.APP_DRAWER_ROW.set("2")
        val pager = activity.requireViewById<ViewPager2>(R.id.vp_apps)
        idleUntil { pager.adapter!!.itemCount == 2 && page(activity, 0).size == 4 }
        assertPage(0, "Browser 地图 Mail Music", "BDMM")
        // Page 1's fragment is built only once the pager shows it, so the test jumps there without
        // smooth scrolling.
        pager.setCurrentItem(1, false)
        idleUntil { page(activity, 1).isNotEmpty() }
        assertPage(1, "Notes Weather 微信 支付宝", "NWWZ")
    }
}
