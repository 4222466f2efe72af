/*
 * Carries an identifier and a password together as a RequestDTO for logging in.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class LoginRequestDTO(
    val identifier: String,
    val password: String
): RequestDTO
