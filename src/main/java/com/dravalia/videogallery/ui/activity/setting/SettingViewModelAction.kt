/*
 * Starts a view-model request chosen by mode and routes its outcome to the caller's onSuccess or
 * onError callbacks. Mode 0 runs LoginBlock and, on success, stores the tokens and a user record
 * before calling onSuccess. Any other mode runs SettingBlock, with SettingSuccess and SettingError
 * handling the outcome. Error and cancelled results in mode 0 reset the view model's state before
 * onError.
 */
package com.dravalia.videogallery.ui.activity.setting

import com.cssq.ad.util.MMKVUtil
import com.dravalia.videogallery.net.CancelledResult
import com.dravalia.videogallery.net.ErrorResult
import com.dravalia.videogallery.net.SuccessResult
import com.dravalia.videogallery.net.bean.LoginRes
import com.dravalia.videogallery.net.bean.LoginResp
import com.dravalia.videogallery.pangle.AdConfig
import com.dravalia.videogallery.utils.UserInfoManager

class SettingViewModelAction(
    private val viewModel: SettingViewModel,
    private val onSuccess: () -> Unit,
    private val onError: () -> Unit,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                viewModel.launchRequest(
                    block = LoginBlock(viewModel),
                    onResult = { result ->
                        if (result is SuccessResult) {
                            // Saves the view model's own token under the ad config key before the
                            // login response is read.
                            MMKVUtil.save(AdConfig.TOKEN_KEY, viewModel.token)
                            // The success payload must be a LoginRes; any other type makes the
                            // cast throw.
                            with(result.data as LoginRes) {
                                UserInfoManager.saveUserToken(accessToken)
                                // login_type 1 here is what SettingActivity checks to hide the
                                // logoff row; several other fields are left empty or false.
                                UserInfoManager.saveUserInfo(
                                    LoginResp(
                                        expiresTime = this.expiresTime.toString(),
                                        uuid = "",
                                        user_id = userId,
                                        user_ip = "",
                                        ether_status = false,
                                        login_status = false,
                                        login_type = 1,
                                        name = "",
                                        nickname = "",
                                        sex = 1,
                                        token = accessToken,
                                        user_type = 1,
                                        user_switch = ""
                                    )
                                )
                            }
                            // Runs after both saves, so the callback sees the new token and user
                            // info.
                            onSuccess()
                        }
                        if (result is ErrorResult) {
                            // Error and cancellation are handled alike: reset, then onError.
                            SettingViewModel.resetState(viewModel)
                            onError()
                        }
                        if (result is CancelledResult) {
                            SettingViewModel.resetState(viewModel)
                            onError()
                        }
                    },
                    onError = LoginErrorHandler(viewModel, onError)
                )
            }
            else -> {
                // Every mode except 0 takes this path.
                viewModel.launchRequest(
                    block = SettingBlock(),
                    onResult = SettingSuccess(viewModel, onSuccess, onError),
                    onError = SettingError(viewModel, onError)
                )
            }
        }
    }
}
