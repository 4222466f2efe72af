/*
 * Shows a guide overlay inside a CoordinatorLayout, with a dimming mask, a caller's card placed by
 * translation next to a target view, and a bitmap snapshot of the target drawn on top. startGuide
 * adds the card with host LayoutParams that record its anchors and alignments. animateTo reads
 * those params back to slide the same card to another target. Both methods end in highlight, which
 * swaps the previous snapshot, tracked under the v_overlay tag, for a new one. Tapping the mask
 * calls dismiss, which clears every child once the fade ends.
 */
package com.alvirel.dumblauncher.app.guide

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.fadeOut
import com.alvirel.dumblauncher.defaultInterpolator

/**
 * 引导宿主视图
 */
class GuideHostView : FrameLayout {


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 启动引导
     */
    fun startGuide(target: View,
                   view: View,
                   vanchor: Int = TOP,
                   hanchor: Int = START,
                   @VAlignDef valignment: Int = ALIGN_TOP,
                   halignment: Int = ALIGN_START) {
        // step1. 显示宿主视图
        this.alpha = 1f
        this.visibility = VISIBLE

        // step2. 计算目标锚点
        val targetVisR = Rect()
        val parentVisR = Rect()
        target.getGlobalVisibleRect(targetVisR)
        (this.parent as CoordinatorLayout).getGlobalVisibleRect(parentVisR)
        // Shifting by the parent's global origin turns the target rect into parent coordinates;
        // for example, a target at global (40, 300) under a parent at (0, 100) becomes (40, 200).
        targetVisR.offset(-parentVisR.left, -parentVisR.top)


        // step3. 添加目标视图
        view.measure(MeasureSpec.makeMeasureSpec(this.measuredWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(this.measuredHeight, MeasureSpec.AT_MOST))

        // The card was measured just above, bounded by the host's measured size, because center
        // and end alignment subtract that measured size.
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.vanchor = vanchor
        layoutParams.hanchor = hanchor
        layoutParams.halignment = halignment
        layoutParams.valignment = valignment

        // Worked example: a target rect of (40, 200, 140, 260) with BOTTOM, CENTER and
        // ALIGN_CENTER on an 80 px wide card gives translationY 260 and translationX 90 - 40 = 50.
        when (vanchor) {
            TOP -> {
                view.translationY = targetVisR.top.toFloat()
            }

            BOTTOM -> {
                view.translationY = targetVisR.bottom.toFloat()
            }

            CENTER -> {
                view.translationY = targetVisR.centerY().toFloat()
            }
        }
        when (hanchor) {
            START -> {
                view.translationX = targetVisR.left.toFloat()
            }

            END -> {
                view.translationX = targetVisR.right.toFloat()
            }

            CENTER -> {
                view.translationX = targetVisR.centerX().toFloat()
            }
        }

        when (valignment) {
            ALIGN_TOP -> {

            }

            ALIGN_CENTER -> {
                // Integer division, so a 101 px tall card moves up by 50.
                view.translationY -= view.measuredHeight / 2
            }

            ALIGN_BOTTOM -> {
                view.translationY -= view.measuredHeight
            }
        }

        when (halignment) {
            ALIGN_START -> {

            }

            ALIGN_CENTER -> {
                view.translationX -= view.measuredWidth / 2
            }

            ALIGN_END -> {
                view.translationX -= view.measuredWidth
            }
        }


        this.addView(view, layoutParams)

        // step4. 添加蒙层
        mask()

        // step5. 添加追光层
        highlight(target)
    }


    /**
     * 添加蒙层
     */
    private fun mask() {
        val mask = View(context);
        mask.setBackgroundColor(Color.argb(204, 0, 0, 0));
        mask.setOnClickListener {
            dismiss()
        }
        // Index 0 puts the mask beneath the card and the snapshot, and any tap that reaches the
        // mask dismisses the guide.
        this.addView(mask, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Keeps the anchor and alignment chosen in startGuide so that animateTo can recompute the
     * card's position later.
     */
    class LayoutParams(width: Int, height: Int) : FrameLayout.LayoutParams(width, height) {
        var vanchor: Int = TOP
        var hanchor: Int = START
        @VAlignDef
        var valignment: Int = ALIGN_TOP
        @HAlignDef
        var halignment: Int = ALIGN_START
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    /**
     * 移动到指定目标
     */
    fun animateTo(target: View, view: View) {
        // Only a direct child is accepted, because its LayoutParams are cast to this class below.
        if (view.parent != this) throw IllegalArgumentException()
        // step1. 计算目标锚点
        val targetVisR = Rect()
        val parentVisR = Rect()
        target.getGlobalVisibleRect(targetVisR)
        (parent as ViewGroup).getGlobalVisibleRect(parentVisR)
        targetVisR.offset(-parentVisR.left, -parentVisR.top)

        view.measure(MeasureSpec.makeMeasureSpec(this.measuredWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(this.measuredHeight, MeasureSpec.AT_MOST))

        val layoutParams = view.layoutParams as LayoutParams

        var tX = 0f
        var tY = 0f
        when (layoutParams.vanchor) {
            TOP -> {
                tY = targetVisR.top.toFloat()
            }

            BOTTOM -> {
                tY = targetVisR.bottom.toFloat()
            }

            CENTER -> {
                tY = targetVisR.centerY().toFloat()
            }
        }
        when (layoutParams.hanchor) {
            START -> {
                tX = targetVisR.left.toFloat()
            }

            END -> {
                tX = targetVisR.right.toFloat()
            }

            CENTER -> {
                tX = targetVisR.centerX().toFloat()
            }
        }
        when (layoutParams.valignment) {
            ALIGN_TOP -> {

            }

            ALIGN_CENTER -> {
                tY -= view.measuredHeight / 2
            }

            ALIGN_BOTTOM -> {
                tY -= view.measuredHeight
            }
        }

        when (layoutParams.halignment) {
            ALIGN_START -> {

            }

            ALIGN_CENTER -> {
                tX -= view.measuredWidth / 2
            }

            ALIGN_END -> {
                tX -= view.measuredWidth
            }
        }

        // tX and tY become offsets from the current translation; for example, from X 100 to a goal
        // of 300 gives 200, so at fraction 0.5 the card sits at 200.
        tX -= view.translationX
        tY -= view.translationY
        val fromX = view.translationX
        val fromY = view.translationY
        // Each frame of the 400 ms run interpolates from the starting translation, while the
        // snapshot below is replaced at once.
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = defaultInterpolator
            duration = 400
            addUpdateListener {
                val animatedFraction = it.animatedFraction
                view.translationX = fromX + tX * animatedFraction
                view.translationY = fromY + tY * animatedFraction
            }
        }.start()


        // step4. 高亮控件
        highlight(target)
    }


    private fun dismiss() {
        // The mask, card and snapshot are removed only when the fade's end callback runs.
        this.fadeOut(onEnd = {
            removeAllViews()
        })
    }


    /**
     * 追光
     */
    fun highlight(view: View) {
        // Removing the snapshot stored under the tag first means that repeated calls leave only
        // one overlay.
        removeView(getTag(R.id.v_overlay) as View?)
        // Captures the target's current drawing at its full size; a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        val overlay = ImageView(context)
        overlay.setImageBitmap(bitmap)

        val targetVisR = Rect()
        val parentVisR = Rect()
        view.getGlobalVisibleRect(targetVisR)
        (parent as CoordinatorLayout).getGlobalVisibleRect(parentVisR)
        targetVisR.offset(-parentVisR.left, -parentVisR.top)

        overlay.translationX = targetVisR.left.toFloat()
        overlay.translationY = targetVisR.top.toFloat()
        setTag(R.id.v_overlay, overlay)
        // Added last, the snapshot draws above the mask, so the target shows undimmed.
        addView(overlay, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

/**
 * Anchors choose which edge or center of the target rect the card's origin sits on, and CENTER
 * serves both axes.
 */
const val TOP = 0
const val BOTTOM = 1
const val START = 2
const val END = 3
const val CENTER = 4

/**
 * Alignments choose what part of the card lands on the anchor: start or top keeps it, center
 * subtracts half the measured size, end or bottom the whole size.
 */
const val ALIGN_TOP = 3
const val ALIGN_CENTER = 0
const val ALIGN_BOTTOM = 4
const val ALIGN_START = 1
const val ALIGN_END = 2
