package com.alvirel.dumblauncher.app.group

import android.animation.ValueAnimator

class CardRemoveTranslationListener2(private val activity: GroupManagerActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Same rule: the animator must yield Float values.
        activity.binding.cardRemove.translationY = (animation.animatedValue as Float)
    }
}
