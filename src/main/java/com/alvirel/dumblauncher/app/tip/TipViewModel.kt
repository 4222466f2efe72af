/*
 * Decides which tip, if any, the launcher shows, and holds the helpers used by the
 * default-launcher tip. isMyLauncherDefault reports whether this package currently answers the
 * home intent. resetPreferredLauncherAndOpenChooser enables FakeLauncherActivity, fires that home
 * intent, and then restores the component.
 */
package com.alvirel.dumblauncher.app.tip

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.alvirel.dumblauncher.getApp
import com.alvirel.dumblauncher.app.launcher.FakeLauncherActivity
import com.alvirel.dumblauncher.data.Preferences
import kotlin.random.Random

class TipViewModel(val context: Context) : ViewModel() {

    private val random = Random(System.currentTimeMillis())

    // Offers a tip roughly once in five requests
    fun requestTip(): Fragment? {
        if (random.nextInt(5) == 0) {
            // Tips are checked in a fixed priority and the first eligible one wins. The
            // default-launcher tip needs both that this app is not the default and that its flag
            // is true. If every flag is false, the call returns null even on a winning draw.
            return when {
                !context.isMyLauncherDefault() && Preferences.TIP_DEFAULT_LAUNCHER.valueAsBoolean -> DefaultLauncherFragment()
                Preferences.TIP_FEEDBACK.valueAsBoolean -> FeedbackTipFragment()
                Preferences.TIP_RATING.valueAsBoolean -> RatingTipFragment()
                else -> null
            }
        }
        return null
    }
}

fun Context.isMyLauncherDefault(): Boolean {
    val filter = Intent(Intent.ACTION_MAIN)
    filter.addCategory(Intent.CATEGORY_HOME)

    // MATCH_DEFAULT_ONLY makes the result reflect the default handler; a null result or any other
    // package yields false.
    val activity = packageManager.resolveActivity(filter, PackageManager.MATCH_DEFAULT_ONLY)
    return packageName == activity?.activityInfo?.packageName
}

fun resetPreferredLauncherAndOpenChooser() {
    val packageManager = getApp().packageManager

    val componentName = ComponentName(getApp(), FakeLauncherActivity::class.java)
    // FakeLauncherActivity is enabled only around the home intent, then set back to its manifest
    // default. DONT_KILL_APP keeps this process running through both changes.
    packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

    val selector = Intent(Intent.ACTION_MAIN)
    selector.addCategory(Intent.CATEGORY_HOME)
    // NEW_TASK is required because the intent starts from the application context, not from an
    // activity.
    selector.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    getApp().startActivity(selector)

    packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP)
}
