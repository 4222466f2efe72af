/*
 * Room row holding per-package launch statistics that also takes part in sync through the Syncable
 * contract and converts to and from network DTOs. The package name serves as the primary key and
 * the sync key, and compareTo orders rows by it. toMap names all four stored values, toDTO sends
 * only name, launch count and last launch, and fromDTO copies those same three back into this
 * object.
 */
package com.alvirel.dumblauncher.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.alvirel.dumblauncher.db.sync.Syncable
import com.alvirel.dumblauncher.network.dto.AppStatsPostRequestDTO
import com.alvirel.dumblauncher.network.dto.AppStatsResponseDTO
import java.io.Serializable
import java.util.Date

/**
 * @property pkgName app package name
 * @property lastLaunchTimestamp last time the app was launched
 * @property launchCount number of times the app has been launched
 * @property rate app rating (-1 if unrated)
 */
@Entity(tableName = "app_stats")
data class AppStats(
    @PrimaryKey
    @ColumnInfo(name = "pkg_name")
    var pkgName: String = "",
    @ColumnInfo(name = "last_launch_timestamp")
    var lastLaunchTimestamp: Long = 0L,
    @ColumnInfo(name = "launch_count")
    var launchCount: Int = 0,
    var rate: Int = -1,
) : Serializable, Syncable {

    /**
     * Ignore keeps it out of the table and Transient keeps it out of Java serialization, so it
     * lives only in memory.
     */
    @Ignore
    @Transient
    override var timestamp: Date? = null

    override val key: String
        get() = pkgName

    @Ignore
    @Transient
    override val type = TYPE_STATS

    override fun toMap() = mapOf(
        "pkgName" to pkgName,
        "lastLaunchTimestamp" to lastLaunchTimestamp,
        "launchCount" to launchCount,
        "rate" to rate,
    )

    /**
     * Only comparable with another AppStats; any other Syncable throws.
     */
    override fun compareTo(other: Syncable): Int {
        if (other !is AppStats) {
            throw IllegalArgumentException()
        }
        return pkgName.compareTo(other.pkgName)
    }

    fun toDTO(): AppStatsPostRequestDTO {
        return AppStatsPostRequestDTO(this.pkgName, this.launchCount, this.lastLaunchTimestamp)
    }

    /**
     * Mutates and returns this same instance; rate is not touched.
     */
    fun fromDTO(dto: AppStatsResponseDTO): AppStats {
        this.pkgName = dto.app.pkgName
        this.lastLaunchTimestamp = dto.lastLaunchTimestamp
        this.launchCount = dto.launchCount
        return this
    }
}
