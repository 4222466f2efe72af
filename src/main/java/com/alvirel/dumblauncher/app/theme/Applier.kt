/*
 * Styles launcher views from the colors and wallpaper of one ThemeInfo. Callers pass each view
 * with a role constant to appleByRole, which picks the matching colors field and sets a text
 * color, tint list or background on the view. The wallpaper role launches a coroutine on the main
 * scope that calls wallpaper, which switches to the IO dispatcher and either builds a solid-color
 * drawable or, for themes from assets, decodes a bitmap from the theme's asset folder. A view that
 * does not match the type a role expects is left unchanged, except under the wallpaper role, which
 * casts.
 */
package com.alvirel.dumblauncher.app.theme

import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.TintableBackgroundView
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import com.alvirel.dumblauncher.app
import com.alvirel.dumblauncher.getLogger
import com.alvirel.dumblauncher.parseColor
import com.alvirel.dumblauncher.app.launcher.CapitalsView
import com.alvirel.dumblauncher.app.launcher.MultiLinesCapitalsView
import com.alvirel.dumblauncher.app.launcher.WallpaperView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent
import org.koin.core.inject

class Applier(val info: ThemeInfo) : KoinComponent, CoroutineScope by MainScope() {
  /**
   * Injected by Koin; used only to open wallpaper images under themes/<theme name>/.
   */
  private val am: AssetManager by inject()

  /**
   * Built once on first use and shared by every icon styled under the dark theme; a saturation of
   * 0.1 pulls colors close to grey.
   */
  private val filter by lazy {
    val colorMatrix = ColorMatrix()
    colorMatrix.setSaturation(0.1f)
    ColorMatrixColorFilter(colorMatrix)
  }

  /**
   * A failure in the image branch is logged and leaves the view with no wallpaper; an unknown
   * wallpaper type also clears it.
   */
  suspend fun wallpaper(wallpaperView: WallpaperView) = withContext(Dispatchers.IO) {
    val wallpaper = info.theme.resources.wallpaper
    when (wallpaper.type) {
      "color" -> {
        val colorDrawable = ColorDrawable(wallpaper.color.parseColor())
        // A ColorDrawable has no intrinsic size, so fixed 100 by 100 bounds are set before handing
        // it to the view.
        colorDrawable.bounds = Rect(0, 0, 100, 100)
        wallpaperView.setWallpaper(colorDrawable)
      }
      "image" -> try {
        // Only themes loaded from assets have an image path that am can open; any other source
        // clears the wallpaper instead.
        if (info.from != "asset") {
          wallpaperView.setWallpaper(null)
          return@withContext
        }
        getLogger().d("load wallpaper from asset")
        val stream = am.open(
          "themes/${info.theme.name}/" +
                  info.theme.resources.wallpaper.image
        )
        val options = BitmapFactory.Options()
        options.outWidth = app.resources.displayMetrics.widthPixels
        // use closes the asset stream even if decoding throws; a null result from decodeStream is
        // passed on unchanged.
        val bitmap = stream.use { BitmapFactory.decodeStream(it, null, options) }
        wallpaperView.setWallpaperBitmap(bitmap)
      } catch (e: Throwable) {
        getLogger().log(Log.ERROR, e)
        wallpaperView.setWallpaper(null)
      }
      else -> wallpaperView.setWallpaper(null)
    }
  }

  private fun primaryBackgroundTint(tintableBackgroundView: TintableBackgroundView) {
    tintableBackgroundView.setSupportBackgroundTintList(
      ColorStateList.valueOf(
        info.theme.colors.primary.parseColor()
      )
    )
  }

  private fun secondaryBackgroundTint(tintableBackgroundView: TintableBackgroundView) {
    tintableBackgroundView.setSupportBackgroundTintList(
      ColorStateList.valueOf(
        info.theme.colors.secondary.parseColor()
      )
    )
  }

  fun color(textView: TextView) {
  }

