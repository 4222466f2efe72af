/*
 * Pairs a jwt string with a UserDTO; unlike the request classes here, it is not a RequestDTO.
 */
package com.alvirel.dumblauncher.network.dto

data class LoginResponseDTO(
    val jwt: String,
    val user: UserDTO
)
