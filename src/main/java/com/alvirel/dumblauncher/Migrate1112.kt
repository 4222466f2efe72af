/*
 * Room migration from 11 to 12 that adds a width column to app_widget, set to 1 in existing rows.
 */
package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate1112  : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `app_widget` ADD COLUMN width INTEGER NOT NULL DEFAULT 1")
    }
}
