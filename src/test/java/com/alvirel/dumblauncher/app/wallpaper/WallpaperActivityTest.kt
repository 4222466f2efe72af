/*
 * Drives the wallpaper picker the way a user reaches it, under Robolectric with native graphics.
 * It opens the settings screen, clicks its wallpaper button and starts WallpaperActivity from the
 * intent that click produced. It then waits for five rows and checks the first row's name, image
 * and hidden check mark. Finally it taps that row and waits until the override preference, the
 * saved file and the check mark all show the choice.
 */
package com.alvirel.dumblauncher.app.wallpaper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvirel.dumblauncher.OnTheBackend
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.app.pref.NewSettingsActivity
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import com.alvirel.dumblauncher.network.dto.WallpaperResponseDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperActivityTest : OnTheBackend() {

    @Test
    fun tappingAWallpaperFromSettingsSavesItSetsTheOverrideAndChecksIt() {
        val app = startApp()
        val settings = Robolectric.buildActivity(NewSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.btn_wallpaper)!!.performClick()
        // Building from nextStartedActivity gives the activity exactly the intent the settings
        // click started, not a hand-made one.
        val activity = Robolectric.buildActivity(WallpaperActivity::class.java, shadowOf(settings).nextStartedActivity)
            .setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_wallpapers)!!

        // Five wallpapers on the stand-in: a page of four, then one.
        idleUntil { list.adapter!!.itemCount == 5 }
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        fun <T : View> view(i: Int, id: Int) = row(i).findViewById<T>(id)!!
        assertEquals("Teal", view<TextView>(0, R.id.tv_name).text.toString())
        // The image arrives asynchronously, so the test polls for a drawable instead of asserting
        // one at once.
        idleUntil { view<ImageView>(0, R.id.iv_wallpaper).drawable != null }
        assertEquals(View.INVISIBLE, view<View>(0, R.id.iv_check).visibility)

        row(0).performClick()
        // The tap saves in the background, so the test polls the preference; the safe call covers
        // the read before anything is stored.
        idleUntil { Preferences.WALLPAPER_OVERRIDE.valueAsObject(WallpaperResponseDTO::class.java)?.name == "Teal" }
        assertTrue(File(app.filesDir, "wallpapers/wallpaper_teal.webp").length() > 0)
        idleUntil { view<View>(0, R.id.iv_check).visibility == View.VISIBLE }
        // Only the tapped row shows the check; the second stays INVISIBLE, which keeps its space
        // in the layout unlike GONE.
        assertEquals(View.INVISIBLE, view<View>(1, R.id.iv_check).visibility)
    }
}
