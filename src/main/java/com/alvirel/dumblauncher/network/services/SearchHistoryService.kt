/*
 * Declares the search-history endpoints as suspend Retrofit calls that return Response wrappers.
 * Single records are created, read, changed and deleted by numeric id. Post and update share one
 * request body type, and batch sends several changes in one PUT.
 */
package com.alvirel.dumblauncher.network.services

import com.alvirel.dumblauncher.network.dto.SearchHistoryBatchRequestDTO
import com.alvirel.dumblauncher.network.dto.SearchHistoryBatchResponseDTO
import com.alvirel.dumblauncher.network.dto.SearchHistoryPostRequestDTO
import com.alvirel.dumblauncher.network.dto.SearchHistoryResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit interface for search-history API.
 */
interface SearchHistoryService {
        /**
         * Each map entry becomes one query parameter, so filtering depends on the keys the caller
         * passes; an empty map sends none.
         */
        @GET("/search-histories")
        suspend fun list(@QueryMap map: Map<String, String>): Response<List<SearchHistoryResponseDTO>>

        @GET("/search-histories/{id}")
        suspend fun get(
                @Path("id") id: Long,
        ): Response<SearchHistoryResponseDTO>

        @POST("/search-histories")
        suspend fun post(@Body body: SearchHistoryPostRequestDTO): Response<SearchHistoryResponseDTO>

        @PUT("/search-histories/{id}")
        suspend fun update(
                @Path("id") id: Long,
                @Body body: SearchHistoryPostRequestDTO,
        ): Response<SearchHistoryResponseDTO>

        @DELETE("/search-histories/{id}")
        suspend fun delete(
                @Path("id") id: Long,
        ): Response<SearchHistoryResponseDTO>

        /**
         * Update cannot produce the literal batch segment, because its path value is a Long.
         */
        @PUT("/search-histories/batch")
        suspend fun batch(@Body body: SearchHistoryBatchRequestDTO): Response<SearchHistoryBatchResponseDTO>
}
