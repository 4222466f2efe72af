/*
 * Describes an item that can be synced and can mark itself for pushing by resetting its SyncInfo
 * time to Date(0).
 */
package com.alvirel.dumblauncher.db.sync

import com.google.gson.Gson
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.SyncInfo
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface Syncable: Comparable<Syncable> {
    val type: Int
    val key: String
    var timestamp: Date?

    fun toMap(): Map<String, Any?>

    suspend fun dirty(db: AppDatabase, gson: Gson) {
        withContext(Dispatchers.IO) {
            var syncInfo = db.syncInfoDao().getByKeyAndType(key, type)
            if (syncInfo == null) {
                // A new row stores the item serialized to JSON with the given Gson.
                syncInfo = SyncInfo(0, key, "", Date(0), type, gson.toJson(this@Syncable))
            }
            syncInfo.timestamp = Date(0)
            db.syncInfoDao().insert(syncInfo)
        }
    }
}
