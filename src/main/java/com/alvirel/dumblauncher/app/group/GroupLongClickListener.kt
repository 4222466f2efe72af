/*
 * Long-pressing a group view opens a context menu for the Group stored in the view's tag. The
 * chosen menu index picks an action: pick a colour, change the sort order, or confirm deletion.
 * Database work runs in coroutines on the activity's lifecycle scope, so it is cancelled when the
 * activity is destroyed.
 */
package com.alvirel.dumblauncher.app.group

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.db.Group
import kotlinx.coroutines.launch

class GroupLongClickListener(
    private val activity: GroupManagerActivity
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // The view's tag must hold a Group, or this cast throws.
        val group = view.tag as Group

        activity.groupDialog.groupContextDialog(activity, MaterialDialog.ListCallback { _, _, i, _ ->
            when (i) {
                0 -> {
                    // The dialog is tagged with the group name, so the colour result can be linked
                    // to this group.
                    ColorChooserDialog.Builder(activity, R.string.choose_color)
                        .tag(group.name)
                        .show(activity.supportFragmentManager)
                }

                1 -> {
                    activity.groupDialog.groupSortDialog(activity, group.name) {
                        // The new sort value is set on the in-memory group before it is saved.
                        group.sort = it
                        activity.lifecycleScope.launch {
                            activity.groupModel.update(group)
                        }
                    }
                }

                2 -> {
                    activity.groupDialog.confirmDeleteGroupDialog(activity, group) {
                        activity.lifecycleScope.launch {
                            // This runs only after the delete is confirmed.
                            activity.model.getByGroup(null)
                        }
                    }
                }
            }
        })

        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
