/*
 * Declares the Retrofit endpoints and safeCall, which folds one suspend call's outcome into a
 * NetworkResult: the value, a cancellation or an error message. service builds a new Retrofit
 * client from baseUrl on each read, so baseUrl must hold a valid URL before the first request.
 */
package com.dravalia.videogallery.net

import com.dravalia.videogallery.net.bean.LoginRes
import com.dravalia.videogallery.net.bean.MovieBean
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

sealed class NetworkResult

class SuccessResult(val data: Any) : NetworkResult()

class ErrorResult(val message: String) : NetworkResult()

object CancelledResult : NetworkResult()

interface ApiService {
    @GET("params")
    suspend fun fetchParams(@QueryMap params: Map<String, String>): Any

    @POST("settings")
    suspend fun submitSettings(@QueryMap params: Map<String, String>): Any

    @POST("login")
    suspend fun login(): LoginRes

    @GET("films")
    suspend fun films(@Query("category") id: String, @Query("latest") latest: Boolean): List<MovieBean>
}

object ApiClient {
    /** The API server's address: a setting that a run points at its server. */
    var baseUrl = ""

    val service: ApiService
        get() = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)

    /** A refused request's message is the server's. */
    suspend fun safeCall(call: suspend () -> Any): NetworkResult = try {
        SuccessResult(call())
    } catch (e: CancellationException) {
        // Caught ahead of Exception, which it extends, so a cancelled coroutine yields
        // CancelledResult instead of an error.
        CancelledResult
    } catch (e: Exception) {
        // An HTTP error status yields its response body as the message; any other exception yields
        // its own message.
        ErrorResult((e as? HttpException)?.response()?.errorBody()?.string() ?: e.message.orEmpty())
    }
}
