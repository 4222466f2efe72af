/*
 * Adapts app rows to the icon cache's caching contract so the cache can key, label and render
 * them. The key is the component built from pkg and cls, the user is always the current process
 * user, and the label is appName. loadIcon looks up the activity, badges its full-resolution icon,
 * writes the result into the cache's target and copies the bitmap onto the entity.
 */
package com.alvirel.dumblauncher.icons

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.os.UserHandle
import com.android.launcher3.icons.BitmapInfo
import com.android.launcher3.icons.cache.CachingLogic
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.getLogger

class AppEntityCachingLogic(private val appIcons: AppIcons) : CachingLogic<AppEntity> {
    override fun getComponent(entity: AppEntity): ComponentName {
        return ComponentName(entity.pkg, entity.cls)
    }

    override fun getUser(entity: AppEntity): UserHandle {
        return Process.myUserHandle()
    }

    override fun getLabel(entity: AppEntity): CharSequence {
        return entity.appName
    }

    override fun loadIcon(context: Context, entity: AppEntity, target: BitmapInfo) {
        try {
            val activityInfo =
                context.packageManager.getActivityInfo(getComponent(entity), 0)
            appIcons.iconFactory.createBadgedIconBitmap(
                appIcons.iconCache.getFullResIcon(activityInfo),
                Process.myUserHandle(), Build.VERSION.SDK_INT
            )
                .applyTo(target)
            // The entity keeps the same bitmap that was written into target, so callers holding
            // the entity see the freshly loaded icon.
            entity.icon = target.icon
            getLogger(this).d("Icon for ${entity.pkgName} loaded ${target.icon}")
        } catch (e: PackageManager.NameNotFoundException) {
            // When the activity can no longer be resolved, the entity's icon is cleared and target
            // is left unchanged.
            entity.icon = null
        }
    }
}
