/*
 * Process-wide mutable ad flags and one constant storage key.
 */
package com.dravalia.videogallery.pangle

object AdConfig {
    const val TOKEN_KEY = "ad_token"
    var enable = true
    var adClose = false
    var videoAdEnable = true
}
