/*
 * Lists pairs of local and remote search history entries side by side, reusing the group sync row
 * layout.
 */
package com.alvirel.dumblauncher.app.sync

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.db.SearchHistory
import com.alvirel.dumblauncher.inflate

class SearchHistorySyncAdapter(
	list: List<Pair<SearchHistory?, SearchHistory?>>
) : RecyclerView.Adapter<SearchHistorySyncViewHolder>() {
	var list: List<Pair<SearchHistory?, SearchHistory?>> = list
		set(value) {
			field = value
			// Every assignment rebinds all rows, with no diffing.
			notifyDataSetChanged()
		}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistorySyncViewHolder {
		return SearchHistorySyncViewHolder(R.layout.item_group_sync.inflate(parent))
	}

	override fun getItemCount() = list.size

	override fun onBindViewHolder(holder: SearchHistorySyncViewHolder, position: Int) {
		val item = list[position]
		// Either side of a pair may be null; a placeholder marks the missing local or remote
		// entry.
		holder.tvLocal.text = item.first?.text ?: "<No Local>"
		holder.tvRemote.text = item.second?.text ?: "<No Remote>"
	}
}
