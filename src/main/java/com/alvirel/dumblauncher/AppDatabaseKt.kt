@file:JvmName("AppDatabaseKt")

package com.alvirel.dumblauncher

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Raising this needs a matching migration.
 */
const val DB_VERSION = 12

/**
 * Room applies migrations one step at a time from the stored version; with no path, the tables are
 * dropped and recreated and data is lost.
 */
fun initDatabase(applicationContext: Context): AppDatabase =
    Room.databaseBuilder(applicationContext, AppDatabase::class.java, "app")
        .addCallback(object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
            }
        }).addMigrations(Migrate12)
        .addMigrations(Migrate23)
        .addMigrations(Migrate34)
        .addMigrations(Migrate45)
        .addMigrations(Migrate56)
        .addMigrations(Migrate67)
        .addMigrations(Migrate78)
        .addMigrations(Migrate89)
        .addMigrations(Migrate910)
        .addMigrations(Migrate1011)
        .addMigrations(Migrate1112)
        .fallbackToDestructiveMigration()
        .build()
