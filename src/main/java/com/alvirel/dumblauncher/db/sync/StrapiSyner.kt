/*
 * Picks the remoter for each Syncable by its runtime type, using the app service from Resources.
 */
package com.alvirel.dumblauncher.db.sync

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.network.Resources

class StrapiSyner(resources: Resources, appDatabase: AppDatabase): ISyncer(appDatabase) {
    override val appEntityRemote: IRemoter<AppEntity> = AppStrapiRemoter(resources.appService)




    override fun <T: Syncable> remoter(t: T): IRemoter<T> {
        // Only AppEntity is handled, through an unchecked cast; any other type throws
        // RuntimeException.
        when(t) {
            is AppEntity -> {
                return appEntityRemote as IRemoter<T>
            }

            else -> throw RuntimeException()
        }
    }
}
