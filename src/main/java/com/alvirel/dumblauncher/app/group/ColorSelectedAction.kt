/*
 * Stores a newly chosen color on a group, then paints the app list background with it.
 */
package com.alvirel.dumblauncher.app.group

import android.graphics.Color
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.alvirel.dumblauncher.db.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ColorSelectedAction(private val activity: GroupManagerActivity, private val dialog: ColorChooserDialog, private val selectedColor: Int) {
    suspend fun run() {
        activity.db.groupDao().update(Group(dialog.tag(), selectedColor))

        // Views may only change on the main thread, so the UI updates run here once the database
        // write returns.
        withContext(Dispatchers.Main) {
            activity.binding.rvApps.setBackgroundColor(selectedColor)
            activity.appGridAdapter.color = Color.WHITE
        }
    }
}
