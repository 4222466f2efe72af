/*
 * Room migration from 6 to 7 that deletes group rows named with the all_apps string, resolved in
 * the current locale.
 */
package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate67  : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM `group` WHERE `name` = " + "\"${R.string.all_apps.string()}\"")
    }
}
