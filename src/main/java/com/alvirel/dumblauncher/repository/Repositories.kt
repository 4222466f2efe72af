/*
 * Builds the app, app-stats and group repositories from one database and one network resources
 * holder, so callers reach every repository through a single object. Each repository is given the
 * database's sync-info DAO, its own DAO or DAOs, and its matching service.
 */
package com.alvirel.dumblauncher.repository

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.network.Resources

// Wrapper na wszystkie repozytoria
class Repositories(
    appDatabase: AppDatabase,
    val resources: Resources
) {
    val appRepository = AppRepository(
        syncInfoDao = appDatabase.syncInfoDao(),
        appDao = appDatabase.appDao(),
        appService = resources.appService
    )

    /**
     * Its sync stores the stats locally first, then either posts them or compares sync timestamps
     * to decide whether to push a local update or overwrite local data with the remote copy.
     */
    val appStatsRepository = AppStatsRepository(
        syncInfoDao = appDatabase.syncInfoDao(),
        appStatsDao = appDatabase.appStatsDao(),
        appStatsService = resources.appStatsService
    )

    val groupRepository = GroupRepository(
        syncInfoDao = appDatabase.syncInfoDao(),
        groupDao = appDatabase.groupDao(),
        appGroupDao = appDatabase.appGroupDao(),
        groupService = resources.groupService
    )
}
