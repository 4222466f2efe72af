/*
 * Lists search-history entries with their local and remote values and lets the user start a full
 * sync. The view model's list LiveData feeds the adapter, and its syncing LiveData drives the
 * button state. load runs once when the view is created and again after each syncAll call
 * finishes.
 */
package com.alvirel.dumblauncher.app.sync

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.databinding.FragmentSearchHistorySyncBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.scope.viewModel

class SearchHistorySyncFragment : Fragment(R.layout.fragment_search_history_sync) {

    /**
     * The Koin scope with id "user" must already exist when this property is first read.
     */
    private val syncViewModel by getKoin().getScope("user").viewModel<SyncSearchHistoryViewModel>(this)
    val db by inject<AppDatabase>()
    private val adapter = SearchHistorySyncAdapter(emptyList())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentSearchHistorySyncBinding.bind(view)
        with(binding) {
            rvList.adapter = adapter
            rvList.layoutManager = LinearLayoutManager(context)
            rvList.itemAnimator = null

            syncViewModel.list.observe(viewLifecycleOwner, Observer { adapter.list = it })
            lifecycleScope.launch { syncViewModel.load() }


            syncViewModel.syncing.observe(viewLifecycleOwner, Observer { btnSync.syncing = it })

            btnSync.setOnClickListener {
                // The check is against false, so clicks are ignored both during a sync and while
                // syncing is still null.
                if (syncViewModel.syncing.value == false) {
                    lifecycleScope.launch {
                        syncViewModel.syncAll()
                        // This runs only after syncAll returns, so the reloaded list shows the
                        // synced state.
                        syncViewModel.load()
                    }
                }
            }
        }
    }
}
