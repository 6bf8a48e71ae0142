/*
 * Runs the action of one settings row, picked by an integer code: close, reset the cache counters,
 * log off, toggle teenage mode, or open a server page by view intent.
 */
package com.dravalia.videogallery.ui.activity.setting

import android.content.Intent
import android.net.Uri
import com.cssq.ad.util.MMKVUtil
import com.dravalia.videogallery.net.ApiClient
import com.dravalia.videogallery.teenage.TeenageModeHelper
import com.dravalia.videogallery.utils.UserInfoManager

class SettingClickAction(private val activity: SettingActivity, private val code: Int) : () -> Unit {
    override fun invoke() {
        when (code) {
            3 -> activity.finish()
            6 -> {
                // Zeroes the size and stamps the clean time, then calls refreshCleanInfo so the
                // screen can show the change.
                MMKVUtil.save("CLEAN_SIZE", 0)
                MMKVUtil.save("CLEAN_TIME", System.currentTimeMillis())
                activity.refreshCleanInfo()
            }
            7, 9, 2 -> {
                UserInfoManager.saveUserToken("")
                UserInfoManager.saveUserInfo(null)
                activity.finish()
            }
            8 -> TeenageModeHelper.setEnabled(!TeenageModeHelper.state.isEnabled)
            else -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.baseUrl + PAGES[code])))
        }
    }

    private companion object {
        val PAGES = mapOf(4 to "personal", 5 to "secure", 10 to "policy", 11 to "service", 0 to "contact", 1 to "about")
    }
}
