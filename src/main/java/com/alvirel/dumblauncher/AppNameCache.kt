/*
 * Caches up to 100 display labels keyed by component strings. On a miss it loads the label through
 * PackageManager. Keys that toComponentName maps to null, and components that are not installed,
 * yield "UNKNOWN", and that value is cached too.
 */
package com.alvirel.dumblauncher

import android.content.pm.PackageManager
import android.util.LruCache

object AppNameCache : LruCache<String, String>(100) {
    override fun create(key: String): String {
        val pm = app.packageManager
        return key.toComponentName()?.let {
            try {
                val ai = pm.getActivityInfo(it, 0)
                ai.loadLabel(pm).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                "UNKNOWN"
            }
        } ?: "UNKNOWN"
    }
}
