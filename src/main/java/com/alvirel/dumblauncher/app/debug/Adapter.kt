/*
 * Shows key and value string pairs as rows of item_debug_preference and passes the tapped pair to
 * an optional callback.
 */
package com.alvirel.dumblauncher.app.debug

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.inflate

class Adapter(
    val list: List<Pair<String, String>>,
    private val onItemClick: ((Pair<String, String>) -> Unit)? = null
) : RecyclerView.Adapter<ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflate(R.layout.item_debug_preference, parent))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.apply {
            tvKey.text = item.first
            tvValue.text = item.second
        }
        // The listener captures the pair at this position, so a recycled holder gets its new item
        // when rebound; with no callback, a tap does nothing.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }
}
