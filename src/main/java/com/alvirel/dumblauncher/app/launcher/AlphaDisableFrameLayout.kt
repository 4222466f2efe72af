/*
 * Frame layout that ignores touches while its alpha is exactly 0, returning false so the touch
 * counts as unhandled and the parent may pass it to other views.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class AlphaDisableFrameLayout(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    /*
    当alpha为0时,不分发任何触摸事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (alpha == 0.0f) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

}
