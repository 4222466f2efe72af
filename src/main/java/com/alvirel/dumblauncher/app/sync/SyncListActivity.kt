/*
 * Shows a three-page sync screen for apps, groups and search histories, with a ViewPager2 and a
 * TabLayout kept in step in both directions. Swiping selects the matching tab, and selecting a tab
 * moves the pager to that page. The up button and a logout both close the activity.
 */
package com.alvirel.dumblauncher.app.sync

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.auth.AuthAwareActivity
import com.alvirel.dumblauncher.databinding.ActivitySyncListBinding

class SyncListActivity : AuthAwareActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySyncListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Positions 0 to 2 match the three tabs added below, so the else branch is reached only if
        // getItemCount grows past 3.
        binding.vpSync.adapter = object:FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 3
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> AppsSyncListFragment()
                    1 -> GroupsSyncListFragment()
                    2 -> SearchHistorySyncFragment()
                    else -> Fragment()
                }
            }

        }
        // After a swipe, this selects the matching tab. Selecting a tab that is already selected
        // does not fire onTabSelected, so the two listeners do not trigger each other endlessly.
        binding.vpSync.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> binding.tabbar.selectTab(binding.tabbar.getTabAt(0))
                    1 -> binding.tabbar.selectTab(binding.tabbar.getTabAt(1))
                    2 -> binding.tabbar.selectTab(binding.tabbar.getTabAt(2))
                }
            }
        })
        binding.tabbar.apply {
            // Tabs must be added in the same order as the adapter positions, because both
            // listeners treat the tab index as the page index.
            addTab(this.newTab().setText(R.string.apps))
            addTab(this.newTab().setText(R.string.groups))
            addTab(this.newTab().setText(R.string.search_histories))
            addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    binding.vpSync.currentItem = binding.tabbar.selectedTabPosition
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes this activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }

    /**
     * Closes this screen on logout, before the base class handles the logout.
     */
    override fun onLogout() {
        finish()
        super.onLogout()
    }
}
