/*
 * Describes a file by name, pixel width and height, url and hash, with nested FormatsDTO.
 */
package com.alvirel.dumblauncher.network.dto

data class FileDTO(
    val id: String,
    val name: String,
    val width: Int,
    val height: Int,
    val url: String,
    val hash: String,

    val formats: FormatsDTO,
)
