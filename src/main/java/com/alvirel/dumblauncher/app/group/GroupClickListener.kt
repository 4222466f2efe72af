/*
 * Handles a tap on a group item by loading that group's apps in a lifecycle coroutine, or, for the
 * all-apps entry, re-setting the app list and current group. It also records the previous and new
 * selection and refreshes the group list.
 */
package com.alvirel.dumblauncher.app.group

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.string
import com.alvirel.dumblauncher.db.Group
import kotlinx.coroutines.launch

class GroupClickListener(private val activity: GroupManagerActivity, private val groupsAdapter: GroupsAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.apply {
            lifecycleScope.launch {
                // The tag must be a Group. The all-apps entry is recognized by its localized name,
                // not by identity.
                if ((v.tag as Group).name == string(R.string.all_apps)) {
                    model.apps.value = model.apps.value
                    model.group.value = allGroup
                } else {
                    model.getByGroup(v.tag as Group)
                }
            }
            pre = selected
            selected = v.tag as Group
            groupsAdapter.notifyDataSetChanged()
        }
    }
}
