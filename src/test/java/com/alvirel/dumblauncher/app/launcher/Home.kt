/*
 * Shared kit for launcher tests. start installs the example apps, turns tips off and builds
 * LauncherActivity from a HOME intent, waiting until page 0 shows labels. The readers page, texts,
 * card and layout look the screen up afresh on each call. drag feeds a synthetic touch gesture to
 * the launcher layout. app and db are getters, so each read finds the current application and the
 * current Koin context.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.ExampleApps
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Test kit for the home screen: starts the launcher through HOME and acts on it as a user does. */
object Home {
    val app: App get() = ApplicationProvider.getApplicationContext()
    val db: AppDatabase get() = KoinContextHandler.get().get()

    /** Tips stay off unless asked for: they come at random and would open the card. */
    fun start(tips: Boolean = false, install: Boolean = true): ActivityController<LauncherActivity> {
        if (install) ExampleApps.installAll(app)
        if (!tips) listOf(Preferences.TIP_DEFAULT_LAUNCHER, Preferences.TIP_FEEDBACK, Preferences.TIP_RATING).forEach { it.setBoolean(false) }
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        val controller = Robolectric.buildActivity(LauncherActivity::class.java, home).setup().visible()
        // Waits until page 0 has a built view with labels, so callers never see an empty grid.
        idleUntil { page(controller.get(), 0).isNotEmpty() }
        return controller
    }

    /** The labels on page [index] of the pager, in grid order (empty until the page is built). */
    fun page(activity: LauncherActivity, index: Int): List<String> =
        activity.supportFragmentManager.fragments.filterIsInstance<AppsPageFragment>()
            .firstOrNull { it.arguments?.getInt("index") == index && it.view != null }
            ?.let { texts(it.requireView()) } ?: emptyList()

    /**
     * Collects text depth-first in child order and skips any view that is not shown, along with
     * its subtree. For example, a page showing labels A then B gives [A, B].
     */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due in that time, so delayed
     * posts and animations complete.
     */
    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The fragment in the more panel's card slot, or null when none is there.
     */
    fun card(activity: LauncherActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.card_more)

    fun layout(activity: LauncherActivity): LauncherLayout = activity.requireViewById(R.id.constraint)

    /** A finger drag on the launcher layout in ten steps, as ViewDragHelper receives it. */
    fun drag(activity: LauncherActivity, x0: Float, y0: Float, x1: Float, y1: Float) {
        val layout = layout(activity)
        // All events share the down time t. Moves are 16 ms apart, so move 10 is at t+160 and the
        // up at t+176. From x=100 to x=200, move i lands at 100+10i.
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float, dt: Long) =
            MotionEvent.obtain(t, t + dt, action, x, y, 0).also { layout.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, x0, y0, 0)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, i * 16L)
        send(MotionEvent.ACTION_UP, x1, y1, 176)
        idle(400)
    }

    /**
     * Horizontal drags at 40% of the height: right goes from 20% to 90% of the width, left from
     * 80% to 10%, so both cover 70%.
     */
    fun swipeRight(activity: LauncherActivity) = layout(activity).let { drag(activity, it.width * 0.2f, it.height * 0.4f, it.width * 0.9f, it.height * 0.4f) }
    fun swipeLeft(activity: LauncherActivity) = layout(activity).let { drag(activity, it.width * 0.8f, it.height * 0.4f, it.width * 0.1f, it.height * 0.4f) }
}
