/*
 * Drives the group manager through one long scenario that starts from the launcher's menu card. It
 * creates and renames a group, adds and removes apps in batches through confirm dialogs, and edits
 * a group's selection. It also drags an app onto the remove card, recolours the group, reopens the
 * screen, and deletes the group after the screen's state is saved and restored. The helpers it
 * calls (start, card, groupTiles, appTile, members, answerDialog and others) come from
 * OnTheLauncher. Every action is followed by idleUntil on the database or the tile lists, since
 * these change only after later work. The steps build on each other: the group Job and its members
 * carry from one step to the next.
 */
package com.alvirel.dumblauncher.app.group

import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.view.DragEvent
import android.view.SurfaceControl
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.contract
import com.alvirel.dumblauncher.app.card.OnTheLauncher
import com.alvirel.dumblauncher.app.launcher.LauncherLayout
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class GroupManagerActivityTest : OnTheLauncher() {

    /** An event of the drag of [tile] (started by its long-press), as the system delivers it to a target. */
    private fun drag(action: Int, tile: View) = ReflectionHelpers.callStaticMethod<DragEvent>(DragEvent::class.java, "obtain",
        from(Int::class.javaPrimitiveType, action),
        *Array(4) { from(Float::class.javaPrimitiveType, 0f) },
        from(Int::class.javaPrimitiveType, 0), from(Any::class.java, Pair(tile.tag, tile)),
        from(ClipDescription::class.java, null), from(ClipData::class.java, null), from(SurfaceControl::class.java, null),
        from(Class.forName("com.android.internal.view.IDragAndDropPermissions"), null), from(Boolean::class.javaPrimitiveType, false))

    /** The manager paints the [selected] group's tile black and the others white, each name in the contrasting colour. */
    private fun tilesShow(root: View, selected: String) = groupTiles(root).all {
        // defaultColor is the card's background colour in the default state. The name's text
        // colour must equal contract of that background. Note that all returns true on an empty
        // tile list, so callers pair this check with a check on which tiles exist.
        val bg = (it as CardView).cardBackgroundColor.defaultColor
        bg == (if ((it.tag as Group).name == selected) Color.BLACK else Color.WHITE) &&
            it.findViewById<TextView>(R.id.tv_name)!!.currentTextColor == contract(bg)
    }

    @Test
    fun menuCardsGroupsOpensTheManagerThatEditsGroupsAndTheirApps() {
        start()
        // Opens the more card by invoking the layout's capture callback directly instead of
        // dragging, then waits for the card's view.
        activity.findViewById<LauncherLayout>(R.id.constraint)!!.onMoreCaptured!!()
        idleUntil { card()?.view != null }
        cardView<View>(R.id.tv_groups).performClick()
        // The groups entry only records an intent; started() returns it. The controller is kept
        // for the pause, stop and save cycle at the end.
        val controller = Robolectric.buildActivity(GroupManagerActivity::class.java, started()).setup().visible()
        val manager = controller.get()
        val b = manager.binding
        val fm = manager.supportFragmentManager
        val allApps = app.getString(R.string.all_apps)
        // At first only All apps exists, and it lists every example app.
        idleUntil { groupTiles(b.rvGroups).size == 1 && appTiles(b.rvApps).size == ExampleApps.labels.size }

        // Selecting in "All apps" offers no removal.
        appTile(b.rvApps, "Mail").performClick()
        assertEquals(View.GONE, b.btnRemove.visibility)
        // Clears the Mail selection, so the later selections start from nothing selected.
        b.ivClear.performClick()

        b.cardNew.performClick()
        answerDialog("Work")
        idleUntil { groupTiles(b.rvGroups).size == 2 }
        groupTile(b.rvGroups, "Work").performLongClick()
        // The long-press opens a popup menu, and performIdentifierAction fires its edit item as a
        // tap would. The rename dialog is then answered with Job.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menu_edit, 0)
        answerDialog("Job")
        // Waits until the rename has replaced Work instead of adding a second group, and until All
        // apps is still the selected tile.
        idleUntil { groupTiles(b.rvGroups).map { (it.tag as Group).name }.toSet() == setOf(allApps, "Job") && tilesShow(b.rvGroups, allApps) }

        // Select apps, pick a group, confirm.
        appTile(b.rvApps, "Mail").performClick()
        appTile(b.rvApps, "Camera").performClick()
        b.btnAdd.performClick()
        // Add opens the SelectGroup fragment of group tiles. Picking Job opens a confirm fragment,
        // which must list exactly the two selected apps before OK is pressed.
        idleUntil { groupTiles(fm.findFragmentByTag("SelectGroup")?.view).isNotEmpty() }
        groupTile(fm.findFragmentByTag("SelectGroup")!!.view, "Job").performClick()
        idleUntil { fm.fragments.any { it is BatchAddConfirmDialogFragment && appTiles(it.view).size == 2 } }
        fm.fragments.first { it is BatchAddConfirmDialogFragment }.requireView().findViewById<View>(R.id.btn_ok)!!.performClick()
        idleUntil { members("Job") == setOf(id("com.example.mail"), id("com.example.camera")) }

        // Tap the group for its apps; remove one of them.
        groupTile(b.rvGroups, "Job").performClick()
        idleUntil { appTiles(b.rvApps).size == 2 }
        appTile(b.rvApps, "Camera").performClick()
        // Inside Job the selection holds only the clicked app, and only here does removal become
        // available.
        assertEquals(listOf("Camera"), manager.appGridAdapter.selection.map { it.appName })
        assertEquals(View.VISIBLE, b.btnRemove.visibility)
        b.btnRemove.performClick()
        idleUntil { fm.fragments.any { it is BatchRemoveConfirmDialogFragment && appTiles(it.view).size == 1 } }
        fm.fragments.first { it is BatchRemoveConfirmDialogFragment }.requireView().findViewById<View>(R.id.btn_ok)!!.performClick()
        idleUntil { appTiles(b.rvApps).size == 1 }
        assertEquals(setOf(id("com.example.mail")), members("Job"))

        // Edit the selection from "All apps" and save it.
        groupTile(b.rvGroups, allApps).performClick()
        idleUntil { appTiles(b.rvApps).size == ExampleApps.labels.size }
        groupTile(b.rvGroups, "Job").performLongClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menu_edit_selection, 0)
        idleUntil { manager.appGridAdapter.selection.map { it.appName } == listOf("Mail") }
        appTile(b.rvApps, "Notes").performClick()
        b.btnAdd.performClick()
        idleUntil { members("Job") == setOf(id("com.example.mail"), id("com.example.notes")) }

        // Drag an app of the group onto the remove card.
        groupTile(b.rvGroups, "Job").performClick()
        idleUntil { appTiles(b.rvApps).size == 2 }
        val notes = appTile(b.rvApps, "Notes")
        // The long-press starts the drag. The remove card then gets STARTED and DROP in the order
        // the system sends them, each carrying the tile pair as local state.
        notes.performLongClick()
        b.cardRemove.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, notes))
        b.cardRemove.dispatchDragEvent(drag(DragEvent.ACTION_DROP, notes))
        idleUntil { members("Job") == setOf(id("com.example.mail")) && appTiles(b.rvApps).size == 1 }

        // A new colour keeps the group's sort.
        runBlocking { db.groupDao().update(group("Job")!!.apply { sort = 2 }) }
        groupTile(b.rvGroups, "Job").performClick()
        b.ivColor.performClick()
        idleUntil { fm.fragments.any { it is ColorChooserDialog } }
        // Calls the manager's colour callback directly with the open ColorChooserDialog, as the
        // dialog would on a pick.
        manager.onColorSelection(fm.fragments.first { it is ColorChooserDialog } as ColorChooserDialog, Color.YELLOW)
        idleUntil { group("Job")?.color == Color.YELLOW }
        assertEquals(2, group("Job")!!.sort)

        // Reopened, the manager lists "Job" in its light colour; each name stays readable, selected or not.
        val reopened = Robolectric.buildActivity(GroupManagerActivity::class.java).setup().visible().get()
        val groups = reopened.binding.rvGroups
        idleUntil { groupTiles(groups).any { (it.tag as Group).color == Color.YELLOW } && tilesShow(groups, allApps) }
        groupTile(groups, "Job").performClick()
        idleUntil { tilesShow(groups, "Job") }

        b.ivDelete.performClick()
        idleUntil { (fm.findFragmentByTag("RemoveGroupConfirm") as? RemoveGroupConfirmDialogFragment)?.dialog?.isShowing == true }
        // The screen goes to the background with the dialog open: its saved state is parcelled.
        controller.pause().stop()
        // Writing the saved Bundle into a Parcel forces every value in it to be parcelled, so an
        // unparcelable value in the open dialog's state throws here.
        Parcel.obtain().writeBundle(Bundle().also { controller.saveInstanceState(it) })
        controller.start().resume()
        ((fm.findFragmentByTag("RemoveGroupConfirm") as RemoveGroupConfirmDialogFragment).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The delete removes both the group row and its membership rows, which leaves only All
        // apps.
        idleUntil { group("Job") == null && members("Job").isEmpty() && groupTiles(b.rvGroups).size == 1 }
    }
}
