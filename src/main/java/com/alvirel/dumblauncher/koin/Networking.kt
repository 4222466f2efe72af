package com.alvirel.dumblauncher.koin

import com.alvirel.dumblauncher.network.Resources

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal val networkingModule: Module.() -> Unit = {
    single<OkHttpClient> {
        // Write, connect and read limits are each 10 seconds.
        OkHttpClient.Builder()
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .build()
    }
    single(named("api-host-development")) { "http://dev.service.example" }
    single(named("api-host-testing")) { "http://test.service.example" }
    // The setting api.host (a system property) points the app, its requests and image urls alike,
    // at another backend, such as the stand-in under stubs/backend that the tests and the start
    // command run.
    single(named("api-host-production")) { System.getProperty("api.host") ?: "https://service.example" }
    single { Resources(get(named("api-host-production"))) }
}
