/*
 * Shows a wizard step that tells whether this app is the system's default home app and, if it is
 * not, offers a button that opens the system home-settings screen. The check runs in onResume, so
 * returning from that screen refreshes the text and the button.
 */
package com.alvirel.dumblauncher.app.wizard

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.databinding.FragmentDefaultLauncherWizardBinding
import com.alvirel.dumblauncher.string

class DefaultLauncherWizardFragment: Fragment(R.layout.fragment_default_launcher_wizard) {
    private lateinit var binding: FragmentDefaultLauncherWizardBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDefaultLauncherWizardBinding.bind(view)
    }

    override fun onResume() {
        super.onResume()
        (activity as WizardHost).onNext(2, true)
        if(isDefaultLauncher()) {
            binding.tvDescription.text = string(R.string.default_launcher_wizard_default_is_set)
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            binding.btnSettings.visibility = View.INVISIBLE
        } else {
            binding.tvDescription.text = string(R.string.default_launcher_wizard_default_not_set)
            binding.btnSettings.visibility = View.VISIBLE
            binding.btnSettings.setOnClickListener {
                startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
            }
        }
    }

    /**
     * Asks the package manager which activity answers a MAIN/HOME intent with MATCH_DEFAULT_ONLY.
     * When no default has been chosen, the matched package is not this one, so the result is
     * false.
     */
    private fun isDefaultLauncher(): Boolean {
        val intent = Intent(Intent.ACTION_MAIN).apply{
            addCategory(Intent.CATEGORY_HOME)
        }
        // A fragment detached from its context reports false rather than failing.
        val ctx = context ?: return  false
        val resolveInfo = ctx.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val defaultLauncher = resolveInfo?.activityInfo?.packageName
        return defaultLauncher == ctx.packageName
    }
}
