/*
 * Shows ThemeInfo entries as RecyclerView rows, each with an icon, a name and an apply button
 * whose clicks go to onItemClicked.
 */
package com.alvirel.dumblauncher.app.theme

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.inflate

class ThemeAdapter(val list: List<ThemeInfo>) : RecyclerView.Adapter<ThemeViewHolder>() {

    var current: String? = null
        set(v) {
            field = v
            // Rebinds every row, so the button is disabled only in rows whose theme name matches
            // the new value.
            notifyDataSetChanged()
        }

    var onItemClicked: ((item: ThemeInfo) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThemeViewHolder(inflate(R.layout.item_theme, parent))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = list[position]
        holder.binding.ivIcon.setImageDrawable(item.icon)
        holder.binding.tvName.text = item.theme.name
        holder.binding.btnApply.setOnClickListener {
            onItemClicked?.invoke(item)
        }
        // Rows are matched by name, not id; a null current leaves every button enabled.
        holder.binding.btnApply.isEnabled = current != item.theme.name
    }
}
