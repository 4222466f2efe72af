/*
 * Inflates item_app_shortcut into the parent and looks up the icon and label views once, so
 * binding never searches the layout again.
 */
package com.alvirel.dumblauncher.app.shortcuts

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.inflate

class ShortcutsViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(inflate(R.layout.item_app_shortcut, viewGroup)) {
    val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)!!
    val tvLabel: TextView = itemView.findViewById(R.id.tv_label)!!
}
