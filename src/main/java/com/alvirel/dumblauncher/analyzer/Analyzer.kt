package com.alvirel.dumblauncher.analyzer

/** Starts the analytics service it is given. */
class Analyzer(private val adapter: EventAdapter) {
    fun init() = adapter.init()
}
