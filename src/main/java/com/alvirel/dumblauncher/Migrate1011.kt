/*
 * Room migration from 10 to 11 that drops the app_sync view, then rebuilds app_stats by renaming
 * it, creating the new table, copying rows and dropping the old one.
 */
package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate1011  : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP VIEW `app_sync`")


        database.execSQL("ALTER TABLE `app_stats` RENAME TO `app_stats_old`")

        database.execSQL("CREATE TABLE IF NOT EXISTS `app_stats` (`pkg_name` TEXT NOT NULL, `last_launch_timestamp` INTEGER NOT NULL, `launch_count` INTEGER NOT NULL, `rate` INTEGER NOT NULL, PRIMARY KEY(`pkg_name`))")

        // Only these four columns carry over, so any other column of the old table is lost.
        database.execSQL("INSERT INTO `app_stats` (`pkg_name`, `last_launch_timestamp`, `launch_count`, `rate`) SELECT `pkg_name`, `last_launch_timestamp`, `launch_count`, `rate` FROM `app_stats_old`")

        database.execSQL("DROP TABLE `app_stats_old`")
    }
}
