/*
 * Shows the group sync list with a sync button and a status card that slides in and out, driven by
 * a SyncGroupsViewModel taken from Koin's "user" scope. When the view is created, it wires the
 * RecyclerView to a GroupSyncAdapter and subscribes to the view model's status stream and to its
 * syncing and list LiveData. Only after that does it call load().
 */
package com.alvirel.dumblauncher.app.sync

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.databinding.FragmentGroupsSyncListBinding
import com.alvirel.dumblauncher.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.scope.viewModel

class GroupsSyncListFragment : Fragment(R.layout.fragment_groups_sync_list) {
	val syncViewModel: SyncGroupsViewModel by getKoin().getScope("user").viewModel(this)
	val db: AppDatabase by inject()

	private val adapter = GroupSyncAdapter(emptyList())

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val b = FragmentGroupsSyncListBinding.bind(view)
		b.rvList.adapter = adapter
		b.rvList.layoutManager = LinearLayoutManager(context)
		// With no item animator, replacing the whole list redraws rows without change animations.
		b.rvList.itemAnimator = null
		// Start a full sync only when none is running
		b.btnSync.setOnClickListener {
			// If syncing has no value yet, the comparison is false, so clicks do nothing.
			if (syncViewModel.syncing.value == false) {
				// This uses the fragment's scope, not the view's, so the sync keeps running after
				// the view is destroyed.
				lifecycleScope.launch(Dispatchers.IO) {
					syncViewModel.syncAllGroups()
				}
			}
		}
		viewLifecycleOwner.lifecycleScope.launch {
			// A new subscription opens on each view creation and is cancelled with the view; only
			// the pair's first element is displayed.
			syncViewModel.status.openSubscription().consumeAsFlow().collect {
				b.tvSyncText.text = it.first
			}
		}
		syncViewModel.syncing.observe(viewLifecycleOwner) {
			if (it) {
				b.btnSync.syncing = true
				b.cvSync.visibility = View.VISIBLE
				b.cvSync.animate().translationY(0f).setDuration(500).start()
			} else {
				b.btnSync.syncing = false
				// The card is slid below its own height plus 100dp, but its visibility stays
				// VISIBLE.
				b.cvSync.animate().translationY((b.cvSync.measuredHeight + 100.dp()).toFloat()).setDuration(500).start()
			}
		}
		syncViewModel.list.observe(viewLifecycleOwner) { list ->
			adapter.list = list
		}
		lifecycleScope.launch {
			syncViewModel.load()
		}
	}
}
