/*
 * Shared extension helpers for resource lookup, colors, text, packages and View animations. The
 * resource helpers read through the app object's resources and theme. The animation helpers follow
 * one rule. Each keeps its ViewPropertyAnimator in the view tag R.id.animator and cancels whatever
 * that tag holds before it starts. So a new fade or move replaces the running one instead of
 * stacking with it.
 */
package com.alvirel.dumblauncher

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.github.promeg.pinyinhelper.Pinyin
import com.zenveto.kog.Kog
import com.zenveto.kog.Tag

import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Quintic ease-out: with t = input - 1 the result is 1 + t^5. So 0 maps to 0 and 1 to 1, while 0.5
 * already reaches 0.96875, putting most of the motion early.
 */
val defaultInterpolator = Interpolator { input: Float ->
    val t = input - 1.0f
    1.0f + t * t * t * t * t
}

/**
 * Adds 0.5 before truncating in order to round: density 2.75 times 10 gives 27.5 + 0.5, so 28
 * pixels.
 */
fun Int.dp() = (app.resources.displayMetrics.density * this + 0.5).toInt()

fun Int.color() = app.resources.getColor(this, app.theme)

fun Int.inflate(parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(this, parent, false)

fun Int.string(): String = app.getString(this)

/**
 * Every argument is turned into a String first, so the placeholders in the resource must accept
 * strings, such as %s.
 */
fun Int.string(vararg any: Any) = app.getString(this, *any.map { it.toString() }.toTypedArray())

fun Int.drawable() = app.resources.getDrawable(this, app.theme)

// Picks black or white, whichever contrasts better with this color's luminance.
fun Int.contract(): Int {
    // Uses Rec. 601 luma weights. Pure white gives darkness 0 and so black, while pure blue gives
    // 1 - 0.114 = 0.886 and so white.
    val darkness = 1 - (0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)) / 255
    return if (darkness < 0.5) Color.BLACK else Color.WHITE
}

val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

fun Long.dateStr(): String = simpleDateFormat.format(Date(this))

/**
 * True only when the package exists and carries FLAG_SYSTEM; a package that is not installed
 * yields false.
 */
fun String.uninstallable() = try {
    app.packageManager.getApplicationInfo(this, 0).let { (it.flags and ApplicationInfo.FLAG_SYSTEM) != 0 }
} catch (e: PackageManager.NameNotFoundException) {
    false
}

fun String.base64(): String = Base64.encodeToString(this.toByteArray(), Base64.DEFAULT)

fun String.md5() = MessageDigest.getInstance("md5").digest(this.toByteArray()).toHexString()

/**
 * Each byte becomes two lowercase hex digits, so an MD5 digest gives 32 characters, and a negative
 * byte such as -1 prints as ff.
 */
fun ByteArray.toHexString() = joinToString("") { "%02x".format(it) }

// Expects "package|class".
fun String.toComponentName(): ComponentName? {
    // Anything but exactly one separator fails: "a|b|c" splits into three parts and "a" into one,
    // and both give null.
    val list = split("|")
    return if (list.size == 2) {
        ComponentName(list[0], list[1])
    } else {
        null
    }
}


/**
 * Strings not starting with # give 0 without logging. Values that Color.parseColor rejects, such
 * as #12, are logged as errors and also give 0.
 */
fun String.parseColor() = try {
    if (startsWith('#')) {
        Color.parseColor(this)
    } else {
        0
    }
} catch (e: Exception) {
    logger.log(Log.ERROR, e)
    0
}

/**
 * Keeps only the first character of the library's romanization.
 */
fun Char.pinyin() = Pinyin.toPinyin(this).first()
/**
 * The tag is named after the receiver's runtime class and is built anew on each access.
 */
val Any.logger: Tag
    get() = Kog.tag(this::class.java.simpleName)

private fun Context.isTablet() = (resources.configuration.screenLayout
        and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE


/**
 * Returns early only when the view is visible and fully opaque; otherwise the fade restarts from
 * alpha 0, even if one was halfway through.
 */
fun View.fadeIn(duration: Long = 200, delay: Long = 0) {
    if (this.visibility == View.VISIBLE && this.alpha == 1f) {
        return
    }
    (getTag(R.id.animator) as ViewPropertyAnimator?)?.cancel()
    this.alpha = 0f
    this.visibility = View.VISIBLE
    val animator = this.animate()
    animator.duration = duration
    animator.alpha(1f)
    animator.startDelay = delay
    animator.start()
    // Stored so the next helper call, or cancelAnimator, can stop this animation.
    setTag(R.id.animator, animator)
}

/**
 * Returns early only when the view is GONE, so an INVISIBLE view still animates; onEnd is noinline
 * because it is kept inside the end action.
 */
inline fun View.fadeOut(
    duration: Long = 200,
    delay: Long = 0,
    changeVisibility: Boolean = true,
    noinline onEnd: (() -> Unit)? = null
) {
    if (this.visibility == View.GONE) {
        return
    }
    (getTag(R.id.animator) as ViewPropertyAnimator?)?.cancel()
    val animator = this.animate()
    animator.duration = duration
    animator.startDelay = delay
    animator.alpha(0f)
    // End actions run only when the animation finishes normally, so a later helper call that
    // cancels this one skips both the GONE change and onEnd.
    animator.withEndAction {
        if (changeVisibility) {
            this.visibility = View.GONE
        }
        onEnd?.invoke()
    }
    animator.start()
    setTag(R.id.animator, animator)
}

inline fun View.translateBy(
    duration: Long = 200,
    delay: Long = 0,
    horizontal: Int,
    vertical: Int,
    noinline onEnd: (() -> Unit)? = null
) {
    (getTag(R.id.animator) as ViewPropertyAnimator?)?.cancel()
    val animator = this.animate()
    animator.translationXBy(horizontal.toFloat())
    animator.translationYBy(vertical.toFloat())
    animator.duration = duration
    animator.startDelay = delay
    animator.withEndAction(onEnd)
    animator.start()
    setTag(R.id.animator, animator)
}

/**
 * Animates to absolute translation values, so calling it twice with the same arguments leaves the
 * view in place; translateBy adds to the current offset instead.
 */
inline fun View.translate(
        duration: Long = 200,
        delay: Long = 0,
        horizontal: Int,
        vertical: Int,
        noinline onEnd: (() -> Unit)? = null
) {
    (getTag(R.id.animator) as ViewPropertyAnimator?)?.cancel()
    val animator = this.animate()
    animator.translationX(horizontal.toFloat())
    animator.translationY(vertical.toFloat())
    animator.duration = duration
    animator.startDelay = delay
    // At 76% of the duration this curve has covered only half the distance, so the motion starts
    // slowly and finishes fast.
    animator.interpolator = PathInterpolatorCompat.create(0.9f, 0f, 0.8f, 1f)
    animator.withEndAction(onEnd)
    animator.start()
    setTag(R.id.animator, animator)
}

/**
 * Its end action, if it has one, does not run.
 */
fun View.cancelAnimator() {
    (getTag(R.id.animator) as ViewPropertyAnimator?)?.cancel()
}



/**
 * Missing paths are created with their parents, and an existing regular file is deleted and
 * replaced by a directory; the File is returned whether or not these steps succeed.
 */
fun String.ensure(): File {
    val result = File(this)

    if (!result.exists()) {
        result.mkdirs()
    } else if (result.isFile) {
        result.delete()
        result.mkdir()
    }

    return result
}
