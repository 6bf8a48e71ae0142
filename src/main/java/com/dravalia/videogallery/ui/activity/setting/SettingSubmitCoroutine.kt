/*
 * Builds a one-entry map keyed "phone" and sends it through submitSettings; SettingRequest runs
 * that call inside ApiClient.safeCall.
 */
package com.dravalia.videogallery.ui.activity.setting

import com.dravalia.videogallery.net.ApiClient
import java.util.HashMap

suspend fun submitSettingRequest(phone: String): Any {
    val params = HashMap<String, String>()
    params["phone"] = phone
    return ApiClient.service.submitSettings(params)
}

/** Sends the phone number through submitSettings. */
class SettingRequest(private val phone: String) : suspend () -> Any {
    override suspend fun invoke() = ApiClient.safeCall { submitSettingRequest(phone) }
}
