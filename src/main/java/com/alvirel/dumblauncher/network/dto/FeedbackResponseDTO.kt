/*
 * Holds a string id alongside the same email, topic and content fields as FeedbackRequestDTO.
 */
package com.alvirel.dumblauncher.network.dto

data class FeedbackResponseDTO(
    val id: String,
    val email: String,
    val topic: String,
    val content: String
)
