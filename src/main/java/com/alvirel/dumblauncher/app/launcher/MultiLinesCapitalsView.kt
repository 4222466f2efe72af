/*
 * Builds one CapitalsView per SparseArray entry, copies this layout's tint colours into each, and
 * reports taps with the entry's key. Each display() call removes every child and builds new ones.
 * The tint setters push a new colour into the existing children and are also copied into children
 * made later.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alvirel.dumblauncher.logger

class MultiLinesCapitalsView(context: Context, attributeSet: AttributeSet) :
        LinearLayout(context, attributeSet) {

    private var caps: SparseArray<List<Char>>? = null

    var backgroundTintColor = Color.LTGRAY
        set(value) {
            field = value
            // Every child is cast to CapitalsView, so adding a child of any other type would make
            // this setter throw.
            for (i in 0 until childCount) {
                (getChildAt(i) as CapitalsView).backgroundTintColor = field
            }
        }

    var foregroundTintColor = Color.BLACK
        set(value) {
            field = value
            for (i in 0 until childCount) {
                (getChildAt(i) as CapitalsView).foregroundTintColor = field
            }
        }

    /**
     * Called with the tapped line's SparseArray key. It is read at tap time, so it can be set
     * before or after display().
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    fun display(caps: SparseArray<List<Char>>) {
        logger.d(caps.toString())
        this.caps = caps
        removeAllViews()
        this.caps?.also {
            for (i in 0 until it.size()) {
                val index = it.keyAt(i)
                val line = it.valueAt(i)
                val view = CapitalsView(context).apply {
                    backgroundTintColor = this@MultiLinesCapitalsView.backgroundTintColor
                    foregroundTintColor = this@MultiLinesCapitalsView.foregroundTintColor
                    // Not animated, so each new line shows at its final width at once.
                    display(line)
                    setOnClickListener {
                        onItemClickListener?.invoke(index)
                    }
                }
                // The key is used as the child position, and SparseArray iterates keys in
                // ascending order. Keys must therefore run 0, 1, 2… without gaps, because addView
                // rejects an index past childCount.
                addView(view, index, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        // Asks for a new layout pass and a redraw once all children have been replaced.
        requestLayout()
        invalidate()
    }
}
