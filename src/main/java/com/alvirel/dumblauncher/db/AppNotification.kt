/*
 * Immutable snapshot of one posted notification: its identifiers, package, post time, group and
 * ongoing or clearable flags, plus its NotificationInfo.
 */
package com.alvirel.dumblauncher.db

import com.alvirel.dumblauncher.notification.NotificationInfo

data class AppNotification(
        val key: String,
        val id: Int,
        val groupKey: String,
        val pkg: String,
        val tag: String,
        val postTime: Long,
        val isGroup: Boolean,
        val isOngoing: Boolean,
        val isClearable: Boolean,
        val notification: NotificationInfo
)
