/*
 * Posts one feedback item to the feedbacks endpoint and returns the created record in a Response,
 * so HTTP failures do not throw.
 */
package com.alvirel.dumblauncher.network.services

import com.alvirel.dumblauncher.network.dto.FeedbackRequestDTO
import com.alvirel.dumblauncher.network.dto.FeedbackResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackService {
    @POST("/feedbacks")
    suspend fun create(@Body body: FeedbackRequestDTO): Response<FeedbackResponseDTO>
}
