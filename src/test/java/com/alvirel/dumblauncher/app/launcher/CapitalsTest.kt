/*
 * Checks the capitals strip above the pager. The strip shows the initials on the current page, and
 * tapping it opens a list whose lines move the pager. With many initials on a page, it folds them
 * into nine glyphs. The grid size is set through Preferences before and during the test. The
 * strip's private caps and animatingWidth fields are read by reflection.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.Intent
import android.net.Uri
import androidx.viewpager2.widget.ViewPager2
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.Home.app
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.dp
import com.alvirel.dumblauncher.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class CapitalsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun capitalsShowThePageInitialsAndTheListMovesThePager() {
        // A 2×2 grid puts four apps on a page, so page 0 shows the first four apps' initials.
        Preferences.APP_DRAWER_COLUMN.set("2")
        Preferences.APP_DRAWER_ROW.set("2")
        val activity = Home.start().get()
        val capitals = activity.requireViewById<CapitalsView>(R.id.capitals_view)
        fun shown() = ReflectionHelpers.getField<List<Char>>(capitals, "caps")
        idleUntil { shown() == listOf('B', 'C', 'D', 'M') }

        capitals.performClick()
        assertTrue(Home.layout(activity).topOpen)
        val lines = activity.requireViewById<MultiLinesCapitalsView>(R.id.mcv)
        // The nine example apps at four per page make three pages, one line each. The third line
        // moves the pager to page 2, which closes the list and shows that page's single initial.
        assertEquals(3, lines.childCount)
        lines.getChildAt(2).performClick()
        assertEquals(2, activity.requireViewById<ViewPager2>(R.id.vp_apps).currentItem)
        assertFalse(Home.layout(activity).topOpen)
        idleUntil { shown() == listOf('Z') }

        // Fourteen initials on one page show as nine glyphs, and the pill is as wide as those nine.
        "aefghijk".forEach {
            ExampleApps.install(app, "com.example.$it", "${it.uppercaseChar()} app")
            app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.$it")))
        }
        Preferences.APP_DRAWER_COLUMN.set("4")
        Preferences.APP_DRAWER_ROW.set("4")
        val pager = activity.requireViewById<ViewPager2>(R.id.vp_apps)
        // The eight new apps make seventeen apps, and sixteen fit on a 4×4 page, so there are two
        // pages.
        idleUntil { pager.adapter!!.itemCount == 2 }
        pager.currentItem = 0
        // The fold puts an ellipsis in the middle slot, index 4 of the nine.
        idleUntil { shown().size == 9 && shown()[4] == '…' }
        // Lets the width animation run to its end before the width is read.
        Home.idle(300)
        // The expected width is nine glyphs of dp(35) plus dp(4) on each side; with dp(x) = x that
        // is 9×35+8 = 323.
        assertEquals(dp(35) * 9 + 2 * dp(4), ReflectionHelpers.getField<Int>(capitals, "animatingWidth"))
    }
}
