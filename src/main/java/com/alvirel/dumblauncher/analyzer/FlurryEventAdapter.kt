/*
 * Starts Flurry through its builder with the API key from a string resource.
 */
package com.alvirel.dumblauncher.analyzer

import android.content.Context
import com.alvirel.dumblauncher.R
import com.flurry.android.FlurryAgent

class FlurryEventAdapter(private val context: Context) : EventAdapter {
    override fun init() {
        FlurryAgent.Builder().build(context, context.getString(R.string.flurry_api_key))
    }
}
