/*
 * Wraps a list of package name strings as one RequestDTO for a group app update.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class GroupUpdateAppsRequestDTO(
    val pkgNames: List<String>
): RequestDTO
