/*
 * Adds multi-select to the colored app grid. Tapping an item toggles it in a selection set,
 * rebinds that item so its check mark shows or hides, and hands the set to a listener after each
 * change.
 */
package com.alvirel.dumblauncher.app.launcher

import android.graphics.Color
import android.view.View
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.icons.AppIcons

class SelectableColorAppGridAdapter(list: List<AppEntity>, appIcons: AppIcons, color: Int = Color.WHITE) :
    ColorAppGridAdapter(list, appIcons, color) {
    var onSelectionChanged: ((Set<AppEntity>) -> Unit)? = null

    val selection = mutableSetOf<AppEntity>()

    override val layout: Int
        get() = R.layout.item_app_selectable

    init {
        onItemClickListener = object : View.OnClickListener {
            override fun onClick(view: View) {
                val app = view.tag as AppEntity
                val position = data.indexOf(app)
                if (selection.contains(app)) {
                    selection.remove(app)
                } else {
                    selection.add(app)
                }
                notifyItemChanged(position)
                // The listener receives the live mutable set rather than a copy, so it also sees
                // later changes.
                onSelectionChanged?.invoke(selection)
            }
        }
    }

    /**
     * Rebinds every item so all check marks are hidden.
     */
    fun clear() {
        selection.clear()
        notifyDataSetChanged()
        onSelectionChanged?.invoke(selection)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val app = data[position]
        if (selection.contains(app)) {
            holder.itemView.findViewById<View>(R.id.iv_check).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.iv_check).visibility = View.GONE
        }
    }

    override fun updateData(list: List<AppEntity>) {
        super.updateData(list)
        // Drops selected apps that are no longer in the new list, so the check marks and the
        // reported set match the data.
        selection.retainAll(list)
        onSelectionChanged?.invoke(selection)
    }
}
