/*
 * Writes each float from the animator into the view's scaleX and scaleY, so both axes scale
 * together.
 */
package com.alvirel.dumblauncher.app.group

import android.animation.ValueAnimator
import android.view.View

class ViewScaleSecond(private val v: View) : (ValueAnimator) -> Unit {
    override fun invoke(it: ValueAnimator) {
        with(it.animatedValue as Float) {
            v.scaleX = this
            v.scaleY = this
        }
    }
}
