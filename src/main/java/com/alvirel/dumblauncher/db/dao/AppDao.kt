package com.alvirel.dumblauncher.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alvirel.dumblauncher.db.AppEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AppDao {

    /**
     * Emits the rows not hidden, and re-emits whenever the applications table changes.
     */
    @Query("SELECT * FROM applications WHERE hidden=0")
    fun getUnhidden(): Flow<List<AppEntity>>

    /**
     * Most recently launched first, capped at count rows; LiveData refreshes on table changes.
     */
    @Query("SELECT applications.* FROM applications LEFT JOIN app_stats ON pkg_name = id ORDER BY last_launch_timestamp DESC LIMIT :count")
    fun getRecent(count: Int): LiveData<List<AppEntity>>

    @Query("SELECT applications.* FROM applications LEFT JOIN app_stats ON pkg_name = id ORDER BY launch_count DESC LIMIT :count")
    suspend fun getMost(count: Int): List<AppEntity>

    @Query("SELECT * FROM applications WHERE id=:componentName")
    suspend fun getByComponentName(componentName: String): AppEntity?

    @Query("SELECT * FROM applications")
    suspend fun getAll(): List<AppEntity>

    @Query("SELECT * FROM applications")
    suspend fun getAllSync(): List<AppEntity>

    @Query("SELECT * FROM applications WHERE hidden=1")
    suspend fun getHidden(): List<AppEntity>

    @Query("SELECT * FROM applications WHERE favoured=1")
    suspend fun getFavoured(): List<AppEntity>

    /**
     * The caller must supply any % or _ wildcards; none are added here.
     */
    @Query("SELECT * FROM applications WHERE id LIKE :componentName")
    suspend fun getLike(componentName: String): List<AppEntity>

    /**
     * Matching is on app_name only, and the caller must include the wildcards.
     */
    @Query("SELECT * FROM applications WHERE app_name LIKE :keyword")
    suspend fun search(keyword: String): List<AppEntity>

    @Query("SELECT count(*) FROM applications")
    suspend fun count(): Int

    /**
     * Set a package's badge to `TRUE`.
     *
     * @param pkgs the names of the componentsNames to highlight
     * @return the number of [AppEntity] which have been updated
     */
    @Query("UPDATE applications SET badge = 1 WHERE id IN (:pkgs) AND `badge` = 0")
    suspend fun setBadges(pkgs: List<String>): Int

    /**
     * Clear the highlighting of the corresponding `componentNames`.
     *
     * @param pkgs the names of the componentsNames to un-highlight
     * @return the number of [AppEntity] which have been updated
     */
    @Query("UPDATE applications SET badge = 0 WHERE id IN (:pkgs) AND `badge` = 1")
    suspend fun clearBadges(pkgs: List<String>): Int

    @Query("SELECT * FROM applications WHERE id=:componentName")
    suspend fun get(componentName: String): AppEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(app: AppEntity)

    /**
     * Rows whose primary key already exists are replaced, so their labels are refreshed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(apps: List<AppEntity>)

    /**
     * Matches on the primary key; nothing changes if no row has that key.
     */
    @Update
    suspend fun update(app: AppEntity)

    @Delete
    suspend fun delete(apps: List<AppEntity>)

    @Delete
    suspend fun delete(app: AppEntity)

}
