/*
 * One search history entry as a RequestDTO: text, a Long last-use timestamp and a count.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class SearchHistoryPostRequestDTO(
    val text: String,
    val lastUseTimestamp: Long,
    val count: Int
): RequestDTO
