/*
 * Highlights one view of a ConstraintLayout by covering the layout with a dark mask, drawing a
 * bitmap snapshot of that view above the mask at the same place, and placing a caller-given guide
 * view beside it. guide adds the three views, constrains them in one ConstraintSet, then fades the
 * mask and guide in on the next layout pass. Once they are fully shown, a tap on the mask fades
 * them out and removes all three. dismiss does the same fade-out from outside by looking the views
 * up by their fixed ids.
 */
package com.alvirel.dumblauncher.app.guide

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.alvirel.dumblauncher.R

class ConstraintGuide(
    private val constraintLayout: ConstraintLayout
) {
    // hanchor and vanchor take ConstraintSet.LEFT, RIGHT, TOP or BOTTOM
    fun guide(
        @IdRes id: Int,
        hanchor: Int,
        vanchor: Int,
        offset: Point,
        view: View
    ) {
        // Returns without adding anything when the anchor id isn't a child of this layout.
        val anchorView = constraintLayout.findViewById<View?>(id) ?: return
        val set = ConstraintSet()
        // Cloning first keeps every existing constraint, so applyTo below changes only the views
        // added here.
        set.clone(constraintLayout)

        // Mask view
        val mask = View(constraintLayout.context)
        mask.id = R.id.v_guide_mask
        mask.setBackgroundColor(0xcc000000.toInt())
        // The guide view takes the fixed id so the ConstraintSet calls and dismiss can reach it;
        // any id it had is replaced.
        view.id = R.id.v_guide

        // The four parent connections below stretch the mask over the whole layout.
        constraintLayout.addView(mask, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT))
        // Added after the mask so it draws above it; the MATCH_CONSTRAINT size here is replaced by
        // the WRAP_CONTENT size set below.
        constraintLayout.addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT))

        // Snapshot of the anchor view, drawn above the mask
        val context = view.context
        // overlayView uses the anchor's current width and height, so the anchor must already be
        // laid out; Bitmap.createBitmap throws when either is zero.
        val overlay = overlayView(context, anchorView)
        // Added last, so the snapshot draws above the mask and guide view, and the anchor looks
        // undimmed.
        constraintLayout.addView(overlay)

        // Mask
        set.connect(R.id.v_guide_mask, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(R.id.v_guide_mask, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(R.id.v_guide_mask, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        set.connect(R.id.v_guide_mask, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // Overlay
        set.connect(R.id.v_overlay, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
        set.connect(R.id.v_overlay, ConstraintSet.TOP, id, ConstraintSet.TOP)
        set.connect(R.id.v_overlay, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
        set.connect(R.id.v_overlay, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)

        // Guide view
        set.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
        set.constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)

        // hanchor picks the side of the anchor the guide sits on, with its offset as the gap, and
        // vanchor aligns the cross edge. Example: hanchor LEFT, vanchor TOP, offset (16, 8) puts
        // the guide's right edge 16 px left of the anchor's left edge and its top 8 px below the
        // anchor's top. For BOTTOM or RIGHT alignment the offset is passed negated. Any other
        // hanchor, or a vanchor that doesn't belong to the branch, leaves that edge unconnected.
        when (hanchor) {
            ConstraintSet.LEFT -> {
                set.connect(
                    view.id,
                    ConstraintSet.RIGHT,
                    id,
                    ConstraintSet.LEFT,
                    offset.x
                )
                when (vanchor) {
                    ConstraintSet.TOP ->
                        set.connect(view.id, ConstraintSet.TOP, id, ConstraintSet.TOP, offset.y)
                    ConstraintSet.BOTTOM ->
                        set.connect(
                            view.id,
                            ConstraintSet.BOTTOM,
                            id,
                            ConstraintSet.BOTTOM,
                            -offset.y
                        )
                }
            }
            ConstraintSet.RIGHT -> {
                set.connect(
                    view.id,
                    ConstraintSet.LEFT,
                    id,
                    ConstraintSet.RIGHT,
                    offset.x
                )
                when (vanchor) {
                    ConstraintSet.TOP ->
                        set.connect(view.id, ConstraintSet.TOP, id, ConstraintSet.TOP, offset.y)
                    ConstraintSet.BOTTOM ->
                        set.connect(
                            view.id,
                            ConstraintSet.BOTTOM,
                            id,
                            ConstraintSet.BOTTOM,
                            -offset.y
                        )
                }
            }
            // TOP and BOTTOM swap the roles: offset.y is the gap and vanchor takes LEFT or RIGHT
            // with offset.x.
            ConstraintSet.TOP -> {
                set.connect(
                    view.id,
                    ConstraintSet.BOTTOM,
                    id,
                    ConstraintSet.TOP,
                    offset.y
                )
                when (vanchor) {
                    ConstraintSet.LEFT ->
                        set.connect(
                            view.id,
                            ConstraintSet.LEFT,
                            id,
                            ConstraintSet.LEFT,
                            offset.x
                        )
                    ConstraintSet.RIGHT ->
                        set.connect(
                            view.id,
                            ConstraintSet.RIGHT,
                            id,
                            ConstraintSet.RIGHT,
                            -offset.x
                        )
                }
            }
            ConstraintSet.BOTTOM -> {
                set.connect(
                    view.id,
                    ConstraintSet.TOP,
                    id,
                    ConstraintSet.BOTTOM,
                    offset.y
                )
                when (vanchor) {
                    ConstraintSet.LEFT ->
                        set.connect(
                            view.id,
                            ConstraintSet.LEFT,
                            id,
                            ConstraintSet.LEFT,
                            offset.x
                        )
                    ConstraintSet.RIGHT ->
                        set.connect(
                            view.id,
                            ConstraintSet.RIGHT,
                            id,
                            ConstraintSet.RIGHT,
                            -offset.x
                        )
                }
            }
        }

        // The fade waits for the next global layout, when the views added above have their new
        // positions.
        set.applyTo(constraintLayout)
        constraintLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.addUpdateListener {
                    val a = it.animatedValue as Float
                    mask.alpha = a
                    view.alpha = a
                    // The mask gets its click listener only once fully shown; before that, taps on
                    // it do nothing here.
                    if (a == 1f) {
                        mask.setOnClickListener {
                            val fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f)
                            fadeOutAnimator.addUpdateListener {
                                val b = it.animatedValue as Float
                                mask.alpha = b
                                view.alpha = b
                                // At zero alpha all three views are removed; the overlay is never
                                // faded and disappears with them.
                                if (b == 0f) {
                                    constraintLayout.removeView(mask)
                                    constraintLayout.removeView(view)
                                    constraintLayout.removeView(overlay)
                                }
                            }
                            fadeOutAnimator.duration = 400
                            fadeOutAnimator.start()
                        }
                    }
                }
                animator.duration = 400
                animator.start()
                // Removed on the first call so the fade-in runs once even though later layouts
                // fire this observer again.
                constraintLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Fades out and removes a guide shown earlier, without waiting for a tap on the mask.
     */
    fun dismiss() {
        val mask = constraintLayout.getViewById(R.id.v_guide_mask)
        val guideView = constraintLayout.getViewById(R.id.v_guide)
        val overlay = constraintLayout.getViewById(R.id.v_overlay)

        // Does nothing unless all three views are present.
        if (mask == null || guideView == null || overlay == null) return

        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.addUpdateListener {
            val b = it.animatedValue as Float
            mask.alpha = b
            guideView.alpha = b
            if (b == 0f) {
                constraintLayout.removeView(mask)
                constraintLayout.removeView(guideView)
                constraintLayout.removeView(overlay)
            }
        }
        animator.duration = 400
        animator.start()
    }

    /**
     * Draws the view's current content into a bitmap of its size and wraps it in an ImageView with
     * the overlay id; later changes to the view don't show in this snapshot.
     */
    private fun overlayView(context: Context, view: View): ImageView {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val overlay = ImageView(context)
        overlay.setImageBitmap(bitmap)
        overlay.id = R.id.v_overlay
        return overlay
    }
}
