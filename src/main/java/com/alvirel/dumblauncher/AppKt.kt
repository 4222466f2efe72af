@file:JvmName("AppKt")

package com.alvirel.dumblauncher

/**
 * Assigned in App.onCreate; reading it earlier throws UninitializedPropertyAccessException.
 */
lateinit var app: App
