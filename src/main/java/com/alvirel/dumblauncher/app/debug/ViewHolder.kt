/*
 * Holds the row's view binding, created once per holder so later binds reuse the same views.
 */
package com.alvirel.dumblauncher.app.debug

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.databinding.ItemDebugPreferenceBinding

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = ItemDebugPreferenceBinding.bind(view)
}
