@file:JvmName("PackageChangeReceiverKt")

package com.alvirel.dumblauncher.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Set by registerPackageChangeReceiver; reading it before that call throws.
 */
lateinit var packageChangeReceiver: PackageChangeReceiver

fun registerPackageChangeReceiver(context: Context) {
    packageChangeReceiver = PackageChangeReceiver()
    val intentFilter = IntentFilter().apply {
        addAction(Intent.ACTION_PACKAGE_ADDED)
        addAction(Intent.ACTION_PACKAGE_REMOVED)
        addAction(Intent.ACTION_PACKAGE_REPLACED)
        // Package broadcasts carry package: data URIs, so a filter without this scheme matches
        // none of them.
        addDataScheme("package")
    }
    context.registerReceiver(packageChangeReceiver, intentFilter)
}
