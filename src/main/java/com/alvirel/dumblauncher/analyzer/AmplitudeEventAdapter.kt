/*
 * Starts Amplitude with the API key from a string resource, and turns on its tracking of
 * foreground sessions.
 */
package com.alvirel.dumblauncher.analyzer

import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.R
import com.amplitude.api.Amplitude

class AmplitudeEventAdapter(private val app: App) : EventAdapter {
    override fun init() {
        Amplitude.getInstance().initialize(app, app.getString(R.string.amplitude_api_key))
            .enableForegroundTracking(app)
    }
}
