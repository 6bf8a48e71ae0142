// Stand-in for the Pangle ad SDK (an ad service, not rebuilt): every load hands the listener a
// stand-in ad for its slot; showing it reports the reward (reward ads) and the close at once.
package com.bytedance.sdk.openadsdk

import android.app.Activity
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class AdSlot {
    var codeId = ""
    var orientation = 0
    var mediationAdSlot: MediationAdSlot? = null

    class Builder {
        private val slot = AdSlot()
        fun setCodeId(codeId: String) = apply { slot.codeId = codeId }
        fun setOrientation(orientation: Int) = apply { slot.orientation = orientation }
        fun setMediationAdSlot(mediationAdSlot: MediationAdSlot) = apply { slot.mediationAdSlot = mediationAdSlot }
        fun build() = slot
    }
}

/** Also its own ad manager. */
object TTAdSdk {
    fun getAdManager() = this
    fun createAdNative(activity: Activity) = TTAdNative()
}

class TTAdNative {
    interface VideoAdListener {
        fun onError(code: Int, message: String)
        fun onVideoAdLoad(ad: TTVideoAd)
    }

    fun loadFullScreenVideoAd(slot: AdSlot, listener: VideoAdListener) = listener.onVideoAdLoad(TTVideoAd(slot, false))

    fun loadRewardVideoAd(slot: AdSlot, listener: VideoAdListener) = listener.onVideoAdLoad(TTVideoAd(slot, true))
}

interface AdInteractionListener {
    fun onAdClose()
    fun onRewardVerify() {}
}

class TTVideoAd(val slot: AdSlot, private val reward: Boolean) {
    var interactionListener: AdInteractionListener? = null

    fun showAd(activity: Activity) {
        if (reward) interactionListener?.onRewardVerify()
        interactionListener?.onAdClose()
    }
}
