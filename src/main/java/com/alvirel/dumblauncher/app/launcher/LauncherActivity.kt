/*
 * Runs the launcher's home screen: a pager of app pages, a custom constraint layout whose flags
 * (moreOpen, topOpen, leftOpen, rightOpen, groupAppsOpen, immersive) show and hide panels, and a
 * shared card_more container whose fragment is swapped by buttons, observers and tips. State flows
 * in from LauncherViewModel LiveData and from Preferences observers into the binding, and flows
 * back out through the layout's panel callbacks into the view model and the widget host. onCreate
 * registers every observer before calling launcherViewModel.load(), and onBackPressed closes open
 * panels one at a time in a fixed priority.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.color.ColorChooserDialog
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.BaseActivity
import com.alvirel.dumblauncher.app.card.AppDetailCardFragment
import com.alvirel.dumblauncher.app.card.FavoriteAppsCardFragment
import com.alvirel.dumblauncher.app.card.HiddenAppsCardFragment
import com.alvirel.dumblauncher.app.card.HiddenTipCardFragment
import com.alvirel.dumblauncher.app.card.MenuCardFragment
import com.alvirel.dumblauncher.app.group.GroupsCardFragment
import com.alvirel.dumblauncher.app.guide.ALIGN_BOTTOM
import com.alvirel.dumblauncher.app.guide.ALIGN_CENTER
import com.alvirel.dumblauncher.app.guide.ALIGN_END
import com.alvirel.dumblauncher.app.guide.ALIGN_TOP
import com.alvirel.dumblauncher.app.guide.BOTTOM
import com.alvirel.dumblauncher.app.guide.CENTER
import com.alvirel.dumblauncher.app.guide.END
import com.alvirel.dumblauncher.app.guide.GuideHostView
import com.alvirel.dumblauncher.app.guide.START
import com.alvirel.dumblauncher.app.guide.TOP
import com.alvirel.dumblauncher.app.guide.WidgetGuideCard
import com.alvirel.dumblauncher.app.password.NumberPasswordFragment
import com.alvirel.dumblauncher.app.search.SearchFragment
import com.alvirel.dumblauncher.app.theme.ThemeManager
import com.alvirel.dumblauncher.app.tip.TipViewModel
import com.alvirel.dumblauncher.app.wallpaper.WallpaperViewModel
import com.alvirel.dumblauncher.app.widgethost.WidgetHostFragment
import com.alvirel.dumblauncher.app.wizard.WizardActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.ActivityLauncherBinding
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.network.dto.WallpaperResponseDTO
import com.alvirel.dumblauncher.cancelAnimator
import com.alvirel.dumblauncher.drawable
import com.alvirel.dumblauncher.fadeIn
import com.alvirel.dumblauncher.fadeOut
import com.alvirel.dumblauncher.logger
import com.alvirel.dumblauncher.string
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Implements ColorChooserDialog.ColorCallback so a chosen color is stored on a group, and Launcher
 * so other code can close the card through closeMore.
 */
class LauncherActivity : BaseActivity(), ColorChooserDialog.ColorCallback, Launcher {

    /**
     * Assigned first thing in onCreate; every observer, callback and lambda below reads it, so
     * none may run earlier.
     */
    internal lateinit var binding: ActivityLauncherBinding
    private val db: AppDatabase by inject()
    private val themeManager: ThemeManager by inject()
    /**
     * Assigned after the pagedApps observer is registered, which works because LiveData delivers
     * only once the lifecycle is started, after onCreate returns.
     */
    private lateinit var pageAdapter: PagedAppFragmentStateAdapter
    override fun onColorSelection(dialog: ColorChooserDialog, selectedColor: Int) {
        lifecycleScope.launch {
            // The dialog's tag is used as the group's key and is asserted non-null, so a chooser
            // shown without a tag throws here; the update runs on lifecycleScope and is cancelled
            // with the activity.
            db.groupDao().update(Group(dialog.tag()!!, selectedColor))
        }
    }

