/*
 * Shows a sync icon that spins while syncing is true. Each onDraw adds speed to the angle, rotates
 * about the centre, and requests another frame. The speed climbs toward its cap of 15 while
 * syncing and decays to a stop afterwards.
 */
package com.alvirel.dumblauncher.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.alvirel.dumblauncher.R

import kotlin.math.min

class SyncingFloatingActionButton(context: Context, attrs: AttributeSet) : FloatingActionButton(context, attrs) {
    var syncing: Boolean = false
        set(value) {
            if (value) {
                // Starting a sync resets speed to 5, so the spin-up never begins from a near-zero
                // decayed value.
                speed = 5f
            }
            postInvalidateOnAnimation()
            field = value
        }

    init {
        setImageResource(R.drawable.ic_sync_black_24dp)
    }

    private var angle = 0f
    private var speed = 5f
        private set(value) {
            field = min(value, 15f)
        }

    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.save()

        angle += speed
        canvas.rotate(angle, measuredWidth.toFloat()/2, measuredHeight.toFloat()/2)

        if (syncing) {
            speed += .05f
            postInvalidateOnAnimation()
        } else if (speed > 0) {
            // The decay grows with speed; for example, 15 drops by 1.55 to 13.45. Frames stop once
            // speed is no longer positive.
            speed -= 0.05f + (0.1f * speed)
            postInvalidateOnAnimation()
        }

        super.onDraw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
