/*
 * Shows hosted app widgets in a RecyclerView and gives each widget a view type equal to its id, so
 * each holder is built once around that widget's own view. Delete and resize taps go out through
 * the two callbacks. A delete tap also drops the entry from the list and notifies the removal.
 */
package com.alvirel.dumblauncher.app.widgethost

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.inflate

const val WIDTH_FULL = 1
const val WIDTH_HALF = 2

class AppWidgetAdapter(val list: MutableList<Info>) : RecyclerView.Adapter<ViewHolder>() {

    var onItemDelete: ((Info) -> Unit)? = null
    var onItemChangeSize: ((Info) -> Unit)? = null

    /**
     * The id lets onCreateViewHolder find the matching Info, so a holder is reused only for the
     * same widget.
     */
    override fun getItemViewType(position: Int): Int = list[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val info: Info = list.find { it.id == viewType } ?: throw IllegalStateException()
        val itemView = R.layout.item_app_widget.inflate(parent) as AppWidgetItemView
        with(itemView.binding) {
            tvDelete.setOnClickListener {
                val p = list.indexOf(info)
                list.remove(info)
                onItemDelete?.invoke(info)
                notifyItemRemoved(p)
            }
            tvSize.setOnClickListener { onItemChangeSize?.invoke(info) }
            if (info.view.parent != null) {
                (info.view.parent as ViewGroup).removeAllViews()
            }
            container.addView(info.view)
        }
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as AppWidgetItemView).apply {
            // Rebinding always resets the card to closed.
            open = false
        }
    }

}
