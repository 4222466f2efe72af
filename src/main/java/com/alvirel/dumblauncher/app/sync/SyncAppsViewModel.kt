/*
 * Keeps a list of apps paired with dates and a syncing flag for observers. load reads the app
 * repository on the IO dispatcher and posts the result to list. syncAllApps sets syncing, runs the
 * repository batch, starts a reload and clears the flag.
 */
package com.alvirel.dumblauncher.app.sync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppStats
import com.alvirel.dumblauncher.repository.Repositories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch
import java.util.Date

class SyncAppsViewModel(private val db: AppDatabase, private val repositories: Repositories) :
    ViewModel() {

    val syncing: MutableLiveData<Boolean> = MutableLiveData(false)

    val status = BroadcastChannel<Pair<String, Int>>(1)

    val list: MutableLiveData<List<Pair<AppEntity, Date>>> = MutableLiveData(listOf())

    fun load() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed here because this runs on an IO thread, not the main thread.
            list.postValue(repositories.appRepository.list())
        }
    }

    suspend fun syncAllApps() {
        syncing.postValue(true)
        repositories.appRepository.batch()
        // load only launches the read and returns, so syncing may be set false before the new list
        // is posted.
        load()
        syncing.postValue(false)
    }

    private suspend fun syncApp(app: AppEntity, appStats: AppStats) {
        repositories.appRepository.sync(app)
        repositories.appStatsRepository.sync(appStats)
    }

}

const val SYNC_IDLE = -1
const val SYNC_FETCHING = 0
const val SYNC_SYNCING = 1
const val SYNC_FINISHED = 2
const val SYNC_ERROR = 3
