/*
 * Data access for stored notifications: suspend lookups by key or package, per-package counts and
 * deletes, while the two inserts are plain blocking calls.
 */
package com.alvirel.dumblauncher.db

interface AppNotificationDao {
    suspend fun getByKey(key: String?): AppNotification?

    suspend fun getByPkg(pkg: String): List<AppNotification?>

    suspend fun countOfApps(): List<AppNotificationCount>

    suspend fun countByPkg(pkg: String): Int

    fun insert(item: AppNotification?)

    fun insertAll(items: List<AppNotification?>?)

    suspend fun delete(item: AppNotification?): Int

    suspend fun deleteAll(): Int
}
