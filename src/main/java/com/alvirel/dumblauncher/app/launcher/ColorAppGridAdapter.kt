/*
 * Gives every bound item's name the same text colour, white by default. Setting color rebinds all
 * items through notifyDataSetChanged, so the change shows at once.
 */
package com.alvirel.dumblauncher.app.launcher

import android.graphics.Color
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.icons.AppIcons

open class ColorAppGridAdapter(list: List<AppEntity>, appIcons: AppIcons, color: Int = Color.WHITE) :
        AppGridAdapter(list, appIcons) {

    var color: Int = color
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.tvName.setTextColor(color)
    }
}
