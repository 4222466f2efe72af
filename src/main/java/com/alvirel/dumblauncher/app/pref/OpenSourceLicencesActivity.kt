/*
 * Shows the open-source licence page, loaded from a remote address into the layout's web view,
 * with the toolbar's navigation button closing the screen.
 */
package com.alvirel.dumblauncher.app.pref

import android.os.Bundle

import com.alvirel.dumblauncher.app.BaseActivity
import com.alvirel.dumblauncher.databinding.ActivityOpenSourceLicencesBinding

class OpenSourceLicencesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOpenSourceLicencesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.webview.loadUrl("https://app-docs.example/licenses.html")
    }
}
