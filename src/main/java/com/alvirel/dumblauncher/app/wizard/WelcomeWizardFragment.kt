package com.alvirel.dumblauncher.app.wizard

import androidx.fragment.app.Fragment
import com.alvirel.dumblauncher.R

/**
 * Wizard page 0: a welcome text. Nothing needs to be chosen here, so Next is shown at once.
 */
class WelcomeWizardFragment : Fragment(R.layout.fragment_welcome_wizard) {

    override fun onResume() {
        super.onResume()
        (activity as WizardHost).onNext(0, true)
    }
}
