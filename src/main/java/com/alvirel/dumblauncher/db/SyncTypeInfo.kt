/*
 * Restricts an Int to the five TYPE_ sync entity constants.
 */
package com.alvirel.dumblauncher.db

import androidx.annotation.IntDef

@IntDef(TYPE_APP, TYPE_GROUP, TYPE_STATS, TYPE_APP_GROUP, TYPE_SEARCH)
@Retention(AnnotationRetention.RUNTIME)
annotation class SyncTypeInfo
