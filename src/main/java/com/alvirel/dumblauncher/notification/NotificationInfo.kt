/*
 * Copies a notification's title, sub-text and text out of its extras into a Serializable value.
 */
package com.alvirel.dumblauncher.notification

import android.app.Notification

import java.io.Serializable

data class NotificationInfo(val title: String, val subText:String?, val text: String) : Serializable {
    companion object {
        fun fromNotification(notification: Notification): NotificationInfo {
            // Missing extras become empty strings, so subText, though declared nullable, is never
            // null when built here.
            return NotificationInfo(
                    notification.extras.getString(Notification.EXTRA_TITLE)?:"",
                    notification.extras.getString(Notification.EXTRA_SUB_TEXT)?:"",
                    notification.extras.getString(Notification.EXTRA_TEXT)?:""
            )
        }
    }
}
