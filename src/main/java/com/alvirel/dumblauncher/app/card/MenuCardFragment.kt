/*
 * Builds the launcher's menu card. Two text entries start the group manager and settings
 * activities, and a flow layout shows most-used apps as icons. The icon row is rebuilt from
 * nothing on every emission of the shared LauncherViewModel's most list. loadMost(10) is called
 * only after the observer is registered. Icons load asynchronously through AppIcons. A tap
 * launches the app, and a long press opens the more panel with that app selected.
 */
package com.alvirel.dumblauncher.app.card

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.auth.AuthAwareFragment
import com.alvirel.dumblauncher.app.group.GroupManagerActivity
import com.alvirel.dumblauncher.app.launcher.Launcher
import com.alvirel.dumblauncher.app.launcher.LauncherActivity
import com.alvirel.dumblauncher.app.launcher.LauncherViewModel
import com.alvirel.dumblauncher.app.pref.NewSettingsActivity
import com.alvirel.dumblauncher.app.theme.APPLY_ICON
import com.alvirel.dumblauncher.app.theme.ThemeManager
import com.alvirel.dumblauncher.databinding.FragmentMenuCardBinding
import com.alvirel.dumblauncher.dp
import com.alvirel.dumblauncher.icons.AppIcons
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.sharedViewModel

class MenuCardFragment : AuthAwareFragment(R.layout.fragment_menu_card) {

    private val launcherViewModel by sharedViewModel<LauncherViewModel>()
    private val appIcons by inject<AppIcons>()
    private val themeManager by inject<ThemeManager>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMenuCardBinding.bind(view)

        binding.tvGroups.setOnClickListener {
            // After starting the activity, closeMore is passed to runOnResume rather than called
            // directly. A null activity skips it.
            startActivity(Intent(context, GroupManagerActivity::class.java))
            (activity as LauncherActivity?)?.runOnResume {
                (activity as Launcher?)?.closeMore()
            }
        }
        binding.tvSettings.setOnClickListener {
            startActivity(Intent(context, NewSettingsActivity::class.java))
            (activity as LauncherActivity?)?.runOnResume {
                (activity as Launcher?)?.closeMore()
            }
        }

        launcherViewModel.most.observe(viewLifecycleOwner) { list ->
            val ctx = context ?: return@observe
            // Without clearing, every new list would append another full set of icons.
            binding.flMost.removeAllViews()
            list.forEach { entity ->
                val icon = ImageView(ctx, null).apply {
                    // The package name in the tag lets the async icon callback tell whether this
                    // view still belongs to the same app.
                    tag = entity.pkgName
                    // The bitmap starts empty until AppIcons delivers one.
                    setImageBitmap(null)
                    appIcons.get(entity) {
                        // Only apply the loaded icon if this view still shows the same app
                        if (tag == it.pkgName) setImageBitmap(it.icon)
                    }
                }
                // With no current applier, the icon keeps its default look.
                themeManager.currentApplier?.appleByRole(icon, APPLY_ICON)
                icon.setPadding(dp(8), dp(4), dp(8), dp(4))
                // Each icon is a 64dp square, and its 8dp/4dp padding insets the bitmap inside it.
                binding.flMost.addView(icon, ViewGroup.LayoutParams(dp(64), dp(64)))
                icon.setOnClickListener { appIcons.launch(entity, icon) }
                icon.setOnLongClickListener {
                    launcherViewModel.moreOpen.value = true
                    launcherViewModel.selectedApp.value = entity
                    // Returning true consumes the long press, so the click listener does not also
                    // launch the app.
                    true
                }
            }
        }
        launcherViewModel.loadMost(10)
    }

}
