/*
 * Data classes that Gson fills by matching JSON keys to property names, so renaming a property,
 * such as LoginResp's snake_case ones, stops its key from being read.
 */
package com.dravalia.videogallery.net.bean

data class LoginRes(val accessToken: String, val expiresTime: Long, val userId: Int)

data class LoginResp(
    val expiresTime: String,
    val uuid: String,
    val user_id: Int,
    val user_ip: String,
    val ether_status: Boolean,
    val login_status: Boolean,
    val login_type: Int,
    val name: String,
    val nickname: String,
    val sex: Int,
    val token: String,
    val user_type: Int,
    val user_switch: String
)

data class MovieBean(val id: Int, val name: String)

data class Ratings(val id: Int, val name: String)
