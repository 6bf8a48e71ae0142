package com.dravalia.videogallery.ui.activity.setting

import com.dravalia.videogallery.net.ApiClient
import java.util.HashMap

/**
 * Any failure from submitSettings reaches the caller, since nothing here catches it.
 */
suspend fun submitSettingRequest(): Any {
    val params = HashMap<String, String>()
    return ApiClient.service.submitSettings(params)
}
