/*
 * Lists releases, turning each entry of the given map into a query parameter; an empty map sends
 * the bare path.
 */
package com.alvirel.dumblauncher.network.services

import com.alvirel.dumblauncher.network.dto.ReleaseResponseDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Retrofit interface for release API.
 */
interface ReleaseService {
        @GET("/releases")
        suspend fun list(@QueryMap map: Map<String, String>): Response<List<ReleaseResponseDTO>>
}
