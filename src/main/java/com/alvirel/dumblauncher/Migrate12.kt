/*
 * Room migration from 1 to 2 that adds a sort column to group, set to 0 in every existing row.
 */
package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate12 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `group` ADD COLUMN sort INTEGER NOT NULL DEFAULT 0")
    }
}
