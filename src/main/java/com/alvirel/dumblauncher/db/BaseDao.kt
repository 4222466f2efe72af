/*
 * Insert, delete and list contract shared by the entity DAOs.
 */
package com.alvirel.dumblauncher.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy

interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: T)

    @Delete
    suspend fun delete(item: T)

    /**
     * JvmSuppressWildcards keeps the generated Java signature as List<T>.
     */
    suspend fun list(): List<@JvmSuppressWildcards T>
}
