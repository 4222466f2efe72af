package com.alvirel.dumblauncher.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppGroup

@Dao
interface AppGroupDao {

    /**
     * Backticks are needed because group is an SQL keyword.
     */
    @Query("SELECT * FROM appgroup WHERE `group` == :group")
    suspend fun getAppGroupsByGroup(group: String): List<AppGroup>

    @Query("SELECT application_id FROM appgroup WHERE `group`== :group")
    suspend fun getAppsByGroup(group: String): List<AppEntity>

    @Query("SELECT application_id FROM appgroup WHERE `group`== :group ORDER BY launches DESC")
    suspend fun getAppsByGroupOrderByLaunches(group: String): List<AppEntity>

    @Query("SELECT application_id FROM appgroup WHERE `group`== :group ORDER BY last DESC")
    suspend fun getAppsByGroupOrderByLast(group: String): List<AppEntity>

    @Insert
    suspend fun insert(appGroup: AppGroup)

    /**
     * This uses Room's default ABORT strategy, so one conflicting row fails the whole list.
     */
    @Insert
    suspend fun insert(appGroups: List<AppGroup>)

    /**
     * Removes the app's membership rows from every group at once.
     */
    @Query("DELETE FROM appgroup WHERE application_id = :pkgName")
    suspend fun deleteAppFromGroups(pkgName: String)

    @Delete
    suspend fun delete(appGroup: List<AppGroup>)
}
