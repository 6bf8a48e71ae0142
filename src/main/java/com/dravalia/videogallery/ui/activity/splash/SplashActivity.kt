/*
 * Chains two SettingViewModelAction steps on one view model: the outer one, code 1, is invoked
 * with the login step as its success callback, and the login step, code 0, opens the settings
 * screen and finishes the splash; both share one failure toast.
 */
package com.dravalia.videogallery.ui.activity.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dravalia.videogallery.ui.activity.setting.SettingActivity
import com.dravalia.videogallery.ui.activity.setting.SettingViewModel
import com.dravalia.videogallery.ui.activity.setting.SettingViewModelAction
import com.hjq.toast.Oo

/** The start: loads the server's parameters, logs in, then opens the settings screen. */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = SettingViewModel()
        val onError = { Oo.`〇80o`("加载失败") }
        val login = SettingViewModelAction(viewModel, {
            startActivity(Intent(this, SettingActivity::class.java))
            finish()
        }, onError, 0)
        SettingViewModelAction(viewModel, login, onError, 1)()
    }
}
