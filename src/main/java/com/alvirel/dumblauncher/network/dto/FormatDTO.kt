/*
 * Wraps a single url string, used for each entry of FormatsDTO.
 */
package com.alvirel.dumblauncher.network.dto

data class FormatDTO(
    val url: String,
)
