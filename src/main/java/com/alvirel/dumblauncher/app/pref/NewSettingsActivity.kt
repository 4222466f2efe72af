/*
 * Settings screen that links to other screens and keeps its controls in step with stored
 * Preferences values. In onCreate each control is first set from its stored value and given a
 * listener that writes the user's choice back. The app-drawer grid buttons are instead checked
 * from Preferences observers. Password changes go through PasswordDialogs callbacks, and those
 * callbacks update the password toggle. onResume uses the binding created in onCreate to show or
 * hide the default-launcher tip.
 */
package com.alvirel.dumblauncher.app.pref

import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatDelegate

import com.google.android.material.snackbar.Snackbar
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.AboutActivity
import com.alvirel.dumblauncher.app.auth.AuthAwareActivity
import com.alvirel.dumblauncher.app.auth.StrapiAuthActivity
import com.alvirel.dumblauncher.app.search.SearchViewModel
import com.alvirel.dumblauncher.app.sync.SyncListActivity
import com.alvirel.dumblauncher.app.theme.ThemeListActivity
import com.alvirel.dumblauncher.app.tip.isMyLauncherDefault
import com.alvirel.dumblauncher.app.tip.resetPreferredLauncherAndOpenChooser
import com.alvirel.dumblauncher.app.wallpaper.WallpaperActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.ActivityNewSettingsBinding
import com.alvirel.dumblauncher.dialogs.PasswordDialogs
import com.alvirel.dumblauncher.logger

import org.koin.android.viewmodel.ext.android.viewModel

class NewSettingsActivity : AuthAwareActivity() {
    /**
     * Resolved through Koin's viewModel delegate; here it is only used to clear search histories.
     */
    private val searchViewModel: SearchViewModel by viewModel()
    /**
     * Assigned in onCreate before any listener or onResume can read it.
     */
    private lateinit var binding: ActivityNewSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.cvSync.apply {
            // The sync card is hidden whenever this screen is created, although its controls are
            // still wired below.
            visibility = View.GONE
        }

