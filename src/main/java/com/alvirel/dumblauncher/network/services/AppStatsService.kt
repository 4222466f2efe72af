/*
 * Declares create, read, update and delete calls for app-stats records, each addressed by numeric
 * id. Each suspend call returns a Response, so a non-2xx reply does not throw; instead its body is
 * null and callers read errorBody.
 */
package com.alvirel.dumblauncher.network.services

import com.alvirel.dumblauncher.network.dto.AppStatsPostRequestDTO
import com.alvirel.dumblauncher.network.dto.AppStatsResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit interface for app-stats API.
 */
interface AppStatsService {
        /**
         * Unlike the other list calls, this one takes no query map, so every request goes to the
         * bare path.
         */
        @GET("/app-stats")
        suspend fun list(): Response<List<AppStatsResponseDTO>>

        @GET("/app-stats/{id}")
        suspend fun get(
                @Path("id") id: Long,
        ): Response<AppStatsResponseDTO>

        @POST("/app-stats")
        suspend fun post(
                @Body body: AppStatsPostRequestDTO,
        ): Response<AppStatsResponseDTO>

        @PUT("/app-stats/{id}")
        suspend fun update(
                @Path("id") id: Long,
                @Body body: AppStatsPostRequestDTO,
        ): Response<AppStatsResponseDTO>

        @DELETE("/app-stats/{id}")
        suspend fun delete(
                @Path("id") id: Long,
        ): Response<AppStatsResponseDTO>
}
