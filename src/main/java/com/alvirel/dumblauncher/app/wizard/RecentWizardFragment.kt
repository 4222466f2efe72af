/*
 * Wizard page where the user picks the recent-list size from five radio buttons (10 to 30 in steps
 * of five) and the choice is stored in Preferences.RECENT_MAX_SIZE. When a value is already
 * stored, or once one is picked, the page tells its host activity through WizardHost.onNext so the
 * host shows its Next control. The hosting activity must implement WizardHost, or the casts throw.
 */
package com.alvirel.dumblauncher.app.wizard

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.FragmentRecentWizardBinding

class RecentWizardFragment : Fragment(R.layout.fragment_recent_wizard) {

    private lateinit var binding: FragmentRecentWizardBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentRecentWizardBinding.bind(view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs before the view exists, so only the host is told here; binding is not touched
        // until onViewCreated sets it.
        if (Preferences.RECENT_MAX_SIZE.isSet()) (activity as WizardHost).onNext(1, true)
    }

    override fun onResume() {
        super.onResume()
        // This repeats the check because the pager hides Next on every page change and resumes
        // only the current page.
        if (Preferences.RECENT_MAX_SIZE.isSet()) (activity as WizardHost).onNext(1, true)

        // Checks the button that matches the stored choice; any other stored value leaves every
        // button unchecked. On the first resume the listeners below are not attached yet, so
        // restoring the check does not save the value again.
        when (Preferences.RECENT_MAX_SIZE.valueAsInt) {
            10 -> binding.rb10.isChecked = true
            15 -> binding.rb15.isChecked = true
            20 -> binding.rb20.isChecked = true
            25 -> binding.rb25.isChecked = true
            30 -> binding.rb30.isChecked = true
        }

        binding.rb10.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Preferences.RECENT_MAX_SIZE.setInt(10)
                (activity as WizardHost).onNext(1, true)
            }
        }
        binding.rb15.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Preferences.RECENT_MAX_SIZE.setInt(15)
                (activity as WizardHost).onNext(1, true)
            }
        }
        binding.rb20.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Preferences.RECENT_MAX_SIZE.setInt(20)
                (activity as WizardHost).onNext(1, true)
            }
        }
        binding.rb25.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Preferences.RECENT_MAX_SIZE.setInt(25)
                (activity as WizardHost).onNext(1, true)
            }
        }
        binding.rb30.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Preferences.RECENT_MAX_SIZE.setInt(30)
                (activity as WizardHost).onNext(1, true)
            }
        }
    }
}
