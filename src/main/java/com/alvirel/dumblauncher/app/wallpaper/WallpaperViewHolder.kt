/*
 * Binds each inflated wallpaper item view once, so the adapter reaches its child views through
 * binding.
 */
package com.alvirel.dumblauncher.app.wallpaper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.databinding.ItemWallpaperBinding

class WallpaperViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val binding = ItemWallpaperBinding.bind(view)
}
