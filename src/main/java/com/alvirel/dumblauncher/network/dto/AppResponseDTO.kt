/*
 * Full app as the server returns it, with groups and stats nested as whole objects rather than
 * ids, plus its timestamps.
 */
package com.alvirel.dumblauncher.network.dto

import java.util.Date

data class AppResponseDTO(
    val id: Long,
    val pkgName: String,
    val appName: String,
    val favoured: Int,
    val hidden: Int,
    val badge: Int,
    val groups: List<GroupResponseDTO>,
    val app_stat: AppStatsDTO,
    val updated_at: Date,
    val created_at: Date
)
