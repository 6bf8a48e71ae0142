/*
 * Calls fetchParams with an empty parameter map, wrapped in ApiClient.safeCall, and returns what
 * that wrapper yields.
 */
package com.dravalia.videogallery.ui.activity.setting

import com.dravalia.videogallery.net.ApiClient
import java.util.HashMap

suspend fun loadSettings(): Any {
    return ApiClient.safeCall {
        val params = HashMap<String, String>()
        ApiClient.service.fetchParams(params)
    }
}
