/*
 * Room queries over syncinfo rows: one row is found by key plus type, rows are listed per type or
 * as pending sync, and rows are written back by insert, update or delete.
 */
package com.alvirel.dumblauncher.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SyncInfoDao {

    /**
     * A key alone does not pick a row here; the type narrows it, and null comes back when nothing
     * matches.
     */
    @Query("SELECT * FROM syncinfo WHERE `key`=:key AND entity=:type")
    fun getByKeyAndType(key: String, @SyncTypeInfo type: Int): SyncInfo?

    @Query("SELECT * FROM syncinfo WHERE entity=:type")
    fun listByType(@SyncTypeInfo type: Int): List<SyncInfo>

    /**
     * Rows pending sync are those flagged dirty locally (timestamp 0) or with a falsy remote value.
     */
    @Query("SELECT * FROM syncinfo WHERE timestamp=0 OR NOT remote")
    suspend fun listDirty(): List<SyncInfo>

    /**
     * REPLACE overwrites a row with the same id, while an id of 0 lets Room generate a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(syncInfo: SyncInfo)


    /**
     * Not suspend, so it blocks the calling thread.
     */
    @Update
    fun update(syncInfo: SyncInfo)



    @Delete
    suspend fun delete(syncInfo: SyncInfo)

}
