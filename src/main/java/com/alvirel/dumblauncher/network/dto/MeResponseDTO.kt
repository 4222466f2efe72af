/*
 * Describes one user: id, username, email, confirmed flag, an AppDTO list and search histories.
 */
package com.alvirel.dumblauncher.network.dto

data class MeResponseDTO(
    val id: Long,
    val username: String,
    val email: String,
    val confirmed: Boolean,
    val apps: List<AppDTO>,
    val search_histories: List<SearchHistoryResponseDTO>
)
