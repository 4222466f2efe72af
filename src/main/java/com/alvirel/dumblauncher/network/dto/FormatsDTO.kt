/*
 * Groups four non-null FormatDTO values: thumbnail, small, medium and large.
 */
package com.alvirel.dumblauncher.network.dto

data class FormatsDTO(
    val thumbnail: FormatDTO,
    val small: FormatDTO,
    val medium: FormatDTO,
    val large: FormatDTO
)
