/*
 * Room migration from 3 to 4 that gives each group row with an empty name the all_apps string,
 * resolved in the current locale.
 */
package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate34 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("UPDATE `group` SET name=\"${R.string.all_apps.string()}\" WHERE name=\"\"")
    }
}
