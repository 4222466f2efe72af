package com.alvirel.dumblauncher

import com.alvirel.dumblauncher.app.auth.AuthAwareActivity
import com.alvirel.dumblauncher.app.auth.AuthAwareFragment
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.UserDTO
import org.koin.core.KoinComponent
import org.koin.core.qualifier.named
import java.lang.ref.WeakReference

/**
 * The user signed in to the backend. It follows the jwt and user that sign-in stores, sends the
 * jwt with every request, keeps the Koin scope "user" open while somebody is signed in and tells
 * the registered AuthAware screens.
 */
class StrapiAuth(private val resources: Resources) : IAuth<UserDTO?>, KoinComponent {
    override var current: UserDTO? = null
    private val screens = mutableListOf<WeakReference<Any>>()

    // Held here, since Preferences keeps its observers weakly.
    private val onStored: (String) -> Unit = { load() }

    init {
        Preferences.STRAPI_USER.observe(true, onStored)
    }

    private fun load() {
        val jwt = Preferences.STRAPI_JWT.value
        resources.token = jwt.ifEmpty { null }
        setUser(if (jwt.isEmpty()) null else Preferences.STRAPI_USER.valueAsObject(UserDTO::class.java))
    }

    /** Signs in as user, or out with null, which forgets the stored jwt and user. */
    override fun setUser(user: UserDTO?) {
        if (user == current) return
        current = user
        if (user == null) {
            resources.token = null
            Preferences.STRAPI_JWT.set("")
            Preferences.STRAPI_USER.set("")
            getKoin().getScopeOrNull(USER_SCOPE)?.close()
        } else {
            getKoin().getOrCreateScope(USER_SCOPE, named(USER_SCOPE))
        }
        screens.mapNotNull { it.get() }.forEach {
            when (it) {
                is AuthAwareActivity -> if (user == null) it.onLogout() else it.onLogin()
                is AuthAwareFragment -> if (user == null) it.onLogout() else it.onLogin()
            }
        }
    }

    fun register(screen: Any) {
        screens += WeakReference(screen)
    }

    companion object {
        const val USER_SCOPE = "user"
    }
}
