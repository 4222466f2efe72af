/*
 * On the first layout pass this listener pushes the apps list off-screen to the right and the
 * groups list off-screen to the left. It then starts a 500 ms animation from 1 to 0 that another
 * listener applies, and unregisters itself so the setup runs only once.
 */
package com.alvirel.dumblauncher.app.group

import android.animation.ValueAnimator
import android.view.ViewTreeObserver
import com.alvirel.dumblauncher.defaultInterpolator

class GroupLayoutListener(val activity: GroupManagerActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Measured widths are only known once layout has finished, which is why this runs from a
     * global layout callback; a width of 400 gives a starting offset of 400 or -400.
     */
    override fun onGlobalLayout() {
        activity.binding.rvApps.translationX = activity.binding.rvApps.measuredWidth.toFloat()
        activity.binding.rvGroups.translationX = -activity.binding.rvGroups.measuredWidth.toFloat()

        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener(GroupLayoutUpdateListener(this@GroupLayoutListener))
            interpolator = defaultInterpolator
            duration = 500L
            start()
        }

        // Without this removal, every later layout would snap the lists off-screen and restart the
        // animation.
        activity.binding.constraint.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
