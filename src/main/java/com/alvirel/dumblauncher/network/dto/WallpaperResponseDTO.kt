/*
 * Pairs a wallpaper's string id and name with its image file.
 */
package com.alvirel.dumblauncher.network.dto

data class WallpaperResponseDTO(
    val id: String,
    val name: String,
    val image: FileDTO
)
