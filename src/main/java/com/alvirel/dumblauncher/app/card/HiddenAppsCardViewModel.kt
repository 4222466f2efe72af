/*
 * Fetches the hidden apps from the database once, when the view model is created, and publishes
 * them through apps.
 */
package com.alvirel.dumblauncher.app.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.AppEntity
import kotlinx.coroutines.launch

class HiddenAppsCardViewModel(val db: AppDatabase) : BaseAppsCardViewModel() {

    override val apps = MutableLiveData<List<AppEntity>>()

    init {
        viewModelScope.launch {
            // Until this assignment, apps holds no value, so observers receive nothing.
            apps.value = db.appDao().getHidden()
        }
    }
}
