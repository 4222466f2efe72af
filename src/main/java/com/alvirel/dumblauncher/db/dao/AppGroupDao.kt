/*
 * Room queries for links between an application id and a group name. Members come back either as
 * link rows or as full applications, optionally ordered by launch statistics. Links are added,
 * dropped per app, or deleted in bulk.
 */
package com.alvirel.dumblauncher.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppGroup

@Dao
interface AppGroupDao {

    @Query("SELECT * FROM appgroup WHERE `group` == :group")
    suspend fun getAppGroupsByGroup(group: String): List<AppGroup>

    /**
     * The inner join drops links whose application row no longer exists.
     */
    @Query("SELECT applications.* FROM appgroup JOIN applications ON id = application_id WHERE `group`== :group")
    suspend fun getAppsByGroup(group: String): List<AppEntity>

    /**
     * LEFT JOIN keeps apps with no stats row; under SQLite their null launch_count sorts last in
     * descending order.
     */
    @Query("SELECT applications.* FROM appgroup JOIN applications ON id = application_id LEFT JOIN app_stats ON pkg_name = id WHERE `group`== :group ORDER BY launch_count DESC")
    suspend fun getAppsByGroupOrderByLaunches(group: String): List<AppEntity>

    /**
     * Same join as above, ranked by most recent launch, and apps never launched come last.
     */
    @Query("SELECT applications.* FROM appgroup JOIN applications ON id = application_id LEFT JOIN app_stats ON pkg_name = id WHERE `group`== :group ORDER BY last_launch_timestamp DESC")
    suspend fun getAppsByGroupOrderByLast(group: String): List<AppEntity>

    /**
     * IGNORE leaves an existing conflicting row untouched instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(appGroup: AppGroup)

    /**
     * An app already in the group is skipped, so one conflicting row does not fail the whole list.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(appGroups: List<AppGroup>)

    /**
     * Removes the app from every group it belongs to in one statement.
     */
    @Query("DELETE FROM appgroup WHERE application_id = :pkgName")
    suspend fun deleteAppFromGroups(pkgName: String)

    @Delete
    suspend fun delete(appGroup: List<AppGroup>)
}
