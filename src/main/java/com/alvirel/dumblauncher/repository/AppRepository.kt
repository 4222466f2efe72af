/*
 * Keeps locally stored apps and their server copies in step, using SyncInfo link rows to remember
 * each app's remote id and the last server timestamp it saw. Every operation runs on the IO
 * dispatcher, writes the local table first, then calls AppService and stores the response's id and
 * updated_at in the link. sync reconciles one app by comparing timestamps and posts a fresh record
 * when the link cannot be used. update and delete push single changes through an existing link,
 * list pairs apps with their last sync time, and batch sends all apps at once and links the
 * server's replies.
 */
package com.alvirel.dumblauncher.repository

import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.SyncInfo
import com.alvirel.dumblauncher.db.SyncInfoDao
import com.alvirel.dumblauncher.db.TYPE_APP
import com.alvirel.dumblauncher.db.dao.AppDao
import com.alvirel.dumblauncher.network.dto.AppBatchRequestDTO
import com.alvirel.dumblauncher.network.dto.AppPostRequestDTO
import com.alvirel.dumblauncher.network.services.AppService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Links local app rows to server records through SyncInfo rows of type TYPE_APP, keyed by the entity key,
 * with the server id stored as a string in remote.
 */
class AppRepository(val syncInfoDao: SyncInfoDao, val appDao: AppDao, val appService: AppService) {
    /**
     * Saves the app first, then branches on its link: with no link it falls through to the post at
     * the end, and with a link it fetches the server copy and decides which side wins.
     */
    suspend fun sync(appEntity: AppEntity) {
        withContext(Dispatchers.IO) {
            appDao.insert(appEntity)
            val syncInfo = syncInfoDao.getByKeyAndType(key = appEntity.key, type = TYPE_APP)
            if (syncInfo != null) {
                var syncFlag = false
                // A var because the push branch replaces it with the update response.
                var response = try {
                    appService.get(syncInfo.remote.toLong())
                } catch (error: NumberFormatException) {
                    //the id not a real int
                    syncInfoDao.delete(syncInfo)
                    val data = appService.post(appEntity.toDTO()).body() ?: return@withContext
                    syncInfoDao.insert(
                        SyncInfo(
                            0,
                            key = appEntity.key,
                            remote = data.id.toString(),
                            timestamp = data.updated_at,
                            type = TYPE_APP,
                            data = "created"
                        )
                    )
                    return@withContext
                }
                var data = response.body()
                if (data != null) {
                    // local copy is newer or was never synced: push it to the server
                    if (syncInfo.timestamp.after(data.updated_at) || syncInfo.timestamp.time == 0L) {
                        // The server's returned updated_at becomes the link time, so the next sync
                        // sees equal times and changes nothing. Example: link 10:00, server 09:00,
                        // push, server answers 10:05, and the link now holds 10:05.
                        response = appService.update(
                            syncInfo.remote.toLong(),
                            body = appEntity.toDTO()
                        )
                        data = response.body()
                        if (data != null) {
                            syncInfo.timestamp = data.updated_at
                            syncInfoDao.update(syncInfo)
                            syncFlag = true
                        }
                    } else {
                        // When the server is newer, the local row is overwritten from the server
                        // data; equal times touch neither side but still count as synced.
                        if (syncInfo.timestamp.before(data.updated_at)) {
                            appDao.update(appEntity.fromDTO(data))
                        }
                        syncFlag = true
                    }
                }
                // syncFlag stays false when the fetch or the push returns no body; the stale link
                // is then replaced by a new post, and if that post also yields nothing, control
                // reaches the final post below.
                if (!syncFlag) {
                    syncInfoDao.delete(syncInfo)
                    val created = appService.post(appEntity.toDTO()).body()
                    if (created != null) {
                        syncInfoDao.insert(
                            SyncInfo(
                                0,
                                key = appEntity.key,
                                remote = created.id.toString(),
                                timestamp = created.updated_at,
                                type = TYPE_APP,
                                data = "created"
                            )
                        )
                        return@withContext
                    }
                } else {
                    return@withContext
                }
            }
            // Reached when there was no link, or when the re-post above returned no body.
            val response = appService.post(appEntity.toDTO())
            val data = response.body() ?: return@withContext
            syncInfoDao.insert(
                SyncInfo(
                    0,
                    key = appEntity.key,
                    remote = data.id.toString(),
                    timestamp = data.updated_at,
                    type = TYPE_APP,
                    data = "created"
                )
            )
        }
    }

