/*
 * Declares the Room database that holds app entries, groups, stats, widgets, search history and
 * sync info, and builds it. initDatabase opens the database file named "app" and registers one
 * migration for each step from version 1 up to DB_VERSION. When no migration path exists, it drops
 * and recreates the tables. Date columns are stored through DateTypeConverters, and each DAO
 * accessor returns the data access object for one table or relation.
 */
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
import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [AppEntity::class, AppGroup::class, AppStats::class, AppWidget::class, Group::class, SearchHistory::class, SyncInfo::class],
    version = DB_VERSION,
    exportSchema = false
)
@TypeConverters(DateTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun groupDao(): GroupDao
    abstract fun appGroupDao(): AppGroupDao
    /**
     * Built directly rather than declared abstract, so a new instance is returned on every call.
     */
    fun appStatsDao(): AppStatsDao = AppStatsDao_Impl(this)
    fun appWidgetDao(): AppWidgetDao = AppWidgetDao_Impl(this)
    abstract fun syncInfoDao(): SyncInfoDao
    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun appDao(): AppDao
}

/**
 * Raising this needs a matching migration in initDatabase; otherwise the destructive fallback
 * drops existing data on upgrade.
 */
const val DB_VERSION = 12

fun initDatabase(applicationContext: Context): AppDatabase =
    Room.databaseBuilder(applicationContext, AppDatabase::class.java, "app")
        .addCallback(object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
            }
        }).addMigrations(Migrate12)
        .addMigrations(Migrate23)
        .addMigrations(Migrate34)
        .addMigrations(Migrate45)
        .addMigrations(Migrate56)
        .addMigrations(Migrate67)
        .addMigrations(Migrate78)
        .addMigrations(Migrate89)
        .addMigrations(Migrate910)
        .addMigrations(Migrate1011)
        .addMigrations(Migrate1112)
        .fallbackToDestructiveMigration()
        .build()
