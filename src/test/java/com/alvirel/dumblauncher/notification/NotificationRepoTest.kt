/*
 * Checks NotificationRepo on its own, with notifications keyed by package and id. A second post
 * with the same package and id replaces the first, a different id is kept beside it, and removing
 * both keys leaves the package with nothing.
 */
package com.alvirel.dumblauncher.notification

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationRepoTest {

    private fun sbn(pkg: String, id: Int, title: String) = StatusBarNotification(
        pkg, pkg, id, null, 0, 0,
        Notification.Builder(ApplicationProvider.getApplicationContext(), "c").setContentTitle(title).build(),
        Process.myUserHandle(), null, 0L
    )

    @Test
    fun postedNotificationsAreKeptByKeyUntilRemoved() {
        val repo = NotificationRepo()
        repo.put(sbn("a.b", 1, "first"))
        repo.put(sbn("a.b", 1, "again"))
        repo.put(sbn("a.b", 2, "second"))

        assertTrue(repo.has("a.b"))
        assertFalse(repo.has("c.d"))
        // Two posts of id 1 leave only "again", listed before id 2's "second".
        assertEquals(listOf("again", "second"), repo.get("a.b").map { it.notification.extras.getString("android.title") })

        // remove matches by key, so a freshly built notification with the same package and id
        // removes the stored one.
        repo.remove(sbn("a.b", 1, "again"))
        repo.remove(sbn("a.b", 2, "second"))
        assertFalse(repo.has("a.b"))
    }
}
