/*
 * Shows a paged list of wallpapers, lets the user apply one, and previews the applied wallpaper in
 * a collapsing header. The view model's list LiveData feeds the adapter. Each emission also turns
 * off the refresh spinner that the initial load and pull-to-refresh turn on. Tapping an item marks
 * its position as applying while the view model applies it. The override preference observer then
 * syncs the header image, the title and the adapter's current item.
 */
package com.alvirel.dumblauncher.app.wallpaper

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.BaseActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.ActivityWallpaperBinding
import com.alvirel.dumblauncher.network.dto.WallpaperResponseDTO
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class WallpaperActivity: BaseActivity() {
    private lateinit var binding: ActivityWallpaperBinding
    private lateinit var adapter: WallpaperAdapter
    val wallpaperViewModel by viewModel<WallpaperViewModel>()
    /**
     * The Koin-qualified host string is handed to the adapter.
     */
    private val host by inject<String>(named("api-host-production"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWallpaperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.collapse.title = "Wallpaper"
        binding.collapse.setCollapsedTitleTextColor(Color.WHITE)
        binding.collapse.setExpandedTitleColor(Color.WHITE)

        binding.toolbar.setNavigationOnClickListener { finish() }

        adapter = WallpaperAdapter(host) { wallpaper, position ->
            lifecycleScope.launch {
                // The adapter uses this position to mark the item being applied, and -1 afterwards
                // means no item is applying. The snackbar appears only after apply returns.
                adapter.applying = position
                wallpaperViewModel.apply(wallpaper)
                adapter.applying = -1
                Snackbar.make(binding.root, "Applied ${wallpaper.name}", Snackbar.LENGTH_LONG).show()
            }
        }
        binding.rvWallpapers.adapter = adapter
        binding.refresh.setOnRefreshListener {
            lifecycleScope.launch {
                adapter.refresh()
            }
        }
        wallpaperViewModel.list.observe(this) {
            lifecycleScope.launch {
                adapter.submitData(lifecycle, it)
                binding.refresh.isRefreshing = false
            }
        }

        lifecycleScope.launch {
            binding.refresh.isRefreshing = true
            wallpaperViewModel.load()
        }
        // The observer touches binding and adapter, so it is registered only after both are
        // initialised above.
        Preferences.WALLPAPER_OVERRIDE.observe(observer)
    }

    // Shows the currently applied wallpaper whenever the override preference changes
    val observer = { _: String ->
        val current = Preferences.WALLPAPER_OVERRIDE.valueAsObject(WallpaperResponseDTO::class.java)
        if (current != null) {
            adapter.current = current
            wallpaperViewModel.loadLocalBitmapToImageView(current, binding.ivWallpaper)
            binding.collapse.title = current.name
        } else {
            // With no stored override, the header falls back to a placeholder image and an empty
            // title.
            binding.ivWallpaper.setImageResource(R.drawable.ic_baseline_broken_image_24)
            binding.collapse.title = ""
        }
    }

}
