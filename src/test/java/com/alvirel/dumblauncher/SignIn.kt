package com.alvirel.dumblauncher

import com.alvirel.dumblauncher.app.auth.StrapiAuthViewModel
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.RegisterRequestDTO
import kotlinx.coroutines.runBlocking
import org.koin.core.context.KoinContextHandler

/** Registers [name] on the backend stand-in and signs in through the app's own sign-in. */
fun signIn(name: String) = runBlocking {
    val koin = KoinContextHandler.get()
    koin.get<StrapiAuth>()
    koin.get<Resources>().authService.register(RegisterRequestDTO(name, "password", "$name@example.test"))
    StrapiAuthViewModel(koin.get()).login(name, "password")
}
