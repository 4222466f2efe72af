/*
 * Lays out one widget card whose actions strip starts off its left edge and slides in with the
 * content when the card is dragged right. Interception decides when a sideways drag takes over
 * from the parent. onTouchEvent moves both views with the finger, and open animates both to fully
 * shown or back to zero. The strip's measured width, kept in end, is both the slide distance and
 * the tap boundary while open.
 */
package com.alvirel.dumblauncher.app.widgethost

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.alvirel.dumblauncher.databinding.ItemAppWidgetBinding
import com.alvirel.dumblauncher.defaultInterpolator
import com.alvirel.dumblauncher.dp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class AppWidgetItemView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private var downX: Float = 0f
    private var downY: Float = 0f

    /**
     * This is refreshed on each layout. It is the open offset and the clamp for dragging.
     */
    private var end: Float = 0f

    internal lateinit var binding: ItemAppWidgetBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemAppWidgetBinding.bind(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        binding.llActions.run {
            end = measuredWidth.toFloat()

            // Place the actions just off the left edge so they slide in with the container
            layout(this.left - measuredWidth, this.top,
                this.right - measuredWidth, this.bottom)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // While open, a press right of the strip is claimed here, so lifting closes the
                // card instead of tapping the widget.
                if (open && downX > end) {
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                // A closed card takes over only after more than 30 dp of sideways travel, then
                // keeps parents from stealing the gesture.
                if (!open && abs(x - downX) > 30.dp()) {
                    requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (open && downX > end) {
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (open) {
                    open = false
                } else {
                    // Release opens the card only past 60 dp of offset, which means over 90 dp of
                    // finger travel after the slop.
                    open = binding.container.translationX > 60.dp()
                    requestDisallowInterceptTouchEvent(false)
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!open) {
                    // The slop is subtracted so the card doesn't jump at takeover, and the result
                    // is clamped to 0..end; e.g. end 200, drag 150, slop 60 gives 90.
                    binding.container.translationX =
                        min(end, max(0f, ev.x - downX - 30.dp()))
                    binding.llActions.translationX =
                        min(end, max(0f, ev.x - downX - 30.dp()))
                    return true
                }
            }
        }

        return false
    }

    internal var open = false
        set(value) {
            if (value) {
                binding.container.animate().translationX(end).setDuration(200).setInterpolator(defaultInterpolator).start()
                binding.llActions.animate().translationX(end).setDuration(200).setInterpolator(defaultInterpolator).start()
            } else {
                binding.container.animate().translationX(0f).setDuration(200).setInterpolator(defaultInterpolator).start()
                binding.llActions.animate().translationX(0f).setDuration(200).setInterpolator(defaultInterpolator).start()
            }
            field = value
        }

    fun close() {
    }

}
