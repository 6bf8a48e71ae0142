// Stand-in for the Tailor ad SDK's callback (not served here).
package com.tailor.sdk.ad.callback

interface TailorCallback {
    fun close(msg: String)
    fun reward()
}
