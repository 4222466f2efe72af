/*
 * Holds a launch count and last launch timestamp, paired with an AppDTO and a Date.
 */
package com.alvirel.dumblauncher.network.dto

import java.util.Date

data class AppStatsResponseDTO(
    val id: Long,
    val launchCount: Int,
    val lastLaunchTimestamp: Long,
    val app: AppDTO,
    val updated_at: Date
)
