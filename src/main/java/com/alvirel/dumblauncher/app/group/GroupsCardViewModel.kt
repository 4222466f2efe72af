package com.alvirel.dumblauncher.app.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.Group
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

// Groups ViewModel, shared with `SelectGroupDialogFragment`
class GroupsCardViewModel(val db: AppDatabase) : ViewModel(), KoinComponent {
    /**
     * Filled once in init. add, update and delete write only to the database and never refresh
     * this list.
     */
    val groups = MutableLiveData<List<Group>>()
    val selection = MutableLiveData<List<AppEntity>>()

    init {
        // Runs on viewModelScope, so the load is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            groups.value = db.groupDao().getAll()
        }
    }

    suspend fun delete(group: Group) {
        db.groupDao().delete(group)
    }

    suspend fun update(group: Group) {
        db.groupDao().update(group)
    }

    suspend fun add(group: Group) {
        db.groupDao().insert(group)
    }
}
