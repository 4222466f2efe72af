@file:JvmName("SyncAppsViewModelKt")

package com.alvirel.dumblauncher.app.sync

/**
 * Each state is a distinct Int; idle is -1, outside 0..3.
 */
const val SYNC_IDLE = -1
const val SYNC_FETCHING = 0
const val SYNC_SYNCING = 1
const val SYNC_FINISHED = 2
const val SYNC_ERROR = 3