    /**
     * Required by the callback interface; dismissing without a choice changes nothing.
     */
    override fun onColorChooserDismissed(dialog: ColorChooserDialog) {

    }

    /**
     * Only flips the layout flag; launcherViewModel.moreOpen keeps its old value.
     */
    override fun closeMore() {
        binding.constraint.moreOpen = false
    }

    /**
     * Any theme change recreates the activity, so onCreate runs again with a saved state and the
     * fragments are not added twice.
     */
    private val onThemeCallback: (String) -> Unit = {
        ActivityCompat.recreate(this)
    }

    /**
     * An empty value is ignored; otherwise the stored override is read back as a
     * WallpaperResponseDTO and nothing happens if that yields null.
     */
    private val onWallpaperCallback: (String) -> Unit = {
        if (it != "") {
            Preferences.WALLPAPER_OVERRIDE.valueAsObject(WallpaperResponseDTO::class.java)?.apply {
                // Loading waits until the activity is resumed; this@apply is the DTO, not the
                // activity.
                lifecycleScope.launchWhenResumed {
                    val bitmap = wallpaperViewModel.loadLocalBitmap(this@apply)
                    logger.d("$bitmap ${bitmap?.width} ${bitmap?.height}")
                    binding.ivWallpaper.setWallpaperBitmap(bitmap)
                }
            }
        }
    }

    /**
     * toBoolean gives true only for "true" in any letter case, so any other value leaves immersive
     * mode.
     */
    private val onImmersiveListener: (String) -> Unit = {
        binding.constraint.immersive = it.toBoolean()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                )
        // On each new page list the pager is hidden (any running fade cancelled first so it cannot
        // restore alpha), refilled, and the capitals views refreshed for the current page.
        launcherViewModel.pagedApps.observe(this){

            logger.d("paged apps update")
            binding.progress.visibility = View.INVISIBLE
            binding.vpApps.cancelAnimator()
            binding.vpApps.alpha = 0f
            pageAdapter.update(it)
            binding.capitalsView.display(launcherViewModel.capitals.value?.get(binding.vpApps.currentItem)
                ?: emptyList(), true)
            // Expects capitals to hold a value by the time pagedApps emits; the !! throws
            // otherwise.
            binding.mcv.display(launcherViewModel.capitals.value!!)
            // In immersive mode the pager stays at alpha 0 until something else shows it.
            if (!binding.constraint.immersive) {
                binding.vpApps.fadeIn(400)
            }

        }

        // Starts empty; pages arrive only through update in the observer above.
        pageAdapter = PagedAppFragmentStateAdapter(mutableListOf(), supportFragmentManager, lifecycle)

