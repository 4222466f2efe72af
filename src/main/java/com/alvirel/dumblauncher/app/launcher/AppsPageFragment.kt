/*
 * Shows one page of apps from the shared launcher view model. It reads a page index from its
 * arguments, observes the paged app list and, for each app on that page, binds a grid view to the
 * app's name, icon, badge and click handlers. A click launches the app through AppIcons. A long
 * click stores the app as selected and sets moreOpen. The two listeners are shared by every item
 * view and read the app back from the view's tag, so applyToView must set that tag.
 */
package com.alvirel.dumblauncher.app.launcher

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.databinding.FragmentAppsPageBinding
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.icons.AppIcons
import com.alvirel.dumblauncher.logger
import com.alvirel.dumblauncher.notification.NotificationRepo
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel

class AppsPageFragment : Fragment(R.layout.fragment_apps_page) {

    private lateinit var binding: FragmentAppsPageBinding

    private val launcherViewModel: LauncherViewModel by sharedViewModel()

    val appIcons: AppIcons by inject()

    private val notificationRepo: NotificationRepo by inject()

    /**
     * Returns true so the long press is consumed and the click listener does not also fire.
     */
    private val onItemLongClickListener = View.OnLongClickListener {
        launcherViewModel.apply {
            moreOpen.value = true
            selectedApp.value = it.tag as AppEntity
        }
        true
    }

    private val onItemClickListener = View.OnClickListener {
        appIcons.launch(it.tag as AppEntity, it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentAppsPageBinding.bind(view)

        // A missing argument falls back to -1, and then nothing is observed, so the page stays
        // empty.
        val index = arguments?.getInt("index", -1) ?: -1
        if (index >= 0) {
            launcherViewModel.pagedApps.observe(viewLifecycleOwner, Observer {
                logger.d("page $index apps update")
                // An index at or past the page count, such as index 3 with only 3 pages, skips the
                // refill and leaves the views from the last emission on screen.
                if (index < it.size) {
                    // Each emission releases the grid first, then obtains one view per app in the
                    // page's order.
                    binding.grid.release()
                    it[index].forEach { appEntity ->
                        applyToView(appEntity, binding.grid.obtain())
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        // binding is lateinit, and it is always assigned in onViewCreated before this runs.
        binding.grid.release()
        super.onDestroyView()
    }

    private fun applyToView(app: AppEntity, view: View) {
        val holder = AppViewHolder(view)

        holder.tvName.text = app.appName

        // clear the stale icon of a reused view before the async load
        holder.ivIcon.setImageBitmap(null)
        holder.ivIcon.tag = app.pkgName
        appIcons.get(app) {
            // A late icon is dropped once the view shows another app.
            if (holder.ivIcon.tag == app.pkgName) holder.ivIcon.setImageBitmap(it.icon)
        }

        holder.itemView.tag = app
        holder.itemView.setOnLongClickListener(onItemLongClickListener)
        holder.itemView.setOnClickListener(onItemClickListener)

        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift. The
        // badge is read only at bind time and changes only on the next pagedApps emission.
        holder.ivBadge.visibility =
                if (notificationRepo.has(app.pkg)) View.VISIBLE else View.INVISIBLE
    }
}
