/*
 * Opens search by swiping right on the home screen and checks that a query lists and launches the
 * matching app. It also checks that "zzz", which matches nothing, is not kept in history while
 * "ma" is. The launcher is then rebuilt: the history shows as a chip that refills the field, and
 * the launched app appears among recent ones. Finally, the view model clears the history.
 */
package com.alvirel.dumblauncher.app.search

import android.content.ComponentName
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.Home
import com.alvirel.dumblauncher.app.launcher.Home.texts
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun searchListsMatchesLaunchesThemAndKeepsFoundQueriesAsHistory() {
        val first = Home.start()
        var activity = first.get()
        Home.swipeRight(activity)
        assertTrue(Home.layout(activity).leftOpen)
        val search = activity.supportFragmentManager.findFragmentByTag("#Search")!!
        val field = search.requireView().requireViewById<EditText>(R.id.et_search)
        // A query that matches nothing, given time before the next query, must not end up in the
        // history.
        field.setText("zzz")
        Home.idle(2500)
        field.setText("ma")
        val results = search.requireView().requireViewById<RecyclerView>(R.id.rv_apps)
        // Mail must be the only row that matches "ma".
        idleUntil { texts(results) == listOf("Mail") }
        results.getChildAt(0).performClick()
        assertEquals(ComponentName("com.example.mail", "com.example.mail.MainActivity"), shadowOf(Home.app).nextStartedActivity.component)
        Home.idle(2500)
        assertEquals(listOf("ma"), runBlocking { Home.db.searchHistoryDao().list() }.map { it.text })

        // The first activity goes through pause, stop and destroy before the second starts, so
        // only one launcher is live at a time.
        first.pause().stop().destroy()
        activity = Home.start(install = false).get()
        val view = activity.supportFragmentManager.findFragmentByTag("#Search")!!.requireView()
        val chips = view.requireViewById<View>(R.id.fl_search)
        idleUntil { texts(chips) == listOf("ma") && "Mail" in texts(view.requireViewById(R.id.rv_recent)) }
        (chips as android.view.ViewGroup).getChildAt(0).performClick()
        assertEquals("ma", view.requireViewById<EditText>(R.id.et_search).text.toString())

        // Clearing goes through the SearchViewModel taken from Koin, and the DAO is polled until
        // it is empty.
        KoinContextHandler.get().get<SearchViewModel>().clearSearchHistories()
        idleUntil { runBlocking { Home.db.searchHistoryDao().list() }.isEmpty() }
    }
}
