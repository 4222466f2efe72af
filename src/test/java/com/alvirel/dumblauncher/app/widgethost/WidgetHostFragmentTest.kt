/*
 * Exercises the widget panel inside LauncherActivity against Robolectric's shadow widget service
 * and the app's database from Koin. One clock provider is installed, and each add goes through the
 * real flow: the add button starts the pick intent, the test binds the allocated id to the
 * provider, and it hands the id back as the activity result. After two adds it drags the first row
 * below the second, resizes the first and then deletes it, checking the stored rows after each
 * step. Last, the dial and message buttons must start the matching intents.
 */
package com.alvirel.dumblauncher.app.widgethost

import android.app.Activity
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alvirel.dumblauncher.App
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.launcher.LauncherActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class WidgetHostFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * KoinContextHandler.get() needs a started Koin context when the fields initialise, which the
     * App built by Robolectric has; stopKoin after each test lets the next application start a
     * fresh one.
     */
    private val db = KoinContextHandler.get().get<AppDatabase>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Reads the stored widget rows straight from the DAO, blocking, so idleUntil can poll what is
     * persisted rather than what the adapter shows.
     */
    private fun rows() = runBlocking { db.appWidgetDao().getAll() }

    /** Long-presses [from] and drags it down past [to], as a finger does. */
    private fun drag(list: RecyclerView, from: View, to: View) {
        // Every event reuses one downTime, as the events of one gesture do. The 800 ms idle after
        // DOWN outlasts the long-press timeout, so the drag starts. Twenty MOVE steps of
        // (to.bottom - from.top) / 20 then carry the finger from the middle of from to half of
        // from's height past to's bottom. Example: rows at 0..100 and 100..200 give steps of 10
        // px, and y goes from 50 to 250.
        val looper = shadowOf(Looper.getMainLooper())
        val down = SystemClock.uptimeMillis()
        var y = (from.top + from.bottom) / 2f
        fun touch(action: Int) =
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, list.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        looper.idleFor(Duration.ofMillis(800))
        repeat(20) {
            y += (to.bottom - from.top) / 20f
            touch(MotionEvent.ACTION_MOVE)
            // Idling the main looper after each move runs the work that move posted before the
            // next event arrives.
            looper.idleFor(Duration.ofMillis(20))
        }
        touch(MotionEvent.ACTION_UP)
    }

    @Test
    fun widgetsAreAddedReorderedResizedAndDeletedInThePanel() {
        // Clearing FIRST_LAUNCH keeps LauncherActivity from starting the wizard, which
        // WizardActivityTest shows a first launch does.
        Preferences.FIRST_LAUNCH.setBoolean(false)
        // The device's widget service, with one provider installed.
        val clock = AppWidgetProviderInfo().apply {
            provider = ComponentName("com.example.clock", "com.example.clock.ClockWidget")
            initialLayout = R.layout.item_debug_preference
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.addInstalledProvider(clock)

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().visible().get()
        // The panel is found by the tag LauncherActivity adds it under; a missing fragment makes
        // this cast throw.
        val panel = launcher.supportFragmentManager.findFragmentByTag("#WidgetHost") as WidgetHostFragment
        val view = panel.requireView()
        val tip = view.requireViewById<View>(R.id.tv_tip)
        val list = view.requireViewById<RecyclerView>(R.id.list)
        // With no widgets stored the tip shows, and waiting for it gives the fragment time to
        // finish its first load.
        idleUntil { tip.visibility == View.VISIBLE }
        fun add(id: Int) {
            // Fixes the id the host's next allocation returns, so the pick intent and the result
            // carry a known id.
            shadowOf(panel.appWidgetHost).setAppWidgetIdToAllocate(id)
            view.requireViewById<View>(R.id.fab_add).performClick()
            val pick = shadowOf(launcher).nextStartedActivityForResult.intent
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.action)
            // The system picker binds the chosen provider to the id and hands the id back.
            widgets.bindAppWidgetId(pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), clock.provider)
            // The RESULT_OK with the id, delivered to the launcher's pending request, is what
            // makes the panel store and show the widget.
            shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        }
        fun shown(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        add(42)
        // childCount counts laid-out rows, so this waits for the view itself and not just the
        // adapter.
        idleUntil { list.childCount == 1 }
        assertEquals(View.GONE, tip.visibility)
        add(43)
        // The view and the stored rows update separately, so both must reach two before the order
        // is read.
        idleUntil { list.childCount == 2 && rows().size == 2 }
        // Each row's container holds the AppWidgetHostView as its first child; the ids in it show
        // rows in the order they were added, 42 then 43.
        assertEquals(listOf(42, 43), (0..1).map {
            (shown(it).requireViewById<ViewGroup>(R.id.container).getChildAt(0) as AppWidgetHostView).appWidgetId
        })

        drag(list, shown(0), shown(1))
        // Dropping 42 below 43 must swap the stored order to 43, 42.
        idleUntil { rows().map { it.appWidgetId } == listOf(43, 42) }

        // Resize the first to half a row, then delete it.
        shown(0).requireViewById<View>(R.id.tv_size).performClick()
        // Besides the new width, this waits for position 0 to be bound again, since the delete
        // click below needs a live view holder there.
        idleUntil { rows()[0].width == WIDTH_HALF && list.findViewHolderForAdapterPosition(0) != null }
        shown(0).requireViewById<View>(R.id.tv_delete).performClick()
        idleUntil { rows().map { it.appWidgetId } == listOf(42) }
        // Only 42 remains, in the database and in the adapter alike.
        assertEquals(1, list.adapter!!.itemCount)

        view.requireViewById<View>(R.id.fab_dial).performClick()
        // These buttons start their intents through the application, so the starts are read from
        // the application shadow, not the activity's.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
        view.requireViewById<View>(R.id.fab_message).performClick()
        assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_APP_MESSAGING))
    }
}
