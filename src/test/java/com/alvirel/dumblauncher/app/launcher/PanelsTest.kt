/*
 * Checks the launcher's panels. An upward drag from the card's top edge opens the more card only
 * when it is long enough. The mask and back close the card, and the drawer button opens it with
 * favourites. Side swipes open the left and right panels, which back closes. After recreation
 * there is still exactly one SearchFragment.
 */
package com.alvirel.dumblauncher.app.launcher

import android.view.View
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.card.FavoriteAppsCardFragment
import com.alvirel.dumblauncher.app.card.MenuCardFragment
import com.alvirel.dumblauncher.app.launcher.Home.card
import com.alvirel.dumblauncher.app.launcher.Home.layout
import com.alvirel.dumblauncher.app.search.SearchFragment
import com.alvirel.dumblauncher.app.widgethost.WidgetHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PanelsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun cardAndSidePanelsOpenByGestureAndCloseByMaskOrBack() {
        val controller = Home.start()
        val activity = controller.get()
        val layout = layout(activity)
        // The drags start 10 px below the card's top edge, which serves as the handle.
        val handle = activity.requireViewById<View>(R.id.card_more).top + 10f
        // A 10 px drag is too short to open the card; a drag of the full layout height opens it.
        Home.drag(activity, layout.width / 2f, handle, layout.width / 2f, handle - 10)
        assertFalse(layout.moreOpen)
        Home.drag(activity, layout.width / 2f, handle, layout.width / 2f, handle - layout.height)
        assertTrue(layout.moreOpen)
        assertTrue(card(activity) is MenuCardFragment)
        activity.requireViewById<View>(R.id.v_mask).performClick()
        assertFalse(layout.moreOpen)

        activity.requireViewById<View>(R.id.fab_drawer).performClick()
        // The drawer button opens the same panel with the favourites card in it.
        assertTrue(layout.moreOpen && card(activity) is FavoriteAppsCardFragment)
        activity.onBackPressed()
        // Closing by back is animated, so the looper is idled before moreOpen is read.
        Home.idle(500)
        assertFalse(layout.moreOpen)

        Home.swipeLeft(activity)
        assertTrue(layout.rightOpen)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_right) is WidgetHostFragment)
        activity.onBackPressed()
        assertFalse(layout.rightOpen)
        Home.swipeRight(activity)
        assertTrue(layout.leftOpen)
        activity.onBackPressed()
        assertFalse(layout.leftOpen)

        controller.recreate()
        Home.idle(1500)
        // After recreate, the restored fragments together with those the new activity adds must
        // still include only one SearchFragment.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is SearchFragment })
    }
}
