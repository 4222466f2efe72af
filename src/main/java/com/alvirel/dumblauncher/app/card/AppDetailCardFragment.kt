/*
 * Shows the detail card for one launcher app. It loads the app entity by package name through the
 * view model and draws its icon, name and favourite and hidden state. It also wires actions that
 * change those flags in the database or open the uninstall or group cards in the card_more
 * container. The observer is registered before loadApp, so every entity emitted afterwards rebinds
 * the whole card, and the toggle handlers push the changed entity back into the same LiveData to
 * redraw it. On API 25 and above, with shortcut host permission, it also lists the app's
 * shortcuts.
 */
package com.alvirel.dumblauncher.app.card

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app
import com.alvirel.dumblauncher.app.group.GroupsCardFragment
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.app.shortcuts.ShortcutsAdapter
import com.alvirel.dumblauncher.databinding.FragmentAppDetailCardBinding
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.icons.AppIcons
import com.alvirel.dumblauncher.string
import com.alvirel.dumblauncher.uninstallable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class AppDetailCardFragment : Fragment(R.layout.fragment_app_detail_card) {
    private val launcherViewModel by sharedViewModel<LauncherViewModel>()
    private val appDetailCardViewModel by viewModel<AppDetailCardViewModel>()
    private val db by inject<AppDatabase>()
    private val appIcons by inject<AppIcons>()
    private val gson by inject<Gson>()

    private lateinit var binding: FragmentAppDetailCardBinding

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentAppDetailCardBinding.bind(view)
        // Each emission re-runs this whole block, so the click listeners are reassigned and always
        // capture the latest entity object.
        appDetailCardViewModel.appEntity.observe(viewLifecycleOwner, Observer { app ->
            if (app == null) {
                // A null value leaves the card showing whatever it last bound.
                return@Observer
            }

            // The tag marks which package the icon view currently belongs to, so a slow icon load
            // for an earlier entity cannot overwrite a newer one.
            binding.ivAppIcon.tag = app.pkgName
            // Clears the previous bitmap so the old icon is not shown while the new one loads.
            binding.ivAppIcon.setImageBitmap(null)
            appIcons.get(app) { loadedApp ->
                if (binding.ivAppIcon.tag == loadedApp.pkgName) {
                    binding.ivAppIcon.setImageBitmap(loadedApp.icon)
                }
            }
            binding.tvName.text = app.appName
            binding.tvPkg.text = app.pkg
            // For packages where uninstallable() is true, the button is disabled and gets no
            // listener.
            if (app.pkg.uninstallable()) {
                binding.ivUninstall.isEnabled = false
            } else {
                binding.ivUninstall.setOnClickListener {
                    // The icon needs a transition name for the shared element, or the !! throws;
                    // the back stack entry lets Back return to this card.
                    parentFragmentManager.beginTransaction().addSharedElement(binding.ivAppIcon, ViewCompat.getTransitionName(binding.ivAppIcon)!!).addToBackStack(null)
                        .replace(R.id.card_more, AppUninstallCardFragment().also {
                            it.arguments = Bundle().also { bundle ->
                                bundle.putSerializable("app", app)
                            }
                        }).commitAllowingStateLoss()
                }
            }
            binding.ivInfo.setOnClickListener {
                activity?.let { activity -> app.info(activity) }
            }
            // favoured is stored as 0 or 1, and 1 tints the heart red.
            binding.tvFav.compoundDrawableTintList = ColorStateList.valueOf(if (app.favoured == 1) Color.RED else Color.GRAY)
            binding.tvHide.text = (if (app.hidden == 1) R.string.unhide else R.string.hide).string()
            binding.tvHide.setCompoundDrawablesWithIntrinsicBounds(0, if (app.hidden == 1) R.drawable.ic_lock_open_black_48 else R.drawable.ic_lock_black_48, 0, 0)

            binding.tvFav.setOnClickListener {
                lifecycleScope.launch {
                    // Flips 0 to 1, and any other value to 0.
                    app.favoured = if (app.favoured == 0) 1 else 0
                    db.appDao().update(app)
                    app.dirty(db, gson)
                    // Setting the same object back into the LiveData notifies the observer, which
                    // redraws the tint and label.
                    appDetailCardViewModel.appEntity.value = app
                    if (app.favoured == 1) {
                        Snackbar.make(view, "Added to favorite list", Snackbar.LENGTH_LONG).show()
                    } else {
                        Snackbar.make(view, "Remove from favorite list", Snackbar.LENGTH_LONG).show()
                    }
                }
            }
            binding.tvHide.setOnClickListener {
                lifecycleScope.launch {
                    // Here the LiveData and the snackbar update before the database write, which
                    // follows in the same coroutine.
                    app.hidden = if (app.hidden == 0) 1 else 0
                    appDetailCardViewModel.appEntity.value = app
                    if (app.hidden == 1) {
                        Snackbar.make(view, "Added to hidden list", Snackbar.LENGTH_LONG).show()
                    } else {
                        Snackbar.make(view, "Remove from hidden list", Snackbar.LENGTH_LONG).show()
                    }
                    db.appDao().update(app)
                    app.dirty(db, gson)
                }
            }
            binding.tvAddTo.setOnClickListener {
                // commitNow runs the replace at once and cannot be combined with addToBackStack,
                // so Back does not return here from the groups card.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.card_more, GroupsCardFragment().also { fragment ->
                        fragment.arguments = Bundle().also { bundle ->
                            bundle.putString("pkgName", app.pkgName)
                        }
                    }).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitNow()
            }
        })

        // The "app" argument is required; the cast throws if it is missing. Only its pkgName is
        // used, and the view model loads a fresh copy.
        val appEntity = arguments?.getSerializable("app") as AppEntity
        val pkgName = appEntity.pkgName
        appDetailCardViewModel.loadApp(pkgName)

        // This app is the imported top-level value, not the observer's lambda parameter.
        val launcherApps = app.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        // getShortcuts exists from API 25, and hasShortcutHostPermission is true only while this
        // launcher is the default home app.
        if (Build.VERSION.SDK_INT >= 25 && launcherApps.hasShortcutHostPermission()) {
            // pkgName holds the package and the activity class separated by '|'
            val arr = pkgName.split("|")
            // For example "com.example|com.example.Main" gives pkg "com.example" and cls
            // "com.example.Main"; a value without '|' makes arr[1] throw.
            val pkg = arr[0]
            val cls = arr[1]
            // Queries dynamic, manifest and pinned shortcuts of that one activity, for the current
            // user profile only.
            val list: List<ShortcutInfo> = launcherApps
                .getShortcuts(
                    LauncherApps.ShortcutQuery()
                        .setActivity(ComponentName(pkg, cls))
                        .setQueryFlags(
                            LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                                    or LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                                    or LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED,
                        ),
                    Process.myUserHandle(),
                )
            val adapter = ShortcutsAdapter()
            binding.rvShortcuts.adapter = adapter
            // Shortcuts are shown in a grid of two columns.
            binding.rvShortcuts.layoutManager = GridLayoutManager(context, 2)
            adapter.submitList(list)
        }
    }
}
