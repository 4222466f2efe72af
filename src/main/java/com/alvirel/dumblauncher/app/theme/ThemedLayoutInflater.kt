/*
 * Builds views during inflation and, when a view's XML sets an integer app:themeRole above zero,
 * passes the view and that role to the injected ThemeManager. Tags the AppCompat base class maps
 * itself go to the typed create methods, which build buttons and text views as their Material
 * versions. Any other tag goes to createView, which resolves it through a cached LayoutInflater.
 */
package com.alvirel.dumblauncher.app.theme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatViewInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatToggleButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * View inflater that applies the "themeRole" attribute of inflated views through the [ThemeManager].
 */
class ThemedLayoutInflater : AppCompatViewInflater(), KoinComponent {

    /**
     * Attributes are read from this res-auto namespace, so layouts set the role as app:themeRole.
     */
    private val NAMESPACE_APP = "http://schemas.android.com/apk/res-auto"
    private val tm: ThemeManager by inject()

    /**
     * Package prefixes tried in order for bare tag names. For example, WebView fails under
     * android.widget and resolves as android.webkit.WebView.
     */
    private val sClassPrefixList = listOf(
        "android.widget.",
        "android.webkit.",
        "android.app.",
        "android.view."
    )

    /**
     * Taken from the context of the first createView call and reused for every later call.
     */
    private var inflater: LayoutInflater? = null

    override fun createView(
        context: Context?,
        name: String?,
        attrs: AttributeSet?
    ): View? {

        if (inflater == null) {
            inflater =
                context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        // An attempt that throws for a prefix yields null, so the next prefix is tried. If all
        // four fail, the name is used as written, which covers fully qualified custom tags.
        val view = sClassPrefixList.firstNotNullOfOrNull {

            try {
                inflater?.createView(name, it, attrs)
            } catch (e: Throwable) {
                null
            }
        } ?: inflater?.createView(name, null, attrs)

        // custom theme role
        if (view != null) {
            // A missing attribute gives the default -1 and a null attrs gives 0, so both skip
            // theming. For example, app:themeRole="3" calls tm.apply with 3.
            val themeRole =
                attrs?.getAttributeIntValue(NAMESPACE_APP, "themeRole", -1) ?: 0
            if (themeRole > 0) {
                tm.apply(view, themeRole)
            }
        }

        return view
    }

    override fun createButton(context: Context, attrs: AttributeSet?): AppCompatButton {

        // MaterialButton extends AppCompatButton, so it fits the declared return type.
        val button = MaterialButton(context, attrs)
        val themeRole =
            attrs?.getAttributeIntValue(NAMESPACE_APP, "themeRole", -1) ?: 0
        if (themeRole > 0) {
            tm.apply(button, themeRole)
        }
        return button
    }

    override fun createTextView(context: Context, attrs: AttributeSet?): AppCompatTextView {

        val view = MaterialTextView(context, attrs)
        val themeRole =
            attrs?.getAttributeIntValue(NAMESPACE_APP, "themeRole", -1) ?: 0
        if (themeRole > 0) {
            tm.apply(view, themeRole)
        }
        return view
    }

    override fun createEditText(context: Context, attrs: AttributeSet?): AppCompatEditText {

        val editText = AppCompatEditText(context, attrs)
        val themeRole =
            attrs?.getAttributeIntValue(NAMESPACE_APP, "themeRole", -1) ?: 0

        if (themeRole > 0) {
            tm.apply(editText, themeRole)
        }
        return editText
    }

    override fun createImageView(context: Context, attrs: AttributeSet?): AppCompatImageView {

        val imageView = AppCompatImageView(context, attrs)
        val themeRole =
            attrs?.getAttributeIntValue(NAMESPACE_APP, "themeRole", -1) ?: 0

        if (themeRole > 0) {
            tm.apply(imageView, themeRole)
        }
        return imageView
    }

    /**
     * Toggle buttons are built without reading themeRole, so the attribute has no effect on them.
     */
    override fun createToggleButton(context: Context, attrs: AttributeSet?): AppCompatToggleButton {
        return AppCompatToggleButton(context, attrs)
    }
}
