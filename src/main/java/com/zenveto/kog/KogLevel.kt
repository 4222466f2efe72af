/*
 * Log priorities that use the same values as android.util.Log, from verbose 2 up to assert 7.
 */
package com.zenveto.kog

object KogLevel {
    const val debug = 3
    const val error = 6
    const val info = 4
    const val verbose = 2
    const val assert = 7
    const val warn = 5
}
