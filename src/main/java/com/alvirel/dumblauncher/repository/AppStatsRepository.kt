package com.alvirel.dumblauncher.repository

import com.alvirel.dumblauncher.db.AppStats
import com.alvirel.dumblauncher.db.AppStatsDao
import com.alvirel.dumblauncher.db.SyncInfo
import com.alvirel.dumblauncher.db.SyncInfoDao
import com.alvirel.dumblauncher.db.TYPE_STATS
import com.alvirel.dumblauncher.network.dto.AppStatsResponseDTO
import com.alvirel.dumblauncher.network.services.AppStatsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class AppStatsRepository(
    val syncInfoDao: SyncInfoDao,
    val appStatsDao: AppStatsDao,
    val appStatsService: AppStatsService
) {

    suspend fun sync(stats: AppStats): Unit = withContext(Dispatchers.IO) {
        // The local row is stored before any network call, so it is kept even when every request
        // below fails.
        appStatsDao.insert(stats)
        var response: Response<AppStatsResponseDTO>? = null
        // do zsynchronizowania
        val syncInfo = syncInfoDao.getByKeyAndType(stats.key, TYPE_STATS)
        syncInfo?.let { info ->
            // rekord jest na backendzie, pobierzmy go
            try {
                // remote is stored as text; only a non-numeric value is caught here, and other
                // exceptions from the call propagate.
                response = appStatsService.get(info.remote.toLong())
            } catch (e: NumberFormatException) {
                // remote nie jest id z backendu
                syncInfoDao.delete(info)
                // wyślijmy nowy
                response = appStatsService.post(stats.toDTO())
                // With no body, no SyncInfo row is left, so the next sync posts again.
                val dto = response?.body() ?: return@withContext
                syncInfoDao.insert(SyncInfo(0, stats.key, dto.id.toString(), dto.updated_at, TYPE_STATS, "created"))
                // Without this return, the code below would treat the POST result in response as
                // the fetched record.
                return@withContext
            }
            response?.body()?.let { dto ->
                if (info.timestamp.after(dto.updated_at) || info.timestamp.time == 0L) {
                    // tutaj lokalna reprezentacja jest nowsza, naszym zadaniem jest wysłać aktualizację
                    response = appStatsService.update(info.remote.toLong(), stats.toDTO())
                    // Storing the server's updated_at makes the next sync see both sides as equal.
                    response?.body()?.let { updateDto ->
                        info.timestamp = updateDto.updated_at
                        syncInfoDao.update(info)
                    }
                } else {
                    // Equal timestamps mean both sides match, so nothing is written.
                    if (info.timestamp.before(dto.updated_at)) {
                        // tutaj zdalna reprezentacja jest nowsza, nadpisz lokalną
                        appStatsDao.update(stats.fromDTO(dto))
                    }
                    Unit
                }
            } ?: run {
                // pobranie albo aktualizacja się nie udały -> usuń info o syncu i wyślij od nowa
                syncInfoDao.delete(info)
                response = appStatsService.post(stats.toDTO())
                response?.body()?.let { dto ->
                    syncInfoDao.insert(SyncInfo(0, stats.key, dto.id.toString(), dto.updated_at, TYPE_STATS, "created"))
                }
            }
        } ?: run {
            // brak info o syncu (albo ponowne wysłanie się nie udało) -> wyślijmy
            response = appStatsService.post(stats.toDTO())
            response?.body()?.let { dto ->
                syncInfoDao.insert(SyncInfo(0, stats.key, dto.id.toString(), dto.updated_at, TYPE_STATS, "created"))
            }
        }
    }
}
