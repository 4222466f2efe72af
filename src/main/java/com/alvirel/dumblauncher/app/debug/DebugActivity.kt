/*
 * Debug screen that lists every Preferences entry by name and current value, lets a tap overwrite
 * one through a text dialog, and clears the app icon cache on request.
 */
package com.alvirel.dumblauncher.app.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.databinding.ActivityDebugBinding
import com.alvirel.dumblauncher.icons.AppIcons
import org.koin.android.ext.android.inject

class DebugActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDebugBinding
    val appIcons by inject<AppIcons>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            btnClearIconCache.setOnClickListener { appIcons.clear() }

            // The list is a snapshot taken in onCreate, so a newly set value is not shown until
            // the activity is created again.
            val preferences = Preferences.values().map { it.name to it.value }

            // The tapped entry is looked up again by name with valueOf and the input is stored as
            // a string; the dialog refuses empty input.
            rvPreferences.adapter = Adapter(preferences) {
                MaterialDialog.Builder(this@DebugActivity)
                    .input("New value", null, false) { _, input ->
                        Preferences.valueOf(it.first).run {
                            set(input.toString())
                        }
                    }
                    .positiveText("Submit")
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
            rvPreferences.layoutManager = LinearLayoutManager(this@DebugActivity)
        }
    }
}
