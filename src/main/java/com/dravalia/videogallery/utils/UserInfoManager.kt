/*
 * Stores the token and a JSON copy of the user in MMKV; Gson reads both empty input and the "null"
 * saved for no user as null.
 */
package com.dravalia.videogallery.utils

import com.cssq.ad.util.MMKVUtil
import com.dravalia.videogallery.net.bean.LoginResp
import com.google.gson.Gson

object UserInfoManager {
    fun getUserToken() = MMKVUtil.get("user_token", "") as String

    fun saveUserToken(token: String) = MMKVUtil.save("user_token", token)

    fun getUserInfo(): LoginResp? = Gson().fromJson(MMKVUtil.get("user_info", "") as String, LoginResp::class.java)

    /** null clears the saved user. */
    fun saveUserInfo(info: LoginResp?) = MMKVUtil.save("user_info", Gson().toJson(info))
}
