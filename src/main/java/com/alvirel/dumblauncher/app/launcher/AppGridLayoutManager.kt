/*
 * Grid layout manager whose column count starts from the APP_LIST_COLUMN preference and follows
 * later changes to it, so a new value of "5" sets five columns.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import com.alvirel.dumblauncher.data.Preferences

class AppGridLayoutManager(
    context: Context,
    count: Int = Preferences.APP_LIST_COLUMN.valueAsInt
) : GridLayoutManager(context, count) {
    private val columnsChanged = { value: String ->
        spanCount = value.toInt()
    }

    init {
        Preferences.APP_LIST_COLUMN.observe(columnsChanged)
    }

}
