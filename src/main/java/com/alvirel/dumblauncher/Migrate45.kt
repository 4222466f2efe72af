/*
 * Room migration from 4 to 5 that only advances the version.
 */
package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate45 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
    }
}
