/*
 * Checks two toolbar actions on the launcher. The toolbar's first ImageButton enters a mode that
 * hides the pager and the capitals strip until back restores them. The help item shows a guide
 * card that steps through three texts, one per click, and clicking the host's first child makes
 * the guide's views go away.
 */
package com.alvirel.dumblauncher.app.launcher

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.guide.GuideHostView
import com.alvirel.dumblauncher.app.guide.WidgetGuideCard
import com.alvirel.dumblauncher.app.launcher.Home.card
import com.alvirel.dumblauncher.app.launcher.Home.texts
import com.alvirel.dumblauncher.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ImmersiveGuideTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun immersiveHidesTheGridAndTheHelpGuideWalksThreeTargets() {
        val activity = Home.start().get()
        val toolbar = activity.requireViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        Home.idle(500)
        val grid = activity.requireViewById<View>(R.id.vp_apps)
        assertEquals(View.INVISIBLE, grid.visibility)
        assertEquals(View.INVISIBLE, activity.requireViewById<View>(R.id.capitals_view).visibility)
        activity.onBackPressed()
        // Idling lets the restore finish: alpha must be back to 1, not only the visibility.
        Home.idle(500)
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(1f, grid.alpha)

        toolbar.menu.performIdentifierAction(R.id.menu_help, 0)
        val guide = activity.requireViewById<GuideHostView>(R.id.guide)
        // single() requires exactly one guide card in the host.
        val guideCard = (0 until guide.childCount).map { guide.getChildAt(it) }.filterIsInstance<WidgetGuideCard>().single()
        assertEquals(listOf(activity.getString(R.string.guide_groups)), texts(guideCard))
        guideCard.performClick()
        assertEquals(listOf("Press here to show favourite apps"), texts(guideCard))
        guideCard.performClick()
        assertEquals(listOf("Press here to show quick switch"), texts(guideCard))
        guide.getChildAt(0).performClick()
        // The guide is checked as ended once the host has no children left.
        idleUntil { guide.childCount == 0 }
    }
}
