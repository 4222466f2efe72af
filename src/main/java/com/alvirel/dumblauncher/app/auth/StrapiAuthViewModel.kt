/*
 * Sends the identifier and password to the auth service and, if the response is successful, stores
 * the returned JWT and user in Preferences.
 */
package com.alvirel.dumblauncher.app.auth

import androidx.lifecycle.ViewModel
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.LoginRequestDTO

class StrapiAuthViewModel(
    val resources: Resources,
) : ViewModel() {
    suspend fun login(username: String, password: String) {
        val loginResult = resources.authService.login(
            LoginRequestDTO(
                identifier = username,
                password = password,
            )
        )
        if (loginResult.isSuccessful) {
            // With no body, the token is saved as an empty string and setObject receives an empty
            // string in place of a user.
            Preferences.STRAPI_JWT.set(loginResult.body()?.jwt ?: "")
            Preferences.STRAPI_USER.setObject(loginResult.body()?.user ?: "")
        }
    }
}
