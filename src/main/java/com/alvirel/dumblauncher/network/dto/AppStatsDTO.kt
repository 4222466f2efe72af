package com.alvirel.dumblauncher.network.dto

import com.google.gson.annotations.SerializedName

/**
 * The field is named lastLauncherTimestamp here; the payload key is lastLaunchTimestamp, as for
 * the other stats types.
 */
data class AppStatsDTO(
    val id: Long,
    val launchCount: Int,
    @SerializedName("lastLaunchTimestamp") val lastLauncherTimestamp: Long,
    val app: Long               // app id
)
