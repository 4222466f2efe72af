package com.alvirel.dumblauncher.app.group

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.AppNameCache
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.AppGroup
import com.alvirel.dumblauncher.db.Group
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

// Groups ViewModel, shared with `SelectGroupDialogFragment`
class GroupsCardViewModel(val db: AppDatabase) : ViewModel(), KoinComponent {
    /**
     * Filled in init and by load. add, update and delete write only to the database and never
     * refresh this list; removeGroup does.
     */
    val groups = MutableLiveData<List<Group>>()
    val selection = MutableLiveData<List<AppEntity>>()

    init {
        load()
    }

    fun load() {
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

    /**
     * The group chosen last in the list.
     */
    var selected: Group? = null
        private set

    /**
     * The group whose apps selectGroupApps put into the selection; addSelectionsToGroup writes to
     * it.
     */
    var target: Group? = null
        private set

    fun select(group: Group, cb: (Group) -> Unit) {
        selected = group
        cb(group)
    }

    interface GroupApps {
        fun done()
    }

    /**
     * Posts the group's apps to selection, remembers the group as the target of
     * addSelectionsToGroup, then calls [cb].
     */
    fun selectGroupApps(group: Group, cb: GroupApps) {
        viewModelScope.launch {
            target = group
            // Names come from the cache, as in the app lists, so these entities equal the shown
            // ones.
            selection.value = db.appGroupDao().getAppsByGroup(group.name).map { app ->
                app.appName = AppNameCache[app.pkgName] as String
                app
            }
            cb.done()
        }
    }

    /**
     * Makes the target group hold exactly [apps], then calls [done]. Without a target only [done]
     * runs.
     */
    fun addSelectionsToGroup(apps: List<AppEntity>, done: () -> Unit) {
        val group = target ?: return done()
        viewModelScope.launch {
            val old = db.appGroupDao().getAppGroupsByGroup(group.name)
            val new = apps.map { AppGroup(it.pkgName, group.name) }
            db.appGroupDao().delete(old - new)
            db.appGroupDao().insert(new - old)
            target = null
            done()
        }
    }

    /**
     * Takes [app] out of [group].
     */
    fun removeGroup(group: Group, app: AppEntity) {
        viewModelScope.launch {
            db.appGroupDao().delete(listOf(AppGroup(app.pkgName, group.name)))
        }
    }

    /**
     * Deletes [group] with its app rows, then reloads groups.
     */
    fun removeGroup(group: Group) {
        viewModelScope.launch {
            db.appGroupDao().delete(db.appGroupDao().getAppGroupsByGroup(group.name))
            db.groupDao().delete(group)
            load()
        }
    }
}
