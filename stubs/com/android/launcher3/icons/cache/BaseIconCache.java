// Stand-in for the launcher's icon loader library (launcher3 iconloaderlib), not the real one:
// only the members this project calls.
package com.android.launcher3.icons.cache;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.util.Pair;

import androidx.core.util.Supplier;

import com.android.launcher3.icons.BaseIconFactory;
import com.android.launcher3.icons.BitmapInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Icons and labels of components, kept in memory and in an SQLite database of the given name.
 * A database row serves only while its package's lastUpdateTime and the system state (locale,
 * SDK, icon dpi and size) are unchanged. Only full-size icons are kept: useLowResIcon is taken
 * for the call form.
 */
public abstract class BaseIconCache {

    public static class CacheEntry extends BitmapInfo {
        public CharSequence title = "";
        public CharSequence contentDescription = "";
    }

    private static final String TABLE = "icons";
    /** Class name under which a package's own icon and label are kept. */
    private static final String PACKAGE_CLASS = ".";

    protected final Context mContext;
    protected final PackageManager mPackageManager;
    protected final Handler mWorkerHandler;
    protected String mSystemState;

    private final Map<Pair<ComponentName, UserHandle>, CacheEntry> mCache = new HashMap<>();
    private final Map<UserHandle, BitmapInfo> mDefaultIcons = new HashMap<>();
    private final boolean mInMemoryCache;
    private final SQLiteOpenHelper mIconDb;
    private int mIconDpi;

