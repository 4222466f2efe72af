/*
 * Checks that NotificationReceiver, set up as a service under Robolectric, passes a posted
 * notification to the NotificationRepo in Koin and drops it again on removal. The notification is
 * built directly for package "a.b", so has("a.b") must turn true after the post and false after
 * the removal.
 */
package com.alvirel.dumblauncher.notification

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationReceiverTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun postedAndRemovedNotificationsReachTheRepo() {
        val sbn = StatusBarNotification(
            "a.b", "a.b", 1, null, 0, 0,
            Notification.Builder(ApplicationProvider.getApplicationContext(), "c").build(),
            Process.myUserHandle(), null, 0L
        )
        val service = Robolectric.setupService(NotificationReceiver::class.java)
        // The service and the test reach the repo through the same Koin context, so the checks see
        // what the service wrote.
        val repo = KoinContextHandler.get().get<NotificationRepo>()

        service.onNotificationPosted(sbn)
        assertTrue(repo.has("a.b"))
        service.onNotificationRemoved(sbn)
        assertFalse(repo.has("a.b"))
    }
}
