/*
 * Pairs a package name with its notification count, the row type returned by countOfApps.
 */
package com.alvirel.dumblauncher.db

data class AppNotificationCount(val pkg: String, val count: Int)
