/*
 * Binds the per-group visuals and drop handling for one group cell in the group manager. It is
 * invoked by the adapter after it has set the item's tag to the Group, and it reads the activity's
 * selected and pre groups to choose a scale animation. Each cell gets a drag listener that only
 * reacts to clips labelled "AppEntity", scaling the cell as a drag starts, enters, exits and ends.
 * On a drop it inserts an AppGroup row in a coroutine, shows a Snackbar naming the app, then marks
 * the group dirty.
 */
package com.alvirel.dumblauncher.app.group

import android.view.DragEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.animate.animateFloat
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.string
import kotlinx.coroutines.launch

class GroupHolderBinder(private val activity: GroupManagerActivity) :
    (GroupViewHolder, Group) -> Unit {
    override fun invoke(vh: GroupViewHolder, g: Group) {
        // The newly selected group grows from 1 to 1.4; the previously selected one shrinks from
        // 1.4 back to 1.
        if (g == activity.selected) {
            animateFloat(1f, 1.4f) {
                vh.itemView.scaleX = it.animatedValue as Float
                vh.itemView.scaleY = it.animatedValue as Float
            }
        } else if (g == activity.pre) {
            animateFloat(1.4f, 1f) {
                vh.itemView.scaleX = it.animatedValue as Float
                vh.itemView.scaleY = it.animatedValue as Float
            }
        } else {
            // Holders are recycled, so any other cell must be reset explicitly or it could keep a
            // 1.4 scale from an earlier group.
            vh.itemView.apply {
                scaleX = 1f
                scaleY = 1f
            }
        }

        // v here is vh.itemView, the view the listener is attached to, so v.tag is the Group the
        // adapter stored.
        vh.itemView.setOnDragListener(object : View.OnDragListener {
            override fun onDrag(v: View, evt: DragEvent): Boolean {
                // The currently selected group never accepts drops
                if (activity.selected == vh.itemView.tag) return false

                // Every event with an "AppEntity" label returns true, including
                // ACTION_DRAG_STARTED, which is what keeps this view receiving the later events of
                // the drag.
                var accepted = false
                // A null description leaves accepted false, so the event is refused.
                evt.clipDescription?.let {
                    if (it.label == "AppEntity") {
                        accepted = true

                        when (evt.action) {
                            DragEvent.ACTION_DRAG_STARTED -> {
                                // Groups with an empty name stay at their current scale when a
                                // drag begins, but still accept the drop.
                                if (g.name.isNotEmpty())
                                    animateFloat(v.scaleX, 1.1f) {
                                        val value = it.animatedValue as Float
                                        v.scaleX = value
                                        v.scaleY = value
                                    }
                            }
                            DragEvent.ACTION_DRAG_ENTERED -> {
                                // The all-apps group does not grow on hover; the check compares
                                // the group name with the localized string, so it depends on that
                                // name matching exactly.
                                if (g.name != string(R.string.all_apps))
                                    animateFloat(v.scaleX, 1.2f) {
                                        val value = it.animatedValue as Float
                                        v.scaleX = value
                                        v.scaleY = value
                                    }
                            }
                            DragEvent.ACTION_DRAG_EXITED -> {
                                animateFloat(v.scaleX, 1.1f) {
                                    val value = it.animatedValue as Float
                                    v.scaleX = value
                                    v.scaleY = value
                                }
                            }
                            DragEvent.ACTION_DROP -> {
                                animateFloat(v.scaleX, 1f) {
                                    val value = it.animatedValue as Float
                                    v.scaleX = value
                                    v.scaleY = value
                                }

                                // Item 0 holds the package name that DragStartListener put in the
                                // clip.
                                val pkgName = evt.clipData.getItemAt(0).text.toString()
                                activity.lifecycleScope.launch {
                                    // The group name is read from the view's tag rather than from
                                    // g, so the row uses whatever group the view is bound to at
                                    // drop time.
                                    val appGroup = AppGroup(pkgName, (v.tag as Group).name)
                                    activity.db.appGroupDao().insert(appGroup)
                                    activity.db.appDao().get(pkgName)?.apply {
                                        Snackbar.make(
                                            activity.binding.constraint,
                                            "Added $appName to ${appGroup.group}",
                                            Snackbar.LENGTH_LONG
                                        ).show()
                                    }
                                    // Runs after the insert and the Snackbar, inside the same
                                    // coroutine, so it sees the new row.
                                    appGroup.dirty(activity.db, activity.gson)
                                }
                            }
                        }
                    }
                }

                // Kept outside the label check so the scale is reset to 1 whatever the event's
                // clip description holds.
                if (evt.action == DragEvent.ACTION_DRAG_ENDED) {
                    animateFloat(v.scaleX, 1f) {
                        val value = it.animatedValue as Float
                        v.scaleX = value
                        v.scaleY = value
                    }
                }

                return accepted
            }

        })
    }
}
