/*
 * Exercises the launcher's groups card. Its button lists groups, and a group tile opens a panel of
 * that group's apps from which an app can be started. The card's new button creates a group, and
 * the detail card's "Add to" opens the card in a mode for picking a group. Groups and memberships
 * are written straight into the database after start. Each UI step then waits with idleUntil for
 * tiles or rows to match.
 */
package com.alvirel.dumblauncher.app.group

import android.graphics.Color
import android.view.View
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.card.AppDetailCardFragment
import com.alvirel.dumblauncher.app.card.OnTheLauncher
import com.alvirel.dumblauncher.app.launcher.LauncherLayout
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class GroupsCardFragmentTest : OnTheLauncher() {

    @Test
    fun groupsButtonOpensAGroupsAppsCreatesGroupsAndPickModeAddsAnAppOnce() {
        start()
        // Work holding Mail is inserted before the card opens, so the card then shows exactly one
        // tile.
        runBlocking {
            db.groupDao().insert(Group("Work", Color.BLUE))
            db.appGroupDao().insert(AppGroup(id("com.example.mail"), "Work"))
        }
        val fabGroups = activity.findViewById<View>(R.id.fab_groups)!!
        fabGroups.performClick()
        idleUntil { groupTiles(card()?.view).size == 1 }
        // A lambda, because the group-apps fragment appears only after the tile click and must be
        // looked up on each use.
        val groupApps = { activity.supportFragmentManager.findFragmentById(R.id.fl_group_apps)?.view }
        // A second layout pass, asked for in the first, while the view grows from the tile: it sets
        // the view up no second time.
        var again = true
        // The listener runs on every layout pass, and again limits it to one extra requestLayout,
        // made the first time the group-apps view exists.
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            if (again) groupApps()?.let { again = false; it.requestLayout() }
        }
        groupTile(card()!!.view, "Work").performClick()
        idleUntil { appTiles(groupApps()).map { (it.tag as AppEntity).appName } == listOf("Mail") }
        // Reads LiveData's private mObservers map by reflection. A size of one shows the extra
        // layout pass did not register a second observer on groupApps.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        assertEquals(1, (observers.get(ViewModelProvider(activity).get(LauncherViewModel::class.java).groupApps) as SafeIterableMap<*, *>).size())
        appTiles(groupApps())[0].performClick()
        // started() returns the intent the app tile launched.
        assertEquals("com.example.mail", started().component!!.packageName)
        activity.onBackPressed()
        assertFalse(activity.findViewById<LauncherLayout>(R.id.constraint)!!.groupAppsOpen)

        fabGroups.performClick()
        idleUntil { groupTiles(card()?.view).size == 1 }
        cardView<View>(R.id.fab_new).performClick()
        answerDialog("Games")
        idleUntil { group("Games") != null && groupTiles(card()!!.view).size == 2 }

        // "Add to" on the detail card opens the card in pick mode; adding the same app twice
        // leaves one row.
        repeat(2) {
            // Each round reopens Camera's detail card. The second round adds Camera to Work again,
            // and the same member set must follow.
            openDetail("Camera")
            cardView<View>(R.id.tv_add_to).performClick()
            idleUntil { groupTiles(card()?.view).size == 2 }
            groupTile(card()!!.view, "Work").performClick()
            idleUntil { members("Work") == setOf(id("com.example.mail"), id("com.example.camera")) }
        }
    }
}
