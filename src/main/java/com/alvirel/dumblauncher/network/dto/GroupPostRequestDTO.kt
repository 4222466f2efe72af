/*
 * Carries a group name, an integer color and a sort value, typed as RequestDTO.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class GroupPostRequestDTO(
    val name: String,
    val color: Int,
    val sort: Int
) : RequestDTO
