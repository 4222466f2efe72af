/*
 * Named app group stored by Room and exchanged through sync and the network. Identity rests on the
 * name alone: it is the primary key, the sync key, the compareTo key and the only field in equals
 * and hashCode, so two groups that differ only in color or sort are equal. toDTO and fromDTO carry
 * all three stored fields.
 */
package com.alvirel.dumblauncher.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.alvirel.dumblauncher.R
import com.alvirel.dumblauncher.color
import com.alvirel.dumblauncher.db.sync.Syncable
import com.alvirel.dumblauncher.network.dto.GroupPostRequestDTO
import com.alvirel.dumblauncher.network.dto.GroupResponseDTO
import java.io.Serializable
import java.util.Date

@Entity
data class Group(
    @PrimaryKey
    var name: String = "",
    var color: Int = R.color.colorPrimary.color(),
    var sort: Int = 0,
) : Syncable, Serializable {

    @Ignore
    @Transient
    override var timestamp: Date? = null

    override val key: String
        get() = name

    @Ignore
    @Transient
    override val type = TYPE_GROUP

    /**
     * Replaces data-class equality, so hash sets and maps hold one entry per name.
     */
    override fun equals(other: Any?): Boolean =
        other is Group && name == other.name

    override fun hashCode() = name.hashCode()

    override fun toMap() = mapOf(
        "name" to name,
        "color" to color,
        "sort" to sort
    )

    override fun compareTo(other: Syncable): Int {
        if (other !is Group) {
            throw IllegalArgumentException()
        }
        return name.compareTo(other.name)
    }

    fun toDTO(): GroupPostRequestDTO {
        return GroupPostRequestDTO(this.name, this.color, this.sort)
    }

    fun fromDTO(dto: GroupResponseDTO): Group {
        this.name = dto.name
        this.color = dto.color
        this.sort = dto.sort
        return this
    }
}
