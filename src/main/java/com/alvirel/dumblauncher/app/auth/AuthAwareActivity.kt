/*
 * Base activity that gets StrapiAuth from Koin and passes itself to auth.register in onCreate,
 * after the base setup and a debug log. Subclasses may override the empty onLogin and onLogout
 * hooks.
 */
package com.alvirel.dumblauncher.app.auth

import android.os.Bundle
import com.alvirel.dumblauncher.StrapiAuth
import com.alvirel.dumblauncher.app.BaseActivity
import com.alvirel.dumblauncher.logger
import org.koin.android.ext.android.inject

abstract class AuthAwareActivity : BaseActivity() {
    val auth: StrapiAuth by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.d("onCreate")
        auth.register(this)
    }

    open fun onLogin() {}
    open fun onLogout() {}
}
