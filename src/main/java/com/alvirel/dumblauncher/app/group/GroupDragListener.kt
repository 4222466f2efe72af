/*
 * Drives the remove card while app entries are dragged. A drag labelled "AppEntity" slides the
 * card into view, and hovering over this view enlarges it. A drop deletes the app's membership in
 * the current group, shows a snackbar and reloads the list. When the drag ends, the card slides
 * out and its scale resets.
 */
package com.alvirel.dumblauncher.app.group

import android.animation.ValueAnimator
import android.view.DragEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.alvirel.dumblauncher.animate.animateFloat
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.dp
import kotlinx.coroutines.launch

class GroupDragListener(private val activity: GroupManagerActivity) : View.OnDragListener {

    override fun onDrag(view: View, event: DragEvent): Boolean {
        // Only an accepted drag start and a handled drop set this to true. Android keeps sending
        // drag events to a view only if it returned true for ACTION_DRAG_STARTED.
        var result = false

        val currentGroup = activity.model.group.value
        // An empty group name turns the whole listener off for that drag. A null group passes this
        // check.
        if (currentGroup?.name == "") {
            return false
        }

        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Drags whose clip description has another label, or none, are refused.
                if (event.clipDescription?.label == "AppEntity") {
                    // Slide the remove card in
                    ValueAnimator.ofFloat(104.dp().toFloat(), 0f).apply {
                        addUpdateListener {
                            activity.binding.cardRemove.translationY = it.animatedValue as Float
                        }
                        duration = 200
                        start()
                    }

                    result = true
                }
            }
            DragEvent.ACTION_DROP -> {
                // The drop expects the first clip item's text to be the app's intent id.
                val intentId = event.clipData.getItemAt(0).text.toString()

                activity.model.group.value?.let { targetGroup ->
                    activity.lifecycleScope.launch {
                        // The intent id and the current group name together name the membership
                        // row to delete. The lookup and the refresh run only after the delete, in
                        // order, inside the coroutine.
                        val appGroup = AppGroup(intentId, targetGroup.name)

                        activity.db.appGroupDao().delete(listOf(appGroup))
                        // The snackbar appears only if an app is found for the id. The delete
                        // happens either way.
                        activity.db.appDao().get(intentId)?.let { app ->
                            Snackbar.make(
                                activity.binding.constraint,
                                "Remove ${app.appName} from ${appGroup.group}",
                                Snackbar.LENGTH_LONG
                            ).show()
                        }

                        // Reloads the list shown for the current selection, after the delete.
                        activity.model.getByGroup(activity.selected)
                    }

                    // This is set at once, before the coroutine finishes, so the drop is reported
                    // as handled straight away.
                    result = true
                }
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                // Slide the remove card back out
                ValueAnimator.ofFloat(0f, 104.dp().toFloat()).apply {
                    addUpdateListener {
                        activity.binding.cardRemove.translationY = it.animatedValue as Float
                    }
                    duration = 200
                    start()
                }

                // Scale is reset so the card starts at normal size on the next drag, even if this
                // drag ended while it was enlarged.
                activity.binding.cardRemove.scaleX = 1f
                activity.binding.cardRemove.scaleY = 1f
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                // Grows the card to 1.2 times its size while the drag is over this view. EXITED
                // shrinks it back.
                animateFloat(1f, 1.2f) {
                    val newScale = it.animatedValue as Float
                    activity.binding.cardRemove.scaleX = newScale
                    activity.binding.cardRemove.scaleY = newScale
                }
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                animateFloat(1.2f, 1f) {
                    val newScale = it.animatedValue as Float
                    activity.binding.cardRemove.scaleX = newScale
                    activity.binding.cardRemove.scaleY = newScale
                }
            }
        }
        return result
    }
}
