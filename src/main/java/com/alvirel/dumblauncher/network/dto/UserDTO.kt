/*
 * Holds a user account's identity along with its confirmed and blocked flags.
 */
package com.alvirel.dumblauncher.network.dto

data class UserDTO(
    val id: Long,
    val username: String,
    val email: String,
    val confirmed: Boolean,
    val blocked: Boolean,
)
