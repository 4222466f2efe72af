/*
 * Schema step 8 to 9: adds the syncinfo table and a view of applications joined to it.
 */
package com.alvirel.dumblauncher

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrate89 : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this step run on a database that already holds the table without
        // failing.
        database.execSQL("CREATE TABLE IF NOT EXISTS `syncinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `remote` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `entity` INTEGER NOT NULL, `data` TEXT NOT NULL)")

        // Each app with its sync link (entity 1), if any. Migrate1011 drops it again.
        database.execSQL("CREATE VIEW IF NOT EXISTS `app_sync` AS SELECT `applications`.*, `syncinfo`.`remote`, `syncinfo`.`timestamp` FROM `applications` LEFT JOIN `syncinfo` ON `syncinfo`.`key` = `applications`.`id` AND `syncinfo`.`entity` = 1")
    }
}
