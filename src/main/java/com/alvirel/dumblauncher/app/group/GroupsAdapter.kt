/*
 * Shows groups in a RecyclerView, keeping them in a SortedList ordered by name. The click and
 * long-click listeners and an extra bind hook are assigned from outside. Each bind colors the
 * card, picks a contrasting text color and tags the item view with its Group. The hook then runs
 * with that tag already in place.
 */
package com.alvirel.dumblauncher.app.group

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.contract
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.string
import org.koin.core.KoinComponent

class GroupsAdapter(list: List<Group>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    KoinComponent {
    /**
     * The SortedListAdapterCallback forwards insertions, removals and moves to this adapter as
     * notify calls.
     */
    private val data = SortedList(Group::class.java, object : SortedListAdapterCallback<Group>(this) {
        override fun areContentsTheSame(oldItem: Group, newItem: Group): Boolean {
            return oldItem == newItem
        }

        // Identity covers name and color, so recoloring a group makes it a different item (removal
        // plus insertion) instead of a content change.
        override fun areItemsTheSame(item1: Group, item2: Group): Boolean {
            return item1.name == item2.name && item1.color == item2.color
        }

        // Plain String.compareTo is case-sensitive, so for example "Zed" sorts before "apps".
        override fun compare(o1: Group, o2: Group): Int {
            return o1.name.compareTo(o2.name)
        }
    })

    init {
        data.addAll(list)
    }

    /**
     * Called at the end of each bind, after the tag and listeners are set.
     */
    var onBindViewHolder: ((GroupViewHolder, Group) -> Unit)? = null

    /**
     * Setting a listener rebinds every row so that views already on screen pick it up.
     */
    var onItemClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onItemLongClickListener: View.OnLongClickListener? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GroupViewHolder {
        return GroupViewHolder(parent)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val group = data[position]
        val contract = contract(group.color)
        (holder as GroupViewHolder).apply {
            cvBg.setCardBackgroundColor(group.color)
            tvName.text = group.name
            tvName.setTextColor(contract)
        }

        holder.itemView.apply {
            setOnClickListener(onItemClickListener)
            tag = group
            // The all-apps group never gets the long-click listener, and a recycled view has any
            // earlier one cleared.
            if (group.name != string(R.string.all_apps))
                setOnLongClickListener(onItemLongClickListener)
            else setOnLongClickListener(null)
        }

        onBindViewHolder?.invoke(holder, group)

    }


    override fun getItemCount(): Int {
        return data.size()
    }

    /**
     * Batching coalesces the clear and the re-add into fewer adapter notifications instead of one
     * per item.
     */
    fun setData(list: List<Group>) {
        this.data.beginBatchedUpdates()
        data.clear()
        data.addAll(list)
        data.endBatchedUpdates()
    }
}
