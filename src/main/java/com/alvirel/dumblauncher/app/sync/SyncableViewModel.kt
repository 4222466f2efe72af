/*
 * Exposes sync state for one Syncable type backed by a BaseDao: LiveData for a syncing flag and
 * for item pairs, plus a status channel. load runs on viewModelScope and syncAll runs on the IO
 * dispatcher.
 */
package com.alvirel.dumblauncher.app.sync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvirel.dumblauncher.db.BaseDao
import com.alvirel.dumblauncher.db.sync.Syncable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SyncableViewModel<T: Syncable>(private val dao: BaseDao<T>): ViewModel() {

    val syncing = MutableLiveData(false)
    /**
     * Holds a buffer of one value, and subscribers receive only values sent after they subscribe.
     */
    val status = BroadcastChannel<Pair<String,Int>>(1)
    val list = MutableLiveData(emptyList<Pair<T,T>>())

    fun load() {
        viewModelScope.launch {
        }
    }

    suspend fun syncAll() {
        withContext(Dispatchers.IO) {
        }
    }

    suspend fun sync(item: T) {

    }
}
