/*
 * Maps a NetworkResult to a message passed to Oo: success runs the caller's block first and then
 * passes a fixed message, an error passes its own message, and any other result passes nothing.
 * Two classes wrap these steps as suspend function objects.
 */
package com.dravalia.videogallery.ui.activity.setting

import com.hjq.toast.Oo
import com.dravalia.videogallery.net.ErrorResult
import com.dravalia.videogallery.net.NetworkResult
import com.dravalia.videogallery.net.SuccessResult

suspend fun showResultToast(result: NetworkResult, successBlock: () -> Unit) {
    if (result is SuccessResult) {
        successBlock()
        Oo.`〇80o`("发送成功")
    }
    if (result is ErrorResult) {
        Oo.`〇80o`(result.message)
    }
}

class ToastResultCoroutine(private val successBlock: () -> Unit) :
    suspend (NetworkResult) -> Unit {
    override suspend fun invoke(result: NetworkResult) = showResultToast(result, successBlock)
}

/** A thrown failure's message, shown as a toast. */
class SettingErrorHandler : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) = Oo.`〇80o`(error.message)
}
