/*
 * Bundles username, password and email into a single RequestDTO for registration.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class RegisterRequestDTO(
    val username: String,
    val password: String,
    val email: String
): RequestDTO
