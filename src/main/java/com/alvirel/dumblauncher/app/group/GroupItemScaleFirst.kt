/*
 * Animator update callback that copies the current float value into both scaleX and scaleY of the
 * holder's item view, so it scales evenly.
 */
package com.alvirel.dumblauncher.app.group

import android.animation.ValueAnimator

class GroupItemScaleFirst(private val vh: GroupViewHolder) : (ValueAnimator) -> Unit {
    override fun invoke(it: ValueAnimator) {
        with(it.animatedValue as Float) {
            vh.itemView.scaleX = this
            vh.itemView.scaleY = this
        }
    }
}
