/*
 * Compares locally stored search history with the server's copy and pushes local entries to the
 * server. load() fetches both lists, pairs each entry with its counterpart or a placeholder, sorts
 * the pairs by text and posts them to list, toggling syncing and sending a status message.
 * syncAll() sends every local entry in one batch request, then stores the returned entries and
 * records each one's remote id and update time in a sync info row.
 */
package com.alvirel.dumblauncher.app.sync

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.logger
import com.alvirel.dumblauncher.db.SearchHistory
import com.alvirel.dumblauncher.db.SyncInfo
import com.alvirel.dumblauncher.db.TYPE_SEARCH
import com.alvirel.dumblauncher.network.Resources
import com.alvirel.dumblauncher.network.dto.SearchHistoryBatchRequestDTO
import com.alvirel.dumblauncher.repository.Repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BroadcastChannel

class SyncSearchHistoryViewModel(
	private val db: AppDatabase,
	private val resources: Resources,
	private val repositories: Repositories,
) : ViewModel() {
	val syncing = MutableLiveData(false)
	/**
	 * Pairs a message with a Toast duration constant for the UI to show.
	 */
	val status = BroadcastChannel<Pair<String, Int>>(1)
	/**
	 * Each pair is (local, remote); when one side is absent, a placeholder entry takes its place.
	 */
	val list = MutableLiveData<List<Pair<SearchHistory, SearchHistory>>>(listOf())

	suspend fun load() {
		status.send("Syncing..." to Toast.LENGTH_LONG)
		syncing.postValue(true)

		val locals = db.searchHistoryDao().list()
		val remotes = resources.searchHistoryService.list(mapOf())
			.body()?.map { SearchHistory(it.text, it.lastUseTimestamp) }.orEmpty()

		logger.d("remotes: $remotes")

		// These set operations use SearchHistory equality, so that equality decides which entries
		// count as present on both sides.
		val localsMissingInRemotes = locals
			.subtract(remotes)
			.map { it to SearchHistory("<No remote>", 0L) }

		logger.d("not in remote: $localsMissingInRemotes")

		val remotesMissingInLocals = remotes
			.subtract(locals)
			.map { SearchHistory("<No local>", 0) to it }
		logger.d("not in local: $remotesMissingInLocals")

		val inBoth = locals
			.intersect(remotes)
			.map { it to it }
		logger.d("both: $inBoth")

		val final = (localsMissingInRemotes + remotesMissingInLocals + inBoth)
			.sortedWith { a, b ->
				val m = if (a.first in locals) a.first else a.second
				val n = if (b.first in locals) b.first else b.second
				m.text.compareTo(n.text)
			}

		list.postValue(final)

		syncing.postValue(false)
	}

	suspend fun syncAll() {
		withContext(Dispatchers.IO) {
			// search history
			val locals = db.searchHistoryDao().list()
				.map { it.toDTO() }
			val response = resources.searchHistoryService.batch(SearchHistoryBatchRequestDTO(locals))
			// A null body ends the sync without any local writes.
			val batch = response.body() ?: return@withContext

			batch.updating.forEach {
				val item = SearchHistory(it.text, it.lastUseTimestamp)
				db.searchHistoryDao().insert(item)
				// Reuses the existing sync row for this key or builds one; either way the remote
				// id and updated_at from the response are written over it below.
				val syncInfo = db.syncInfoDao().getByKeyAndType(item.key, TYPE_SEARCH)
					?: SyncInfo(
						0, item.key,
						it.id.toString(),
						it.updated_at, TYPE_SEARCH, "update")
				db.syncInfoDao().insert(syncInfo.copy(remote = it.id.toString(), timestamp = it.updated_at))
			}

			batch.created.forEach {
				// Created items are matched to local rows by text, and those with no local row are
				// skipped.
				val item = db.searchHistoryDao().get(it.text)
				if (item != null) {
					val syncInfo = db.syncInfoDao().getByKeyAndType(item.key, TYPE_SEARCH)
						?: SyncInfo(
							0, item.key,
							it.id.toString(),
							it.updated_at, TYPE_SEARCH, "update")
					db.syncInfoDao().insert(syncInfo.copy(remote = it.id.toString(), timestamp = it.updated_at))
				}
			}
		}
	}
}
