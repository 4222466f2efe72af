package com.alvirel.dumblauncher.analyzer

/** One analytics service. */
interface EventAdapter {
    fun init()
}
