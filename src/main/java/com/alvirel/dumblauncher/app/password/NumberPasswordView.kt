/*
 * A keypad of ten digit buttons and an OK button that collects the typed digits in a buffer. On OK
 * it hands the whole string to one registered callback, then clears the buffer. Buttons are looked
 * up and wired after inflation, and OK is enabled only while at least one digit is pending, so a
 * submitted string is never empty.
 */
package com.alvirel.dumblauncher.app.password

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.alvirel.dumblauncher.R

class NumberPasswordView : ConstraintLayout {
    /**
     * Holds the digits typed since the last submit, in tap order, with no length limit; only the
     * OK branch empties it.
     */
    private val password = StringBuilder()
    private var callback: ((String) -> Unit)? = null

    private lateinit var cv0: Button
    private lateinit var cv1: Button
    private lateinit var cv2: Button
    private lateinit var cv3: Button
    private lateinit var cv4: Button
    private lateinit var cv5: Button
    private lateinit var cv6: Button
    private lateinit var cv7: Button
    private lateinit var cv8: Button
    private lateinit var cv9: Button
    private lateinit var cvOk: Button

    /**
     * All eleven buttons share this listener. Any click first enables OK, and the OK branch then
     * turns it off again. Example: tapping 4, 2, OK delivers "42", clears the buffer and leaves OK
     * disabled until the next digit.
     */
    private val onClickListener = OnClickListener { v ->
        cvOk.isEnabled = true
        when (v.id) {
            R.id.cv_0 -> password.append("0")
            R.id.cv_1 -> password.append("1")
            R.id.cv_2 -> password.append("2")
            R.id.cv_3 -> password.append("3")
            R.id.cv_4 -> password.append("4")
            R.id.cv_5 -> password.append("5")
            R.id.cv_6 -> password.append("6")
            R.id.cv_7 -> password.append("7")
            R.id.cv_8 -> password.append("8")
            R.id.cv_9 -> password.append("9")
            R.id.cv_ok -> {
                // If no callback has been set, the typed digits are still cleared and lost.
                callback?.invoke(password.toString())
                password.clear()
                cvOk.isEnabled = false
            }
        }
    }

    /**
     * This is the only constructor, the one used when the view is inflated from a layout; it adds
     * the keypad layout as children of this ConstraintLayout.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.widget_number_password, this)
    }

    /**
     * Every lateinit button is assigned here, so no button field may be touched before inflation
     * finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        cv0 = findViewById(R.id.cv_0)
        cv1 = findViewById(R.id.cv_1)
        cv2 = findViewById(R.id.cv_2)
        cv3 = findViewById(R.id.cv_3)
        cv4 = findViewById(R.id.cv_4)
        cv5 = findViewById(R.id.cv_5)
        cv6 = findViewById(R.id.cv_6)
        cv7 = findViewById(R.id.cv_7)
        cv8 = findViewById(R.id.cv_8)
        cv9 = findViewById(R.id.cv_9)
        cvOk = findViewById(R.id.cv_ok)
        cv0.setOnClickListener(onClickListener)
        cv1.setOnClickListener(onClickListener)
        cv2.setOnClickListener(onClickListener)
        cv3.setOnClickListener(onClickListener)
        cv4.setOnClickListener(onClickListener)
        cv5.setOnClickListener(onClickListener)
        cv6.setOnClickListener(onClickListener)
        cv7.setOnClickListener(onClickListener)
        cv8.setOnClickListener(onClickListener)
        cv9.setOnClickListener(onClickListener)
        cvOk.setOnClickListener(onClickListener)
        // OK starts disabled, so it cannot fire before any digit has been typed.
        cvOk.isEnabled = false
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    fun setOnPasswordSubmit(callback: (String) -> Unit) {
        this.callback = callback
    }
}
