/*
 * Shows a tip card that offers to set a password for hidden apps. Both buttons end by replacing
 * this card in the card_more container with a HiddenAppsCardFragment that has the same title and
 * empty text. OK only does this once the password dialog reports success. Cancel does it at once
 * after writing the preferences.
 */
package com.alvirel.dumblauncher.app.card

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.FragmentHiddenTipCardBinding
import com.alvirel.dumblauncher.dialogs.PasswordDialogs
import com.alvirel.dumblauncher.string

class HiddenTipCardFragment : Fragment(R.layout.fragment_hidden_tip_card) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentHiddenTipCardBinding.bind(view)

        // The card is swapped only from the dialog's callback, once a password is set; that turns
        // the password on, as cancel turns it off.
        binding.btnOk.setOnClickListener {
            PasswordDialogs.showSetPassword(requireContext()) {
                Preferences.HIDDEN_PASSWORD_ENABLE.setBoolean(true)
                // commitNow runs the replace synchronously, so the tip card is already gone when
                // the dialog callback returns.
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.card_more,
                        HiddenAppsCardFragment().apply {
                            arguments = Bundle().apply {
                                // Both branches build identical arguments, so the hidden-apps card
                                // looks the same whichever button was pressed.
                                putString("emptyText", string(R.string.no_app))
                                putString("title", string(R.string.hidden))
                            }
                        }
                    ).commitNow()
            }
        }

        binding.btnCancel.setOnClickListener {
            Preferences.HIDDEN_PASSWORD_ENABLE.setBoolean(false)
            // Cancel also clears HIDDEN_PASSWORD_TIP, while the OK path leaves that flag as it
            // was.
            Preferences.HIDDEN_PASSWORD_TIP.setBoolean(false)
            parentFragmentManager.beginTransaction()
                .replace(
                    R.id.card_more,
                    HiddenAppsCardFragment().apply {
                        arguments = Bundle().apply {
                            putString("emptyText", string(R.string.no_app))
                            putString("title", string(R.string.hidden))
                        }
                    }
                ).commitNow()
        }
    }

}
