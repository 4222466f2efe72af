/*
 * A ViewPager whose page swiping can be switched off through isSwippable.
 */
package com.alvirel.dumblauncher.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class AdvancedViewPager(context: Context, attributeSet: AttributeSet) : ViewPager(context, attributeSet) {
    var isSwippable = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When false, the && short-circuits before ViewPager sees the event, so drags are never
        // intercepted or turned into page changes.
        return isSwippable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return isSwippable && super.onTouchEvent(ev)
    }
}
