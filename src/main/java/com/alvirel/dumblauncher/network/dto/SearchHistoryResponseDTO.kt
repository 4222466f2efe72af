/*
 * Holds one search-history record as returned by the search-history endpoints.
 */
package com.alvirel.dumblauncher.network.dto

import java.util.Date

data class SearchHistoryResponseDTO(
    val id: Long,
    val text: String,
    val lastUseTimestamp: Long,
    val count: Int,
    val updated_at: Date
)
