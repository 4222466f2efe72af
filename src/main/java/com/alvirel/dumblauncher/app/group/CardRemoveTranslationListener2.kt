/*
 * Copies each animated value into the remove card's translationY, moving it vertically.
 */
package com.alvirel.dumblauncher.app.group

import android.animation.ValueAnimator

class CardRemoveTranslationListener2(private val activity: GroupManagerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        activity.binding.cardRemove.translationY = (animation.animatedValue as Float)
    }
}
