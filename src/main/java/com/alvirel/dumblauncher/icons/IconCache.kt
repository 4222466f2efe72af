/*
 * Resolves app titles and icons for AppEntity records and caches them in memory and in a database
 * named app_icons, using the worker thread's looper for cache work. Lookups go through cacheLocked
 * or getEntryForPackageLocked with AppEntityCachingLogic, and applyCacheEntry then copies the
 * title, description and bitmap onto the entity. A background request must start on the main
 * thread. It runs the lookup on the worker handler, then posts back to the main looper so the
 * receiver can reapply the updated entity. The synchronized methods serialize their access to
 * cache state.
 */
package com.alvirel.dumblauncher.icons

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.UserHandle
import android.os.UserManager

import androidx.core.util.Supplier

import com.android.launcher3.icons.BaseIconFactory
import com.android.launcher3.icons.cache.BaseIconCache
import com.android.launcher3.icons.cache.HandlerRunnable
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.t

class IconCache(context: Context, val appIcons: AppIcons, workerThread: HandlerThread)
    : BaseIconCache(
        context,
        "app_icons",
        workerThread.looper,
        context.resources.displayMetrics.densityDpi,
        context.resources.getDimensionPixelSize(R.dimen.default_icon_bitmap_size),
        true) {

    /**
     * Counts background requests not yet ended. It is incremented in updateIconInBackground and
     * decremented by onIconRequestEnd, which each request gets as its end runnable.
     */
    private var mPendingIconRequestCount = 0
    val tag = "IconCache"
    private val userManager: UserManager = context.getSystemService(Context.USER_SERVICE) as UserManager
    private val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    private val mAppEntityCachingLogic = AppEntityCachingLogic(appIcons)

    /**
     * Bound to the main looper, so results of background loads reach callers on the UI thread.
     */
    internal val handler = Handler(Looper.getMainLooper())

    override fun getSerialNumberForUser(user: UserHandle): Long {
        return userManager.getSerialNumberForUser(user)
    }

    override fun getIconFactory(): BaseIconFactory {
        return appIcons.iconFactory
    }

    /**
     * Updates the entries related to the given package in memory and persistent DB.
     */
    @Synchronized
    fun updateIconsForPkg(packageName: String, user: UserHandle) {
        // Existing entries are dropped first, so an activity that no longer exists keeps no cached
        // icon. If the package lookup below fails, the entries stay removed and only a log line is
        // written.
        removeIconsForPkg(packageName, user)
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that are uninstalled but whose data
            // is kept.
            val packageInfo = mPackageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            val serial = userManager.getSerialNumberForUser(user)
            for (info in launcherApps.getActivityList(packageName, user)) {
                addIconToDBAndMemCache(
                    AppEntity.fromLauncherActivityInfo(info), mAppEntityCachingLogic, packageInfo, serial, false)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            t(tag).e("Package not found")
        }
    }

    fun updateIconInBackground(info: AppEntity, caller: ItemInfoUpdateReceiver) : IconLoadRequest {
        // The pending counter is changed here without synchronization, so calls from any other
        // thread are rejected.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw AssertionError("Not in ui sWorkderThread")
        }
        mPendingIconRequestCount++
        val request = object : IconLoadRequest(mWorkerHandler, Runnable { onIconRequestEnd() }) {
            // Runs on the worker thread and fills info in place with a full-resolution icon. The
            // caller is notified and onEnd is run only afterwards, on the main thread.
            public override fun run() {
                getTitleAndIcon(info, false)
                handler.post(Runnable {
                    caller.reapplyItemInfo(info)
                    onEnd()
                })
            }
        }
        mWorkerHandler.post(request)
        return request
    }

    private fun onIconRequestEnd() {
        mPendingIconRequestCount--
    }

    abstract class IconLoadRequest (
        handler: Handler,
        endRunnable: Runnable
    ) : HandlerRunnable(handler, endRunnable)

    interface ItemInfoUpdateReceiver {
        fun reapplyItemInfo(info: AppEntity)
    }

    @Synchronized
    fun updateTitleAndIcon(app: AppEntity) {
        // Looks up the entry without falling back to the package icon and accepts a low-resolution
        // bitmap.
        val entry = cacheLocked(app.toComponent(),
            Process.myUserHandle(),
            { app }, mAppEntityCachingLogic, false, true)
        // A missing or default icon leaves the entity untouched, so an icon that was already
        // applied is not replaced by a placeholder.
        if (entry.icon == null || isDefaultIcon(entry.icon, Process.myUserHandle())) {
            return
        }
        applyCacheEntry(entry, app)
    }

    @Synchronized
    fun getTitleAndIcon(app: AppEntity, activityInfo: LauncherActivityInfo, useLowResIcon: Boolean) {
        getTitleAndIcon(app, { app }, false, useLowResIcon)
    }

    @Synchronized
    fun getTitleAndIcon(app: AppEntity, useLowResIcon: Boolean) {
        getTitleAndIcon(app, { app }, false, useLowResIcon)
    }

    @Synchronized
    private fun getTitleAndIcon(infoInOut: AppEntity, activityInfoProvider: Supplier<AppEntity>, usePkgIcon: Boolean, useLowResIcon: Boolean) {
        val entry = cacheLocked(
            infoInOut.toComponent(), Process.myUserHandle(),
            activityInfoProvider, mAppEntityCachingLogic, usePkgIcon, useLowResIcon)
        applyCacheEntry(entry, infoInOut)
    }

    @Synchronized
    fun getTitleAndIconForApp(infoInOut: AppEntity, useLowResIcon: Boolean) {
        // Looks up by package name alone, with no activity component.
        val entry = getEntryForPackageLocked(
            infoInOut.pkg,
            Process.myUserHandle(), useLowResIcon)
        applyCacheEntry(entry, infoInOut)
    }

    private fun applyCacheEntry(entry: CacheEntry, info: AppEntity) {
        info.appName = entry.title.toString()
        info.contentDescription = entry.contentDescription
        // With no cached bitmap, the current user's default icon is used. Otherwise the entry
        // itself is passed as the bitmap source.
        val bitmapInfo = if (entry.icon == null) {
            getDefaultIcon(Process.myUserHandle())
        } else {
            entry
        }
        info.applyFrom(bitmapInfo)
    }

    override fun getIconSystemState(packageName: String): String {
        // Every package gets the same fixed suffix appended to the shared system state.
        return mSystemState + ",flags_asi:false"
    }

    /**
     * No application is ever treated as an instant app.
     */
    override fun isInstantApp(info: ApplicationInfo): Boolean {
        return false
    }
}
