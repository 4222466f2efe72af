/*
 * Declares account calls. Register and login return the same login response type, and me fetches
 * the current user.
 */
package com.alvirel.dumblauncher.network.services

import com.alvirel.dumblauncher.network.dto.LoginRequestDTO
import com.alvirel.dumblauncher.network.dto.LoginResponseDTO
import com.alvirel.dumblauncher.network.dto.MeResponseDTO
import com.alvirel.dumblauncher.network.dto.RegisterRequestDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit interface for auth API.
 */
interface AuthService {

    /**
     * Adds a literal Authorization header with the value NO to this request only; login and me
     * carry no such annotation.
     */
    @Headers("Authorization: NO")
    @POST("/auth/local/register")
    suspend fun register(@Body registerRequestDTO: RegisterRequestDTO): Response<LoginResponseDTO>

    @POST("/auth/local")
    suspend fun login(@Body loginRequestDTO: LoginRequestDTO): Response<LoginResponseDTO>

    @GET("/users/me")
    suspend fun me(): Response<MeResponseDTO>
}
