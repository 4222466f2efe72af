/*
 * Sends one prebuilt part as a multipart POST and returns a Response whose FileDTO body may be
 * null.
 */
package com.alvirel.dumblauncher.network.services

import com.alvirel.dumblauncher.network.dto.FileDTO
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadService {
    @POST("/uploads")
    @Multipart
    suspend fun upload(@Part file: MultipartBody.Part): Response<FileDTO?>
}
