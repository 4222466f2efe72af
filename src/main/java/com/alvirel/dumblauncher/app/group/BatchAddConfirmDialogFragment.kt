/*
 * Overrides the confirm action to add every shown app to a group passed as the serialized "group"
 * argument. After the insert it dismisses the dialog and clears the selection held in an
 * activity-shared view model.
 */
package com.alvirel.dumblauncher.app.group

import androidx.core.os.TraceCompat
import androidx.lifecycle.lifecycleScope
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.db.Group
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.sharedViewModel

class BatchAddConfirmDialogFragment : BatchActionConfirmDialogFragment() {

    private val groupsCardViewModel:GroupsCardViewModel by sharedViewModel()

    override fun doAction(apps: List<AppEntity>) {
        arguments?.let {
            lifecycleScope.launch {
                TraceCompat.beginSection("BatchAddConfirmDialogFragment/doAction")
                // With no "group" argument nothing is inserted, but the dialog still closes and
                // the selection is still cleared.
                it.getSerializable("group")?.let {
                    val group = it as Group

                    appDatabase.appGroupDao().insert(apps.map {
                        // Each app gets one row pairing its package name with the group's name.
                        AppGroup(it.pkgName, group.name)
                    })
                }

                dismissAllowingStateLoss()

                groupsCardViewModel.selection.value = listOf()
                TraceCompat.endSection()
            }
        }
    }
}
