/*
 * Contract for syncing one Syncable type with a remote store; results pair the remote key with the
 * entity.
 */
package com.alvirel.dumblauncher.db.sync

interface IRemoter<T : Syncable> {

    suspend fun add(t: T): Pair<String, T>

    suspend fun delete(t: T): Void?

    suspend fun update(key: String, t: T): Pair<String, T>

    suspend fun get(t: T): Pair<String, T>

    suspend fun get(key: String): Pair<String, T>

}
