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
