/*
 * Sign-in screen that checks the identifier and password fields, then runs the view model's login
 * in the activity's lifecycle scope. It closes itself through the onLogin hook.
 */
package com.alvirel.dumblauncher.app.auth

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.alvirel.dumblauncher.databinding.ActivityStrapiAuthBinding
import java.io.IOException
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModel

class StrapiAuthActivity : AuthAwareActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegate is declared before super.onCreate but is only resolved on first use inside
        // the click handler.
        val strapiAuthViewModel: StrapiAuthViewModel by viewModel()

        super.onCreate(savedInstanceState)
        val binding: ActivityStrapiAuthBinding =
            ActivityStrapiAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.btnSignin.setOnClickListener {
            // Identifiers shorter than three characters are rejected, so "ab" shows the snackbar.
            // A null text passes, because null compared with true is false.
            if (binding.tietIdentifier.text?.let { it.length < 3 } == true) {
                Snackbar.make(binding.tietIdentifier, "Input username", Snackbar.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }

            // Only an empty password is rejected. A null text also passes, because null is not
            // equal to 0.
            if (binding.tietPassword.text?.length == 0) {
                Snackbar.make(binding.tietIdentifier, "Input password", Snackbar.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            }

            // The coroutine reads both fields when it starts and is cancelled along with the
            // activity's lifecycle.
            lifecycleScope.launch {
                val username = binding.tietIdentifier.text.toString()
                val password = binding.tietPassword.text.toString()
                try {
                    strapiAuthViewModel.login(username, password)
                } catch (e: IOException) {
                    Snackbar.make(binding.tietIdentifier, "Failed to sign in", Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onLogin() {
        finish()
    }
}
