/*
 * Shows the sync screen: a list of app entities, each paired with a date, plus a sync button. All
 * of it is driven by a SyncAppsViewModel from the Koin "user" scope. The view model's list
 * LiveData replaces the adapter's backing list. Its syncing LiveData slides a status card in or
 * out and passes the flag to the button and the adapter. Its status channel updates single rows,
 * matched by package name.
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
import com.alvirel.dumblauncher.databinding.FragmentAppsSyncListBinding
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.dp
import com.alvirel.dumblauncher.logger
import java.util.Date
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.scope.viewModel

class AppsSyncListFragment : Fragment(R.layout.fragment_apps_sync_list) {
    val db: AppDatabase by inject()
    private val syncViewModel by getKoin().getScope("user").viewModel<SyncAppsViewModel>(this)

    lateinit var adapter: Adapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentAppsSyncListBinding.bind(view)
        binding.rvList.layoutManager = LinearLayoutManager(context)
        // This is the adapter's backing list, which the observers below change in place.
        val list = mutableListOf<Pair<AppEntity, Date>>()
        adapter = Adapter(list)
        binding.rvList.adapter = adapter
        binding.rvList.itemAnimator = null
        binding.btnSync.setOnClickListener {
            // A null value, meaning nothing has been posted yet, ignores the click just as true
            // does.
            if (syncViewModel.syncing.value == false) {
                lifecycleScope.launch {
                    syncViewModel.syncAllApps()
                }
            }
        }
        syncViewModel.list.observe(viewLifecycleOwner, Observer { list ->
            adapter.list.clear()
            adapter.list.addAll(list)
            adapter.notifyDataSetChanged()
        })
        syncViewModel.syncing.observe(viewLifecycleOwner, Observer { syncing ->
            if (syncing) {
                binding.btnSync.syncing = true
                binding.cvSync.visibility = View.VISIBLE
                binding.cvSync.animate()
                    .translationY(0f)
                    .setDuration(500)
                    .start()
            } else {
                binding.btnSync.syncing = false
                // Moves the card down by its measured height plus 100 dp, so a 120 px card ends up
                // 120 + 100.dp() px below its resting place; it stays VISIBLE.
                binding.cvSync.animate()
                    .translationY(binding.cvSync.measuredHeight.toFloat() + 100.dp())
                    .setDuration(500)
                    .start()
            }

            adapter.syncing = syncing
        })
        // This is scoped to the view's lifecycle, so the subscription ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            syncViewModel.status.openSubscription().consumeAsFlow().collect { status ->
                val pkg = status.first
                // Each status pairs a package name with a progress value.
                val progress = status.second
                logger.i("status on $pkg $progress")
                // A status for a package not in the current list is dropped; a match changes the
                // entity in place and redraws only that row.
                val index = adapter.list.indexOfFirst { it.first.pkgName == pkg }
                if (index > -1) {
                    adapter.list[index].first.status = progress
                    adapter.notifyItemChanged(index)
                }
            }
        }
        // Runs only once every observer is registered.
        syncViewModel.load()
    }
}
