/*
 * Shows a numeric keypad and checks what the user submits against the stored hidden-apps password.
 * On a match it swaps the card_more container in the parent fragment manager for a
 * HiddenAppsCardFragment; on a mismatch it shows a short toast.
 */
package com.alvirel.dumblauncher.app.password

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.card.HiddenAppsCardFragment
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.FragmentNumberPasswordBinding
import com.alvirel.dumblauncher.string

class NumberPasswordFragment : Fragment(R.layout.fragment_number_password) {
    private lateinit var binding: FragmentNumberPasswordBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentNumberPasswordBinding.bind(view)
        binding.npv.setOnPasswordSubmit {
            // This is exact string equality, so leading zeros count: "0123" does not match "123".
            if (Preferences.HIDDEN_PASSWORD.value == it) {
                // commitNow runs the replacement at once rather than scheduling it, so the
                // hidden-apps card is in place before the submit callback returns.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.card_more, HiddenAppsCardFragment().apply {
                        arguments = Bundle().apply {
                            putString("emptyText", string(R.string.no_app))
                            putString("title", string(R.string.hidden))
                        }
                    })
                    .commitNow()
            } else {
                Toast.makeText(context, getString(R.string.password_wrong), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
