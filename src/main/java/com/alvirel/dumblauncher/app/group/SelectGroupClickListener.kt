/*
 * Opens a group picker; once a group is chosen it opens a confirmation dialog whose arguments are
 * the selected apps' package names, a title and the chosen group.
 */
package com.alvirel.dumblauncher.app.group

import android.os.Bundle
import android.view.View

class SelectGroupClickListener(private val activity: GroupManagerActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        SelectGroupDialogFragment().apply {
            onGroupSelected = {
                BatchAddConfirmDialogFragment().apply {
                    arguments = Bundle().apply {
                        putStringArray(
                            "list",
                            this@SelectGroupClickListener.activity.appGridAdapter.selection
                                .map { entity -> entity.pkgName }
                                .toTypedArray()
                        )
                        putString("title", "Add these apps to Group[${it.name}]?")
                        // The whole Group is passed as a Serializable so the dialog receives it
                        // directly rather than only its name.
                        putSerializable("group", it)
                    }
                }.show(
                    this@SelectGroupClickListener.activity.supportFragmentManager,
                    "BatchRemoveConfirm"
                )
            }
        }.show(activity.supportFragmentManager, "SelectGroup")
    }

}
