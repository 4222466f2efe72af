/*
 * Shows the installed version name and offers two buttons, one opening the open-source licences
 * screen and one opening the changelogs screen.
 */
package com.alvirel.dumblauncher.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alvirel.dumblauncher.app.changelogs.ChangelogsActivity
import com.alvirel.dumblauncher.app.pref.OpenSourceLicencesActivity
import com.alvirel.dumblauncher.databinding.ActivityAboutBinding

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The version is read from the package manager at runtime, so it matches the installed
        // build rather than a fixed string.
        binding.tvVersion.text = packageManager.getPackageInfo(packageName, 0).versionName

        // Each button starts its screen on top of this one and expects no result back.
        binding.btnOpenSource.setOnClickListener {
            Intent(this, OpenSourceLicencesActivity::class.java).let {
                startActivity(it)
            }
        }

        binding.btnChangelogs.setOnClickListener {
            Intent(this, ChangelogsActivity::class.java).let {
                startActivity(it)
            }
        }
    }
}
