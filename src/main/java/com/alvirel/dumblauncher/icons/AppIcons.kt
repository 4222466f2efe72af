/*
 * Owns the app icon cache and a dedicated worker thread that serves it. warmUp starts the thread,
 * and only after its looper is prepared are iconCache and worker assigned. Because of that
 * ordering, get, invalidate, delete, clear and checkInvalidate need warmUp to have run first. On
 * start it checks whether the system icon mask changed, then loads icons for the first drawer
 * pages. launch records usage stats before starting the chosen activity.
 */
package com.alvirel.dumblauncher.icons

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherApps
import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.android.launcher3.icons.IconFactory
import com.google.gson.Gson
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppStats
import com.alvirel.dumblauncher.getLogger
import com.alvirel.dumblauncher.pinyin
import com.alvirel.dumblauncher.t
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AppIcons(val context: Context, val db: AppDatabase, val gson: Gson) {
    private val tag = "AppIcons"
    /**
     * Created lazily, so the thread exists only once warmUp touches it; the lazy value is stored
     * before start, so workerThread inside the callback is this same thread.
     */
    private val workerThread: HandlerThread by lazy {
        object : HandlerThread("app_icon_thread") {
            override fun onLooperPrepared() {
                getLogger(this).d("onLooperPrepared")
                iconCache = IconCache(context, this@AppIcons, workerThread)
                worker = Handler(looper)
                // This must come after iconCache is assigned, since a mask change resets the
                // cache's icon parameters.
                checkInvalidate()
                CoroutineScope(Dispatchers.IO).launch {
                    getLogger(this).d("Start warming")
                    val apps = db.appDao().getAll()
                    // Warm icons for the first two pages of the app drawer
                    val topApps = apps.sortedBy {
                        // Apps are ordered by the uppercased pinyin of their name's first
                        // character, and columns × 2 × rows are kept; for example, 4 columns and 5
                        // rows keep 40 apps.
                        pinyin(it.appName.first()).uppercaseChar()
                    }.take(
                        Preferences.APP_DRAWER_COLUMN.valueAsInt * 2 *
                            Preferences.APP_DRAWER_ROW.valueAsInt
                    )
                    // Loading is posted back to the worker so that cache updates run on the icon
                    // thread rather than the IO dispatcher.
                    worker.post {
                        for (topApp in topApps) {
                            getLogger(this@launch).d("Start app warming $topApp")
                            iconCache.updateTitleAndIcon(topApp)
                        }
                    }
                }
            }
        }
    }

    internal val iconFactory = IconFactory.obtain(context)
    internal lateinit var iconCache : IconCache
    private lateinit var worker : Handler

    /**
     * Compares the system icon mask string with the stored copy; on change it stores the new mask
     * and resets the cache for the current density and default bitmap size. Any failure, including
     * a missing resource or an unset iconCache, is silently ignored.
     */
    fun checkInvalidate() {
        try {
            val resId = context.resources.getIdentifier("config_icon_mask", "string", "android")
            val new =  context.resources.getString(resId)
            val old = Preferences.CONFIG_ICON_MASK.value
            if (old != new) {
                Preferences.CONFIG_ICON_MASK.set(new)
                getLogger(this).d("Icon mask changed, delete cache")
                iconCache.updateIconParams(context.resources.displayMetrics.densityDpi,
                    context.resources.getDimensionPixelSize(R.dimen.default_icon_bitmap_size))
            }
        } catch (e :Throwable) {

        }

    }


    fun warmUp() {
        // HandlerThread can be started only once; a second call throws.
        workerThread.start()
        getLogger(this).d("Warm up icons")

    }

    fun get(appEntity: AppEntity, callback: (AppEntity) -> Unit) {
        // The callback fires with the entity once the cache has delivered its icon.
        iconCache.updateIconInBackground(appEntity, object : IconCache.ItemInfoUpdateReceiver {
            override fun reapplyItemInfo(info: AppEntity) {
                callback(info)
            }
        })
    }

    fun invalidate(pkgName: String) {
        iconCache.updateIconsForPkg(pkgName, Process.myUserHandle())
        t(tag).d("invalidate $pkgName")
    }
    
    fun delete(pkgName: String) {
        iconCache.removeIconsForPkg(pkgName, Process.myUserHandle())
        t(tag).d("remove $pkgName")
    }

    fun launch(appEntity: AppEntity, source: View) {
        val launcher = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        // This blocks the calling thread until the stats are written and the activity start has
        // been requested.
        runBlocking(Dispatchers.IO) {
            // With no stats row yet, a fresh AppStats is created, so the first launch stores
            // launchCount 1.
            val stats = db.appStatsDao().getByPkgName(appEntity.pkgName) ?: AppStats(appEntity.pkgName)
            stats.launchCount++
            stats.lastLaunchTimestamp = System.currentTimeMillis()
            db.appStatsDao().insert(stats)
            stats.dirty(db, gson)
            val targetRect = Rect()
            // The view's on-screen bounds serve as the launch source bounds, and the clip-reveal
            // grows from the view's origin to its full size.
            source.getGlobalVisibleRect(targetRect)
            launcher.startMainActivity(
                ComponentName(appEntity.pkg, appEntity.cls), Process.myUserHandle(), targetRect,ActivityOptionsCompat.makeClipRevealAnimation(source,
                    0, 0,
                    targetRect.width(),
                    targetRect.height(),).toBundle())
        }

    }

    fun clear() {
        // Posted to the worker so clearing does not race with icon loads on that thread.
        worker.post {
            iconCache.clear()
        }
    }
}
