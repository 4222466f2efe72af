/*
 * Inflates item_group into the given parent and looks up the card and name views once; the !!
 * makes a missing id fail at creation rather than during binding.
 */
package com.alvirel.dumblauncher.app.group

import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.inflate

class GroupViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(inflate(R.layout.item_group, parent)) {
    val cvBg: CardView = itemView.findViewById(R.id.card)!!
    val tvName: TextView = itemView.findViewById(R.id.tv_name)!!

}
