/*
 * Publishes release notes as a paged flow of ten releases per page, starting at page 0, with each
 * page loaded by ChangelogsSource.
 */
package com.alvirel.dumblauncher.app.changelogs

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.ReleaseResponseDTO
import kotlinx.coroutines.flow.Flow

class ChangelogsRepo(private val resources: Resources) {
    /**
     * Each call builds a new Pager, and the factory makes a fresh source whenever paging needs
     * one, because a PagingSource instance cannot be reused.
     */
    fun getChangelogs(): Flow<PagingData<ReleaseResponseDTO>> = Pager(
        config = PagingConfig(
            pageSize = 10,
            enablePlaceholders = false,
            initialLoadSize = 10,
        ),
        initialKey = 0,
        pagingSourceFactory = { ChangelogsSource(resources) },
    ).flow
}
