/*
 * Lists apps with their last sync time, and shows each app's sync status instead while a sync
 * runs. The caller owns the list and the adapter reads it directly, so changes to it need a notify
 * call before they show.
 */
package com.alvirel.dumblauncher.app.sync

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.dateStr
import com.alvirel.dumblauncher.inflate
import com.alvirel.dumblauncher.string
import com.alvirel.dumblauncher.db.AppEntity
import java.util.Date

class Adapter(
    val list: MutableList<Pair<AppEntity, Date>>
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Every row's text depends on this flag, so each change redraws all rows.
     */
    var syncing = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(inflate(R.layout.item_app_sync, parent))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.tvName.text = item.first.appName
        if (syncing) {
            holder.tvTimestamp.text = when (item.first.status) {
                SYNC_FETCHING -> string(R.string.apps_sync_list_fetching)
                SYNC_SYNCING -> string(R.string.apps_sync_list_syncing)
                SYNC_FINISHED -> string(R.string.apps_sync_list_done)
                SYNC_ERROR -> string(R.string.apps_sync_list_error)
                else -> ""
            }
        } else {
            // A time of zero or less counts as never synced; for example, Date(0) shows the
            // not-synced text.
            if (item.second.time > 0) {
                holder.tvTimestamp.text = string(R.string.apps_sync_list_synced_at, dateStr(item.second.time))
            } else {
                holder.tvTimestamp.text = string(R.string.apps_sync_list_not_synced)
            }
        }
    }

}
