/*
 * Loads one page of releases per request, newest first, treating the key as a page index that
 * becomes a start offset and a limit.
 */
package com.alvirel.dumblauncher.app.changelogs

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.alvirel.dumblauncher.logger
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.ReleaseResponseDTO

class ChangelogsSource(val resources: Resources) :
    PagingSource<Int, ReleaseResponseDTO>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ReleaseResponseDTO> {
        return try {
            val key = params.key ?: 0
            // The offset is the page times the load size, so key 2 with loadSize 10 asks for
            // _start 20 and _limit 10.
            val response = resources.releaseService.list(
                mapOf(
                    "_start" to (key * params.loadSize).toString(),
                    "_limit" to params.loadSize.toString(),
                    "_sort" to "createdAt:DESC"
                )
            )
            // A null body becomes an empty page, and an empty page sets nextKey to null, which
            // stops further loads.
            val releases = response.body() ?: listOf()
            LoadResult.Page(
                data = releases,
                prevKey = if (key == 0) null else key - 1,
                nextKey = if (releases.isEmpty()) null else key + 1,
            )
        } catch (e: Exception) {
            // Any failure is logged and returned as an error result, so paging reports it instead
            // of crashing.
            logger.log(Log.ERROR, e)
            LoadResult.Error(throwable = e)
        }
    }

    /**
     * A refresh (pull-to-refresh) starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, ReleaseResponseDTO>): Int? = 0
}
