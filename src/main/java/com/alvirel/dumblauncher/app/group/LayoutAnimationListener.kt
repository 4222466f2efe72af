/*
 * Applies one animated fraction to four views. rvApps shifts right and rvGroups shifts left by the
 * fraction times their widths, cardNew moves down by its height, and cvActions moves up by twice
 * its height.
 */
package com.alvirel.dumblauncher.app.group

import android.animation.ValueAnimator

class LayoutAnimationListener(private val owner: GroupLayoutListener) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float

        // At 0.5, a 400 px wide rvApps moves 200 px.
        owner.activity.binding.rvApps.translationX = fraction.times(owner.activity.binding.rvApps.measuredWidth)
        owner.activity.binding.rvGroups.translationX = fraction.times(owner.activity.binding.rvGroups.measuredWidth)
            .times(-1)
        owner.activity.binding.cardNew.translationY = fraction.times(owner.activity.binding.cardNew.measuredHeight)
        owner.activity.binding.cvActions.translationY = fraction.times(owner.activity.binding.cvActions.measuredHeight)
            .times(2)
            .times(-1)
    }
}
