/*
 * Wraps many app post requests into a single RequestDTO body for one batch call.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class AppBatchRequestDTO(
    val list: List<AppPostRequestDTO>
): RequestDTO
