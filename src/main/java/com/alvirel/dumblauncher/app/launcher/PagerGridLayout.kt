/*
 * Lays out app icon views as a grid with a fixed number of columns, set by the app drawer column
 * preference; both the column and row preferences trigger a relayout when they change. Cells come
 * from an AppIconViewPool through obtain() and go back to it through release(). Each cell is
 * measured to an equal share of the width and a fixed height, then placed starting from the bottom
 * right.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.dp
import com.alvirel.dumblauncher.getLogger
import org.koin.core.KoinComponent
import org.koin.core.get

class PagerGridLayout(context: Context, attrs: AttributeSet) :
    ViewGroup(context, attrs),
    KoinComponent {
    private var columns = 0
    private var rows = 0
    private val pool: AppIconViewPool by lazy(LazyThreadSafetyMode.NONE) { get<AppIconViewPool>() }

    /**
     * Preference values arrive as strings, so each change stores the parsed count and requests a
     * new layout.
     */
    private val columnsChanged: (String) -> Unit = { columns = it.toInt(); requestLayout() }
    private val rowsChanged: (String) -> Unit = { rows = it.toInt(); requestLayout() }

    init {
        Preferences.APP_DRAWER_COLUMN.observe(columnsChanged)
        Preferences.APP_DRAWER_ROW.observe(rowsChanged)
    }

    /**
     * Reuses a pooled view or inflates a new one, then attaches it as the last child without
     * requesting a layout.
     */
    fun obtain(): View = pool.obtain { LayoutInflater.from(context).inflate(R.layout.item_grip_app, this, false) }
        .also { addViewInLayout(it, childCount, MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), true) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        // With 1080 px of width and 4 columns, each cell is 270 px wide; a column count of zero
        // would throw here on integer division.
        val cellWidth = parentWidth / columns
        val cellHeight = dp(100)
        repeat(childCount) { getChildAt(it).apply { measureChildWithMargins(this, MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), 0, MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY), 0) } }
        setMeasuredDimension(parentWidth, parentHeight)
    }

    // Fills rows from the bottom-right corner upward, starting with the last child.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = b - t - dp(130)
        var left = r - l
        var thisRowColumn = 0
        repeat(childCount) {
            getChildAt(childCount - 1 - it).apply {
                layout(left - measuredWidth, top - measuredHeight, left, top)
                left -= measuredWidth
                thisRowColumn++
                if (thisRowColumn >= columns) {
                    top -= measuredHeight
                    thisRowColumn = 0
                    left = r - l
                }
            }
        }
    }

    fun release() {
        getLogger().d("release children")
        // Returns every child to the pool before detaching them all.
        repeat(childCount) { pool.release(getChildAt(it)) }
        removeAllViews()
    }
}
