/*
 * Base for card view models, which expose the apps to show as LiveData.
 */
package com.alvirel.dumblauncher.app.card

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alvirel.dumblauncher.db.AppEntity

abstract class BaseAppsCardViewModel : ViewModel() {

    abstract val apps: LiveData<List<AppEntity>>

}
