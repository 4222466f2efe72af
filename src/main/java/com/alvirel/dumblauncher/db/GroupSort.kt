/*
 * Integer constants for alphabetical, launch-count and last-launch sort modes.
 */
package com.alvirel.dumblauncher.db

object GroupSort {
    const val SORT_BY_ALPHA = 0
    const val SORT_BY_LAUNCHES = 1
    const val SORT_BY_LAST = 2
}
