/*
 * Holds a group's id, name, color and sort, plus a Date in updated_at.
 */
package com.alvirel.dumblauncher.network.dto

import java.util.Date

data class GroupResponseDTO(
    val id: Long,
    val name: String,
    val color: Int,
    val sort: Int,
    val updated_at: Date
)
