/*
 * Wraps several SearchHistoryPostRequestDTO entries so they go together as one RequestDTO.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class SearchHistoryBatchRequestDTO(
    val list: List<SearchHistoryPostRequestDTO>
): RequestDTO
