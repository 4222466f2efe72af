package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate78 : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Only the table name changes. The columns and rows stay as they are.
        database.execSQL("ALTER TABLE `app` RENAME TO `applications`")
    }
}
