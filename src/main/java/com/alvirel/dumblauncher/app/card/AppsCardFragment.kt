/*
 * Shows a titled grid of apps, or an empty-state message when the subclass's view model supplies
 * no apps. Subclasses provide the view model. In onViewCreated the fragment binds the view, reads
 * "title" and "emptyText" from its arguments, and observes the view model's app list. Each list it
 * receives rebuilds the grid. Tapping an app launches it through AppIcons. Long-pressing an app
 * puts an AppDetailCardFragment into the card_more container.
 */
package com.alvirel.dumblauncher.app.card

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.ThemableFragment
import com.alvirel.dumblauncher.app.launcher.AppGridLayoutManager
import com.alvirel.dumblauncher.app.launcher.CardAppGridAdapter
import com.alvirel.dumblauncher.app.theme.Applier
import com.alvirel.dumblauncher.databinding.FragmentAppsCardBinding
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.icons.AppIcons
import org.koin.android.ext.android.inject

abstract class AppsCardFragment<T : BaseAppsCardViewModel> :
    ThemableFragment(R.layout.fragment_apps_card) {

    private lateinit var binding: FragmentAppsCardBinding

    val appIcons by inject<AppIcons>()

    abstract val appsCardViewModel: T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentAppsCardBinding.bind(view)
        // When the fragment has no arguments, none of this runs: no title, no empty text, and the
        // list is never observed, so nothing appears.
        arguments?.let { args ->
            args.getString("title")?.let {
                binding.tvTitle.text = it
            }
            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and binding
            // is never touched after that.
            appsCardViewModel.apps.observe(viewLifecycleOwner, Observer { apps ->
                if (apps.isEmpty()) {
                    binding.tvEmpty.visibility = View.VISIBLE
                    // INVISIBLE keeps the list's layout space, so the card keeps its size when the
                    // list switches between empty and filled.
                    binding.rvApps.visibility = View.INVISIBLE
                } else {
                    binding.tvEmpty.visibility = View.INVISIBLE
                    binding.rvApps.visibility = View.VISIBLE
                    // Every non-empty list replaces the layout manager, animator and adapter
                    // instead of updating the current adapter.
                    binding.rvApps.layoutManager = AppGridLayoutManager(view.context)
                    binding.rvApps.itemAnimator = DefaultItemAnimator()
                    binding.rvApps.adapter = CardAppGridAdapter(apps, appIcons).apply {
                        onItemClickListener = View.OnClickListener { v ->
                            // Only launch while the fragment is attached to an activity
                            if (activity != null) {
                                // Each item view's tag must hold its AppEntity, or the cast
                                // throws.
                                appIcons.launch(v.tag as AppEntity, v)
                            }
                        }
                        onItemLongClickListener = View.OnLongClickListener { v ->
                            parentFragmentManager.beginTransaction()
                                .replace(
                                    R.id.card_more,
                                    AppDetailCardFragment().apply {
                                        arguments = Bundle().apply {
                                            // The detail card receives the pressed app under the
                                            // key "app".
                                            putSerializable("app", v.tag as AppEntity)
                                        }
                                    })
                                .commitNow()
                            // Returning true marks the long press as handled, so no click fires
                            // after it.
                            true
                        }
                    }
                }
            })
            args.getString("emptyText")?.let {
                binding.tvEmpty.text = it
            }
        }
    }

    /**
     * This card applies no theme-specific styling.
     */
    override fun onThemeApply(applier: Applier, change: Boolean) {
    }
}
