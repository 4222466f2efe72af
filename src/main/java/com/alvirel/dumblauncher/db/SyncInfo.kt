/*
 * Room row linking a local record's key and entity type to its remote id, with a timestamp and a
 * data string; the TYPE_ constants below fill its entity column.
 */
package com.alvirel.dumblauncher.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A simple entity to link local entities with their remote.
 */
@Entity(tableName = "syncinfo")
data class SyncInfo(
    @PrimaryKey(autoGenerate = true) val id: Int,

    val key: String,

    var remote: String,

    var timestamp: Date,

    @SyncTypeInfo
    @ColumnInfo(name = "entity")
    val type: Int,

    var data: String,
)

const val TYPE_APP = 1

const val TYPE_GROUP = 2

const val TYPE_STATS = 3

const val TYPE_APP_GROUP = 4

const val TYPE_SEARCH = 5
