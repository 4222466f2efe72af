/*
 * Draws a wallpaper bitmap stretched over the whole view, with a blurred copy drawn on top whose
 * opacity follows the blur property. setWallpaper or setWallpaperBitmap resets state, then calls
 * updateWallpaper. updateWallpaper runs on the IO dispatcher: it draws the drawable into bm or
 * falls back to the system wallpaper, then builds blured as a quarter-size copy blurred by a
 * RenderScript intrinsic, and posts a redraw. The caller then calls fadeIn on the main thread. bm,
 * blured and rect are shared between that background work and onDraw.
 */
package com.alvirel.dumblauncher.app.launcher

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.View

import com.bugsnag.android.Bugsnag
import com.alvirel.dumblauncher.fadeIn
import com.alvirel.dumblauncher.logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private val paint = Paint()
    private val blurPaint = Paint()
    private val rect = Rect()
    /**
     * The RenderScript context and blur script are created once per view and reused on every
     * rebuild; U8_4 matches the four-byte ARGB_8888 bitmaps.
     */
    private val rs = RenderScript.create(context)
    private val script: ScriptIntrinsicBlur =
        ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
    private var bm: Bitmap? = null
    private var blured: Bitmap? = null
    /**
     * The system wallpaper is loaded only when its id differs from this value.
     */
    private var lastId = 0
    private val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
    /**
     * Assigned on each rebuild that has a bitmap, so they are unset until the first such rebuild.
     */
    private lateinit var input: Allocation
    private lateinit var output: Allocation

    suspend fun updateWallpaper() {
        withContext(Dispatchers.IO) {
            logger.d("Update wallpaper")
            // Size is chosen in order: intrinsic size, then current bounds, then this view's
            // measured size. A drawable reporting -1 intrinsic width skips the first branch.
            drawable?.let {
                bm = when {
                    it.intrinsicHeight > 0 && it.intrinsicWidth > 0 -> {
                        logger.d("wallpaper with intrinsic size ${it.intrinsicWidth}x${it.intrinsicHeight}")
                        Bitmap.createBitmap(
                            it.intrinsicWidth,
                            it.intrinsicHeight,
                            bitmapConfig
                        ).apply {
                            it.setBounds(0, 0, width, height)
                            it.draw(Canvas(this))
                        }
                    }
                    it.bounds.width() > 0 && it.bounds.height() > 0 -> {
                        logger.d("wallpaper with drawable bounds ${it.bounds.width()}x${it.bounds.height()}")
                        Bitmap.createBitmap(
                            it.bounds.width(),
                            it.bounds.height(),
                            Bitmap.Config.ARGB_8888
                        ).apply {
                            it.draw(Canvas(this))
                        }
                    }
                    measuredWidth > 0 && measuredHeight > 0 -> {
                        logger.d("wallpaper with self size ${measuredWidth}x${measuredHeight}")
                        Bitmap.createBitmap(
                            measuredWidth,
                            measuredHeight,
                            bitmapConfig
                        ).apply {
                            it.setBounds(0, 0, width, height)
                            it.draw(Canvas(this))
                        }
                    }
                    else -> {
                        logger.e("wallpaper has no size, skip")
                        null
                    }
                }
            }
            // Reached when no drawable was set, when it had no usable size, or when
            // setWallpaperBitmap was given null.
            if (bm == null) {
                try {
                    val wallpaperManager = WallpaperManager.getInstance(context)
                    val wallpaperId = wallpaperManager.getWallpaperId(WallpaperManager.FLAG_SYSTEM)
                    if (lastId != wallpaperId) {
                        // With no system wallpaper drawable, a single white pixel is used; onDraw
                        // stretches it to fill the view.
                        bm = wallpaperManager.fastDrawable.let {
                            when (it) {
                                // no system wallpaper drawable: fall back to a single white pixel
                                null -> Bitmap.createBitmap(
                                    intArrayOf(Color.WHITE),
                                    1,
                                    1,
                                    bitmapConfig
                                )
                                else -> Bitmap.createBitmap(
                                    it.intrinsicWidth,
                                    it.intrinsicHeight,
                                    bitmapConfig
                                ).apply {
                                    it.setBounds(0, 0, width, height)
                                    it.draw(Canvas(this))
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure while reading the system wallpaper is reported and leaves bm as
                    // it was.
                    Bugsnag.notify(t)
                }
            }
            bm?.let {
                // Downscaling by four, e.g. 1080x2340 to 270x585, makes the blur cheaper and wider
                // relative to the image. The minimum of 1 keeps tiny inputs such as the 1x1
                // fallback valid.
                Bitmap.createScaledBitmap(
                    it,
                    (it.width / 4).coerceAtLeast(1),
                    (it.height / 4).coerceAtLeast(1),
                    false
                ).also { scaledBitmap ->
                    blured = Bitmap.createBitmap(scaledBitmap)
                    // output takes input's type so both have the scaled bitmap's size, and copyTo
                    // writes the result into blured, a copy of the same size.
                    input = Allocation.createFromBitmap(rs, scaledBitmap)
                    output = Allocation.createTyped(rs, input.type)
                    script.setInput(input)
                    // 25 is the intrinsic's largest radius; applied at quarter scale, it spreads
                    // over about four times as many pixels once stretched.
                    script.setRadius(25f)
                    script.forEach(output)
                    output.copyTo(blured)
                    logger.d("wallpaper built")
                    // postInvalidate is used because this runs off the main thread.
                    postInvalidate()
                }
            } ?: logger.e("wallpaper is null")
        }
    }

    init {
        paint.isDither = true
        // The blur overlay stays invisible until blur is set above zero.
        blurPaint.alpha = 0
    }

    private var drawable: Drawable? = null

    suspend fun setWallpaper(drawable: Drawable?) {
        // The view is hidden while the rebuild runs so the old image is not shown. Clearing bm
        // lets a null drawable fall through to the system wallpaper.
        alpha = 0f
        visibility = View.INVISIBLE
        bm = null
        this.drawable = drawable
        updateWallpaper()
        withContext(Dispatchers.Main) {
            fadeIn()
        }
    }

    suspend fun setWallpaperBitmap(bitmap: Bitmap?) {
        alpha = 0f
        visibility = View.INVISIBLE
        drawable = null
        // Because drawable is null, updateWallpaper skips drawing and only blurs this bitmap.
        bm = bitmap
        updateWallpaper()
        withContext(Dispatchers.Main) {
            fadeIn()
        }
    }

    var blur: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                // Maps 0..1 to overlay alpha, e.g. 0.5 gives 127.
                blurPaint.alpha = (255 * value).toInt()
                invalidate()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both bitmaps are drawn into this rect, so they stretch to the view size without keeping
        // their aspect ratio.
        rect.set(0, 0, measuredWidth, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        bm?.let {
            // A null source rect draws the whole bitmap.
            canvas.drawBitmap(it, null, rect, paint)
        }
        blured?.let {
            canvas.drawBitmap(it, null, rect, blurPaint)
        }
    }
}
