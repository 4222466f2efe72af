/*
 * Request body for one app; dirty defaults to false, so callers may leave it out.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class AppPostRequestDTO(
    val pkgName: String,
    val appName: String,
    val favoured: Int,
    val hidden: Int,
    val badge: Int,
    val dirty: Boolean = false
): RequestDTO
