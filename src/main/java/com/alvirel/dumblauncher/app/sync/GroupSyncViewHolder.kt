/*
 * Holds the local and remote name views of an item_group_sync row, which are looked up once per
 * holder.
 */
package com.alvirel.dumblauncher.app.sync

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R

class GroupSyncViewHolder(view: View) : RecyclerView.ViewHolder(view){
    val tvLocal: TextView = view.findViewById(R.id.tv_local)!!
    val tvRemote: TextView = view.findViewById(R.id.tv_remote)!!
}
