/*
 * Request, result and error steps for loading a category's films through SettingViewModel.launch.
 * The request wraps the films call in safeCall, so request failures arrive as ErrorResult rather
 * than a throw; the result step passes only a successful list to onLoaded, and both it and the
 * error step then call fetchFinish, so loading ends either way.
 */
package com.dravalia.videogallery.ui.fragment.main

import com.dravalia.videogallery.net.ApiClient
import com.dravalia.videogallery.net.NetworkResult
import com.dravalia.videogallery.net.SuccessResult
import com.dravalia.videogallery.net.bean.MovieBean

open class FilmListRequest(private val id: String, private val latest: Boolean = false) :
    suspend () -> Any {
    override suspend fun invoke() = ApiClient.safeCall { ApiClient.service.films(id, latest) }
}

class LatestFilmRequest(id: String) : FilmListRequest(id, true)

class FilmListResult(
    private val onLoaded: (List<MovieBean>) -> Unit,
    private val id: String,
    private val fetchFinish: () -> Unit
) : suspend (NetworkResult) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(result: NetworkResult) {
        if (result is SuccessResult) onLoaded(result.data as List<MovieBean>)
        fetchFinish()
    }
}

typealias LatestFilmResult = FilmListResult

class FilmListError(private val fetchFinish: () -> Unit) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) = fetchFinish()
}

typealias LatestFilmError = FilmListError
