/*
 * Runs a throttled pass over dirty sync records. It reads them from the sync-info DAO, groups them
 * by type, decodes the stats rows as AppStats JSON and logs them, with syncing set to true while
 * the pass runs.
 */
package com.alvirel.dumblauncher.app.sync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.AppStats
import com.alvirel.dumblauncher.db.TYPE_STATS
import com.alvirel.dumblauncher.logger

/**
 * In milliseconds, so a pass ending at 100,000 blocks further calls until 160,000.
 */
private const val SYNC_INTERVAL = 60_000

class SynchronizationViewModel(private val db: AppDatabase, private val gson: Gson) : ViewModel() {

    val syncing = MutableLiveData(false)
    /**
     * Starting at zero lets the first call run, and the value is updated only when a pass
     * completes.
     */
    private var lastSyncTime = 0L

    suspend fun syncUp() {
        if (System.currentTimeMillis() - lastSyncTime < SYNC_INTERVAL) {
            return
        }
        logger.d("sync up")
        syncing.postValue(true)
        val dao = db.syncInfoDao()
        val unsynced = dao.listDirty()
        val dirty = unsynced.groupBy { it.type }
        // stats entries carry AppStats as JSON
        val appstatsItems = dirty[TYPE_STATS] ?: emptyList()
        for(item in appstatsItems) {
            val stats = gson.fromJson(item.data, AppStats::class.java)
            logger.d("item to be sync $stats")
        }
        lastSyncTime = System.currentTimeMillis()
        syncing.postValue(false)
    }
}
