/*
 * Keeps one app's stored record as observable state, loaded by package name through the app DAO.
 */
package com.alvirel.dumblauncher.app.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.db.AppEntity

import kotlinx.coroutines.launch

class AppDetailCardViewModel(val db: AppDatabase) : ViewModel() {
    val appEntity = MutableLiveData<AppEntity>()

    fun loadApp(pkgName: String) {
        viewModelScope.launch {
            // Setting value directly works because viewModelScope runs on the main thread.
            appEntity.value = db.appDao().get(pkgName)
        }
    }
}
