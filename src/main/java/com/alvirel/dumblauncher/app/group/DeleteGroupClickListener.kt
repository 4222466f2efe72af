/*
 * Calls the group dialog's confirmDeleteGroupDialog for the selected group, with a callback that
 * runs the model's getByGroup with null in the activity's lifecycle scope.
 */
package com.alvirel.dumblauncher.app.group

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DeleteGroupClickListener(private val activity: GroupManagerActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // With no selected group, no dialog is shown.
        activity.model.group.value?.let { group ->
            activity.groupDialog.confirmDeleteGroupDialog(activity, group) {
                activity.lifecycleScope.launch {
                    activity.model.getByGroup(null)
                }
            }
        }
    }
}
