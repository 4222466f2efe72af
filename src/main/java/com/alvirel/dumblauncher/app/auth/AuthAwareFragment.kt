/*
 * Fragment counterpart of the auth-aware activity. It takes a layout id, gets StrapiAuth from Koin
 * and passes itself to auth.register once its view exists. The user field starts as null, and
 * nothing in this class sets it.
 */
package com.alvirel.dumblauncher.app.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvirel.dumblauncher.StrapiAuth
import com.alvirel.dumblauncher.network.dto.UserDTO
import org.koin.android.ext.android.inject

abstract class AuthAwareFragment(id: Int): Fragment(id) {
    val auth: StrapiAuth by inject()
    var user: UserDTO? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        auth.register(this)

    }


    open fun onLogin() {}
    open fun onLogout() {}
}
