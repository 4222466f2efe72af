/*
 * Boots the application under Robolectric and checks what its start leaves behind. Every root
 * definition of the global, viewModels and networking modules resolves, a PackageChangeReceiver is
 * registered, and night mode follows the system. The definitions of global's other scopes also
 * resolve in a user scope.
 */
package com.alvirel.dumblauncher

import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.alvirel.dumblauncher.koin.global
import com.alvirel.dumblauncher.koin.networking
import com.alvirel.dumblauncher.koin.viewModels
import com.alvirel.dumblauncher.receivers.PackageChangeReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun startRegistersEverythingAndEveryDefinitionResolves() {
        val context = ApplicationProvider.getApplicationContext<App>()
        val koin = KoinContextHandler.get()

        listOf(global, viewModels, networking).flatMap { it.rootScope.definitions }.forEach {
            // A definition whose construction throws fails the test with that exception; for a
            // null result, the message names the type.
            assertNotNull("${it.primaryType}", koin.get<Any>(it.primaryType, it.qualifier, null))
        }
        assertTrue(shadowOf(context).registeredReceivers.any { it.broadcastReceiver is PackageChangeReceiver })
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        // The "user" scope, as sign-in opens it.
        val user = koin.createScope("user", named("user"))
        global.otherScopes.flatMap { it.definitions }.forEach {
            assertNotNull("${it.primaryType}", user.get<Any>(it.primaryType, it.qualifier, null))
        }
    }
}
