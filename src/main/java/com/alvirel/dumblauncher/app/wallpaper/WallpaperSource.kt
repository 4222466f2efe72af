/*
 * Loads wallpaper pages by page index, turning the index and load size into the server's offset
 * and limit query. Failures are returned to paging instead of thrown.
 */
package com.alvirel.dumblauncher.app.wallpaper

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.alvirel.dumblauncher.getLogger
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.WallpaperResponseDTO

class WallpaperSource(
    val resources: Resources
) : PagingSource<Int, WallpaperResponseDTO>() {
    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, WallpaperResponseDTO> {
        val pageIndex = params.key ?: 0

        return try {
            val entities: List<WallpaperResponseDTO> =
                resources.wallpaperService.list(
                    mapOf(
                        "_start" to (params.key ?: 0).times(params.loadSize).toString(),
                        "_limit" to params.loadSize.toString()
                    )
                ).body() ?: listOf()

            LoadResult.Page(
                data = entities,
                prevKey = if (pageIndex == 0) null else pageIndex.minus(1),
                nextKey = if (entities.isEmpty()) null else params.key?.plus(1)
            )
        } catch (e: Exception) {
            getLogger(this).log(Log.ERROR, e)
            // The exception is logged and handed to paging as an error result.
            LoadResult.Error(e)
        }
    }

    /**
     * A refresh (pull-to-refresh) starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, WallpaperResponseDTO>): Int? = 0
}
