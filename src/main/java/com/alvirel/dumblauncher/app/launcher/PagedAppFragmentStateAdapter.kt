/*
 * Supplies ViewPager2 with one AppsPageFragment per page of apps, passing each fragment only its
 * page index; the page contents stay in the list held here.
 */
package com.alvirel.dumblauncher.app.launcher

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alvirel.dumblauncher.db.AppEntity

class PagedAppFragmentStateAdapter(
    val list: MutableList<List<AppEntity>>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = list.size

    override fun createFragment(position: Int): Fragment = AppsPageFragment().apply {
        arguments = Bundle().apply {
            putInt("index", position)
        }
    }

    /**
     * Swaps the contents in place, keeping the same list object, then rebinds every page.
     */
    fun update(data: List<List<AppEntity>>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }
}
