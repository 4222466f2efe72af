/*
 * Binds paged release entries to rows that show the version, release notes and update time, and
 * decides for each row whether to mark it as installed or offer a download. Rows are matched by id
 * and compared by full equality, so a changed field in a release with the same id rebinds the
 * existing row.
 */
package com.alvirel.dumblauncher.app.changelogs

import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.inflate
import com.alvirel.dumblauncher.network.dto.ReleaseResponseDTO

import java.text.SimpleDateFormat

class ChangelogsAdapter(
        private val versionCode: Int,
        val onDownloadClicked: (ReleaseResponseDTO) -> Unit
) : PagingDataAdapter<ReleaseResponseDTO, ChangelogViewHolder>(object : DiffUtil.ItemCallback<ReleaseResponseDTO>() {
    override fun areItemsTheSame(oldItem: ReleaseResponseDTO, newItem: ReleaseResponseDTO): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ReleaseResponseDTO, newItem: ReleaseResponseDTO): Boolean {
        return oldItem == newItem
    }
}) {
    override fun onBindViewHolder(holder: ChangelogViewHolder, position: Int) {
        // getItem returns null for placeholders that are not yet loaded, and such rows keep
        // whatever the recycled view last showed.
        getItem(position)?.also {
            holder.binding.tvVersion.text = it.version
            holder.binding.tvChangelog.text = it.releaseNote
            holder.binding.tvDate.text = SimpleDateFormat.getDateTimeInstance().format(it.updatedAt)
            // The listener captures this item, so rebinding a recycled row replaces it with the
            // new release.
            holder.binding.btnDownload.setOnClickListener { _ ->
                onDownloadClicked(it)
            }

            // Example: with installed code 5, a release with code 5 shows the current label, code
            // 7 shows the download button, and code 3 shows neither.
            if (versionCode == it.code) {
                holder.binding.tvCurrent.visibility = View.VISIBLE
                holder.binding.btnDownload.visibility = View.INVISIBLE
            } else if (versionCode  < it.code) {
                holder.binding.btnDownload.visibility = View.VISIBLE
                holder.binding.tvCurrent.visibility = View.INVISIBLE
            } else {
                holder.binding.btnDownload.visibility = View.INVISIBLE
                holder.binding.tvCurrent.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChangelogViewHolder {
        return ChangelogViewHolder(inflate(R.layout.item_changelog, parent))
    }
}
