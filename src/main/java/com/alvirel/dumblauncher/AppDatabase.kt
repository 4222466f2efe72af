package com.alvirel.dumblauncher

import androidx.room.RoomDatabase
import com.alvirel.dumblauncher.db.AppNotificationDao
import com.alvirel.dumblauncher.db.AppStatsDao
import com.alvirel.dumblauncher.db.AppWidgetDao
import com.alvirel.dumblauncher.db.GroupDao
import com.alvirel.dumblauncher.db.SearchHistoryDao
import com.alvirel.dumblauncher.db.SyncInfoDao
import com.alvirel.dumblauncher.db.dao.AppDao
import com.alvirel.dumblauncher.db.dao.AppGroupDao

/**
 * Room generates the implementation, including each abstract DAO accessor below.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun groupDao(): GroupDao
    abstract fun appGroupDao(): AppGroupDao
    abstract fun appStatsDao(): AppStatsDao
    abstract fun appWidgetDao(): AppWidgetDao
    abstract fun appNotificationDao(): AppNotificationDao
    abstract fun syncInfoDao(): SyncInfoDao
    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun appDao(): AppDao
}
