/*
 * Caches a row's name and timestamp TextViews once at construction, so binding needs no repeated
 * view lookups; a layout missing either id throws here.
 */
package com.alvirel.dumblauncher.app.sync

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R

class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val tvName: TextView
    val tvTimestamp: TextView
    init {
        tvName = itemView.findViewById(R.id.tv_name)!!
        tvTimestamp = itemView.findViewById(R.id.tv_timestamp)!!
    }
}
