package com.alvirel.dumblauncher

import androidx.test.core.app.ApplicationProvider
import backend.StandInBackend
import org.junit.After
import org.koin.core.context.stopKoin

/** A test against the backend stand-in (stubs/backend); each test ends the app's Koin and the stand-in. */
abstract class OnTheBackend {
    val backend = StandInBackend()

    /** Starts the stand-in, points `api.host` at it and starts the app. */
    fun startApp(): App {
        backend.start()
        System.setProperty("api.host", backend.baseUrl)
        return ApplicationProvider.getApplicationContext()
    }

    @After
    fun stopBackend() {
        stopKoin()
        backend.stop()
    }
}
