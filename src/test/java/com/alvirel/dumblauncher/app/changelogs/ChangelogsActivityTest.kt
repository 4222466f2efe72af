package com.alvirel.dumblauncher.app.changelogs

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvirel.dumblauncher.OnTheBackend
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.AboutActivity
import com.alvirel.dumblauncher.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ChangelogsActivityTest : OnTheBackend() {

    @Test
    fun changelogsFromAboutListReleasesNewestFirstTenAPageDownloadAndRefresh() {
        val requests = CopyOnWriteArrayList<String>()
        backend.log = { requests += it }
        startApp()
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.btn_changelogs)!!.performClick()
        val activity = Robolectric.buildActivity(ChangelogsActivity::class.java, shadowOf(about).nextStartedActivity)
            .setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_changelogs)!!

        // The stand-in holds 12 releases: a first page of ten, then two.
        idleUntil { list.adapter!!.itemCount == 12 }
        // Three page requests are expected: start 0 gives ten releases, start 10 gives the last
        // two, and start 20 finds none, which ends the paging.
        assertEquals(listOf("_start=0&_limit=10", "_start=10&_limit=10", "_start=20&_limit=10"),
            requests.filter { it.startsWith("GET /releases") }.map { Regex("_start=\\d+&_limit=\\d+").find(it)!!.value })
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun text(i: Int, id: Int) = row(i).findViewById<TextView>(id)!!
        // Row 0 is the newest release; its date uses the default date-time format, so the expected
        // text is built with the same formatter.
        assertEquals(listOf("2.15.0", "Themes and a new settings screen.",
            SimpleDateFormat.getDateTimeInstance().format(Date.from(Instant.parse("2024-07-02T07:10:00.000Z")))),
            listOf(R.id.tv_version, R.id.tv_changelog, R.id.tv_date).map { text(0, it).text.toString() })
        // The manifest's versionCode 214001 is release 2.14.1, next below.
        assertEquals("2.14.1", text(1, R.id.tv_version).text.toString())
        // Only the row of the release now installed shows the current marker.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(0, 1).map { text(it, R.id.tv_current).visibility })

        // Download shows on the newer 2.15.0 alone and hands its file on the API host to the system.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(0, 1).map { row(it).findViewById<View>(R.id.btn_download)!!.visibility })
        row(0).findViewById<View>(R.id.btn_download)!!.performClick()
        val download = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals(backend.baseUrl + "/uploads/dumblauncher-2.15.0.apk", download.dataString)

        // Pull down to refresh: the spinner shows; its view animation, which ends in the refresh
        // listener, does not step under Robolectric, so the listener is run here. The first page
        // is asked again and paging goes on from it.
        requests.clear()
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refresh)!!
        // All events share one down time, and the move to y 800 pulls far enough past the start
        // for the release to trigger a refresh.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 800f,
            MotionEvent.ACTION_UP to 800f).forEach { (action, y) ->
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        // The spinner must already be on after the gesture, before the listener has run.
        assertTrue(refresh.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Refresh asks again from start 0 and pages on, giving three release requests and the same
        // 12 rows.
        idleUntil { requests.count { it.startsWith("GET /releases") } == 3 && list.adapter!!.itemCount == 12 }
    }
}
