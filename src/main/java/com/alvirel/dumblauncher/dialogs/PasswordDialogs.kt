/*
 * Shows two dialogs that share the number-password layout. One saves the submitted input as the
 * hidden password and clears the password-tip flag. The other compares its input with the saved
 * password and reports the match as a boolean.
 */
package com.alvirel.dumblauncher.dialogs

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.FragmentSetNumberPasswordBinding

object PasswordDialogs {
    fun showSetPassword(context: Context, dismiss: (() -> Unit)? = null) {
        // The callback runs only after a password is submitted, not when the dialog is cancelled.
        val dialog = MaterialDialog.Builder(context).title(R.string.hidden_wizard_set_password)
            .customView(R.layout.fragment_set_number_password, true)
            .build()
        // If the dialog has no custom view, no submit handler is attached and the dialog opens
        // without one.
        dialog.customView?.let { customView ->
            val passwordBinding = FragmentSetNumberPasswordBinding.bind(customView)
            passwordBinding.npv.setOnPasswordSubmit { input ->
                Preferences.HIDDEN_PASSWORD.set(input)
                Preferences.HIDDEN_PASSWORD_TIP.setBoolean(false)
                // The dialog closes before the caller's callback runs.
                dialog.dismiss()
                dismiss?.invoke()
            }
        }
        dialog.show()
    }

    fun confirmPassword(context: Context, result: ((Boolean) -> Unit)?) {
        val dialog = MaterialDialog.Builder(context).title("Confirm the password")
            .customView(R.layout.fragment_set_number_password, true).build()
        dialog.customView?.let { customView ->
            val passwordBinding = FragmentSetNumberPasswordBinding.bind(customView)
            passwordBinding.npv.setOnPasswordSubmit { input ->
                if (Preferences.HIDDEN_PASSWORD.value == input) {
                    result?.invoke(true)
                } else {
                    result?.invoke(false)
                }
                // The dialog closes after either outcome, so each dialog allows one attempt.
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
