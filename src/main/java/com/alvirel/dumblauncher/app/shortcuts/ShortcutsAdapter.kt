/*
 * Shows launcher shortcuts in a RecyclerView with each one's badged icon and short label, and
 * starts a shortcut when its row is tapped. Rows are diffed by shortcut id, and the LauncherApps
 * system service supplies both the icons and the launch.
 */
package com.alvirel.dumblauncher.app.shortcuts

import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.alvirel.dumblauncher.app

class ShortcutsAdapter : ListAdapter<ShortcutInfo, ShortcutsViewHolder>(object : DiffUtil.ItemCallback<ShortcutInfo>() {
    override fun areItemsTheSame(oldItem: ShortcutInfo, newItem: ShortcutInfo) = oldItem.id == newItem.id
    /**
     * Contents are compared by id alone, so a shortcut whose label or icon changes under the same
     * id is not rebound.
     */
    override fun areContentsTheSame(oldItem: ShortcutInfo, newItem: ShortcutInfo) = oldItem.id == newItem.id
}) {

    private val launcherApps = app.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ShortcutsViewHolder(parent)

    override fun onBindViewHolder(holder: ShortcutsViewHolder, position: Int) {
        val item = getItem(position)
        holder.ivIcon.setImageDrawable(launcherApps.getShortcutBadgedIconDrawable(item, 0))
        holder.tvLabel.text = item.shortLabel
        holder.itemView.setOnClickListener {
            launcherApps.startShortcut(item, null, null)
        }
    }
}
