/*
 * Splits search history results into two SearchHistoryResponseDTO lists, updating and created.
 */
package com.alvirel.dumblauncher.network.dto

data class SearchHistoryBatchResponseDTO(
    val updating: List<SearchHistoryResponseDTO>,
    val created: List<SearchHistoryResponseDTO>
)
