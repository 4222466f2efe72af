/*
 * Room queries over app_stats, adding package-name lookups and ordered listings to the shared
 * BaseDao insert, delete and list.
 */
package com.alvirel.dumblauncher.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class AppStatsDao : BaseDao<AppStats> {

    /**
     * The Sync variant blocks the calling thread, while the suspend twin below runs the same query
     * from a coroutine. getByPkgNames sorts descending by whichever of launch_count,
     * last_launch_timestamp or rate is named in column, and any other name makes the sort key NULL
     * for every row.
     */
    @Query("SELECT * FROM app_stats where pkg_name = :pkgName")
    abstract fun getByPkgNameSync(pkgName: String): AppStats?

    @Query("SELECT * FROM app_stats where pkg_name = :pkgName")
    abstract suspend fun getByPkgName(pkgName: String): AppStats?

    @Query("SELECT * FROM app_stats where pkg_name IN (:names) ORDER BY CASE :column WHEN 'launch_count' THEN launch_count WHEN 'last_launch_timestamp' THEN last_launch_timestamp WHEN 'rate' THEN rate END DESC")
    abstract fun getByPkgNames(names: List<String>, column: String): List<AppStats>

    /**
     * Most recently launched first, capped at limit rows.
     */
    @Query("SELECT * FROM app_stats ORDER BY last_launch_timestamp DESC LIMIT :limit")
    abstract suspend fun getOrderByLastLaunchTimestamp(limit: Int): List<AppStats>

    @Query("SELECT * FROM app_stats")
    abstract override suspend fun list(): List<AppStats>

    /**
     * REPLACE overwrites an existing row with the same pkg_name.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun insert(item: AppStats)

    /**
     * Not suspending, so it runs on the caller's thread and changes nothing if no row has this
     * pkg_name.
     */
    @Update
    abstract fun update(appStats: AppStats)

    @Delete
    abstract override suspend fun delete(item: AppStats)

}
