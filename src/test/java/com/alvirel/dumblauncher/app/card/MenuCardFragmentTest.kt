/*
 * Tests the menu card that the launcher layout's handle opens. openMenu calls onMoreCaptured
 * directly instead of dragging. It then waits for a new MenuCardFragment whose most-launched strip
 * has children, and returns those chips. Once Weather has been launched, a reopened menu must list
 * it first; the menu must also start the group manager and the settings.
 */
package com.alvirel.dumblauncher.app.card

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.group.GroupManagerActivity
import com.alvirel.dumblauncher.app.launcher.LauncherLayout
import com.alvirel.dumblauncher.app.pref.NewSettingsActivity
import com.alvirel.dumblauncher.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class MenuCardFragmentTest : OnTheLauncher() {

    @Test
    fun draggingTheHandleShowsMostLaunchedAppsAndOpensDetailGroupsAndSettings() {
        start()
        val layout = activity.findViewById<LauncherLayout>(R.id.constraint)!!
        fun openMenu(): List<View> {
            val old = card()
            layout.onMoreCaptured!!()
            // The identity check against the previous card stops an older menu card from passing
            // the wait.
            idleUntil { card() !== old && card() is MenuCardFragment && (card()!!.view?.findViewById<ViewGroup>(R.id.fl_most)?.childCount ?: 0) > 0 }
            return cardView<ViewGroup>(R.id.fl_most).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        }
        val chips = openMenu()
        // The menu must show one chip per example app, each tagged with that app's id.
        assertEquals(ExampleApps.labels.size, chips.size)
        chips.first { it.tag == id("com.example.weather") }.performClick()
        assertEquals("com.example.weather", started().component!!.packageName)
        // A reopened menu reflects the launch just made, so Weather, the only app launched, comes
        // first.
        openMenu().first().apply { assertEquals(id("com.example.weather"), tag) }.performLongClick()
        idleUntil { card() is AppDetailCardFragment && cardView<TextView>(R.id.tv_name).text == "Weather" }

        openMenu()
        cardView<View>(R.id.tv_groups).performClick()
        assertEquals(GroupManagerActivity::class.java.name, started().component!!.className)
        cardView<View>(R.id.tv_settings).performClick()
        assertEquals(NewSettingsActivity::class.java.name, started().component!!.className)
    }
}
