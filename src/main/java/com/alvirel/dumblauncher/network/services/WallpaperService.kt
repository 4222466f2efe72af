/*
 * Declares calls that list, fetch, create and delete wallpapers, each returning a Response
 * wrapper.
 */
package com.alvirel.dumblauncher.network.services

import com.alvirel.dumblauncher.network.dto.WallpaperResponseDTO
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit interface for wallpaper API.
 */
interface WallpaperService {
        /**
         * The default empty map lets callers leave out filters, and Retrofit then adds no query
         * parameters.
         */
        @GET("/wallpapers")
        suspend fun list(@QueryMap map: Map<String, String> = emptyMap()): Response<List<WallpaperResponseDTO>>

        @GET("/wallpapers/{id}")
        suspend fun get(
                @Path("id") id: Long,
        ): Response<WallpaperResponseDTO>

        /**
         * This call takes no parameters, so nothing from the caller is sent with this POST.
         */
        @POST("/wallpapers")
        suspend fun post(): Response<WallpaperResponseDTO>

        @DELETE("/wallpapers/{id}")
        suspend fun delete(
                @Path("id") id: Long,
        ): Response<WallpaperResponseDTO>
}
