@file:JvmName("SyncInfoKt")

package com.alvirel.dumblauncher.db

/**
 * These codes are stored in the entity column, so existing values must never be renumbered.
 */
const val TYPE_APP = 1

const val TYPE_GROUP = 2

const val TYPE_STATS = 3

const val TYPE_APP_GROUP = 4

const val TYPE_SEARCH = 5
