/*
 * Binds the generic syncable view model to the database's app-stats DAO.
 */
package com.alvirel.dumblauncher.app.sync

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.AppStats

class SyncAppStatsViewModel(db: AppDatabase) : SyncableViewModel<AppStats>(db.appStatsDao())
