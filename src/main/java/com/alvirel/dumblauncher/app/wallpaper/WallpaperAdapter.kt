/*
 * Shows paged wallpaper entries, each with a medium image fetched by Picasso from host plus the
 * entry's relative URL, its name and three status marks. A check shows when a downloaded copy
 * exists under the app's files directory. A spinner shows on the row whose position equals
 * applying, and a mark shows on the row whose id matches current. Setting current redraws every
 * row, while setting applying redraws only the old and new positions. Row clicks reach
 * onItemClicked only while applying is -1.
 */
package com.alvirel.dumblauncher.app.wallpaper

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app
import com.alvirel.dumblauncher.inflate
import com.alvirel.dumblauncher.network.dto.WallpaperResponseDTO
import com.squareup.picasso.Picasso
import java.io.File

class WallpaperAdapter(
    private val host: String,
    var onItemClicked: ((WallpaperResponseDTO, Int) -> Unit)? = null,
) : PagingDataAdapter<WallpaperResponseDTO, WallpaperViewHolder>(
    object : DiffUtil.ItemCallback<WallpaperResponseDTO>() {
        override fun areItemsTheSame(
            oldItem: WallpaperResponseDTO,
            newItem: WallpaperResponseDTO,
        ): Boolean {
            // Rows are the same item when their ids match, so a changed entry keeps its row and is
            // only rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: WallpaperResponseDTO,
            newItem: WallpaperResponseDTO,
        ): Boolean {
            // Any field difference, such as a new name or image, rebinds the row.
            return oldItem == newItem
        }
    }
) {
    // Every row is redrawn because the mark may leave one row and appear on any other.
    var current: WallpaperResponseDTO? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // -1 means no wallpaper is being applied. It holds an adapter position, not an id.
    var applying = -1
        set(value) {
            // Notifying the old position before the field changes lets that row rebind and hide
            // its spinner. For example, 3 to 5 redraws rows 3 and 5.
            notifyItemChanged(field)
            field = value
            notifyItemChanged(value)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        return WallpaperViewHolder(
            inflate(R.layout.item_wallpaper, parent)
        )
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        getItem(position)?.let { item ->
            Picasso.with(holder.itemView.context)
                .load(Uri.parse(host + item.image.formats.medium.url))
                .into(holder.binding.ivWallpaper)

            holder.binding.tvName.text = item.name

            // Clicks are ignored while a wallpaper is being applied
            holder.itemView.setOnClickListener {
                // The position is the one captured at bind time and is passed to the callback with
                // the item.
                if (applying == -1) onItemClicked?.invoke(item, position)
            }

            // The downloaded file is named after the image hash, so entries sharing an image share
            // the check.
            if (File(app.filesDir, "wallpapers/${item.image.hash}.webp").exists()) {
                holder.binding.ivCheck.visibility = View.VISIBLE
            } else {
                holder.binding.ivCheck.visibility = View.INVISIBLE
            }

            if (applying == position) {
                holder.binding.progress.visibility = View.VISIBLE
            } else {
                holder.binding.progress.visibility = View.INVISIBLE
            }

            if (current?.id == item.id) {
                holder.binding.ivCurrent.visibility = View.VISIBLE
            } else {
                holder.binding.ivCurrent.visibility = View.INVISIBLE
            }
        }
    }
}