  fun cardColor(textView: TextView) {
  }


  /**
   * Dispatches on role, and an unknown role does nothing; colors are parsed from their strings
   * again on every call.
   */
  fun appleByRole(view: View, role: Int) {
    when (role) {
      // The view must be a WallpaperView or the cast throws; the load runs in a coroutine, so this
      // call returns before the wallpaper is set.
      APPLY_WALLPAPER -> launch { wallpaper(view as WallpaperView) }
      APPLY_PRIMARY_BUTTON -> if (view is TintableBackgroundView) primaryBackgroundTint(view)
      APPLY_SECONDARY_BUTTON -> if (view is TintableBackgroundView) secondaryBackgroundTint(view)
      APPLY_CARD -> {
        if (view is CardView) {
          view.setCardBackgroundColor(info.theme.colors.card.parseColor())
        } else if (view is ImageView) {
          ImageViewCompat.setImageTintList(
            view,
            ColorStateList.valueOf(info.theme.colors.card.parseColor())
          )
        }
      }
      APPLY_HEAD -> {
        view.setBackgroundColor(info.theme.colors.head.parseColor())
      }
      APPLY_ON_CARD -> {
        getLogger().d("apply $view with onCard")
        if (view is TextView) {
          view.setTextColor(info.theme.colors.onCard.parseColor())
          TextViewCompat.setCompoundDrawableTintList(
            view,
            ColorStateList.valueOf(info.theme.colors.onCard.parseColor())
          )

        } else if (view is ImageView) {
          ImageViewCompat.setImageTintList(
            view,
            ColorStateList.valueOf(info.theme.colors.onCard.parseColor())
          )

        }

      }
      APPLY_ON_HEAD -> {
        getLogger().d("apply to onHead")
        if (view is TextView) {
          getLogger().d("is TextView")
          view.setTextColor(info.theme.colors.onHead.parseColor())
          TextViewCompat.setCompoundDrawableTintList(
            view,
            ColorStateList.valueOf(info.theme.colors.onHead.parseColor())
          )

          // An EditText on the head also gets its background tinted with primary, not onHead.
          if (view is EditText) {
            getLogger().d("is EditText")
            ViewCompat.setBackgroundTintList(
              view,
              ColorStateList.valueOf(info.theme.colors.primary.parseColor())
            )
          }
        } else if (view is ImageView) {
          ImageViewCompat.setImageTintList(
            view,
            ColorStateList.valueOf(info.theme.colors.onHead.parseColor())
          )

        }

      }
      APPLY_CAPITAL -> {
        getLogger().d("apply to capitals")
        // Both capitals view types get the same colors: primary behind and onCard in front.
        if (view is CapitalsView) {
          view.backgroundTintColor = info.theme.colors.primary.parseColor()
          view.foregroundTintColor = info.theme.colors.onCard.parseColor()
        } else if (view is MultiLinesCapitalsView) {
          view.backgroundTintColor = info.theme.colors.primary.parseColor()
          view.foregroundTintColor = info.theme.colors.onCard.parseColor()
        }

      }
      APPLY_ICON -> {
        if (view is ImageView) {
          // Only the theme named "dark" desaturates icons; any other theme clears a filter left by
          // an earlier call, so switching themes restores icon colors.
          if(info.theme.name == "dark")
            view.colorFilter = filter
          else view.colorFilter = null
        }
      }
    }
  }

}

/**
 * Role ids passed to appleByRole; each needs a distinct value so the when branches stay separate.
 */
const val APPLY_WALLPAPER = 1

const val APPLY_PRIMARY_BUTTON = 2

const val APPLY_SECONDARY_BUTTON = 3

const val APPLY_CARD = 4

const val APPLY_HEAD = 5

const val APPLY_ON_CARD = 6

const val APPLY_ON_HEAD = 7

const val APPLY_CAPITAL = 8
const val APPLY_ICON = 9
