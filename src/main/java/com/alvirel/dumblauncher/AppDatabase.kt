package com.alvirel.dumblauncher

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.db.AppStats
import com.alvirel.dumblauncher.db.AppStatsDao
import com.alvirel.dumblauncher.db.AppStatsDao_Impl
import com.alvirel.dumblauncher.db.AppWidget
import com.alvirel.dumblauncher.db.AppWidgetDao
import com.alvirel.dumblauncher.db.AppWidgetDao_Impl
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.db.GroupDao
import com.alvirel.dumblauncher.db.SearchHistory
import com.alvirel.dumblauncher.db.SearchHistoryDao
import com.alvirel.dumblauncher.db.SyncInfo
import com.alvirel.dumblauncher.db.SyncInfoDao
import com.alvirel.dumblauncher.db.dao.AppDao
import com.alvirel.dumblauncher.db.dao.AppGroupDao

/**
 * Room generates the implementation, including each abstract DAO accessor below.
 */
@Database(
    entities = [AppEntity::class, AppGroup::class, AppStats::class, AppWidget::class, Group::class, SearchHistory::class, SyncInfo::class],
    version = DB_VERSION,
    exportSchema = false
)
@TypeConverters(DateTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun groupDao(): GroupDao
    abstract fun appGroupDao(): AppGroupDao
    fun appStatsDao(): AppStatsDao = AppStatsDao_Impl(this)
    fun appWidgetDao(): AppWidgetDao = AppWidgetDao_Impl(this)
    abstract fun syncInfoDao(): SyncInfoDao
    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun appDao(): AppDao
}
