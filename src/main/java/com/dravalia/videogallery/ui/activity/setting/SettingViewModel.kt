/*
 * Runs requests on a Main-dispatcher scope and routes outcomes through small function classes: a
 * block yields a NetworkResult, then the result handler runs or, on a throw, the error handler.
 * Both failure handlers clear the token before calling back.
 */
package com.dravalia.videogallery.ui.activity.setting

import com.cssq.ad.util.MMKVUtil
import com.dravalia.videogallery.net.ApiClient
import com.dravalia.videogallery.net.NetworkResult
import com.dravalia.videogallery.net.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingViewModel {
    private val scope = CoroutineScope(Dispatchers.Main)
    var token = ""

    /** block's result goes to onResult, a throw to onError. */
    fun launchRequest(block: suspend () -> Any, onResult: suspend (NetworkResult) -> Unit, onError: suspend (Throwable) -> Unit) {
        // The block's value is cast to NetworkResult; a wrong type or a throw goes to onError, but
        // a throw inside onResult itself is not caught here.
        scope.launch { runCatching { block() as NetworkResult }.fold({ onResult(it) }, { onError(it) }) }
    }

    fun launch(request: suspend () -> Any, result: suspend (NetworkResult) -> Unit, error: suspend (Throwable) -> Unit) =
        launchRequest(request, result, error)

    companion object {
        fun resetState(viewModel: SettingViewModel) {
            viewModel.token = ""
        }
    }
}

/** The login call; keeps the response's access token in viewModel.token. */
class LoginBlock(private val viewModel: SettingViewModel) : suspend () -> Any {
    /**
     * The token is set inside safeCall, so only when a reply arrives; a failure leaves the token
     * as it was and returns ErrorResult.
     */
    override suspend fun invoke() =
        ApiClient.safeCall { ApiClient.service.login().also { viewModel.token = it.accessToken } }
}

class SettingBlock : suspend () -> Any {
    override suspend fun invoke() = loadSettings()
}

/** Saves each returned parameter, then calls onSuccess; otherwise resets and calls onError. */
class SettingSuccess(
    private val viewModel: SettingViewModel,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit
) : suspend (NetworkResult) -> Unit {
    override suspend fun invoke(result: NetworkResult) {
        // Keys must be strings and values non-null, or the cast or !! throws.
        if (result is SuccessResult) {
            (result.data as Map<*, *>).forEach { (key, value) -> MMKVUtil.save(key as String, value!!) }
            onSuccess()
        } else {
            SettingViewModel.resetState(viewModel)
            onError()
        }
    }
}

class SettingError(private val viewModel: SettingViewModel, private val onError: () -> Unit) :
    suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        SettingViewModel.resetState(viewModel)
        onError()
    }
}

typealias LoginErrorHandler = SettingError
