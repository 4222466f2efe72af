/*
 * Describes one release: version string and Int code, release note, FileDTO, and created/updated
 * java.util.Date timestamps.
 */
package com.alvirel.dumblauncher.network.dto

import java.util.Date

data class ReleaseResponseDTO(
    val id: String,
    val version: String,
    val code: Int,
    val releaseNote: String,
    val file: FileDTO,
    val createdAt: Date,
    val updatedAt: Date
)
