/*
 * Carries an email, topic and content as an immutable value typed as RequestDTO.
 */
package com.alvirel.dumblauncher.network.dto

import com.alvirel.dumblauncher.network.RequestDTO

data class FeedbackRequestDTO(
    val email: String,
    val topic: String,
    val content: String
) : RequestDTO
