/*
 * Sends launch stats for an app named by its package name rather than by id.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class AppStatsPostRequestDTO(
    val pkgName: String,
    val launchCount: Int,
    val lastLaunchTimestamp: Long
): RequestDTO
