/*
 * A feedback form screen with email, title and content fields. The toolbar's check item sends
 * these to the injected view model. A successful post closes the activity; a failure shows the
 * returned tip in a snackbar. The view model's loading LiveData drives a progress bar and locks
 * the inputs while a request runs.
 */
package com.alvirel.dumblauncher.app.pref

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.BaseActivity
import com.alvirel.dumblauncher.databinding.ActivityFeedbackBinding
import com.alvirel.dumblauncher.network.dto.FeedbackRequestDTO
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FeedBackActivity : BaseActivity() {
    /**
     * Koin resolves this lazily, on first access.
     */
    val vm :FeedbackViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.toolbar.inflateMenu(R.menu.feed_back)
        binding.toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // Becomes true only for the check item, which tells the toolbar the click was
                // handled; any other item returns false.
                var result = false
                when (item.itemId) {
                    R.id.menu_check -> {
                        // Text is read when the coroutine starts, not at menu creation, so the
                        // post carries the field contents at the moment of the tap.
                        lifecycleScope.launch {
                            val email = binding.tietEmail.text.toString()
                            val title = binding.tietTitle.text.toString()
                            val content = binding.tietContent.text.toString()
                            val feedback = FeedbackRequestDTO(email, title, content)
                            // The callback gets a success flag and a message; the message is used
                            // only on failure.
                            vm.post(feedback) { success, tip ->
                                if (success) {
                                    finish()
                                } else {
                                    Snackbar.make(binding.appbar,tip,Snackbar.LENGTH_SHORT).show()
                                }
                            }
                        }
                        // This is set before the post finishes, so the click counts as handled
                        // whatever the outcome.
                        result = true
                    }
                }
                return result
            }
        })
        // Observes with the activity as lifecycle owner, so updates stop when it is destroyed.
        vm.loading.observe(this, { loading ->
            if (loading) {
                // INVISIBLE rather than GONE keeps the bar's space, so the layout does not jump
                // when loading toggles.
                binding.progress.visibility = View.VISIBLE
                binding.tilContent.isEnabled = false
                binding.tilEmail.isEnabled = false
                binding.tilTitle.isEnabled = false
            } else {
                binding.progress.visibility = View.INVISIBLE
                binding.tilContent.isEnabled = true
                binding.tilEmail.isEnabled = true
                binding.tilTitle.isEnabled = true

            }
        })
    }
}
