/*
 * Feeds the recent-apps card the database's recent AppEntity list.
 */
package com.alvirel.dumblauncher.app.card

import androidx.lifecycle.LiveData
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.db.AppEntity

class RecentAppsCardViewModel(val db: AppDatabase) : BaseAppsCardViewModel() {

    /**
     * RECENT_MAX_SIZE is read once when the view model is built, so a later change takes effect
     * only in a new instance.
     */
    override val apps: LiveData<List<AppEntity>> = db.appDao().getRecent(Preferences.RECENT_MAX_SIZE.valueAsInt)

}
