/*
 * Holds the icon, name and badge views of one app cell, looked up once per inflated cell so that
 * binding can reuse them.
 */
package com.alvirel.dumblauncher.app.launcher

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alvirel.dumblauncher.R

class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
    val tvName: TextView = view.findViewById(R.id.tv_name)
    val ivBadge: ImageView = view.findViewById(R.id.iv_badge)
}
