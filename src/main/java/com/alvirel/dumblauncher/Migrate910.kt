/*
 * Schema step 9 to 10: adds the app_widget table, one row per widget id with its place in the
 * order.
 */
package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate910 : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The width column comes with Migrate1112.
        database.execSQL("CREATE TABLE IF NOT EXISTS `app_widget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `order` INTEGER NOT NULL)")
    }
}
