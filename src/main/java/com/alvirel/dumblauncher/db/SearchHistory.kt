/*
 * Room row for one search text and when it was last used, also exposed as a Syncable keyed and
 * ordered by the text.
 */
package com.alvirel.dumblauncher.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.alvirel.dumblauncher.db.sync.Syncable
import com.alvirel.dumblauncher.network.dto.SearchHistoryPostRequestDTO
import java.util.Date

@Entity(tableName = "search_history")
data class SearchHistory(
    @PrimaryKey
    var text: String = "",
    @ColumnInfo(name = "timestamp")
    var lastUseTimestamp: Long = 0L,
) : Syncable {

    /**
     * Unlike the other Syncables here, it starts at epoch zero rather than null.
     */
    @Ignore
    @Transient
    override var timestamp: Date? = Date(0L)

    override val key: String
        get() = text

    @Ignore
    @Transient
    override val type = TYPE_SEARCH

    override fun toMap() = mapOf(
        "text" to text,
        "lastUseTimestamp" to lastUseTimestamp,
    )

    /**
     * Throws for any Syncable that is not a SearchHistory.
     */
    override fun compareTo(other: Syncable): Int {
        if (other !is SearchHistory) {
            throw IllegalArgumentException()
        }
        return text.compareTo(other.text)
    }

    /**
     * Passes a fixed 0 as the third DTO argument.
     */
    fun toDTO(): SearchHistoryPostRequestDTO {
        return SearchHistoryPostRequestDTO(this.text, this.lastUseTimestamp, 0)
    }
}
