/*
 * Builds fake installed apps for tests. Each install registers a package, its launchable
 * MainActivity with a MAIN/LAUNCHER filter, and a matching LauncherActivityInfo for the current
 * user, so both PackageManager queries and LauncherApps see the app. installAll installs the nine
 * labelled packages. uninstall undoes one package in both places.
 */
package com.alvirel.dumblauncher

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Process
import android.os.UserHandle
import com.google.common.collect.Multimap
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/** Apps installed into Robolectric's package manager and LauncherApps, as a device holds them. */
object ExampleApps {
    /**
     * Package names mapped to labels; mapOf keeps this order, so installAll installs them in it.
     */
    val labels = mapOf(
        "com.example.mail" to "Mail",
        "com.example.camera" to "Camera",
        "com.example.browser" to "Browser",
        "com.example.music" to "Music",
        "com.example.notes" to "Notes",
        "com.example.weather" to "Weather",
        "com.example.wechat" to "微信",
        "com.example.alipay" to "支付宝",
        "com.example.maps" to "地图",
    )

    fun installAll(context: Context) = labels.forEach { (pkg, label) -> install(context, pkg, label) }

    fun install(context: Context, pkg: String, label: String, system: Boolean = false): ComponentName {
        val application = ApplicationInfo().apply {
            packageName = pkg
            nonLocalizedLabel = label
            // flags is replaced, not merged: FLAG_SYSTEM when system is true, else 0.
            flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
        }
        val packageManager = shadowOf(context.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = application
        })
        // For com.example.mail the component is com.example.mail/com.example.mail.MainActivity.
        val component = ComponentName(pkg, "$pkg.MainActivity")
        // The activity and the package share one ApplicationInfo object, so their label and flags
        // agree.
        val activity = packageManager.addActivityIfNotPresent(component).apply {
            nonLocalizedLabel = label
            applicationInfo = application
            exported = true
        }
        packageManager.addOrUpdateActivity(activity)
        packageManager.addIntentFilterForActivity(
            component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // SDK 35's constructor takes the framework's internal record of the activity.
        val internal = Class.forName("android.content.pm.LauncherActivityInfoInternal")
        val states = Class.forName("android.content.pm.IncrementalStatesInfo")
        // Reflection over these hidden constructors fails only at run time, with an exception from
        // ReflectionHelpers, when their parameters differ on the SDK in use.
        val launcherActivity = ReflectionHelpers.callConstructor(
            LauncherActivityInfo::class.java,
            from(Context::class.java, context),
            from(internal, ReflectionHelpers.callConstructor(internal,
                from(ActivityInfo::class.java, activity),
                from(states, ReflectionHelpers.callConstructor(states,
                    from(Boolean::class.javaPrimitiveType, false),
                    from(Float::class.javaPrimitiveType, 1f),
                    from(Long::class.javaPrimitiveType, 0L))),
                from(UserHandle::class.java, Process.myUserHandle()))))
        // The activity is added under the process's own user, the same key uninstall later removes
        // from.
        shadowOf(context.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), launcherActivity)
        return component
    }

    /** Removes what install added; Robolectric's LauncherApps has no call for it. */
    fun uninstall(context: Context, pkg: String) {
        shadowOf(context.packageManager).removePackage(pkg)
        // activityList is a static field of the shadow. Multimap.get returns a live, possibly
        // empty collection, so removeIf edits the map itself and does nothing when the user has no
        // entries.
        ReflectionHelpers.getStaticField<Multimap<UserHandle, LauncherActivityInfo>>(ShadowLauncherApps::class.java, "activityList")
            .get(Process.myUserHandle()).removeIf { it.componentName.packageName == pkg }
    }
}
