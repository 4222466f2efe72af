/*
 * Removes the confirmed apps from one group by deleting their app-group rows, then reloads that
 * group's apps and closes the dialog.
 */
package com.alvirel.dumblauncher.app.group

import androidx.core.os.TraceCompat
import androidx.lifecycle.lifecycleScope
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.db.Group
import kotlinx.coroutines.launch

class BatchRemoveConfirmDialogFragment : BatchActionConfirmDialogFragment() {
    override fun doAction(apps: List<AppEntity>) {
        // Without arguments there is no group, so nothing runs and the dialog stays open.
        val args = arguments ?: return
        lifecycleScope.launch {
            TraceCompat.beginSection("BatchAddConfirmDialogFragment/doAction")
            val group = args.getSerializable("group") as Group?
            if (group == null) {
                // The section is ended here as well, keeping beginSection balanced on this early
                // exit.
                dismissAllowingStateLoss()
                TraceCompat.endSection()
                return@launch
            }

            // Each row pairs an app's package name with the group name.
            val appGroups = apps.map { AppGroup(it.pkgName, group.name) }
            appDatabase.appGroupDao().delete(appGroups)
            // Flush UI
            launcherViewModel.groupApps.value = appDatabase.appGroupDao().getAppsByGroup(group.name)
            dismissAllowingStateLoss()
            TraceCompat.endSection()
        }
    }
}
