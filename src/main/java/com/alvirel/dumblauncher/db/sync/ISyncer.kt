/*
 * Keeps local Syncable items and a remote store in step, recording each item's remote id and
 * last-synced time in a SyncInfo row. The one-argument sync loads or creates that row, then the
 * two-argument sync gets, updates or adds the item through the remoter for its type, and
 * updateInfo saves the result.
 */
package com.alvirel.dumblauncher.db.sync

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.SyncInfo
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class ISyncer(private val appDatabase: AppDatabase) {
    abstract val appEntityRemote: IRemoter<AppEntity>

    abstract fun <T: Syncable> remoter(t: T): IRemoter<T>

    /**
     * Writes nothing when remoteId is empty; otherwise it falls back to the current time if the
     * item has no timestamp.
     */
    private suspend fun updateInfo(remoteId: String, info: SyncInfo, item: Syncable) {
        if (remoteId.isNotEmpty()) {
            info.timestamp = item.timestamp ?: Date()
            info.remote = remoteId
            appDatabase.syncInfoDao().insert(info)
        }
    }

    suspend fun <T: Syncable> sync(item: T, info: SyncInfo): T {
        return withContext(Dispatchers.IO) {
            val remoter: IRemoter<T> = remoter(item)
            val (remoteId, remoteItem) = remoter.get(item)

            // A non-empty id from get means the item exists remotely; an empty one sends it to add
            // instead.
            if(remoteId != "") {
                // Never synced, or the local state is newer than the remote one: push it
                if ((info.timestamp.time == 0L) ||
                    (info.timestamp.time > (remoteItem.timestamp?.time ?: 0))
                ) {
                    val (newRemoteId, updatedItem) = remoter.update(remoteId, item)

                    updateInfo(newRemoteId, info, updatedItem)
                    return@withContext updatedItem
                } else {
                    // The remote copy is as new or newer (e.g. stored 5000 vs remote 7000), so it
                    // is kept, and its time is recorded.
                    updateInfo(remoteId, info, remoteItem)
                    return@withContext remoteItem
                }
            } else {
                val (newRemoteId, addedItem) = remoter.add(item)

                updateInfo(newRemoteId, info, addedItem)
                return@withContext addedItem
            }
        }
    }

    suspend fun <T: Syncable> sync(item: T): T {
        return withContext(Dispatchers.IO) {
            var info = appDatabase.syncInfoDao().getByKeyAndType(item.key, item.type)
            if(info == null) {
                // A timestamp of Date(0) marks the item as never synced, so the push branch is
                // taken.
                info = SyncInfo(0, item.key, "", Date(0), item.type, "")
            }
            sync(item, info)
        }
    }
}
