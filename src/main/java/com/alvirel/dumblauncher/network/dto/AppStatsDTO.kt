package com.alvirel.dumblauncher.network.dto

/**
 * The stats as nested in an app response; app is only the app's id.
 */
data class AppStatsDTO(
    val id: Long,
    val launchCount: Int,
    val lastLaunchTimestamp: Long,
    val app: Long               // app id
)
