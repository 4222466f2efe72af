/*
 * Holds search history: loadSearchHistories fills searchHistories from the DAO's timestamp
 * listing, and clearSearchHistories deletes each entry that list() returns. Both run in
 * viewModelScope, so they are cancelled when the ViewModel is cleared.
 */
package com.alvirel.dumblauncher.app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.SearchHistory

import kotlinx.coroutines.launch

class SearchViewModel(val db: AppDatabase, val gson: Gson) : ViewModel() {

    val searchHistories =
        MutableLiveData<List<SearchHistory>>()

    fun loadSearchHistories() {
        viewModelScope.launch {
            searchHistories.postValue(
                db.searchHistoryDao()
                    .listByTimestamp(10)
            )
        }
    }

    fun clearSearchHistories() {
        viewModelScope.launch {
           val histories = db.searchHistoryDao().list()
            // Each entry is deleted, then its text is blanked before dirty is called with db and
            // gson.
            histories.forEach {
                db.searchHistoryDao().delete(it)
                it.text = ""
                it.dirty(db, gson)
            }
        }
    }
}
