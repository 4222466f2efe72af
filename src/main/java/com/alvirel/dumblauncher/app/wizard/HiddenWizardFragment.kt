/*
 * Runs the wizard step for the hidden password: a checkbox turns the feature on and off, and a
 * password view collects the password. When a password is already stored, the checkbox is hidden
 * and the view first asks for the old password; a match swaps in a second submit handler that
 * stores the new one. Both storing handlers show a confirmation snackbar and advance the host
 * wizard with next(). All of this wiring is redone on each resume.
 */
package com.alvirel.dumblauncher.app.wizard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.FragmentHiddenWizardBinding
import com.alvirel.dumblauncher.string

class HiddenWizardFragment: Fragment(R.layout.fragment_hidden_wizard) {

    lateinit var binding: FragmentHiddenWizardBinding

    /**
     * Set to true while a stored password is still waiting for confirmation, and to false once it
     * is confirmed or when no password is stored.
     */
    var lock = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentHiddenWizardBinding.bind(view)
    }

    override fun onResume() {
        super.onResume()
        (activity as WizardHost).onNext(2, true)
        binding.cbEnable.isChecked = Preferences.HIDDEN_PASSWORD_ENABLE.valueAsBoolean
        // Each toggle shows or hides the password input and its hint, and saves the flag at once.
        binding.cbEnable.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                binding.npv.visibility = View.VISIBLE
                binding.tvDescription2.visibility = View.VISIBLE
            } else {
                binding.npv.visibility = View.INVISIBLE
                binding.tvDescription2.visibility = View.INVISIBLE
            }
            Preferences.HIDDEN_PASSWORD_ENABLE.setBoolean(isChecked)
        }
        if(Preferences.HIDDEN_PASSWORD.isSet()) {
            // Hiding the checkbox stops the flag from being changed before the old password is
            // confirmed.
            binding.cbEnable.visibility = View.INVISIBLE
            binding.tvDescription2.text = string(R.string.hidden_wizard_input_old_password)
            // The old password must be confirmed before a new one can be set
            binding.npv.setOnPasswordSubmit {
                if(it == Preferences.HIDDEN_PASSWORD.value) {
                    lock = false
                    binding.cbEnable.visibility = View.VISIBLE
                    // After confirmation, the input's visibility follows the checkbox, just as the
                    // toggle listener does.
                    if(binding.cbEnable.isChecked) {
                        binding.tvDescription2.visibility = View.VISIBLE
                        binding.npv.visibility = View.VISIBLE
                    } else {
                        binding.tvDescription2.visibility = View.INVISIBLE
                        binding.npv.visibility = View.INVISIBLE
                    }
                    binding.tvDescription2.text = string(R.string.hidden_wizard_set_new)
                    // Replaces this handler, so the next submission is stored as the new password
                    // instead of being compared with the old one.
                    binding.npv.setOnPasswordSubmit { password ->
                        Preferences.HIDDEN_PASSWORD.set(password)
                        view?.let {
                            Snackbar.make(it, string(R.string.password_changed), Snackbar.LENGTH_LONG).show()
                        }
                        (activity as WizardHost).next()
                    }
                } else {
                    view?.let {
                        Snackbar.make(it, string(R.string.password_wrong), Snackbar.LENGTH_LONG).show()
                    }
                }
            }
            lock = true
        } else {
            lock = false
            binding.cbEnable.isEnabled = true
            binding.tvDescription2.text = string(R.string.hidden_wizard_set_password)
            binding.npv.setOnPasswordSubmit { password ->
                Preferences.HIDDEN_PASSWORD.set(password)
                view?.let {
                    Snackbar.make(it, string(R.string.password_changed), Snackbar.LENGTH_LONG).show()
                }
                (activity as WizardHost).next()
            }
        }
    }

}
