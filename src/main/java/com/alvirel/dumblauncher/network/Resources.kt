/*
 * Builds the HTTP stack shared by the app's network services. An OkHttp client adds version,
 * platform and authorization headers through a network interceptor. A Retrofit instance on host
 * sends RequestDTO parameters as Gson JSON, reads String responses as raw text and parses all
 * others through Gson. The init block builds the client, then Retrofit, then the eight service
 * proxies. The interceptor reads token on each request, so setting it later changes what every
 * service sends.
 */
package com.alvirel.dumblauncher.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.alvirel.dumblauncher.network.services.AppService
import com.alvirel.dumblauncher.network.services.AppStatsService
import com.alvirel.dumblauncher.network.services.AuthService
import com.alvirel.dumblauncher.network.services.FeedbackService
import com.alvirel.dumblauncher.network.services.GroupService
import com.alvirel.dumblauncher.network.services.ReleaseService
import com.alvirel.dumblauncher.network.services.SearchHistoryService
import com.alvirel.dumblauncher.network.services.WallpaperService

import java.lang.reflect.Type

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * host is the Retrofit base URL, and Retrofit rejects it at construction if it is not a valid HTTP
 * URL or its path does not end in a slash.
 */
class Resources(val host: String) {

    internal val jsonMediaType = "application/json".toMediaTypeOrNull()
    internal val gson: Gson = GsonBuilder().create()

    /**
     * When null, requests carry no Authorization header unless the caller set one; any other value
     * is sent as a Bearer token.
     */
    var token: String? = null
    private val client: OkHttpClient
    private val retrofit: Retrofit
    val appService: AppService
    val authService: AuthService
    val groupService: GroupService
    val searchHistoryService: SearchHistoryService
    val appStatsService: AppStatsService
    val wallpaperService: WallpaperService
    val feedbackService: FeedbackService
    val releaseService: ReleaseService

    init {
        // Added as a network interceptor, so it runs for each request actually sent over the
        // network, including redirect follow-ups, but not for responses served from cache.
        client = OkHttpClient.Builder()
            .addNetworkInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {

                    val builder: Request.Builder = chain.request().newBuilder()
                    // header() replaces any existing value, so these two headers are the same on
                    // every request.
                    builder.header("Version", 214001.toString())
                    builder.header("Platform", "Android")

                    // An Authorization value of "NO" marks requests that must go out without the token
                    val request = if (chain.request().header("Authorization") == "NO") {
                        builder.removeHeader("Authorization").build()
                    } else {
                        token?.let {
                            builder.addHeader("Authorization", "Bearer $it").build()
                        } ?: builder.build()
                    }
                    return chain.proceed(request)
                }
            }).build()
        retrofit = Retrofit.Builder().baseUrl(host).client(client)
            .addConverterFactory(object : Converter.Factory() {
                // Claims only parameters whose raw type implements RequestDTO. Returning null
                // leaves any other type to later factories or Retrofit's built-in handling.
                override fun requestBodyConverter(
                    type: Type,
                    parameterAnnotations: Array<Annotation>,
                    methodAnnotations: Array<Annotation>,
                    retrofit: Retrofit
                ): Converter<*, RequestBody>? {
                    when {
                        (RequestDTO::class.java.isAssignableFrom(
                            getRawType(
                                type
                            )
                        )) ->
                            return object : Converter<Any, RequestBody> {
                                override fun convert(value: Any): RequestBody {
                                    return gson.toJson(value).toRequestBody(jsonMediaType)
                                }
                            }
                        else -> return null
                    }
                }

                override fun responseBodyConverter(
                    type: Type,
                    annotations: Array<Annotation>,
                    retrofit: Retrofit
                ): Converter<ResponseBody, *>? {
                    when {
                        (String::class.java.isAssignableFrom(getRawType(type))) -> return object :
                            Converter<ResponseBody, String> {
                            override fun convert(value: ResponseBody): String {
                                return value.string()
                            }
                        }
                        else -> {
                            // Every other type is parsed from the body text by Gson into the
                            // declared type. This factory therefore answers every response type it
                            // is asked about, and later converter factories are never reached for
                            // responses.
                            return object : Converter<ResponseBody, Any?> {
                                override fun convert(value: ResponseBody): Any? {
                                    return gson.fromJson(value.string(), type)
                                }
                            }
                        }
                    }
                }
            }).build()


        // Each proxy goes through the same client and converters, so they all share the header and
        // token handling above.
        appService = retrofit.create(AppService::class.java)
        authService = retrofit.create(AuthService::class.java)
        groupService = retrofit.create(GroupService::class.java)
        searchHistoryService = retrofit.create(SearchHistoryService::class.java)
        appStatsService = retrofit.create(AppStatsService::class.java)
        wallpaperService = retrofit.create(WallpaperService::class.java)
        feedbackService = retrofit.create(FeedbackService::class.java)
        releaseService = retrofit.create(ReleaseService::class.java)

    }

}
