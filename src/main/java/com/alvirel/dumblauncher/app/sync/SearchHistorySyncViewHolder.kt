/*
 * Holds one row of the sync list and looks up its local and remote text views once; the !! throws
 * if the row layout lacks either id.
 */
package com.alvirel.dumblauncher.app.sync

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R

class SearchHistorySyncViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvLocal: TextView = itemView.findViewById(R.id.tv_local)!!
    val tvRemote: TextView = itemView.findViewById(R.id.tv_remote)!!
}
