/*
 * Holds the launcher's app state as LiveData and keeps it in step with the app database and the
 * system's launchable activities. load() first resyncs the database if the dirty preference is
 * set, then collects the unhidden apps from the database. It gives each app its name from
 * AppNameCache, sorts the list by the upper-cased pinyin of its first character, and cuts it into
 * drawer pages of columns × rows. An observer registered in init turns each new page list into
 * per-page index letters; onCleared must remove it. Preference callbacks re-page the list when
 * rows or columns change, and rescan the package manager when the dirty flag turns true.
 */
package com.alvirel.dumblauncher.app.launcher

import android.content.Context
import android.content.pm.LauncherApps
import android.os.Process
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenveto.kog.Kog
import com.alvirel.dumblauncher.AppDatabase
import com.alvirel.dumblauncher.AppNameCache
import com.alvirel.dumblauncher.data.Preferences
import com.alvirel.dumblauncher.db.AppEntity
import com.alvirel.dumblauncher.db.Group
import com.alvirel.dumblauncher.getApp
import com.alvirel.dumblauncher.logger
import com.alvirel.dumblauncher.icons.AppIcons
import com.alvirel.dumblauncher.pinyin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce

@Suppress("BlockingMethodInNonBlockingContext")
class LauncherViewModel(
    val db: AppDatabase,
    val appIcons: AppIcons
) : ViewModel() {
    val apps = MutableLiveData<List<AppEntity>>()
    val pagedApps = MutableLiveData<List<List<AppEntity>>>()
    val result = MutableLiveData<List<AppEntity>>()
    val groupApps = MutableLiveData<List<AppEntity>>()
    val most = MutableLiveData<List<AppEntity>>()
    val group = MutableLiveData<Group>()
    val drawerOpen = MutableLiveData<Boolean>()
    val leftOpen = MutableLiveData<Boolean>()
    val moreOpen = MutableLiveData<Boolean>()
    val groupAppsOpen = MutableLiveData(false)
    val selectedApp = MutableLiveData<AppEntity>()
    val capitals = MutableLiveData<SparseArray<List<Char>>>()

    /**
     * For each page, this lists the letters where the sort key changes from one app to the next,
     * so a page with Alpha, Apex and Beta gives [A, B]. Because the list is sorted by that same
     * key, no letter repeats within a page. The result is keyed by page index.
     */
    private val pagedAppsObserver: Observer<List<List<AppEntity>>> = Observer {
        val newCapitals = SparseArray<List<Char>>(it.size)
        it.forEachIndexed { i: Int, appEntities: List<AppEntity> ->
            val caps = mutableListOf<Char>()
            appEntities.forEachIndexed { index, app ->
                val capital = app.appName.first().pinyin().toUpperCase()
                if (index > 0) {
                    if (capital != appEntities[index - 1].appName.first().pinyin().toUpperCase()) {
                        caps.add(capital)
                    }
                } else {
                    caps.add(capital)
                }
            }
            newCapitals.put(i, caps)
        }
        capitals.value = newCapitals
    }

    /**
     * The observer has no lifecycle owner here, so it stays attached until onCleared removes it.
     */
    init {
        pagedApps.observeForever(pagedAppsObserver)
    }

    /**
     * Preference values arrive as strings, and only a value that parses as true starts a rescan.
     * Because loadFromPackageManager sets the flag back to false, its own write does not loop.
     */
    private val appsDirtyChanged: (String) -> Unit = {
        if (it.toBoolean()) {
            logger.d("refreshing because dirty")
            viewModelScope.launch {
                loadFromPackageManager()
            }
        }
    }
    /**
     * The page size uses the new row value and the stored column value, so 4 columns and 5 rows
     * give pages of 20. Nothing happens until apps has a value.
     */
    private val rowChanged: (String) -> Unit = { v ->
        apps.value?.let {
            logger.d("row changed $v")
            pagedApps.value = it.chunked(Preferences.APP_DRAWER_COLUMN.valueAsInt * v.toInt())
        }
    }
    /**
     * This is the mirror of rowChanged: the new column value times the stored row count.
     */
    private val columnChanged: (String) -> Unit = { v ->
        apps.value?.let {
            logger.d("column changed $v")
            pagedApps.value = it.chunked(v.toInt() * Preferences.APP_DRAWER_ROW.valueAsInt)
        }
    }

    override fun onCleared() {
        pagedApps.removeObserver(pagedAppsObserver)
        super.onCleared()
    }

    fun load() {
        viewModelScope.launch {
            // The rescan runs before collection starts, so the first list collected already
            // reflects the rescan.
            if (Preferences.APPS_DIRTY.valueAsBoolean) {
                loadFromPackageManager()
            }

            // The flow emits again whenever the table changes. The 1000 ms debounce merges a burst
            // of changes, such as the delete and insert in loadFromPackageManager, into one
            // update. collect does not return, but launch does not block, so the preference
            // observers below are still registered at once.
            db.appDao().getUnhidden()
                .debounce(1000)
                .collect {
                    Kog.tag("LauncherViewModel").d("collect apps")
                    val appList = it.map { app ->
                        app.appName = AppNameCache[app.pkgName] as String
                        app
                    }.sortedBy { app ->
                        app.appName.first().pinyin().toUpperCase()
                    }
                    apps.postValue(appList)
                    pagedApps.postValue(
                        appList.chunked(Preferences.APP_DRAWER_COLUMN.valueAsInt * Preferences.APP_DRAWER_ROW.valueAsInt)
                    )
                }
        }
        Preferences.APPS_DIRTY.observe(false, appsDirtyChanged)
        Preferences.APP_DRAWER_COLUMN.observe(false, columnChanged)
        Preferences.APP_DRAWER_ROW.observe(false, rowChanged)
    }

    fun loadMost(count: Int) {
        viewModelScope.launch {
            most.value = db.appDao().getMost(count)
        }
    }

    /**
     * Each activity is keyed as "package|class", so two launcher activities in one package become
     * separate entries.
     */
    suspend fun loadFromPackageManager() {
        withContext(Dispatchers.IO) {
            Kog.tag("LauncherViewModel").d("load from package manager")
            val launcherApps = getApp().getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val lInfoList = launcherApps.getActivityList(null, Process.myUserHandle())
            val dbAppList = db.appDao().getAll()
            // 要移除的应用
            val removeApps = dbAppList
                .filter { dbApp ->
                    lInfoList.all { info ->
                        "${info.componentName.packageName}|${info.componentName.className}" != dbApp.pkgName
                    }
                }
            // These rows match no current activity, so their group links and icons are removed as
            // well.
            db.appDao().delete(removeApps)
            removeApps.forEach {
                db.appGroupDao().deleteAppFromGroups(it.pkgName)
                appIcons.delete(it.pkg)
            }
            // Every current activity is inserted again with a fresh label. Known entries keep
            // their favoured, hidden and badge values, and new ones take the defaults. The cache
            // is filled here so that load can look up names later.
            val forInsertApps = lInfoList.map {
                val pkgName = "${it.componentName.packageName}|${it.componentName.className}"
                val keep = dbAppList.find { dbApp -> dbApp.pkgName == pkgName }
                if (keep != null) {
                    AppEntity(
                        pkgName,
                        it.label.toString(),
                        "",
                        keep.favoured,
                        keep.hidden,
                        keep.badge
                    )
                } else {
                    AppEntity(pkgName, it.label.toString(), "")
                }.apply {
                    AppNameCache.put(pkgName, appName)
                }
            }
            db.appDao().insert(forInsertApps)
            Preferences.APPS_DIRTY.setBoolean(false)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // Only the numbers are compared; any difference marks the list dirty, and the dirty
            // callback registered by load then rescans.
            val count = getApp().la.getActivityList(null, Process.myUserHandle()).size
            if (count != db.appDao().count()) {
                Preferences.APPS_DIRTY.setBoolean(true)
            }
        }
    }

    fun deleteApp(app: AppEntity) {
        viewModelScope.launch {
            // Group links are removed before the app row.
            db.appGroupDao().deleteAppFromGroups(app.pkgName)
            db.appDao().delete(app)
        }
    }

    suspend fun selectGroup(name: String) {
        group.postValue(db.groupDao().getByName(name))
    }

    /**
     * Returns null when the group or its name is null and otherwise Unit; the results travel
     * through the group and groupApps LiveData. Sort 0 orders by pinyin initial, 1 by launches, 2
     * by last use, and any other value keeps the DAO's order.
     */
    suspend fun getByGroup(group: Group?) = withContext(Dispatchers.IO) {
        val name = group?.name ?: return@withContext null
        this@LauncherViewModel.group.postValue(db.groupDao().getByName(name))
        val apps = when (group.sort) {
            0 -> db.appGroupDao().getAppsByGroup(name).sortedBy { app ->
                app.appName.first().pinyin().toUpperCase()
            }
            1 -> db.appGroupDao().getAppsByGroupOrderByLaunches(name)
            2 -> db.appGroupDao().getAppsByGroupOrderByLast(name)
            else -> db.appGroupDao().getAppsByGroup(name)
        }.map { app ->
            app.appName = AppNameCache[app.pkgName] as String
            app
        }
        groupApps.postValue(apps)
    }

    fun search(keyword: String) {
        viewModelScope.launch {
            // The keyword is wrapped in % wildcards, so it can match anywhere in the searched
            // text.
            result.value = db.appDao().search("%$keyword%")
        }
    }
}
