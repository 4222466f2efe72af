/*
 * Compares the groups in the local database with those returned by the remote group service and
 * publishes the result as (local, remote) pairs. load only builds the list. syncAllGroups passes
 * each group to the group repository and then calls load to refresh the list. Both methods set
 * syncing while they work and send a status message, paired with a toast length, on status.
 */
package com.alvirel.dumblauncher.app.sync

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.getLogger
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.repository.Repositories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.withContext

class SyncGroupsViewModel(
    private val db: AppDatabase,
    private val resources: Resources,
    private val repositories: Repositories
) : ViewModel() {

    val syncing = MutableLiveData(false)
    val status = BroadcastChannel<Pair<String, Int>>(1)
    /**
     * Each pair is (local, remote), and a group that exists on only one side is paired with a
     * placeholder group.
     */
    val list = MutableLiveData<List<Pair<Group, Group>>>(listOf())

    suspend fun load() {
        status.send("Syncing..." to Toast.LENGTH_LONG)

        syncing.postValue(true)
        val locals = db.groupDao().list()
        // A null response body is read as no remote groups, so every local group then lands in the
        // not-in-remote set.
        val remotes =
            (resources.groupService.list(emptyMap()).body()
                ?: listOf()).map { Group(it.name, it.color, it.sort) }
        getLogger(this).d("remotes: $remotes")
        val notInRemote = locals.subtract(remotes).map { it to Group("<No remote>") }
        getLogger(this).d("not in remote: $notInRemote")
        val notInLocal = remotes.subtract(locals).map { Group("<No local>") to it }
        getLogger(this).d("not in local: $notInLocal")
        val both = locals.intersect(remotes).map { it to it }
        getLogger(this).d("both: $both")
        // Sort by the local group's name, or by the remote one's when there is no local group.
        val result = (notInRemote + notInLocal + both).sortedWith { t1, t2 ->
            val g1 = if (t1.first in locals) t1.first else t1.second
            val g2 = if (t2.first in locals) t2.first else t2.second
            g1.name.compareTo(g2.name)
        }
        list.postValue(result)
        syncing.postValue(false)
    }

    private suspend fun syncGroup(group: Group) {
        withContext(Dispatchers.IO) { repositories.groupRepository.sync(group) }
    }

    suspend fun syncAllGroups() {
        syncing.postValue(true)
        status.send("Syncing..." to Toast.LENGTH_LONG)
        val locals = db.groupDao().list()
        val remotes =
            (resources.groupService.list(mapOf()).body()
                ?: listOf()).map { Group(it.name, it.color, it.sort) }
        val notInLocal = remotes.subtract(locals)
        val notInRemote = locals.subtract(remotes)
        val both = locals.intersect(remotes)
        (notInLocal + notInRemote).forEach { syncGroup(it) }
        both.forEach { syncGroup(it) }

        // Reloading refreshes the list after syncing and sends a second status message.
        load()
    }
}
