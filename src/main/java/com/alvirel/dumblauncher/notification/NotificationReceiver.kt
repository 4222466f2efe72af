/*
 * Listens for system notification events and mirrors each post and removal into the injected
 * NotificationRepo. onListenerConnected sets a connected flag and onListenerDisconnected clears
 * it. A handler timer started in onCreate polls that flag and stops the service while it is false.
 * onDestroy cancels the timer.
 */
package com.alvirel.dumblauncher.notification

import android.os.Build
import android.os.Handler
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

import com.alvirel.dumblauncher.logger

import org.koin.android.ext.android.inject

class NotificationReceiver : NotificationListenerService() {
    private val notificationRepo: NotificationRepo by inject()
    private var connected = false
    private lateinit var handler: Handler

    override fun onCreate() {
        logger.d("onCreate")
        // Every 5 seconds, stop the service if the listener never got connected
        handler = Handler { msg ->
            if (msg.what == 1) {
                // Below API N this check is skipped, so the timer never stops the service there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!connected) {
                        logger.d("stopSelf")
                        stopSelf()
                    }
                }
                // Re-arming on each tick keeps the check repeating until onDestroy clears the
                // queue, even after stopSelf.
                handler.sendEmptyMessageDelayed(1, 5000L)
            }
            // Returning false marks the message unhandled, so Handler's own handleMessage also
            // runs.
            false
        }
        handler.sendEmptyMessageDelayed(1, 5000L)
    }

    override fun onListenerConnected() {
        logger.d("onListenerConnected")
        connected = true
    }

    override fun onListenerDisconnected() {
        logger.d("onListenerDisconnected")
        super.onListenerDisconnected()
        connected = false
    }

    override fun onDestroy() {
        // Without this, the self-rescheduling message would keep firing after the service is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        logger.d("notification posted $sbn")
        // Reposts with the same key replace the stored entry rather than duplicating it.
        notificationRepo.put(sbn)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        logger.d("notification removed $sbn")
        notificationRepo.remove(sbn)
    }

}
