/*
 * Checks the recent list in the search panel. With the recent size set to 3, four home tiles are
 * launched in turn, and the list must show the last three, newest first.
 */
package com.alvirel.dumblauncher.app.card

import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.search.SearchFragment
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** RecentAppsCardViewModel as the search panel's recent list shows it (nothing places RecentAppsCardFragment). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class RecentAppsTest : OnTheLauncher() {

    @Test
    fun searchPanelListsAppsByLastLaunchUpToTheRecentSize() {
        Preferences.RECENT_MAX_SIZE.setInt(3)
        start()
        // The short sleep keeps the launch timestamps apart, so the order by last launch is well
        // defined.
        listOf("Mail", "Camera", "Notes", "Music").forEach { homeTile(it).performClick(); Thread.sleep(5) }
        val search = activity.supportFragmentManager.fragments.first { it is SearchFragment }
        val recent = search.requireView().findViewById<RecyclerView>(R.id.rv_recent)
        // Mail was launched first, so it falls off the three-item list.
        idleUntil { appTiles(recent).map { (it.tag as AppEntity).appName } == listOf("Music", "Notes", "Camera") }
    }
}
