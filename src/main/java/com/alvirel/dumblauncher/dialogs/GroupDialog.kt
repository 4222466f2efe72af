/*
 * Builds the MaterialDialog dialogs that list group actions, create, delete and rename groups, and
 * pick a group's sort. The delete, create and rename dialogs cast the context to AppCompatActivity
 * and run their database writes in its lifecycleScope coroutine, then call the optional callback
 * once the writes return. The action and sort dialogs only report the chosen position and write
 * nothing themselves.
 */
package com.alvirel.dumblauncher.dialogs

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.string
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.db.Group
import kotlinx.coroutines.launch

class GroupDialog(val db: AppDatabase) {
    /**
     * The callback gets the tapped position in the group_context array, so the caller maps
     * positions to actions.
     */
    fun groupContextDialog(context: Context, callback: MaterialDialog.ListCallback) {
        MaterialDialog.Builder(context)
            .title(R.string.actions)
            .items(R.array.group_context)
            .itemsCallback(callback)
            .show()
    }

    fun confirmDeleteGroupDialog(context: Context, group: Group, onDelete: (() -> Unit)?) {
        MaterialDialog.Builder(context)
            .content(R.string.confirm_delete_group)
            .positiveText(R.string.okay)
            .negativeText(R.string.cancel)
            .onPositive { _, _ ->
                (context as AppCompatActivity).lifecycleScope.launch {
                    db.groupDao().delete(group)
                    onDelete?.invoke()
                }
            }
            .show()
    }

    fun newGroupDialog(context: Context, onDone: (() -> Unit)? = null) {
        MaterialDialog.Builder(context)
            .title(R.string.new_group)
            .autoDismiss(true)
            .input(string(R.string.group_name), "") { dialog, input -> }
            .onPositive { dialog, _ ->
                dialog.inputEditText?.let {
                    (context as AppCompatActivity).lifecycleScope.launch {
                        // No empty check is made here, so the text is used as the group name
                        // exactly as typed.
                        val group = Group(it.text.toString())
                        db.groupDao().insert(group)
                        onDone?.invoke()
                    }
                }
            }
            .show()
    }

    /**
     * Renames the group. The name is the group's key, so the group is saved under the new name
     * with its colour, sort and apps, and the old one is deleted. An empty or unchanged name does
     * nothing.
     */
    fun editGroupDialog(context: Context, group: Group, onDone: (() -> Unit)? = null) {
        MaterialDialog.Builder(context)
            .title(R.string.edit_group)
            .autoDismiss(true)
            .input(string(R.string.group_name), group.name) { dialog, input -> }
            .onPositive { dialog, _ ->
                dialog.inputEditText?.let {
                    (context as AppCompatActivity).lifecycleScope.launch {
                        val name = it.text.toString()
                        if (name.isEmpty() || name == group.name) return@launch
                        // The links are read before any write, so the list holds only the rows
                        // under the old name. Renaming "Work" to "Office" with two apps copies
                        // those two rows under "Office", then deletes the two old rows.
                        val appGroups = db.appGroupDao().getAppGroupsByGroup(group.name)
                        // The new group row is inserted before its app links and the old group is
                        // deleted last, so every link always has a group row under its name.
                        db.groupDao().insert(Group(name, group.color, group.sort))
                        db.appGroupDao().insert(appGroups.map { AppGroup(it.pkgName, name) })
                        db.appGroupDao().delete(appGroups)
                        db.groupDao().delete(group)
                        onDone?.invoke()
                    }
                }
            }
            .show()
    }

    fun groupSortDialog(context: Context, group: String, cb: (sort: Int) -> Unit) {
        MaterialDialog.Builder(context)
            .title("Sort of $group")
            .autoDismiss(true)
            .items(R.array.group_sorts)
            .itemsCallback(MaterialDialog.ListCallback { dialog, view, position, text ->
                when (position) {
                    // Positions 0 to 2 pass straight through as the sort value. Any other position
                    // calls nothing but still dismisses the dialog.
                    0 -> cb(0)
                    1 -> cb(1)
                    2 -> cb(2)
                }
                dialog.dismiss()
            })
            .show()
    }
}
