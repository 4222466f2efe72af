/*
 * Runs the launcher's search screen. Typing in the search box calls search on the shared launcher
 * view model, and that model's result list fills the app grid. While the result has matches, the
 * history chips and recent apps are hidden. A delayed runnable saves the typed text as search
 * history, and saved histories come back from the search view model as chips that refill the box.
 * The shared leftOpen flag shows or hides the keyboard, and closing the panel also clears the text
 * and the result.
 */
package com.alvirel.dumblauncher.app.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.card.RecentAppsCardViewModel
import com.alvirel.dumblauncher.app.launcher.AppGridAdapter
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.databinding.FragmentSearchBinding
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.SearchHistory
import com.alvirel.dumblauncher.icons.AppIcons
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class SearchFragment : Fragment(R.layout.fragment_search) {

    private val launcherViewModel: LauncherViewModel by sharedViewModel()
    private val searchViewModel: SearchViewModel by sharedViewModel()
    private val recentViewModel: RecentAppsCardViewModel by viewModel()
    private val appIcons: AppIcons by inject()
    internal val db: AppDatabase by inject()
    internal val gson: Gson by inject()

    /**
     * Both grids start empty and are filled later through updateData by the observers set up in
     * onViewCreated.
     */
    val adapter = AppGridAdapter(listOf(), appIcons)
    private val recentAdapter = AppGridAdapter(listOf(), appIcons)
    /**
     * The no-argument Handler is tied to the looper of the thread that constructs the fragment, so
     * the history runnable runs there.
     */
    private val handler = Handler()
    private var searchText = ""
    /**
     * Reads searchText and the latest result when it fires, not when it is posted. The entry is
     * saved only if that text is non-empty and the latest search found at least one app.
     */
    val updateSearchHistory =
        Runnable {
            if (searchText.isNotEmpty() && launcherViewModel.result.value?.isNotEmpty() == true) {
                lifecycleScope.launch {
                    val searchHistory = SearchHistory(searchText, Date().time)
                    db.searchHistoryDao().insert(searchHistory)
                    searchHistory.dirty(db, gson)
                }
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val binding = FragmentSearchBinding.bind(view)

        binding.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    if (s != null) {
                        searchText = s.toString()
                        if (s.isNotEmpty()) {
                            binding.ivClear.visibility = View.VISIBLE
                            launcherViewModel.search(searchText)
                            // Removing the pending runnable before posting it again restarts the
                            // two-second wait on every keystroke. Typing "ca" then "cam" within
                            // two seconds saves only "cam".
                            handler.removeCallbacks(updateSearchHistory)
                            handler.postDelayed(updateSearchHistory, 2000)
                        } else {
                            binding.ivClear.visibility = View.INVISIBLE
                            adapter.updateData(listOf())
                            binding.flSearch.visibility = View.VISIBLE
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            },
        )

        binding.ivClear.setOnClickListener {
            // Setting empty text goes through onTextChanged's empty branch, which hides this
            // button and clears the grid.
            binding.etSearch.setText("")
        }

        binding.rvApps.adapter = adapter
        // The clicked cell's tag is cast to AppEntity, and launch runs only while the fragment is
        // attached to an activity.
        adapter.onItemClickListener = View.OnClickListener { view ->
            activity?.run {
                appIcons.launch(view.tag as AppEntity, view)
            }
        }
        binding.rvRecent.adapter = recentAdapter
        recentAdapter.onItemClickListener = View.OnClickListener { view ->
            activity?.run {
                appIcons.launch(view.tag as AppEntity, view)
            }
        }

        binding.rvApps.layoutManager = GridLayoutManager(context, 5)
        binding.rvRecent.layoutManager = GridLayoutManager(context, 5)


        launcherViewModel.leftOpen.observe(
            viewLifecycleOwner,
        ) { isOpen ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (isOpen) {
                binding.etSearch.requestFocus()
                imm.showSoftInput(binding.etSearch, 0)
            } else {
                binding.etSearch.clearFocus()
                imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
                // Clearing the text also clears the grid through onTextChanged. Emptying the
                // result next makes the result observer show the history chips and recent apps
                // again.
                binding.etSearch.setText("")
                launcherViewModel.result.value = listOf()
            }
        }

        // Any non-empty result hides the history and recent sections so that only the matching
        // apps show.
        launcherViewModel.result.observe(viewLifecycleOwner) { result ->
            if (result.isEmpty()) {
                binding.flSearch.visibility = View.VISIBLE
                binding.rvRecent.visibility = View.VISIBLE
                binding.tvRecent.visibility = View.VISIBLE
            } else {
                binding.flSearch.visibility = View.GONE
                binding.rvRecent.visibility = View.GONE
                binding.tvRecent.visibility = View.GONE
            }
            adapter.updateData(result)
        }
        searchViewModel.searchHistories.observe(viewLifecycleOwner) { histories ->
            binding.flSearch.removeAllViews()
            for (history in histories) {
                val searchHistoryView =
                    LayoutInflater.from(context).inflate(R.layout.item_search_history, binding.flSearch, false)
                searchHistoryView.findViewById<TextView>(R.id.tv_text).text = history.text
                searchHistoryView.setOnClickListener {
                    binding.etSearch.setText(history.text)
                    // setText fires onTextChanged, which runs the search and schedules the history
                    // save again. The cursor is then moved to the end of the text.
                    binding.etSearch.setSelection(history.text.length)
                }
                binding.flSearch.addView(searchHistoryView)
            }
        }
        // Called after the observer is attached, so the loaded histories are drawn as chips.
        searchViewModel.loadSearchHistories()
        recentViewModel.apps.observe(viewLifecycleOwner) { apps -> recentAdapter.updateData(apps) }
    }
}
