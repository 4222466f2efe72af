/*
 * Declares the app endpoints as suspend Retrofit calls. Each returns a Response, so a non-2xx
 * reply comes back as a value rather than an exception, and callers must check isSuccessful before
 * reading the body. An app can be addressed by numeric id or by package name, and batch sends many
 * changes in one PUT.
 */
package com.alvirel.dumblauncher.network.services

import com.alvirel.dumblauncher.network.dto.AppBatchRequestDTO
import com.alvirel.dumblauncher.network.dto.AppBatchResponseDTO
import com.alvirel.dumblauncher.network.dto.AppPostRequestDTO
import com.alvirel.dumblauncher.network.dto.AppResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit interface for app API.
 */
interface AppService {
        /**
         * Each map entry becomes one query parameter, and an empty map sends none.
         */
        @GET("/apps")
        suspend fun list(@QueryMap query: Map<String, String>): Response<List<AppResponseDTO>>

        @GET("/apps/{id}")
        suspend fun get(
                @Path("id") id: Long,
        ): Response<AppResponseDTO>

        @POST("/apps")
        suspend fun post(
                @Body body: AppPostRequestDTO,
        ): Response<AppResponseDTO>

        @PUT("/apps/{id}")
        suspend fun update(
                @Path("id") id: Long,
                @Body body: AppPostRequestDTO,
        ): Response<AppResponseDTO>

        @DELETE("/apps/{id}")
        suspend fun delete(
                @Path("id") id: Long,
        ): Response<AppResponseDTO>

        @PUT("/apps/batch")
        suspend fun batch(@Body body: AppBatchRequestDTO): Response<AppBatchResponseDTO>

        /**
         * Retrofit's default Path handling URL-encodes the package name into the path segment.
         */
        @GET("/apps/byPkgName/{pkgName}")
        suspend fun findByPkgName(
                @Path("pkgName") pkgName: String,
        ): Response<AppResponseDTO>

        @DELETE("/apps/byPkgName/{pkgName}")
        suspend fun deleteByPkgName(
                @Path("pkgName") pkgName: String,
        ): Response<AppResponseDTO>
}
