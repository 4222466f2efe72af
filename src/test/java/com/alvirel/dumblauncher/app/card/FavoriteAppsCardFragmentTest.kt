/*
 * Tests the card that the drawer button opens, which lists favoured apps. With no app favoured it
 * must show the no-app text. After Mail is marked favoured in the database, opening the card again
 * shows one tile: a click launches Mail and a long press moves to its detail card.
 */
package com.alvirel.dumblauncher.app.card

import android.view.View
import android.widget.TextView
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class FavoriteAppsCardFragmentTest : OnTheLauncher() {

    @Test
    fun drawerButtonShowsFavouredAppsOrNoApp() {
        start()
        activity.findViewById<View>(R.id.fab_drawer)!!.performClick()
        // The test waits for the view model's first load, so the empty text reflects a finished
        // query.
        idleUntil { (card() as FavoriteAppsCardFragment).appsCardViewModel.apps.value != null }
        assertEquals(app.getString(R.string.no_app), cardView<TextView>(R.id.tv_empty).apply { assertEquals(View.VISIBLE, visibility) }.text)

        runBlocking { db.appDao().update(entity("com.example.mail").apply { favoured = 1 }) }
        // The drawer is opened again after the database update, and the test waits until exactly
        // one tile is listed.
        activity.findViewById<View>(R.id.fab_drawer)!!.performClick()
        idleUntil { appTiles(cardView(R.id.rv_apps)).size == 1 }
        appTiles(cardView(R.id.rv_apps))[0].performClick()
        assertEquals("com.example.mail", started().component!!.packageName)
        appTiles(cardView(R.id.rv_apps))[0].performLongClick()
        idleUntil { card() is AppDetailCardFragment && cardView<TextView>(R.id.tv_name).text == "Mail" }
    }
}
