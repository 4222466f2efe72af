/*
 * Room access to app_widget rows, read back in their `order` sequence.
 */
package com.alvirel.dumblauncher.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AppWidgetDao {
    @Query("SELECT * FROM app_widget WHERE ID = :id")
    suspend fun get(id: Int): AppWidget?

    @Query("SELECT * FROM app_widget ORDER BY `order`")
    suspend fun getAll(): List<AppWidget>

    /**
     * With IGNORE, a conflicting insert returns -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(appWidget: AppWidget): Long

    /**
     * Returns how many rows were updated.
     */
    @Update
    suspend fun update(appWidgets: List<AppWidget>): Int

    @Delete
    suspend fun delete(appWidget: AppWidget)
}
