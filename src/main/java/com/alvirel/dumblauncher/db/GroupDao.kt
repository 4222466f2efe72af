/*
 * Room queries for the Group table, whose name is backquoted because GROUP is an SQL keyword.
 */
package com.alvirel.dumblauncher.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class GroupDao : BaseDao<Group> {

    @Query("SELECT * FROM `Group` WHERE name = :name")
    abstract suspend fun getByName(name: String): Group?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract override suspend fun insert(item: Group)

    @Delete
    abstract override suspend fun delete(item: Group)

    @Delete
    abstract suspend fun deleteGroup(group: Group)

    /**
     * Both this and insert use IGNORE, so adding a name that already exists keeps the stored group
     * unchanged, unlike the REPLACE declared in BaseDao.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun addGroup(group: Group)

    @Update
    abstract suspend fun update(group: Group)

    /**
     * Ordered by sort ascending, whereas list below applies no ORDER BY.
     */
    @Query("SELECT * FROM `Group` ORDER BY sort")
    abstract suspend fun getAll(): List<Group>

    @Query("SELECT * FROM `Group`")
    abstract override suspend fun list(): List<Group>
}
