package com.alvirel.dumblauncher.network.dto

/**
 * This field is lastLauncherTimestamp; the post request uses lastLaunchTimestamp instead.
 */
data class AppStatsDTO(
    val id: Long,
    val launchCount: Int,
    val lastLauncherTimestamp: Long,
    val app: Long               // app id
)
