/*
 * Opens DebugActivity from the settings debug button, using the NewSettingsActivity it was built
 * with to start it.
 */
package com.alvirel.dumblauncher.app.pref

import android.content.Intent
import android.view.View

import com.alvirel.dumblauncher.app.debug.DebugActivity

internal class OpenDebugClickListener(private val activity: NewSettingsActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        Intent(activity, DebugActivity::class.java).let { activity.startActivity(it) }
    }
}
