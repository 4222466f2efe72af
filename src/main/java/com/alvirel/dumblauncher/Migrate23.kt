/*
 * Room migration from 2 to 3 that adds a badge column to app, set to 0 in existing rows.
 */
package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate23 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `app` ADD COLUMN badge INTEGER NOT NULL DEFAULT 0")
    }
}
