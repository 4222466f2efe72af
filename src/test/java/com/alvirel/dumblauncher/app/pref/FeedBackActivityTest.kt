/*
 * Follows feedback from the settings screen to FeedBackActivity and posts it to the backend that
 * OnTheBackend provides. A send without a topic shows an error and stores nothing. A complete send
 * finishes the activity and stores one record with the three fields. After backend.stop(), the
 * post fails with an error and the screen stays open. texts gathers every TextView's string so the
 * error messages can be found anywhere in the window.
 */
package com.alvirel.dumblauncher.app.pref

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alvirel.dumblauncher.OnTheBackend
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest : OnTheBackend() {

    @Test
    fun feedbackFromSettingsIsPostedAndStoredAndAnEmptyFieldSendsNothing() {
        startApp()
        val settings = Robolectric.buildActivity(NewSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btn_feedback)!!.performClick()
        // Built from the intent the feedback button started, unlike the offline case below, which
        // uses a fresh intent.
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java, shadowOf(settings).nextStartedActivity)
            .setup().visible().get()
        fun type(id: Int, text: String) = activity.findViewById<EditText>(id)!!.setText(text)
        // Sending is the toolbar's menu_check item, triggered through performIdentifierAction
        // rather than by clicking a view.
        val send = { activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_check, 0) }

        type(R.id.tiet_email, "demo@example.test")
        type(R.id.tiet_content, "The search is quick.")
        send()
        idleUntil { texts(activity.window.decorView).contains("No topic") }
        assertFalse(activity.isFinishing)
        assertEquals(0, backend.store.feedbacks.size)

        type(R.id.tiet_title, "Praise")
        send()
        idleUntil { activity.isFinishing }
        // single() fails unless exactly one record was stored.
        val stored = backend.store.feedbacks.single()
        assertEquals(listOf("demo@example.test", "Praise", "The search is quick."),
            listOf("email", "topic", "content").map { stored[it].asString })

        // With the server unreachable the post fails and says so.
        backend.stop()
        val offline = Robolectric.buildActivity(FeedBackActivity::class.java).setup().visible().get()
        listOf(R.id.tiet_email, R.id.tiet_title, R.id.tiet_content).forEach { offline.findViewById<EditText>(it)!!.setText("x") }
        offline.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.menu_check, 0)
        idleUntil { texts(offline.window.decorView).contains("Failed to post feedback") }
        assertFalse(offline.isFinishing)
    }

    /**
     * Walks the views depth-first, gathering the text of every TextView, including EditText and
     * Button since they extend TextView. Other views that are not groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
