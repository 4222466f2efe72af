/*
 * Holds one changelog row's view and binds it once to the generated item binding so the row can be
 * reused.
 */
package com.alvirel.dumblauncher.app.changelogs

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alvirel.dumblauncher.databinding.ItemChangelogBinding

class ChangelogViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val binding: ItemChangelogBinding = ItemChangelogBinding.bind(view)
}