        binding.vpApps.apply {
            adapter = pageAdapter
            // transformer is a field initialized at construction, so it already exists here even
            // though it is declared at the end of the class.
            setPageTransformer(transformer)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    logger.d("vp_apps state changed")
                    when(state) {
                        // The dots indicator fades with changeVisibility = false so it keeps its
                        // layout space and the pager does not shift.
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            binding.wdiApps.fadeOut(duration = 200, changeVisibility = false)
                            binding.ivMore.fadeIn(duration = 400)
                        }
                        // Running fades, stored under the R.id.animator tag, are cancelled before
                        // the alpha is snapped, so a fade cannot finish afterwards and override
                        // it: dots fully shown, more button hidden while dragging.
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            (binding.wdiApps.getTag(R.id.animator) as ViewPropertyAnimator?)?.cancel()
                            (binding.ivMore.getTag(R.id.animator) as ViewPropertyAnimator?)?.cancel()
                            binding.wdiApps.alpha = 1f
                            binding.ivMore.alpha = 0f
                        }
                    }
                }

                // Keeps the capitals strip in step with the page; with no capitals value it shows
                // an empty list.
                override fun onPageSelected(position: Int) {
                    binding.capitalsView.display(launcherViewModel.capitals.value?.get(position)
                        ?: emptyList(), true)
                }
            })
        }

        binding.toolbar.navigationIcon = drawable(R.drawable.ic_baseline_keyboard_arrow_up_24)
        binding.toolbar.setNavigationOnClickListener {
            // Only writes the preference; onImmersiveListener then sets the layout flag.
            Preferences.IMMERSIVE.setBoolean(true)
        }

        binding.wdiApps.apply {
            setViewPager2(binding.vpApps)
            // The indicator only mirrors the pager and cannot be tapped to change pages.
            dotsClickable = false
        }

        // drawerOpen and moreOpen both drive the same flag, so whichever emits last decides.
        launcherViewModel.drawerOpen.observe(this){
            binding.constraint.moreOpen = it
        }

        launcherViewModel.moreOpen.observe(this) {
            binding.constraint.moreOpen = it

        }

        // A null selection is ignored; a non-null app is passed serialized under "app" and
        // committed now, so the detail card is in place at once.
        launcherViewModel.selectedApp.observe(this) {
            it?.apply {
                val appDetailCardFragment = AppDetailCardFragment()
                appDetailCardFragment.arguments = Bundle().apply {
                    putSerializable("app", it)
                }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.card_more, appDetailCardFragment, "AppDetail")
                    .commitNow()
            }
        }

        launcherViewModel.groupAppsOpen.observe(this) {
            binding.constraint.groupAppsOpen = it
            // Closing the group list also clears the selected group.
            if (!it) {
                launcherViewModel.group.value = null
            }
        }

        binding.constraint.apply {
            // On close, popBackStackImmediate is called until it returns false, then whatever sits
            // in card_more is removed, so the next open starts from an empty container.
            onMoreOpen = {
                if (!it) {
                    // Empty the whole back stack before removing the card.
                    while (supportFragmentManager.popBackStackImmediate()) {

                    }
                    val removingFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.card_more)
                    if (removingFragment != null) {
                        supportFragmentManager.beginTransaction().remove(removingFragment).commitNow()
                    }
                }
            }
            // Unlike the other card swaps this commit is asynchronous.
            onMoreCaptured = {
                supportFragmentManager.beginTransaction().replace(R.id.card_more, MenuCardFragment()).commit()
            }
            // The widget host listens for updates only while the right panel is open; before the
            // "#WidgetHost" fragment exists the lookup is null and nothing happens.
            onRightOpen = {
                if (it) {
                    (supportFragmentManager.findFragmentByTag("#WidgetHost") as WidgetHostFragment?)?.appWidgetHost?.startListening()
                }
                else {
                    (supportFragmentManager.findFragmentByTag("#WidgetHost") as WidgetHostFragment?)?.appWidgetHost?.stopListening()
                }
            }
            // Mirrors the left panel state into the view model, which other observers can read.
            onLeftOpen = {
                launcherViewModel.leftOpen.value = it
            }

            onTopOpen = {
                if (it) {
                    // changeVisibility = false keeps the toolbar's layout space while it is faded.
                    binding.toolbar.fadeOut(changeVisibility = false)
                }

                else {
                    binding.toolbar.fadeIn()
                }
            }
        }

        binding.fabDrawer.run {
            setOnClickListener {
                // The favorites card is committed now, before moreOpen is set, so the panel opens
                // with its content already present.
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.card_more,
                        FavoriteAppsCardFragment().apply {
                            arguments = Bundle().apply {
                                putString("emptyText", string(R.string.no_app))
                                putString("title", string(R.string.favorites))
                            }
                        }
                    )
                    .commitNow()
                binding.constraint.moreOpen = true
            }
            // Order of checks: the tip flag wins, then the password flag, and only with both off
            // are hidden apps shown directly; returning true consumes the long press so no click
            // follows.
            setOnLongClickListener {
                if (Preferences.HIDDEN_PASSWORD_TIP.valueAsBoolean) {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.card_more,
                            HiddenTipCardFragment()
                        )
                        .commitNow()
                } else {
                    if (Preferences.HIDDEN_PASSWORD_ENABLE.valueAsBoolean) {
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.card_more, NumberPasswordFragment())
                            .commitNow()
                    } else {
                        supportFragmentManager
                            .beginTransaction()
                            .replace(
                                R.id.card_more,
                                HiddenAppsCardFragment().apply {
                                    arguments = Bundle().apply {
                                        putString("emptyText", string(R.string.no_app))
                                        putString("title", string(R.string.hidden))
                                    }
                                }
                            )
                            .commitNow()
                    }
                }
                binding.constraint.moreOpen = true
                true
            }
        }

        binding.fabBack.run {
            setOnClickListener {
                lifecycleScope.launch {
                    // Runs in a coroutine because getByGroup is called from lifecycleScope; a null
                    // group is passed.
                    launcherViewModel.getByGroup(null)
                }
            }
        }

        binding.fabGroups.run {

            setOnClickListener {
                supportFragmentManager.beginTransaction().replace(R.id.card_more, GroupsCardFragment())
                    .commitNow()
                binding.constraint.moreOpen = true

            }
        }

        binding.capitalsView.setOnClickListener {
            binding.constraint.topOpen = true
        }

        // Jumps to the tapped page without smooth scrolling, then closes the top panel.
        binding.mcv.onItemClickListener = {
            binding.vpApps.setCurrentItem(it, false)
            binding.constraint.topOpen = false
        }

        binding.toolbar.apply {
            inflateMenu(R.menu.laucnher_action)
            setOnMenuItemClickListener {
                when(it.itemId) {
                    R.id.menu_help -> {
                        // A three-step guide on one card: it starts above fabGroups; its first
                        // click re-anchors it at fabDrawer and replaces its own listener (it is
                        // the card) with the second step, which moves it below-centre of
                        // capitalsView; later clicks rerun that second step.
                        binding.guide.startGuide(
                            binding.fabGroups, WidgetGuideCard(this@LauncherActivity).apply {
                                setOnClickListener {
                                    (layoutParams as GuideHostView.LayoutParams).apply {
                                        halignment = ALIGN_END
                                        hanchor = END
                                    }
                                    setText("Press here to show favourite apps")
                                    binding.guide.animateTo(binding.fabDrawer, this)
                                    it.setOnClickListener {
                                        (layoutParams as GuideHostView.LayoutParams).apply {
                                            vanchor = BOTTOM
                                            halignment = ALIGN_CENTER
                                            hanchor = CENTER
                                            valignment = ALIGN_TOP
                                        }
                                        setText("Press here to show quick switch")
                                        binding.guide.animateTo(binding.capitalsView, this)
                                    }
                                }
                            }, TOP, START, ALIGN_BOTTOM)
                    }
                }
                // Every menu item is reported as handled, including ids not matched above.
                true
            }
        }

        // Called after all observers are registered, so the first results reach them.
        launcherViewModel.load()

        themeManager.applyStatusBar(this)

        // The "#Search" and "#WidgetHost" tags are what findFragmentByTag looks up elsewhere in
        // this activity. After a recreate the fragment manager has restored both already.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.fl_left,
                SearchFragment(),
                "#Search"
            )
            .add(
                R.id.fl_right,
                WidgetHostFragment(),
                "#WidgetHost"
            )
            .commitAllowingStateLoss()

        // Preference observers are registered after the fragments are queued; each listener above
        // reacts to its own key.
        Preferences.CURRENT_THEME.observe(false, onThemeCallback)
        Preferences.WALLPAPER_OVERRIDE.observe(onWallpaperCallback)
        Preferences.IMMERSIVE.observe(onImmersiveListener)

        // The setup wizard opens over the home screen until it has been left once (it then stores
        // FIRST_LAUNCH = false).
        if (Preferences.FIRST_LAUNCH.valueAsBoolean) {
            startActivity(Intent(this, WizardActivity::class.java))
        }

    }

    override fun onResume() {
        super.onResume()
        // The panel check runs when the 2000 ms delay expires, not at resume, so a panel opened in
        // the meantime suppresses the tip.
        // Dropped on pause, so it never commits after the state is saved; each resume posts it again.
        binding.root.postDelayed(Runnable {
            if (!binding.constraint.leftOpen && !binding.constraint.rightOpen && !binding.constraint.moreOpen && !binding.constraint.groupAppsOpen
                && !binding.constraint.topOpen) {
                // requestTip can return null, in which case no card is shown; otherwise setting
                // moreOpen lets the observer open the panel.
                tipViewModel.requestTip()?.let { fragment ->
                    supportFragmentManager.beginTransaction().replace(R.id.card_more, fragment).commitNow()
                    launcherViewModel.moreOpen.value = true
                }
            }
        }.also { tip = it }, 2000)
    }

    /**
     * Holds the last posted tip runnable so onPause can remove exactly that one.
     */
    private var tip: Runnable? = null

    override fun onPause() {
        binding.root.removeCallbacks(tip)
        super.onPause()
    }

    /**
     * Back closes one thing per press: the fragment back stack first, then the card (clearing
     * selectedApp too), then top, right, left and group panels, then immersive mode, and finally
     * returns to the first page.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else if (binding.constraint.moreOpen) {
            launcherViewModel.moreOpen.value = false
            launcherViewModel.selectedApp.value = null
        } else if (binding.constraint.topOpen) {
            binding.constraint.topOpen = false
        } else if (binding.constraint.rightOpen) {
            binding.constraint.rightOpen = false
        } else if (binding.constraint.leftOpen) {
            binding.constraint.leftOpen = false
        } else if (binding.constraint.groupAppsOpen) {
            launcherViewModel.groupAppsOpen.value = false
        } else if (binding.constraint.immersive) {
            Preferences.IMMERSIVE.setBoolean(false)
        } else {
            binding.vpApps.setCurrentItem(0)
        }
    }

    /**
     * Every fragment is removed in one transaction committed immediately, even if state was
     * already saved; the pager then drops its adapter.
     */
    override fun onDestroy() {
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.fragments.forEach {
                remove(it)
            }
        }.commitNowAllowingStateLoss()
        binding.vpApps.adapter = null
        super.onDestroy()
    }


    /**
     * The view models outlive a recreate, so these flags are reset first and the rebuilt screen's
     * observers see those panels closed; topOpen and rightOpen are not reset here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        launcherViewModel.moreOpen.value = false
        launcherViewModel.drawerOpen.value = false
        launcherViewModel.groupAppsOpen.value = false
        launcherViewModel.leftOpen.value = false
        super.onSaveInstanceState(outState)
    }
    /**
     * All three view models come from Koin, scoped to this activity.
     */
    private val launcherViewModel: LauncherViewModel by viewModel()
    private val wallpaperViewModel: WallpaperViewModel by viewModel()
    private val tipViewModel: TipViewModel by viewModel()

    /**
     * Pages at or beyond one page away and the centred page get no vertical offset; in between a
     * page shifts by 0.6 of its height against its position, e.g. height 1000 at position 0.5
     * gives translationY -300, at -0.5 gives +300.
     */
    private val transformer = ViewPager2.PageTransformer { page, position ->
        if (position <= -1.0f){
            page.translationY = 0f
        } else if (position >= 1.0f) {
            page.translationY = 0f
        } else if (position == 0.0f){
            page.translationY = 0f
        } else {
            page.translationY = -(page.measuredHeight * 0.6f) * position
        }

        // Alpha falls three times as fast as the page moves: position 0.2 gives 0.4, and it
        // reaches 0 at a third of a page.
        page.alpha = 1 - kotlin.math.abs(position) * 3

    }

}
