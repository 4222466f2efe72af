/*
 * Keeps current status-bar notifications grouped by package name, with at most one entry per
 * notification key while only put adds them.
 */
package com.alvirel.dumblauncher.notification

import android.service.notification.StatusBarNotification

class NotificationRepo {
    val map = mutableMapOf<String, MutableList<StatusBarNotification>>()
    val filter = mutableListOf<String>()

    fun put(sbn: StatusBarNotification) {
        map.getOrPut(sbn.packageName) { mutableListOf() }.let { sbns ->
            val index = sbns.indexOfFirst { it.key == sbn.key }
            // A repost with a known key replaces the entry in place and keeps its position, while
            // new keys are appended.
            if (index > -1) {
                sbns[index] = sbn
            } else {
                sbns += sbn
            }
        }
    }

    fun remove(sbn: StatusBarNotification) {
        map.getOrPut(sbn.packageName) { mutableListOf() }.let { sbns ->
            sbns.removeAll { it.key == sbn.key }
        }
    }

    /**
     * Reading an unknown package inserts an empty list, and the stored list itself is returned.
     */
    fun get(pkg: String): List<StatusBarNotification> {
        return map.getOrPut(pkg) { mutableListOf() }
    }

    fun has(pkg: String): Boolean {
        return map.getOrPut(pkg) { mutableListOf() }.size > 0
    }

    /**
     * Drops the package entry entirely; a later get or has recreates it empty.
     */
    fun clear(pkg: String) {
        map.remove(pkg)
    }
}
