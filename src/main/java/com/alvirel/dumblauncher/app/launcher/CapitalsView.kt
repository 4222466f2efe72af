/*
 * Draws a row of capital letters over a rounded, tinted pill whose width can animate between
 * calls. display() trims long lists to four leading letters, an ellipsis and four trailing
 * letters, and sets the target pill width. onDraw centres the pill on animatingWidth and places
 * letters at a fixed 35dp pitch. The tint setters update the matching Paint and redraw. Height is
 * fixed at 40dp while the width comes from the parent.
 */
package com.alvirel.dumblauncher.app.launcher

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.alvirel.dumblauncher.dp
import com.alvirel.dumblauncher.logger

class CapitalsView(context: Context, attributeSet: AttributeSet? = null) :
        View(context, attributeSet) {

    var backgroundTintColor = Color.LTGRAY
        set(value) {
            field = value
            circlePaint.color = value
            logger.d("set background tint color")
            invalidate()
        }

    var foregroundTintColor = Color.BLACK
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    private val caps: MutableList<Char> = mutableListOf()
    /**
     * Insets the pill's top and the text block's sides, and lifts the text baseline.
     */
    private val padding = dp(4).toFloat()
    private var charX: Float = 0f
    private val paint = Paint().apply {
        color = foregroundTintColor
        isAntiAlias = true
        isDither = true
        textSize = dp(20).toFloat()
        isFakeBoldText = true
        typeface = Typeface.MONOSPACE
    }
    private val circlePaint = Paint().apply {
        color = backgroundTintColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }
    private var preWidth = 0
    /**
     * The pill width actually drawn, which the animator steps through over 200 ms.
     */
    private var animatingWidth = 0

    fun display(caps: List<Char>, animate: Boolean = false) {
        if (animate) {
            // A new animation starts from the width currently drawn, not from zero.
            preWidth = animatingWidth
            // Each shown cap (at most 9, see below) takes 35dp, plus padding on both sides. For
            // example, 3 caps give 105dp + 8dp = 113dp.
            val total = dp(35) * minOf(caps.size, 9) + (2 * padding).toInt()
            ValueAnimator.ofInt(preWidth, total).apply {
                duration = 200
                addUpdateListener {
                    animatingWidth = it.animatedValue as Int
                    invalidate()
                }
                start()
            }
        } else {
            // Without animation the pill jumps straight to its final width. The cap of 9 matches
            // the trimmed list: 12 caps show 9 entries, giving 315dp + 8dp.
            animatingWidth = dp(35) * minOf(caps.size, 9) + (2 * padding).toInt()
        }
        this.caps.clear()
        if (caps.size <= 8) {
            this.caps.addAll(caps)
        } else {
            this.caps.addAll(
                    mutableListOf<Char>().apply {
                        addAll(caps.take(4))
                        add('…')
                        addAll(caps.takeLast(4))
                    }
            )
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is taken from the spec whatever its mode, and height is always 40dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), dp(40))
    }

    override fun onDraw(canvas: Canvas) {
        // calculate width
        val textWidth = (dp(35) * caps.size).toFloat()
        val backgroundWidth = textWidth + 2 * padding
        // Letters are centred on the final letter count, not on animatingWidth, so they sit in
        // their final place while the pill grows or shrinks.
        charX = (measuredWidth - backgroundWidth) / 2
        // draw background
        val preLeft = (measuredWidth - animatingWidth) / 2f
        canvas.drawRoundRect(
                preLeft,
                padding,
                preLeft + animatingWidth,
                dp(40).toFloat(),
                32f,
                32f,
                circlePaint
        )
        // draw text
        charX += dp(16)
        caps.forEach { cap ->
            canvas.drawText(
                    cap.toString(),
                    charX,
                    dp(40) - paint.descent() - padding,
                    paint
            )
            charX += dp(35)
        }
    }
}