        binding.btnFeedback.setOnClickListener {
            val intent = Intent(this, FeedBackActivity::class.java)
            startActivity(intent)
        }
        binding.btnRate.setOnClickListener {
            val uri = Uri.parse("market://details?id=$packageName")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // These flags open the store page as its own document in a separate task, kept out of
            // this activity's history.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                // no store app installed, fall back to the web page
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
        binding.btnAbout.setOnClickListener {
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }
        binding.btnWallpaper.setOnClickListener {
            val intent = Intent(this, WallpaperActivity::class.java)
            startActivity(intent)
        }
        binding.btnClearHistories.setOnClickListener {
            searchViewModel.clearSearchHistories()
        }
        // The click handler is its own class and starts DebugActivity from this activity.
        binding.btnDebug.setOnClickListener(OpenDebugClickListener(this))

        // stored values: 1 = follow system, 2 = night, 3 = day
        when(Preferences.NIGHT_MODE.valueAsInt){
            // A stored value outside 1 to 3 leaves every radio button unchecked.
            1 -> binding.mrbSystem.isChecked = true
            3 -> binding.mrbDay.isChecked = true
            2 -> binding.mrbNight.isChecked = true
        }

        // The night-mode listeners are attached after the saved choice is checked, so restoring it
        // neither reapplies the mode nor rewrites the preference; only the newly checked button
        // acts.
        binding.mrbSystem.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                uiModeManager.nightMode
                Preferences.NIGHT_MODE.setInt(1)
            }
        }

        binding.mrbNight.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                Preferences.NIGHT_MODE.setInt(2)
            }
        }

        binding.mrbDay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                Preferences.NIGHT_MODE.setInt(3)
            }
        }

        binding.tbSync.apply {
            setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    // auth comes from AuthAwareActivity; sync may only be switched on by a
                    // signed-in user.
                    if (auth.isAuth()) {
                        Preferences.SYNCHRONIZATION.setBoolean(true)
                    } else {
                        Preferences.SYNCHRONIZATION.setBoolean(false)
                        // Unchecking here calls this listener again with false, which only stores
                        // false once more.
                        binding.tbSync.isChecked = false
                        // The user is sent to sign in and must switch sync on again afterwards.
                        startActivity(Intent(this@NewSettingsActivity, StrapiAuthActivity::class.java))
                    }
                } else {
                    Preferences.SYNCHRONIZATION.setBoolean(false)
                }
            }
            // Runs after the listener is attached, so restoring a stored true goes through the
            // sign-in check above and calls it again.
            isChecked = Preferences.SYNCHRONIZATION.valueAsBoolean
        }
        binding.btnSyncDetail.setOnClickListener {
            // Without sign-in the details button opens the sign-in screen instead of the sync
            // list.
            if (auth.isAuth()) {
                startActivity(Intent(this, SyncListActivity::class.java))
            } else {
                startActivity(Intent(this, StrapiAuthActivity::class.java))
            }
        }

        // Each stored value is parsed with toInt and checks the matching button; for example 4
        // checks btnColumn4, and values outside 3 to 6 check none.
        Preferences.APP_DRAWER_COLUMN.observe { text ->
            when (text.toInt()) {
                3 -> binding.btnColumn3.isChecked = true
                4 -> binding.btnColumn4.isChecked = true
                5 -> binding.btnColumn5.isChecked = true
                6 -> binding.btnColumn6.isChecked = true
            }
        }
        // Only the button that becomes checked writes its count, so the button being unchecked in
        // the same switch writes nothing.
        binding.btnColumn3.addOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                Preferences.APP_DRAWER_COLUMN.setInt(3)
            }
        }
        binding.btnColumn4.addOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                Preferences.APP_DRAWER_COLUMN.setInt(4)
            }
        }
        binding.btnColumn5.addOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                Preferences.APP_DRAWER_COLUMN.setInt(5)
            }
        }
        binding.btnColumn6.addOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                Preferences.APP_DRAWER_COLUMN.setInt(6)
            }
        }

        // Same mapping as the columns: 3 to 6 check the matching row button and any other value
        // checks none.
        Preferences.APP_DRAWER_ROW.observe { text ->
            when (text.toInt()) {
                3 -> binding.btnRow3.isChecked = true
                4 -> binding.btnRow4.isChecked = true
                5 -> binding.btnRow5.isChecked = true
                6 -> binding.btnRow6.isChecked = true
            }
        }
        binding.btnRow3.addOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                Preferences.APP_DRAWER_ROW.setInt(3)
            }
        }
        binding.btnRow4.addOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                Preferences.APP_DRAWER_ROW.setInt(4)
            }
        }
        binding.btnRow5.addOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                Preferences.APP_DRAWER_ROW.setInt(5)
            }
        }
        binding.btnRow6.addOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                Preferences.APP_DRAWER_ROW.setInt(6)
            }
        }

        binding.btnThemes.setOnClickListener {
            startActivity(Intent(this, ThemeListActivity::class.java))
        }

        binding.tbPassword.apply {
            // Restored before a click listener rather than a checked-change listener is added, so
            // setting it does not start a password prompt.
            isChecked = Preferences.HIDDEN_PASSWORD_ENABLE.valueAsBoolean
            setOnClickListener {
                // With no password stored, a new one is set and the lock is switched on in its
                // callback, whatever the toggle showed.
                if (Preferences.HIDDEN_PASSWORD.value==""){
                    // set password
                    PasswordDialogs.showSetPassword(this@NewSettingsActivity){
                        Preferences.HIDDEN_PASSWORD_ENABLE.setBoolean(true)
                        binding.tbPassword.isChecked = true
                    }
                }else{
                    // confirm password
                    PasswordDialogs.confirmPassword(this@NewSettingsActivity){result ->
                        this@NewSettingsActivity.logger.d("password check result ${result}")
                        if (result){
                            // The toggle has already flipped by the time onClick runs, so its new
                            // state is what gets stored.
                            Preferences.HIDDEN_PASSWORD_ENABLE.setBoolean(binding.tbPassword.isChecked)
                        }else{
                            // A wrong password undoes the flip the click made, so the toggle goes
                            // back to the stored state.
                            binding.tbPassword.isChecked = !binding.tbPassword.isChecked
                            Snackbar.make(binding.root, R.string.password_wrong, Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
        binding.btnPassword.setOnClickListener {
            // Changing a password needs the current one confirmed first; with none stored it
            // behaves like the toggle's first-time setup.
            if (Preferences.HIDDEN_PASSWORD.value == "") {
                // set password
                PasswordDialogs.showSetPassword(this@NewSettingsActivity) {
                    Preferences.HIDDEN_PASSWORD_ENABLE.setBoolean(true)
                    binding.tbPassword.isChecked = true
                }
            } else {
                // confirm password
                PasswordDialogs.confirmPassword(this@NewSettingsActivity) { result ->
                    if (result) {
                        // The success message is shown only from the set-password callback.
                        PasswordDialogs.showSetPassword(this@NewSettingsActivity) {
                            Snackbar.make(binding.root, R.string.new_settings_password_updated, Snackbar.LENGTH_LONG).show()
                        }
                    } else {
                        Snackbar.make(binding.root, R.string.password_wrong, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so the tip reflects a default launcher chosen in the system
        // chooser while this screen was away.
        if (!isMyLauncherDefault()) {
            binding.cvTip.visibility = View.VISIBLE
            // The listener is only attached while the tip is visible and is set again on each
            // resume.
            binding.btnSetDefault.setOnClickListener {
                resetPreferredLauncherAndOpenChooser()
            }
        }else{
            binding.cvTip.visibility = View.GONE
        }
    }
}
