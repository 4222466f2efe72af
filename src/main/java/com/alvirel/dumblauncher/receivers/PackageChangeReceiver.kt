/*
 * Listens for app install, replace and removal broadcasts, clears cached icons for installed or
 * replaced packages, and sets the APPS_DIRTY preference after each handled broadcast. A top-level
 * function creates the receiver, filters it to the three package actions on the package scheme,
 * and registers it with the given context, keeping the instance in a global.
 */
package com.alvirel.dumblauncher.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zenveto.kog.Kog
import com.alvirel.dumblauncher.d
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.icons.AppIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.core.KoinComponent
import org.koin.core.inject

class PackageChangeReceiver : BroadcastReceiver(), KoinComponent, CoroutineScope by MainScope() {
    private val appIcons: AppIcons by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Intents without a data URI are ignored entirely, so the dirty flag is not set for them.
        val data = intent.data ?: return
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                // For a URI such as package:com.example.app, the scheme-specific part is
                // com.example.app.
                val pkgName = data.encodedSchemeSpecificPart
                Kog.tag("PackageChangeReceiver")
                        .d("PackageChangeReceiver app installed $pkgName")
                appIcons.invalidate(pkgName)
            }
            Intent.ACTION_PACKAGE_REPLACED -> {
                val pkgName = data.encodedSchemeSpecificPart
                Kog.tag("PackageChangeReceiver")
                        .d("PackageChangeReceiver app replaced $pkgName")
                appIcons.invalidate(pkgName)
            }
            Intent.ACTION_PACKAGE_REMOVED -> {
                val pkgName = data.encodedSchemeSpecificPart
                // Removal only logs and does not invalidate any icon.
                Kog.tag("PackageChangeReceiver").d("App uninstalled $pkgName")
            }
            else -> {
                d("PackageChangeReceiver receiver ${intent.action}")
            }
        }

        // Runs for every action that carried data, including those reaching the else branch.
        Preferences.APPS_DIRTY.setBoolean(true)
    }

}

/**
 * Assigned only by registerPackageChangeReceiver, and reading it before that call throws
 * UninitializedPropertyAccessException.
 */
lateinit var packageChangeReceiver: PackageChangeReceiver

fun registerPackageChangeReceiver(context: Context) {
    packageChangeReceiver = PackageChangeReceiver()
    val intentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_PACKAGE_ADDED)
        addAction(Intent.ACTION_PACKAGE_REMOVED)
        addAction(Intent.ACTION_PACKAGE_REPLACED)
        // Package broadcasts carry package: URIs, and without this scheme the filter would not
        // match them.
        addDataScheme("package")
    }
    context.registerReceiver(packageChangeReceiver, intentFilter)
}
