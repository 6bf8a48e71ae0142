/*
 * Load listeners for the two video ad kinds: when an ad loads, each attaches itself as the ad's
 * interaction listener, shows it on its activity at once, and forwards a load error and the close
 * to its callback. RewardAdListener also forwards the reward check and reports both error and
 * close through close(msg).
 */
package com.dravalia.videogallery.pangle

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdInteractionListener
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTVideoAd
import com.tailor.sdk.ad.callback.TailorCallback

interface AdResultCallback {
    fun notAd(msg: String)
    fun onAdClose()
}

/** A loaded ad is shown on act; its close, a load error (and the reward) reach the callback. */
class FullScreenAdListener(private val callback: AdResultCallback, loader: FullScreenAdLoader, private val act: Activity) :
    TTAdNative.VideoAdListener, AdInteractionListener {
    override fun onError(code: Int, message: String) = callback.notAd(message)

    override fun onVideoAdLoad(ad: TTVideoAd) {
        // Attached before showAd so events raised while the ad shows reach this listener.
        ad.interactionListener = this
        ad.showAd(act)
    }

    override fun onAdClose() = callback.onAdClose()
}

class RewardAdListener(private val callback: TailorCallback, loader: RewardAdLoader, private val act: FragmentActivity) :
    TTAdNative.VideoAdListener, AdInteractionListener {
    override fun onError(code: Int, message: String) = callback.close(message)

    override fun onVideoAdLoad(ad: TTVideoAd) {
        ad.interactionListener = this
        ad.showAd(act)
    }

    override fun onRewardVerify() = callback.reward()

    override fun onAdClose() = callback.close("close")
}
