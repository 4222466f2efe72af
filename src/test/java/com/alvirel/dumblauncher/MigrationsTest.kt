/*
 * Checks the Room database that initDatabase builds under Robolectric, both for a fresh install
 * and for an upgrade from a version 1 file. names reads schema objects from sqlite_master, and
 * both tests compare that set with tables. The upgrade test first writes a version 1 schema, with
 * one row per table, through a plain SQLiteOpenHelper and closes it. It then opens the same file
 * through initDatabase, so Room migrates and validates it, and reads the rows back through the
 * DAOs. Each test closes its database, and tearDown stops the Koin context after every test.
 */
package com.alvirel.dumblauncher

import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppStats
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MigrationsTest {

    // The Application from the manifest, whose onCreate sets the global app that Migrate34/67 read.
    private val context = ApplicationProvider.getApplicationContext<App>()

    /**
     * These are the expected lower-case table names at version 12; because names lower-cases what
     * it reads, a table stored as `group` still matches.
     */
    private val tables = setOf("applications", "appgroup", "app_stats", "app_widget", "group", "search_history", "syncinfo")

    @After
    fun tearDown() = stopKoin()

    /**
     * Returns the lower-cased names of sqlite_master entries of the given type, such as table or
     * view. It leaves out android_metadata, room_master_table and sqlite_sequence, which the
     * platform and Room add on their own. The cursor is read through generateSequence until
     * moveToNext returns false, and use closes it.
     */
    private fun names(db: SupportSQLiteDatabase, type: String) =
        db.query("SELECT lower(name) FROM sqlite_master WHERE type = ? AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')", arrayOf(type)).use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet()
        }

    @Test
    fun newInstallOpensAtVersion12WithAllTables() {
        // The default file does not exist yet in a fresh Robolectric sandbox, so Room creates it
        // at the current version.
        val db = initDatabase(context)
        val sqlite = db.openHelper.writableDatabase

        // The database must live in the file named app under the context's database directory.
        assertEquals(context.getDatabasePath("app").path, sqlite.path)
        assertEquals(12, sqlite.version)
        assertEquals(tables, names(sqlite, "table"))
        db.close()
    }

    @Test
    fun version1DatabaseUpgradesTo12WithItsRows() {
        // App warms its icons from "app" in the background, so the old database gets a file of its own.
        val old = object : ContextWrapper(context) {
            // Every database name gets a v1- prefix, so this helper and initDatabase(old) both
            // open v1-app and never touch app.
            override fun getDatabasePath(name: String): File = super.getDatabasePath("v1-$name")
        }
        // onCreate runs only because v1-app is new; calling writableDatabase.close() puts the
        // version 1 schema and rows on disk before Room opens the same file.
        object : SQLiteOpenHelper(old, "app", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE `group` (`name` TEXT NOT NULL, `color` INTEGER NOT NULL, PRIMARY KEY(`name`))")
                db.execSQL("CREATE TABLE `app` (`id` TEXT NOT NULL, `app_name` TEXT NOT NULL, `iconPath` TEXT NOT NULL, `favoured` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE `appgroup` (`application_id` TEXT NOT NULL, `group` TEXT NOT NULL, PRIMARY KEY(`application_id`, `group`))")
                db.execSQL("CREATE TABLE `app_stats` (`pkg_name` TEXT NOT NULL, `last_launch_timestamp` INTEGER NOT NULL, `launch_count` INTEGER NOT NULL, `rate` INTEGER NOT NULL, PRIMARY KEY(`pkg_name`))")
                // Each table gets one row tied to the same app id, so membership, flags and stats
                // can all be checked after migrating.
                db.execSQL("INSERT INTO `group` VALUES (?, ?)", arrayOf("Work", 7))
                db.execSQL("INSERT INTO `app` VALUES (?, ?, ?, ?, ?)", arrayOf("a.b|a.b.Main", "AB", "", 1, 0))
                db.execSQL("INSERT INTO `appgroup` VALUES (?, ?)", arrayOf("a.b|a.b.Main", "Work"))
                db.execSQL("INSERT INTO `app_stats` VALUES (?, ?, ?, ?)", arrayOf("a.b|a.b.Main", 1234L, 5, -1))
            }

            /**
             * This is never reached, because the file is created at version 1 and the helper asks
             * for version 1.
             */
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase.close()

        // Room checks every table against the entities on open, after Migrate12..Migrate1112.
        val db = initDatabase(old)
        val sqlite = db.openHelper.writableDatabase
        assertEquals(12, sqlite.version)
        assertEquals(tables, names(sqlite, "table"))
        // The migrations must leave no views behind.
        assertEquals(emptySet<String>(), names(sqlite, "view"))

        // The first five fields are the version 1 columns carried over; the sixth, which version 1
        // did not have, must come out as 0.
        val app = AppEntity("a.b|a.b.Main", "AB", "", 1, 0, 0)
        runBlocking {
            // The version 1 group had no sort column, so the migrated row must read sort as 0.
            assertEquals(listOf(Triple("Work", 7, 0)), db.groupDao().getAll().map { Triple(it.name, it.color, it.sort) })
            assertEquals(listOf(app), db.appDao().getAll())
            assertEquals(listOf(app), db.appGroupDao().getAppsByGroup("Work"))
            // Stats must keep every value, including the negative rate of -1.
            assertEquals(AppStats("a.b|a.b.Main", 1234L, 5, -1), db.appStatsDao().getByPkgName("a.b|a.b.Main"))
        }
        db.close()
    }
}