    /**
     * Returns null when the app had no link, so no server call was made, and Unit otherwise; the
     * local row is removed in both cases.
     */
    suspend fun delete(appEntity: AppEntity): Unit? = withContext(Dispatchers.IO) {
        appDao.delete(appEntity)
        val syncInfo = syncInfoDao.getByKeyAndType(appEntity.key, TYPE_APP)
            ?: return@withContext null
        // A remote id that is not numeric names no server record (sync drops such links), so only
        // the link is deleted.
        syncInfo.remote.toLongOrNull()?.let { appService.delete(it) }
        syncInfoDao.delete(syncInfo)
        Unit
    }

    /**
     * Returns null without a link and expects the numeric remote id that sync stores. The link
     * time advances only on a successful response with a body, so otherwise the next sync compares
     * against the old time.
     */
    suspend fun update(appEntity: AppEntity): Unit? = withContext(Dispatchers.IO) {
        appDao.update(appEntity)
        val syncInfo = syncInfoDao.getByKeyAndType(appEntity.key, TYPE_APP)
            ?: return@withContext null
        val response = appService.update(syncInfo.remote.toLong(), appEntity.toDTO())
        if (response.isSuccessful) {
            val data = response.body()
            if (data != null) {
                syncInfo.timestamp = data.updated_at
                syncInfo.data = "updated"
                syncInfoDao.update(syncInfo)
            }
        }
        Unit
    }

    /**
     * For each app, picks the first link whose key equals its pkgName. Apps without a match get
     * Date(0), the same zero time that sync and batch treat as never synced.
     */
    suspend fun list(): List<Pair<AppEntity, Date>> {
        return withContext(Dispatchers.IO) {
            val syncAppList = syncInfoDao.listByType(TYPE_APP)
            val result: ArrayList<Pair<AppEntity, Date>> = arrayListOf()
            val data = appDao.getAllSync()
            data.forEach { appEntity ->
                val syncInfo = syncAppList.firstOrNull {
                    appEntity.pkgName == it.key
                }
                val date = syncInfo?.timestamp ?: Date(0L)
                result.add(Pair(appEntity, date))
            }
            result
        }
    }

    suspend fun batch(): Unit? = withContext(Dispatchers.IO) {
        val appEntityList = appDao.getAll()
        val postData = appEntityList.map {
            val syncInfo = syncInfoDao.getByKeyAndType(it.key, TYPE_APP)
            // Only apps whose link exists with a zero timestamp are marked dirty; apps with no
            // link at all are sent as not dirty.
            val isDirty = syncInfo != null && syncInfo.timestamp.time == 0L
            AppPostRequestDTO(
                pkgName = it.pkgName,
                appName = it.appName,
                favoured = it.favoured,
                hidden = it.hidden,
                badge = it.badge,
                dirty = isDirty
            )
        }
        val response = appService.batch(AppBatchRequestDTO(postData))
        // A missing body yields null; otherwise the result is Unit from the loops below.
        val data = response.body() ?: return@withContext null
        // Server versions are written into the local table, and each one's link is created with
        // data "update" or reused.
        data.updated.forEach {
            val appEntity = AppEntity(
                appName = it.appName,
                pkgName = it.pkgName,
                favoured = it.favoured,
                hidden = it.hidden,
                badge = it.badge
            )
            appDao.insert(appEntity)
            val syncInfo = syncInfoDao.getByKeyAndType(appEntity.key, TYPE_APP)
                ?: SyncInfo(
                    0,
                    appEntity.key,
                    it.id.toString(),
                    it.updated_at,
                    TYPE_APP,
                    "update"
                )
            // The copy keeps the existing link's id and data and replaces only the remote id and
            // timestamp.
            syncInfoDao.insert(syncInfo.copy(remote = it.id.toString(), timestamp = it.updated_at))
        }
        data.created.forEach {
            val appEntity = appDao.get(it.pkgName)

            // Server records whose pkgName is no longer stored locally get no link.
            if (appEntity == null) return@forEach
            val syncInfo = syncInfoDao.getByKeyAndType(appEntity.key, TYPE_APP)
                ?: SyncInfo(
                    0,
                    appEntity.key,
                    it.id.toString(),
                    it.updated_at,
                    TYPE_APP,
                    "update"
                )
            syncInfoDao.insert(syncInfo.copy(remote = it.id.toString(), timestamp = it.updated_at))
        }
    }
}
