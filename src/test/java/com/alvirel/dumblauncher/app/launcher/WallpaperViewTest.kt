/*
 * Checks that WallpaperView first draws its theme's image, switches to a stored override image
 * once WALLPAPER_OVERRIDE is set, and shows a blurred copy when a side panel opens. Every check
 * renders the whole view into a fresh ARGB_8888 bitmap and samples single pixels on the middle
 * row. idleUntil polls until the expected pixels appear instead of reading them once.
 */
package com.alvirel.dumblauncher.app.launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.idleUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class WallpaperViewTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun drawsTheThemeWallpaperOrTheOverrideAndBlursItAsAPanelOpens() {
        val activity = Home.start().get()
        val view = activity.requireViewById<WallpaperView>(R.id.iv_wallpaper)
        fun pixel(x: Int, y: Int): Int = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }.getPixel(x, y)
        val y = view.height / 2
        // The view counts as ready only when it is shown, fully opaque, and its left-quarter pixel
        // equals the fixed expected ARGB value.
        idleUntil { view.isShown && view.alpha == 1f && pixel(view.width / 4, y) == 0xFF5C6BC0.toInt() }

        // A stored wallpaper, red on the left half and blue on the right, set as the override.
        val image = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888)
        Canvas(image).apply { drawColor(Color.RED); clipRect(32, 0, 64, 96); drawColor(Color.BLUE) }
        File(activity.filesDir, "wallpapers").apply { mkdirs() }.resolve("halves.webp").outputStream()
            .use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Preferences.WALLPAPER_OVERRIDE.set("""{"id":"1","name":"Halves","image":{"id":"1","name":"halves.png","width":64,"height":96,"url":"/halves.png","hash":"halves"}}""")
        // In the 64 px wide image, x = 32 splits the halves, so width / 4 samples red and width *
        // 3 / 4 samples blue, provided the image spans the view's width.
        idleUntil { view.alpha == 1f && pixel(view.width / 4, y) == Color.RED && pixel(view.width * 3 / 4, y) == Color.BLUE }

        // Opening a side panel lays the blurred copy over it: blue spreads well into the red half.
        Home.swipeRight(activity)
        val blurred = pixel(view.width / 4, y)
        // Both the red and blue channels above 40 of 255 means the colours have mixed. The hex
        // value of the pixel is the failure message.
        assertTrue(Integer.toHexString(blurred), Color.red(blurred) > 40 && Color.blue(blurred) > 40)
    }
}
