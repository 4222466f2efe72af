package com.alvirel.dumblauncher.network.dto

/**
 * Flat form of the app: groups and app_stat carry ids, not objects.
 */
data class AppDTO(
    val id: Long,
    val pkgName: String,
    val appName: String,
    val favoured: Int,
    val hidden: Int,
    val badge: Int,
    val groups: List<Long>,      // only group ids
    val app_stat: Long          // only stats id
)
