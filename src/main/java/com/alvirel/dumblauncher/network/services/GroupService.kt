/*
 * Declares the group endpoints as suspend Retrofit calls. Groups are listed with query filters and
 * otherwise addressed by numeric id. A group's own fields and its app membership are changed
 * through separate PUT calls. Each call returns a Response, so callers must check success before
 * using the body.
 */
package com.alvirel.dumblauncher.network.services

import com.alvirel.dumblauncher.network.dto.GroupPostRequestDTO
import com.alvirel.dumblauncher.network.dto.GroupResponseDTO
import com.alvirel.dumblauncher.network.dto.GroupUpdateAppsRequestDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit interface for group API.
 */
interface GroupService {
        @GET("/groups")
        suspend fun list(@QueryMap map: Map<String, String>): Response<List<GroupResponseDTO>>

        @GET("/groups/{id}")
        suspend fun get(
                @Path("id") id: Long,
        ): Response<GroupResponseDTO>

        @POST("/groups")
        suspend fun post(
                @Body body: GroupPostRequestDTO,
        ): Response<GroupResponseDTO>

        @PUT("/groups/{id}")
        suspend fun update(
                @Path("id") id: Long,
                @Body body: GroupPostRequestDTO,
        ): Response<GroupResponseDTO>

        /**
         * Targets the apps sub-resource of one group, which is separate from update, the call that
         * sends the group's own post body.
         */
        @PUT("/groups/{id}/apps")
        suspend fun updateApps(
                @Path("id") id: Long,
                @Body body: GroupUpdateAppsRequestDTO,
        ): Response<GroupResponseDTO>

        @DELETE("/groups/{id}")
        suspend fun delete(
                @Path("id") id: Long,
        ): Response<GroupResponseDTO>
}
