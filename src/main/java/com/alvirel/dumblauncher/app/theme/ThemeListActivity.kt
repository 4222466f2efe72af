/*
 * Shows the bundled themes in a list and stores the tapped theme's name in CURRENT_THEME. onCreate
 * inflates the layout and then, in a lifecycle coroutine, loads the themes through
 * ThemeManager.list, builds the adapter, wires its click handler and attaches it to the
 * RecyclerView. While a wallpaper override is set, a tap first opens a dialog offering to clear
 * it, and either answer still applies the theme. The adapter's current marker follows
 * CURRENT_THEME through the observer field.
 */
package com.alvirel.dumblauncher.app.theme

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.BaseActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.ActivityThemeListBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ThemeListActivity : BaseActivity() {

    private val themeManager by inject<ThemeManager>()

    /**
     * Assigned only inside the coroutine in onCreate, after list() returns, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ThemeAdapter

    // Preferences holds its observers weakly, so the activity keeps this one as long as it lives.
    private val currentThemeObserver: (String) -> Unit = { adapter.current = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityThemeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // list() suspends while it reads assets on the IO dispatcher, and lifecycleScope cancels
        // this work if the activity is destroyed first.
        lifecycleScope.launch {
            adapter = ThemeAdapter(themeManager.list())
            // ThemeManager.apply skips the wallpaper role while WALLPAPER_OVERRIDE is non-empty,
            // so only that case asks the user before the theme is set.
            adapter.onItemClicked = { themeInfo: ThemeInfo ->
                if (Preferences.WALLPAPER_OVERRIDE.value != "") {
                    MaterialDialog.Builder(this@ThemeListActivity)
                            .content(getString(R.string.theme_list_wallpaper_override_confirm))
                            .positiveText(R.string.okay)
                            .negativeText(R.string.no)
                            .onPositive { _, _ ->
                                Preferences.WALLPAPER_OVERRIDE.set("")
                                // The override is cleared before the theme name is set, so
                                // anything reacting to CURRENT_THEME already sees an empty
                                // override.
                                Preferences.CURRENT_THEME.set(themeInfo.theme.name)
                                Snackbar.make(binding.root, "Applied ${themeInfo.theme.name}", Snackbar.LENGTH_LONG).show()
                            }
                            .onNegative { _, _ ->
                                Preferences.CURRENT_THEME.set(themeInfo.theme.name)
                                Snackbar.make(binding.root, "Applied ${themeInfo.theme.name}", Snackbar.LENGTH_LONG).show()
                            }
                            .show()
                } else {
                    // With no override there is no dialog and no snackbar, only the preference
                    // write.
                    Preferences.CURRENT_THEME.set(themeInfo.theme.name)
                }
            }
            binding.rvThemes.adapter = adapter
            binding.rvThemes.layoutManager = LinearLayoutManager(this@ThemeListActivity)
            // This is registered only after the adapter is assigned, so setting current never
            // reaches an uninitialized adapter.
            Preferences.CURRENT_THEME.observe(currentThemeObserver)
        }
    }
}
