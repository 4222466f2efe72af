/*
 * Keeps a locally stored group and its server copy in step through GroupService, using a SyncInfo
 * row (found by key and TYPE_GROUP) to hold the remote id and last known update time. sync saves
 * the group locally first, then creates, pushes or pulls the group depending on that row and the
 * timestamps. When the last server reply has a body, syncApps sends the group's package list to
 * that remote id.
 */
package com.alvirel.dumblauncher.repository

import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.db.GroupDao
import com.alvirel.dumblauncher.db.SyncInfo
import com.alvirel.dumblauncher.db.SyncInfoDao
import com.alvirel.dumblauncher.db.TYPE_GROUP
import com.alvirel.dumblauncher.db.dao.AppGroupDao
import com.alvirel.dumblauncher.network.dto.GroupResponseDTO
import com.alvirel.dumblauncher.network.dto.GroupUpdateAppsRequestDTO
import com.alvirel.dumblauncher.network.services.GroupService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class GroupRepository(
    val syncInfoDao: SyncInfoDao,
    val groupDao: GroupDao,
    val appGroupDao: AppGroupDao,
    val groupService: GroupService
) {

    suspend fun sync(group: Group) {
        withContext(Dispatchers.IO) {
            var response: Response<GroupResponseDTO>? = null
            groupDao.insert(group)
            val syncInfo = syncInfoDao.getByKeyAndType(group.key, TYPE_GROUP)
            syncInfo?.let { info ->
                val syncId: Long
                try {
                    // A remote value that is not a number cannot address the server, so the catch
                    // discards the row and creates a new remote group.
                    syncId = info.remote.toLong()
                    response = groupService.get(syncId)
                } catch (e: NumberFormatException) {
                    syncInfoDao.delete(info)
                    response = groupService.post(group.toDTO())
                    response?.body()?.let {
                        syncInfoDao.insert(
                            SyncInfo(0, group.key, it.id.toString(), it.updated_at, TYPE_GROUP, "created")
                        )
                    }
                    // Returning here skips the syncApps call at the end, so a group re-created
                    // this way gets no app list on this run.
                    return@withContext
                }
                response?.body()?.let {
                    // A zero timestamp counts as never pushed, so the local copy wins and is sent
                    // as an update.
                    if (info.timestamp.after(it.updated_at) || info.timestamp.time == 0L) {
                        response = groupService.update(syncId, group.toDTO())
                        response?.body()?.let { updated ->
                            info.timestamp = updated.updated_at
                            syncInfoDao.update(info)
                        }
                    } else {
                        // With equal timestamps neither side changes, but the GET reply still
                        // drives syncApps below.
                        if (info.timestamp.before(it.updated_at)) {
                            groupDao.update(group.fromDTO(it))
                        }
                        Unit
                    }
                } ?: run {
                    syncInfoDao.delete(info)
                    response = groupService.post(group.toDTO())
                    response?.body()?.let {
                        syncInfoDao.insert(
                            SyncInfo(0, group.key, it.id.toString(), it.updated_at, TYPE_GROUP, "created")
                        )
                    }
                }
            } ?: run {
                // no usable sync record: create the group remotely
                response = groupService.post(group.toDTO())
                response?.body()?.let {
                    syncInfoDao.insert(
                        SyncInfo(0, group.key, it.id.toString(), it.updated_at, TYPE_GROUP, "created")
                    )
                }
            }
            // response holds whichever call ran last (get, update or post), so its id names the
            // remote group that receives the apps.
            response?.body()?.let {
                syncApps(it.id, group)
            }
        }
    }

    suspend fun syncApps(id: Long, group: Group): Response<GroupResponseDTO>? {
        return withContext(Dispatchers.IO) {
            //get all app packages for group
            // Apps are matched by group name, not key.
            val appPackages = appGroupDao.getAppsByGroup(group.name).map { it.pkgName }
            // The full package list is sent each time, and an empty list is sent as is.
            return@withContext groupService.updateApps(id, GroupUpdateAppsRequestDTO(appPackages))
        }
    }
}