    public BaseIconCache(Context context, String dbFileName, Looper bgLooper, int iconDpi,
            int iconPixelSize, boolean inMemoryCache) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mWorkerHandler = new Handler(bgLooper);
        mInMemoryCache = inMemoryCache;
        mIconDb = new SQLiteOpenHelper(context, dbFileName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (componentName TEXT NOT NULL, "
                        + "profileId INTEGER NOT NULL, lastUpdated INTEGER NOT NULL, icon BLOB, "
                        + "icon_color INTEGER, label TEXT, system_state TEXT, "
                        + "PRIMARY KEY (componentName, profileId))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // only version 1 exists
            }
        };
        setIconParams(iconDpi, iconPixelSize);
    }

    protected abstract long getSerialNumberForUser(UserHandle user);

    protected abstract boolean isInstantApp(ApplicationInfo info);

    protected abstract BaseIconFactory getIconFactory();

    /** Rows written under another value of this are not served. */
    protected String getIconSystemState(String packageName) {
        return mSystemState;
    }

    /** Takes a new icon dpi and size, and drops every cached icon. */
    public synchronized void updateIconParams(int iconDpi, int iconPixelSize) {
        setIconParams(iconDpi, iconPixelSize);
        clear();
    }

    private void setIconParams(int iconDpi, int iconPixelSize) {
        mIconDpi = iconDpi;
        mSystemState = mContext.getResources().getConfiguration().getLocales().toLanguageTags()
                + "," + Build.VERSION.SDK_INT + "," + iconDpi + "," + iconPixelSize;
    }

    /** Empties the memory cache and the database. */
    public synchronized void clear() {
        mCache.clear();
        mDefaultIcons.clear();
        mIconDb.getWritableDatabase().delete(TABLE, null, null);
    }

    /** Drops the entries of every component of packageName for user, in memory and database. */
    public synchronized void removeIconsForPkg(String packageName, UserHandle user) {
        mCache.keySet().removeIf(k -> k.first.getPackageName().equals(packageName) && k.second.equals(user));
        String prefix = packageName + "/";
        mIconDb.getWritableDatabase().delete(TABLE,
                "substr(componentName, 1, " + prefix.length() + ") = ? AND profileId = ?",
                new String[] {prefix, Long.toString(getSerialNumberForUser(user))});
    }

    /** The system's default activity icon, rendered for user. */
    public synchronized BitmapInfo getDefaultIcon(UserHandle user) {
        BitmapInfo info = mDefaultIcons.get(user);
        if (info == null) {
            info = getIconFactory().createBadgedIconBitmap(
                    mPackageManager.getDefaultActivityIcon(), user, Build.VERSION.SDK_INT);
            mDefaultIcons.put(user, info);
        }
        return info;
    }

    public boolean isDefaultIcon(Bitmap icon, UserHandle user) {
        Bitmap defaultIcon = getDefaultIcon(user).icon;
        return icon == defaultIcon || defaultIcon.sameAs(icon);
    }

    /** The activity's icon at the cache's icon dpi, or its default icon. */
    public Drawable getFullResIcon(ActivityInfo info) {
        return getFullResIcon(info.applicationInfo, info.getIconResource(), info);
    }

    private Drawable getFullResIcon(ApplicationInfo app, int iconId, PackageItemInfo item) {
        if (iconId != 0) {
            try {
                Drawable d = mPackageManager.getResourcesForApplication(app)
                        .getDrawableForDensity(iconId, mIconDpi, null);
                if (d != null) {
                    return d;
                }
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                // falls back to the item's own loader
            }
        }
        return item.loadIcon(mPackageManager);
    }

    /**
     * The entry of componentName: from memory, else from the database, else loaded through
     * cachingLogic from infoProvider (then the package's icon if usePackageIcon) and stored. An
     * entry left without an icon is not kept, so a later call tries again.
     */
    protected synchronized <T> CacheEntry cacheLocked(ComponentName componentName, UserHandle user,
            Supplier<T> infoProvider, CachingLogic<T> cachingLogic, boolean usePackageIcon,
            boolean useLowResIcon) {
        Pair<ComponentName, UserHandle> key = Pair.create(componentName, user);
        CacheEntry entry = mCache.get(key);
        if (entry != null) {
            return entry;
        }
        entry = new CacheEntry();
        PackageInfo packageInfo = getPackageInfo(componentName.getPackageName());
        if (!getEntryFromDB(componentName, user, packageInfo, entry)) {
            T object = infoProvider.get();
            if (object != null) {
                cachingLogic.loadIcon(mContext, object, entry);
                entry.title = cachingLogic.getLabel(object);
            }
            entry.contentDescription = mPackageManager.getUserBadgedLabel(entry.title, user);
            if (entry.icon != null && packageInfo != null) {
                addToDB(componentName, packageInfo, getSerialNumberForUser(user), entry);
            } else if (usePackageIcon) {
                getEntryForPackageLocked(componentName.getPackageName(), user, useLowResIcon).applyTo(entry);
            }
            if (entry.icon == null) {
                return entry;
            }
        }
        if (mInMemoryCache) {
            mCache.put(key, entry);
        }
        return entry;
    }

    /** The entry of a package's own icon and label, cached like an activity's. */
    protected synchronized CacheEntry getEntryForPackageLocked(String packageName, UserHandle user,
            boolean useLowResIcon) {
        ComponentName componentName = new ComponentName(packageName, PACKAGE_CLASS);
        Pair<ComponentName, UserHandle> key = Pair.create(componentName, user);
        CacheEntry entry = mCache.get(key);
        if (entry != null) {
            return entry;
        }
        entry = new CacheEntry();
        PackageInfo packageInfo = getPackageInfo(packageName);
        if (packageInfo == null) {
            entry.title = packageName;
            entry.contentDescription = packageName;
            return entry;
        }
        if (!getEntryFromDB(componentName, user, packageInfo, entry)) {
            ApplicationInfo app = packageInfo.applicationInfo;
            getIconFactory().createBadgedIconBitmap(getFullResIcon(app, app.icon, app), user,
                    app.targetSdkVersion).applyTo(entry);
            entry.title = app.loadLabel(mPackageManager);
            entry.contentDescription = mPackageManager.getUserBadgedLabel(entry.title, user);
            if (!isInstantApp(app)) {
                addToDB(componentName, packageInfo, getSerialNumberForUser(user), entry);
            }
        }
        if (mInMemoryCache) {
            mCache.put(key, entry);
        }
        return entry;
    }

    /**
     * Loads object's icon and label through cachingLogic and stores them in the database and, unless
     * an entry is there already and replaceExisting is false, in memory.
     */
    protected synchronized <T> void addIconToDBAndMemCache(T object, CachingLogic<T> cachingLogic,
            PackageInfo info, long userSerial, boolean replaceExisting) {
        UserHandle user = cachingLogic.getUser(object);
        Pair<ComponentName, UserHandle> key = Pair.create(cachingLogic.getComponent(object), user);
        CacheEntry entry = new CacheEntry();
        cachingLogic.loadIcon(mContext, object, entry);
        if (entry.icon == null) {
            return;
        }
        entry.title = cachingLogic.getLabel(object);
        entry.contentDescription = mPackageManager.getUserBadgedLabel(entry.title, user);
        addToDB(key.first, info, userSerial, entry);
        if (mInMemoryCache && (replaceExisting || !mCache.containsKey(key))) {
            mCache.put(key, entry);
        }
    }

    private PackageInfo getPackageInfo(String packageName) {
        try {
            return mPackageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private boolean getEntryFromDB(ComponentName componentName, UserHandle user,
            PackageInfo packageInfo, CacheEntry entry) {
        if (packageInfo == null) {
            return false;
        }
        try (Cursor c = mIconDb.getReadableDatabase().query(TABLE,
                new String[] {"icon", "icon_color", "label"},
                "componentName = ? AND profileId = ? AND lastUpdated = ? AND system_state = ?",
                new String[] {componentName.flattenToString(),
                        Long.toString(getSerialNumberForUser(user)),
                        Long.toString(packageInfo.lastUpdateTime),
                        getIconSystemState(componentName.getPackageName())},
                null, null, null)) {
            if (!c.moveToNext()) {
                return false;
            }
            byte[] data = c.getBlob(0);
            entry.icon = BitmapFactory.decodeByteArray(data, 0, data.length);
            entry.color = c.getInt(1);
            entry.title = c.getString(2);
            entry.contentDescription = mPackageManager.getUserBadgedLabel(entry.title, user);
            return entry.icon != null;
        }
    }

    private void addToDB(ComponentName componentName, PackageInfo info, long userSerial,
            CacheEntry entry) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entry.icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("componentName", componentName.flattenToString());
        values.put("profileId", userSerial);
        values.put("lastUpdated", info.lastUpdateTime);
        values.put("icon", out.toByteArray());
        values.put("icon_color", entry.color);
        values.put("label", entry.title.toString());
        values.put("system_state", getIconSystemState(componentName.getPackageName()));
        mIconDb.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
