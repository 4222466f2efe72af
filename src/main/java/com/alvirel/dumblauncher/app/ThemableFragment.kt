/*
 * Base fragment that inflates the given layout and, once its view exists, applies the theme
 * manager's current theme to it through the Themable callback.
 */
package com.alvirel.dumblauncher.app

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.alvirel.dumblauncher.app.theme.Themable
import com.alvirel.dumblauncher.app.theme.ThemeManager
import org.koin.android.ext.android.inject

abstract class ThemableFragment(@LayoutRes layoutId: Int) : Fragment(layoutId),
    Themable {

    private val themeManager: ThemeManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the theme manager has no current applier, no theme is applied here.
        themeManager.currentApplier?.let {
            onThemeApply(it, false)
        }
    }
}
