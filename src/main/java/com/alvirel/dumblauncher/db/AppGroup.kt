/*
 * Room join row linking an application id to a group name. The composite primary key allows one
 * row per app and group pair, so one app can sit in several groups.
 */
package com.alvirel.dumblauncher.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.alvirel.dumblauncher.db.sync.Syncable
import java.io.Serializable
import java.util.Date
import kotlin.jvm.Transient

@Entity(tableName = "appgroup", primaryKeys = ["application_id", "group"])
data class AppGroup(@ColumnInfo(name = "application_id") var pkgName: String = "",

                    var group: String = "") : Serializable, Syncable {

    /**
     * The key is pkgName alone, so every group row of one app shares a sync key.
     */
    override val key: String
        get() = pkgName

    /**
     * Starts at the epoch rather than null.
     */
    @Transient
    override var timestamp: Date? = Date(0)

    @Transient
    override val type: Int = TYPE_APP_GROUP

    override fun toMap() = mapOf(
            "pkgName" to pkgName,
            "group" to group
    )

    override fun compareTo(other: Syncable): Int {
        if (other !is AppGroup) throw IllegalArgumentException()
        // Compares the concatenation, so group "work" with "a|b" is compared as "worka|b".
        return (group + pkgName).compareTo(other.group + other.pkgName)
    }
}
