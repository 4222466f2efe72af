/*
 * Holds LiveData for a Group and a list of AppEntity; getByGroup returns immediately when given
 * null.
 */
package com.alvirel.dumblauncher.app.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.Group

class GroupManagerViewModel: ViewModel() {
    val group = MutableLiveData<Group>()
    val apps: MutableLiveData<List<AppEntity>> = MutableLiveData()

    fun getByGroup(group: Group?) {
        group ?: return
    }

}
