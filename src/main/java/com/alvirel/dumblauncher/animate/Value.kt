/*
 * Starts a one-off float animation between two values, lasting 200 ms with the shared default
 * interpolator.
 */
package com.alvirel.dumblauncher.animate

import android.animation.ValueAnimator
import com.alvirel.dumblauncher.defaultInterpolator

fun animateFloat(from: Float, to: Float, update: ((ValueAnimator) -> Unit)? = null) {
    ValueAnimator.ofFloat(from, to).apply {
        // With a null update the animator still runs, but nothing observes its frames.
        update?.let { listener -> addUpdateListener { listener(it) } }
        duration = 200
        interpolator = defaultInterpolator
        start()
    }
}
