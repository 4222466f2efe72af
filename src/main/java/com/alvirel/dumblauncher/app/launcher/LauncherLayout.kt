/*
 * Custom launcher home screen that places a fixed set of child views by hand and lets the user
 * drag out three panels: a "more" card that rises from above the drawer button, and left and right
 * side panels that slide in from the screen edges. onInterceptTouchEvent chooses which panel a
 * gesture drags and hands it to a ViewDragHelper. The helper's callback turns each panel position
 * into an offset between 0 and 1 that fades, scales, blurs or shifts the rest of the screen. The
 * open-state properties snap or settle a panel to its end position. onLayout records the resting
 * positions that the clamps, release checks and trigger area all read.
 */
package com.alvirel.dumblauncher.app.launcher

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.defaultInterpolator
import com.alvirel.dumblauncher.dp
import com.alvirel.dumblauncher.fadeIn
import com.alvirel.dumblauncher.fadeOut
import com.alvirel.dumblauncher.getLogger
import com.alvirel.dumblauncher.translate
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import kotlin.math.max
import kotlin.math.min

/**
 * Every child listed below is looked up by id in onFinishInflate, so each must be in the inflated
 * layout; reading any state property before inflation finishes throws, because the fields are
 * lateinit.
 */
class LauncherLayout(context: Context, attributeSet: AttributeSet) :
    ViewGroup(context, attributeSet) {

    private lateinit var toolbar: Toolbar
    private lateinit var vpApps: ViewPager2
    private lateinit var cvMore: CardView
    private lateinit var fabGroups: FloatingActionButton
    private lateinit var fabDrawer: FloatingActionButton
    private lateinit var fabBack: FloatingActionButton
    private lateinit var vMask: View
    private lateinit var flRight: FrameLayout
    private lateinit var flLeft: FrameLayout
    private lateinit var vTopMask: ConstraintLayout
    private lateinit var vTopShadow: View
    private lateinit var vBottomShadow: View
    private lateinit var progress: ProgressBar
    private lateinit var wdiApps: WormDotsIndicator
    private lateinit var ivWallpaper: WallpaperView
    private lateinit var capitalsView: CapitalsView
    private lateinit var ivMore: ImageView
    private lateinit var flGroupApps: FrameLayout

    // 点击更多按钮时，card_more在屏幕中的位置，跟手
    private var cvMoreTop = 0

    // fl_right/fl_left在屏幕中的位置，跟手
    private var flRightLeft = 0
    private var flLeftLeft = 0

    // 用于判断开始拖拽前手指的位置
    private var downX = 0
    private var downY = 0

    // 屏幕宽度的1/4，fl_right/fl_left 可以滑动的范围
    private var horizontalRange = 0

    // card_more可以滑动的范围
    private var moreCardEnd = 0
    /**
     * The card is closed at moreCardEnd and fully raised at moreCardStart, which lies one card
     * height higher; both are set only in the full pass of onLayout.
     */
    private var moreCardStart = 0

    /**
     * Showing the back button resets alpha and translation, because the card drag writes both.
     */
    var back = false
        set(value) {
            if (value) {
                fabBack.alpha = 1f
                fabBack.translationY = 0f
                fabBack.visibility = VISIBLE
            } else {
                fabBack.visibility = INVISIBLE
            }
            field = value
        }
    /**
     * onMoreOpen fires as soon as moreOpen is set, before the card finishes settling;
     * onMoreCaptured fires when a drag grabs the card.
     */
    var onMoreOpen: ((Boolean) -> Unit)? = null
    var onMoreCaptured: (() -> Unit)? = null
    var onRightOpen: ((Boolean) -> Unit)? = null
    var onLeftOpen: ((Boolean) -> Unit)? = null
    var onTopOpen: ((Boolean) -> Unit)? = null

    // 按下时在此区域内，拖动可拉出card_more
    private val triggerRect = Rect()

    // 滑动的阈值
    private val threshold = dp(30)

    // 页面第一次打开是onLayout要做的事比较多，之后再打开时onLayout很简单
    private var firstLayout = true
    /**
     * Setting this settles the card through the drag helper, so the same onViewPositionChanged
     * updates run as during a finger drag.
     */
    var moreOpen = false
        set(value) {
            field = value
            if (value) {
                val l = cvMore.left
                val t = fabDrawer.top + dp(32)
                // Open target is one card height above fabDrawer.top + dp(32). For example, with
                // the drawer top at 1700 px and a 600 px card at a density of 2.0, the target is
                // 1764 - 600 = 1164.
                if (dragHelper.smoothSlideViewTo(cvMore, l, t - cvMore.measuredHeight))
                    ViewCompat.postInvalidateOnAnimation(this)
                // While the card is open, a tap on the dimming mask closes it again.
                vMask.setOnClickListener {
                    moreOpen = false
                }
            } else {
                val l = cvMore.left
                val t = fabDrawer.top + dp(32)
                if (dragHelper.smoothSlideViewTo(cvMore, l, t))
                    ViewCompat.postInvalidateOnAnimation(this)
                // Clearing the listener leaves the view clickable, so clickable is reset by hand;
                // otherwise the invisible mask would keep swallowing taps.
                vMask.setOnClickListener(null)
                vMask.isClickable = false
            }

            onMoreOpen?.invoke(moreOpen)
        }

    /**
     * The right panel is open at left 0 and closed at horizontalRange; the drag helper settles it
     * there and computeScroll drives the frames.
     */
    var rightOpen = false
        set(value) {
            field = value
            if (value) {
                if (dragHelper.smoothSlideViewTo(flRight, 0, 0))
                    ViewCompat.postInvalidateOnAnimation(this)
            } else {
                if (dragHelper.smoothSlideViewTo(flRight, horizontalRange, 0))
                    ViewCompat.postInvalidateOnAnimation(this)
            }
        }

    /**
     * Mirror of rightOpen: open at left 0, closed at -horizontalRange.
     */
    var leftOpen = false
        set(value) {
            field = value
            if (value) {
                if (dragHelper.smoothSlideViewTo(flLeft, 0, 0))
                    ViewCompat.postInvalidateOnAnimation(this)
            } else {
                if (dragHelper.smoothSlideViewTo(flLeft, -horizontalRange, 0))
                    ViewCompat.postInvalidateOnAnimation(this)
            }
        }

    /**
     * Unlike the drag panels, the top sheet moves with a view property animation, and onTopOpen is
     * reported only when that animation ends.
     */
    var topOpen = false
        set(value) {
            field = value
            if (value) {
                fabDrawer.fadeOut()
                fabGroups.fadeOut()
                vMask.fadeIn()
                vMask.setOnClickListener { topOpen = false }
                // vTopMask sits mostly above the screen with its bottom at dp(100). Shifting it by
                // its height minus dp(300) puts its bottom at dp(300). For example, a dp(500) tall
                // sheet moves down dp(200).
                vTopMask.animate()
                    .translationY((vTopMask.measuredHeight - dp(300)).toFloat())
                    .setInterpolator(defaultInterpolator)
                    .withEndAction { onTopOpen?.invoke(true) }
                    .start()
            } else {
                fabDrawer.fadeIn()
                fabGroups.fadeIn()
                // The mask fades out but keeps its visibility setting; the clickable reset below
                // stops it from catching touches.
                vMask.fadeOut(changeVisibility = false)
                vMask.setOnClickListener(null)
                vMask.isClickable = false
                vTopMask.animate().translationY(0f)
                    .setInterpolator(defaultInterpolator)
                    .withEndAction { onTopOpen?.invoke(false) }
                    .start()
            }
        }

    /**
     * Nothing happens unless the value changes, so setting the same value twice starts no
     * animation.
     */
    var immersive = false
        set(value) {
            if (field != value) {
                if (value) {
                    // Fades the top sheet, app pager and capitals view from 1 to 0 over 200 ms.
                    val animator = ValueAnimator.ofFloat(1f, 0f)
                    animator.duration = 200
                    animator.addUpdateListener {
                        val alpha = it.animatedValue as Float
                        vTopMask.alpha = alpha
                        vpApps.alpha = alpha
                        capitalsView.alpha = alpha
                    }
                    animator.addListener(object: Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            // The views become INVISIBLE only after the fade, so they stay visible
                            // while alpha falls.
                            vTopMask.visibility = View.INVISIBLE
                            vpApps.visibility = View.INVISIBLE
                            capitalsView.visibility = View.INVISIBLE
                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationStart(animator: Animator) {
                        }

                    })
                    animator.start()
                } else {
                    // No duration is set here, so ValueAnimator's default duration applies to the
                    // fade-in.
                    val animator = ValueAnimator.ofFloat(0f, 1f)
                    animator.addUpdateListener {
                        val alpha = it.animatedValue as Float
                        vTopMask.alpha = alpha
                        vpApps.alpha = alpha
                        capitalsView.alpha = alpha
                    }
                    animator.addListener(object: Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationStart(animator: Animator) {
                            // The views are made visible at the start so the rising alpha can be
                            // seen.
                            vTopMask.visibility = View.VISIBLE
                            vpApps.visibility = View.VISIBLE
                            capitalsView.visibility = View.VISIBLE
                        }

                    })
                    animator.start()
                }
            }
            field = value
        }

    /**
     * Opening shows the group panel at once with no translation; closing hands it to translate
     * with a dp(500) downward amount and fades the mask.
     */
    var groupAppsOpen = false
        set(value) {
            field = value
            if (value) {
                flGroupApps.translationY = 0f
                flGroupApps.visibility = View.VISIBLE
                vMask.fadeIn()

                vMask.setOnClickListener {
                    groupAppsOpen = false
                }
            } else {
                flGroupApps.translate(300, horizontal = 0, vertical = +dp(500))
                vMask.fadeOut(changeVisibility = false)
                vMask.setOnClickListener(null)
                vMask.isClickable = false
            }
        }

    /**
     * Binds the children, hides the mask and card, then builds the drag callback and helper. The
     * helper must exist before any panel property is set.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        vpApps = findViewById(R.id.vp_apps)
        cvMore = findViewById(R.id.card_more)
        fabGroups = findViewById(R.id.fab_groups)
        fabDrawer = findViewById(R.id.fab_drawer)
        fabBack = findViewById(R.id.fab_back)
        vMask = findViewById(R.id.v_mask)
        flRight = findViewById(R.id.fl_right)
        flLeft = findViewById(R.id.fl_left)
        vTopMask = findViewById(R.id.v_top_mask)
        vTopShadow = findViewById(R.id.v_top_shadow)
        vBottomShadow = findViewById(R.id.v_bottom_shadow)
        progress = findViewById(R.id.progress)
        wdiApps = findViewById(R.id.wdi_apps)
        ivWallpaper = findViewById(R.id.iv_wallpaper)
        capitalsView = findViewById(R.id.capitals_view)
        ivMore = findViewById(R.id.iv_more)
        flGroupApps = findViewById(R.id.fl_group_apps)
        toolbar = findViewById(R.id.toolbar)

        // The mask and card start hidden; onViewPositionChanged drives their alpha and scale once
        // the card moves.
        vMask.alpha = 0f
        cvMore.scaleX = 0f
        cvMore.scaleY = 0f
        callback = object : ViewDragHelper.Callback() {
            // Returning false means touch-slop detection never grabs a view by itself; panels move
            // only through the explicit captureChildView calls in onInterceptTouchEvent.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return false
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                if (capturedChild == cvMore) {
                    onMoreCaptured?.invoke()
                }
            }

            // Releasing a panel sets its open property, which settles the panel to the matching
            // end position.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                // xvel yvel初速度
                when (releasedChild) {
                    flLeft -> {
                        // With horizontalRange 270 the cutoff is -229.5, so dragging the left
                        // panel more than 40.5 px in from its closed -270 opens it.
                        leftOpen = flLeftLeft > -horizontalRange * 0.85f
                    }
                    flRight -> {
                        // Closed at 270 with the same cutoff of 229.5, the right panel opens once
                        // dragged at least 40.5 px to the left.
                        rightOpen = flRightLeft <= horizontalRange * 0.85f
                    }
                    cvMore -> {
                        // The card opens if it was lifted more than threshold above its closed
                        // top; a shorter lift drops it back.
                        moreOpen = cvMoreTop < moreCardEnd - threshold
                    }
                }
            }

            // ViewDragHelper reads these ranges for slop checks and settle timing; zero marks an
            // axis the view does not move on.
            override fun getViewHorizontalDragRange(child: View): Int {
                return when (child.id) {
                    R.id.fl_right,
                    R.id.fl_left,
                    -> horizontalRange
                    else -> 0
                }
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return when (child.id) {
                    R.id.card_more -> cvMore.measuredHeight
                    else -> 0
                }
            }

            // Side panels are bounded to one quarter width on their own side. Any other view,
            // which here is the card, stays at the card's left so it moves only vertically.
            override fun clampViewPositionHorizontal(
                child: View,
                left: Int,
                dx: Int
            ): Int {
                return when (child.id) {
                    R.id.fl_right -> {
                        max(0, min(horizontalRange, left))
                    }
                    // Same bound as the right panel, mirrored to negative lefts.
                    R.id.fl_left -> {
                        left.coerceIn(-horizontalRange, 0)
                    }
                    else -> cvMore.left
                }
            }

            // The card stays between its open and closed tops; the side panels are pinned to top
            // 0.
            override fun clampViewPositionVertical(
                child: View,
                top: Int,
                dy: Int
            ): Int {
                return when (child.id) {
                    R.id.card_more -> top.coerceIn(moreCardStart, moreCardEnd)
                    else -> 0
                }
            }

            // offset runs from 0 with a panel fully open to 1 with it fully closed. The shared
            // block at the end applies it to the home screen elements.
            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int
            ) {
                var offset = 0f
                when (changedView.id) {
                    R.id.card_more -> {
                        // Positions outside the card range are ignored, so cvMoreTop and the
                        // effects follow only positions within it.
                        if (top < moreCardStart)
                            return
                        if (top > moreCardEnd)
                            return
                        cvMoreTop = top
                        // For example, a 600 px card that is 150 px below its open top gives 150 /
                        // 600 = 0.25.
                        offset =
                            ((cvMoreTop - moreCardStart).toFloat() / cvMore.measuredHeight).coerceIn(
                                0f,
                                1f
                            )
                        // Fully open (offset 0) hides the buttons behind the card. Any other
                        // position shows them, with the back button only when back is set.
                        if (offset != 0f) {
                            fabDrawer.visibility = View.VISIBLE
                            if (back) fabBack.visibility = View.VISIBLE
                            fabGroups.visibility = View.VISIBLE
                        } else {
                            fabDrawer.visibility = View.INVISIBLE
                            fabBack.visibility = View.INVISIBLE
                            fabGroups.visibility = View.INVISIBLE
                        }
                        // As the card closes it rounds toward a shape with a radius of half its
                        // height and shrinks to scale 0. At offset 0.5 with height 600, the radius
                        // is 158 and the scale 0.5.
                        cvMore.radius = 8 + offset * (cvMore.measuredHeight / 2f)
                        cvMore.scaleX = (1 - offset)
                        cvMore.scaleY = (1 - offset)
                        vMask.alpha = 1 - offset
                        fabDrawer.alpha = offset
                        fabGroups.alpha = offset
                        fabBack.alpha = offset
                        ivMore.alpha = offset
                        // The more icon grows to twice its size while the card is open and returns
                        // to 1 when it is closed.
                        ivMore.scaleX = (2 - offset)
                        ivMore.scaleY = (2 - offset)
                        // Forcing offset to 1 leaves the shared home screen effects at their
                        // resting values during card drags.
                        offset = 1f
                    }
                    R.id.fl_left -> {
                        flLeftLeft = left
                        // Closed at -270 gives 1. At -135 it gives 0.5, so the panel shows at 0.5
                        // alpha and the pager at 0.9 scale.
                        offset = (left.toFloat() / -horizontalRange).coerceIn(0f, 1f)
                        flLeft.alpha = 1 - offset
                        vpApps.scaleX = (0.8f + offset * 0.2f)
                        vpApps.scaleY = (0.8f + offset * 0.2f)
                        vpApps.alpha = offset
                    }
                    R.id.fl_right -> {
                        flRightLeft = left
                        // Same mapping as the left panel: left 270 gives 1 and left 0 gives 0.
                        offset = (left.toFloat() / horizontalRange).coerceIn(0f, 1f)
                        flRight.alpha = 1 - offset
                        vpApps.scaleX = (0.8f + offset * 0.2f)
                        vpApps.scaleY = (0.8f + offset * 0.2f)
                        vpApps.alpha = offset
                    }
                }
                // Shared effects: an open panel hides the capitals, toolbar and icon and blurs the
                // wallpaper while zooming it up to 1.1. It also pushes the buttons and page dots
                // dp(140) down.
                capitalsView.alpha = offset
                toolbar.alpha = offset
                ivMore.alpha = offset
                ivWallpaper.blur = 1 - offset
                ivWallpaper.scaleX = 1f + (1 - offset) * 0.1f
                ivWallpaper.scaleY = 1f + (1 - offset) * 0.1f
                fabDrawer.translationY = dp(140) * (1 - offset)
                fabGroups.translationY = dp(140) * (1 - offset)
                wdiApps.translationY = dp(140) * (1 - offset)
            }

            // The right and left callbacks fire only once a drag or settle has fully stopped. The
            // card reports through its setter instead.
            override fun onViewDragStateChanged(state: Int) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    when (dragHelper.capturedView?.id) {
                        R.id.fl_right -> {
                            onRightOpen?.invoke(rightOpen)
                        }
                        R.id.fl_left -> {
                            onLeftOpen?.invoke(leftOpen)
                        }
                    }
                }
            }

        }
        // The helper is tied to this layout; the same callback serves all three panels.
        dragHelper = ViewDragHelper.create(this, callback)
    }

    /**
     * Each listed child is measured against the full parent specs; the last four ignore their
     * margins.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildWithMargins(vpApps, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(cvMore, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(fabBack, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(fabGroups, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(fabDrawer, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(vMask, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(flLeft, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(flRight, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(vTopMask, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(vBottomShadow, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(vTopShadow, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(progress, widthMeasureSpec, 0,heightMeasureSpec, 0)
        measureChildWithMargins(flGroupApps, widthMeasureSpec, 0,heightMeasureSpec, 0)

        // These four are measured without their margins.
        measureChild(wdiApps, widthMeasureSpec, heightMeasureSpec)
        measureChild(ivWallpaper, widthMeasureSpec, heightMeasureSpec)
        measureChild(capitalsView, widthMeasureSpec, heightMeasureSpec)
        measureChild(ivMore, widthMeasureSpec, heightMeasureSpec)

        // 没有wrap_content
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec),
        )

        // For example, a 1080 px wide layout gives 270 px of side panel travel.
        horizontalRange = measuredWidth / 4
    }

    /**
     * The full pass places every child and records the drag bounds. Later passes only move the
     * three dragged views to their saved positions, because a layout pass would otherwise undo the
     * helper's offsets.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        getLogger(this).d("onLayout $this $changed")
        // The app pager is pinned to the bottom edge on every pass.
        vpApps.layout(left, bottom - vpApps.measuredHeight, right, bottom)
        // The context must be an Activity; the cast below throws otherwise. If the navigation bar
        // background view is missing, dp(48) is used as the bottom inset.
        if (firstLayout || changed) {
            getLogger(this).d("first layout")
            ivWallpaper.layout(left, top, right, bottom)
            // 底部状态栏高度（底部导航栏高度）
            val navHeight = ((context as Activity).window.decorView.findViewById<View>(
                android.R.id.navigationBarBackground
            ))?.measuredHeight?.plus(dp(20)) ?: dp(48)
            // The capitals view is a fixed band from dp(200) to dp(240).
            capitalsView.layout(left, dp(200), right, dp(240))
            fabGroups.let {
                val lp = it.layoutParams as LayoutParams
                val l = left + lp.leftMargin
                val b = bottom - navHeight
                val t = b - fabGroups.measuredHeight
                val r = left + lp.leftMargin + fabGroups.measuredWidth
                it.layout(l, t, r, b)
            }
            fabDrawer.let {
                val lp = it.layoutParams as LayoutParams
                val r = right - lp.rightMargin
                val l = r - fabDrawer.measuredWidth
                val b = bottom - navHeight
                val t = b - fabDrawer.measuredHeight
                it.layout(l, t, r, b)
            }
            fabBack.let {
                val lp = it.layoutParams as LayoutParams
                val l = left + lp.leftMargin
                val b = bottom - navHeight
                val t = b - fabBack.measuredHeight
                val r = left + lp.leftMargin + fabBack.measuredWidth
                it.layout(l, t, r, b)
            }
            // The card starts closed with its top at the drawer button top plus its top margin.
            // That position becomes moreCardEnd, and moreCardStart is one card height above it.
            cvMore.let {
                val lp = it.layoutParams as LayoutParams
                val l = left + lp.leftMargin
                val t = fabDrawer.top + lp.topMargin
                val r = left + lp.leftMargin + cvMore.measuredWidth
                val b = fabDrawer.top + lp.topMargin + cvMore.measuredHeight
                it.layout(l, t, r, b)
                cvMoreTop = it.top
                getLogger(this).d(cvMoreTop.toString())
                moreCardEnd = cvMoreTop
                moreCardStart = moreCardEnd - it.measuredHeight
            }
            // The more icon is centered horizontally and centered vertically on a point dp(4)
            // below the card top.
            ivMore.layout(
                (measuredWidth - ivMore.measuredWidth) shr 1,
                cvMore.top + dp(4) - (ivMore.measuredHeight shr 1),
                (measuredWidth + ivMore.measuredWidth) shr 1,
                cvMore.top + dp(4) + (ivMore.measuredHeight shr 1)
            )
            // The left panel starts a quarter width off to the left and invisible; flLeftLeft is
            // seeded so the later passes restore the same spot.
            flLeft.layout(
                -horizontalRange,
                top,
                -horizontalRange + flLeft.measuredWidth,
                flLeft.measuredHeight + top
            )
            flLeftLeft = flLeft.left
            flLeft.alpha = 0f
            flRight.layout(
                horizontalRange,
                top,
                horizontalRange + flRight.measuredWidth,
                flRight.measuredHeight + top
            )
            flRight.alpha = 0f
            flRightLeft = flRight.left
            // A drag that starts anywhere between the two bottom buttons, from the card top down
            // to the bottom edge, pulls the card.
            triggerRect.left = fabGroups.right
            triggerRect.top = cvMore.top
            triggerRect.bottom = bottom
            triggerRect.right = fabDrawer.left
            vBottomShadow.let {
                val b = bottom
                val t = b - vBottomShadow.measuredHeight
                val r = left + it.measuredWidth
                vBottomShadow.layout(left, t, r, b)
            }
            vTopShadow.let {
                val r = left + vTopShadow.measuredWidth
                val b = top + it.measuredHeight
                vTopShadow.layout(left, top, r, b)
            }
            // The mask covers the whole layout; progress is centered.
            vMask.layout(left, top, right, bottom)
            progress.layout(
                (measuredWidth - progress.measuredWidth) shr 1,
                (measuredHeight - progress.measuredHeight) shr 1,
                (measuredWidth + progress.measuredWidth) shr 1,
                (measuredHeight + progress.measuredHeight) shr 1
            )

        } else {
            // Later passes restore the card and side panels from the positions tracked in
            // onViewPositionChanged.
            cvMore.let {
                val lp = it.layoutParams as LayoutParams
                val l = left + lp.leftMargin
                val t = cvMoreTop
                val r = left + lp.leftMargin + cvMore.measuredWidth
                val b = cvMoreTop + cvMore.measuredHeight
                it.layout(l, t, r, b)
            }
            flLeft.layout(
                flLeftLeft,
                top,
                flLeftLeft + flLeft.measuredWidth,
                flLeft.measuredHeight + top
            )
            flRight.layout(
                flRightLeft,
                top,
                flRightLeft + flRight.measuredWidth,
                flRight.measuredHeight + top
            )
        }

        // The group panel's bottom is aligned with the drawer button bottom, adjusted by its
        // margins.
        flGroupApps.let {
            val lp = it.layoutParams as LayoutParams
            val l = left + lp.leftMargin
            val t = fabDrawer.bottom - flGroupApps.measuredHeight + lp.topMargin
            val r = left + flGroupApps.measuredWidth + lp.leftMargin
            val b = fabDrawer.bottom - lp.bottomMargin
            it.layout(l, t, r, b)
        }
        // The page dots start at the vertical center of the groups button.
        wdiApps.let {
            val l = (measuredWidth - wdiApps.measuredWidth) / 2
            val t = fabGroups.bottom - (fabGroups.measuredHeight / 2)
            val r = (measuredWidth + wdiApps.measuredWidth) / 2
            val b = fabGroups.bottom - (fabGroups.measuredHeight / 2)
            wdiApps.layout(l, t, r, b + wdiApps.measuredHeight)
        }
        // The top sheet hangs above the screen with only dp(100) of its bottom showing.
        vTopMask.let {
            val b = dp(100)
            val t = dp(100) - it.measuredHeight
            vTopMask.layout(left, t, right, b)
        }
        // The card scales around its horizontal center and a point fabGroups.measuredHeight / 8
        // below its top.
        if (firstLayout) {
            firstLayout = false
            cvMore.pivotX = cvMore.measuredWidth / 2f
            cvMore.pivotY = fabGroups.measuredHeight / 8f
        }
        getLogger(this).d("cvMore.top ${cvMore.top}")
        getLogger(this).d("cvMoreTop $cvMoreTop")
    }
    private lateinit var dragHelper: ViewDragHelper
    private lateinit var callback: ViewDragHelper.Callback
    /**
     * The helper gets the first say, so once a view is captured the drag state makes it intercept
     * the following events. Otherwise the gesture is examined by hand.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (dragHelper.shouldInterceptTouchEvent(ev)) return true
        val x = ev.x.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
            }
            // A drag starts only while no panel, card or top sheet is open. A touch that began
            // inside triggerRect takes precedence over horizontal swipes.
            MotionEvent.ACTION_MOVE -> {
                if (!rightOpen && !moreOpen && !leftOpen && !topOpen && triggerRect.contains(
                        downX,
                        downY
                    )
                ) {
                    // The card is grabbed whenever the finger moves after a touch inside the
                    // trigger area, even by less than threshold.
                    dragHelper.captureChildView(cvMore, 0)
                } else if (!rightOpen && !moreOpen && !leftOpen && !topOpen && downX - x > threshold) {
                    // A move more than threshold to the left of the touch point pulls the right
                    // panel; for example, at density 2.0 that is 60 px.
                    dragHelper.captureChildView(flRight, 0)
                } else if (!leftOpen && !moreOpen && !rightOpen && !topOpen && downX - x < -threshold) {
                    // A move more than threshold to the right pulls the left panel.
                    dragHelper.captureChildView(flLeft, 0)
                }
            }
        }
        // The event still goes to the children; interception begins on a later event once the
        // helper reports a drag.
        return false
    }

    /**
     * Every event goes to the helper, and returning true keeps the gesture stream coming to this
     * layout.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    /**
     * Advances a settle started by smoothSlideViewTo, one frame at a time, until the helper
     * reports it done.
     */
    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun generateDefaultLayoutParams()= LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    override fun generateLayoutParams(attrs: AttributeSet)= LayoutParams(context, attrs)
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p)
    /**
     * Only this layout's own LayoutParams are accepted, so any other kind is converted through
     * generateLayoutParams.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = super.checkLayoutParams(p) && p is LayoutParams
    /**
     * Margin params, so measureChildWithMargins and the margin reads in onLayout work for every
     * child.
     */
    class LayoutParams : MarginLayoutParams {
        constructor(width: Int, height: Int) : super(width, height)
        constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
        constructor(p: ViewGroup.LayoutParams) : super(p)
    }
}
