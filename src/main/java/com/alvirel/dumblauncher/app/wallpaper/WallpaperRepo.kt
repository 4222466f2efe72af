/*
 * Builds a paging flow of wallpapers, four per page with no placeholders, starting at page index
 * 0. Each new paging generation creates a fresh WallpaperSource over the same resources.
 */
package com.alvirel.dumblauncher.app.wallpaper

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.WallpaperResponseDTO
import kotlinx.coroutines.flow.Flow

class WallpaperRepo(
    val resources: Resources
) {
    fun getWallpapers(): Flow<PagingData<WallpaperResponseDTO>> {
        return Pager(
            PagingConfig(pageSize = 4, enablePlaceholders = false, initialLoadSize = 4),
            initialKey = 0
        ) {
            WallpaperSource(
                resources = resources
            )
        }.flow
    }
}
