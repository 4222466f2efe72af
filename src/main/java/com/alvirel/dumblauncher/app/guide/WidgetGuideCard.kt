/*
 * Inflates widget_guide_card into this FrameLayout, caches its tv_text TextView in init, and lets
 * callers replace that text.
 */
package com.alvirel.dumblauncher.app.guide

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import com.alvirel.dumblauncher.R

class WidgetGuideCard constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {


    /**
     * Assigned in init right after inflation, before setText can run.
     */
    private var tvText: TextView

    init {
        inflate(context, R.layout.widget_guide_card, this);
        tvText = findViewById(R.id.tv_text)
    }

    fun setText(text: CharSequence) {
        tvText.text = text
    }
}
