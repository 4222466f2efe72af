/*
 * Moves the paged changelog flow into LiveData for the UI and sends flow errors to Bugsnag instead
 * of rethrowing them.
 */
package com.alvirel.dumblauncher.app.changelogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.bugsnag.android.Bugsnag
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.ReleaseResponseDTO
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class ChangelogsViewModel(val resources: Resources) : ViewModel() {
    private val repo = ChangelogsRepo(resources)

    private val _list = MutableLiveData<PagingData<ReleaseResponseDTO>>()
    val list: LiveData<PagingData<ReleaseResponseDTO>> = _list

    /**
     * Suspends while the flow is collected, so callers must launch it in a coroutine; postValue
     * lets emissions come from any thread.
     */
    suspend fun load() {
        repo.getChangelogs()
            .catch { Bugsnag.notify(it) }
            .collect { _list.postValue(it) }
    }
}
