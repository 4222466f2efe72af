/*
 * Room queries over search_history, keyed by the search text.
 */
package com.alvirel.dumblauncher.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class SearchHistoryDao : BaseDao<SearchHistory> {

    /**
     * Returns null when the exact text has no row; inserting an existing text replaces its row,
     * refreshing its timestamp.
     */
    @Query("SELECT * FROM search_history WHERE text = :text")
    abstract suspend fun get(text: String): SearchHistory?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun insert(item: SearchHistory)

    @Delete
    abstract override suspend fun delete(item: SearchHistory)

    /**
     * Newest first by the timestamp column, which holds lastUseTimestamp, capped at count rows.
     */
    @Query("SELECT * FROM search_history ORDER BY timestamp DESC LIMIT :count")
    abstract suspend fun listByTimestamp(count: Int): List<SearchHistory>

    @Query("SELECT * FROM search_history")
    abstract override suspend fun list(): List<SearchHistory>
}
