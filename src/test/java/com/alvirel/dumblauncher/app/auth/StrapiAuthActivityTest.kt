package com.alvirel.dumblauncher.app.auth

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.alvirel.dumblauncher.OnTheBackend
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.StrapiAuth
import com.alvirel.dumblauncher.app.pref.NewSettingsActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.RegisterRequestDTO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class StrapiAuthActivityTest : OnTheBackend() {

    @Test
    fun signInFromTheSyncToggleStoresTheUserOpensTheScopeAndCloses() {
        val requests = CopyOnWriteArrayList<String>()
        backend.log = { requests += it }
        startApp()
        val koin = KoinContextHandler.get()
        // The user is registered directly through the API service, so only the sign-in path goes
        // through the UI.
        runBlocking { koin.get<Resources>().authService.register(RegisterRequestDTO("demo", "secret1", "demo@example.test")) }
        val auth = koin.get<StrapiAuth>()
        val settings = Robolectric.buildActivity(NewSettingsActivity::class.java).setup().get()
        // While no one is signed in, clicking the sync toggle must start the sign-in activity.
        settings.findViewById<android.view.View>(R.id.tb_sync)!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(StrapiAuthActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(StrapiAuthActivity::class.java, intent).setup().get()
        val identifier = activity.findViewById<EditText>(R.id.tiet_identifier)!!
        val password = activity.findViewById<EditText>(R.id.tiet_password)!!

        // An identifier under three characters is refused before anything is sent.
        identifier.setText("de")
        password.setText("secret1")
        activity.findViewById<android.view.View>(R.id.btn_signin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(requests.none { it.startsWith("POST /auth/local ") })

        identifier.setText("demo")
        password.setText("wrong")
        activity.findViewById<android.view.View>(R.id.btn_signin)!!.performClick()
        // A wrong password changes nothing that could be waited on, so twenty rounds of looper
        // time and real sleep give the request time to come back before the checks.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertNull(auth.current)
        assertFalse(activity.isFinishing)

        password.setText("secret1")
        activity.findViewById<android.view.View>(R.id.btn_signin)!!.performClick()
        // With the right password, the activity finishes once the response has been handled.
        idleUntil { activity.isFinishing }
        assertEquals("demo", auth.current?.username)
        // The token the network layer sends must be the one saved in preferences.
        assertEquals(Preferences.STRAPI_JWT.value, koin.get<Resources>().token)
        // A successful sign-in must open the user scope in Koin.
        assertNotNull(koin.getScopeOrNull(StrapiAuth.USER_SCOPE))

        // Clearing the user must close that scope and empty the stored token.
        auth.setUser(null)
        assertNull(koin.getScopeOrNull(StrapiAuth.USER_SCOPE))
        assertEquals("", Preferences.STRAPI_JWT.value)

        // With the server unreachable signing in fails and says so.
        backend.stop()
        // This activity is built without the intent from settings, as a direct start.
        val offline = Robolectric.buildActivity(StrapiAuthActivity::class.java).setup().visible().get()
        offline.findViewById<EditText>(R.id.tiet_identifier)!!.setText("demo")
        offline.findViewById<EditText>(R.id.tiet_password)!!.setText("secret1")
        offline.findViewById<android.view.View>(R.id.btn_signin)!!.performClick()
        // The test waits for the Snackbar to show the failure text.
        idleUntil { offline.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Failed to sign in" }
        assertFalse(offline.isFinishing)
    }
}
