/*
 * Binds pairs of groups to rows, showing the first group's name as local and the second's as
 * remote. Assigning a new list redraws every row, while the constructor's first list is shown
 * without a notify.
 */
package com.alvirel.dumblauncher.app.sync

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.inflate

class GroupSyncAdapter(list: List<Pair<Group, Group>>): RecyclerView.Adapter<GroupSyncViewHolder>() {
    var list = list
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GroupSyncViewHolder(inflate(R.layout.item_group_sync, parent))

    override fun onBindViewHolder(holder: GroupSyncViewHolder, position: Int) {
        val group = list[position]
        holder.tvLocal.text = group.first.name
        holder.tvRemote.text = group.second.name
    }

    override fun getItemCount(): Int = list.size
}
