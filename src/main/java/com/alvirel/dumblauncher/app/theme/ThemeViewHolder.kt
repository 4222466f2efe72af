/*
 * Binds the theme row layout once per holder, so recycled rows reuse the same view references.
 */
package com.alvirel.dumblauncher.app.theme

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.databinding.ItemThemeBinding

class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemThemeBinding.bind(itemView)
}
