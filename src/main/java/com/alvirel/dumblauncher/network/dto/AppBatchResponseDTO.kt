/*
 * Batch reply that splits the returned apps into those updated and those created.
 */
package com.alvirel.dumblauncher.network.dto

data class AppBatchResponseDTO(
    val updated: List<AppResponseDTO>,
    val created: List<AppResponseDTO>
)
