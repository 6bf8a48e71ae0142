/*
 * Checks whether a rewarded video ad may be shown and, if so, asks the Pangle SDK to load one.
 * Loading needs the same three AdConfig flags and the same stored MMKV flag as the full-screen
 * loader. If any check fails, the caller's TailorCallback is told close("close"). Otherwise a
 * RewardAdListener holding the callback, this loader and the activity receives the result.
 */
package com.dravalia.videogallery.pangle

import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.cssq.ad.util.MMKVUtil
import com.tailor.sdk.ad.callback.TailorCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class RewardAdLoader {

    companion object {
        val scope = CoroutineScope(Dispatchers.IO)
    }

    fun loadRewardAd(act: FragmentActivity, callback: TailorCallback) {
        // If enable or videoAdEnable is false, or adClose is true, the request ends in the else
        // branch without calling the SDK.
        if(AdConfig.enable&&!AdConfig.adClose&&AdConfig.videoAdEnable) {
            // A missing key counts as false, so only a stored true turns rewarded ads off here.
            val isBlackPeople = MMKVUtil.get("is_black_people", false) as Boolean
            if(isBlackPeople){
                callback.close("close")
                return
            }
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(act)
            // This slot differs from the full-screen one: it asks for muted playback and passes a
            // different orientation value.
            val adSlot: AdSlot = AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setOrientation(1)
                .setMediationAdSlot(
                    MediationAdSlot.Builder() // 设置是否静音
                        // true: 静音。
                        // false：非静音。
                        .setMuted(true)
                        .build()
                )
                .build()
            // Loading runs asynchronously, and showing or failing is left to the listener.
            mTTAdNative.loadRewardVideoAd(adSlot, RewardAdListener(callback,this@RewardAdLoader,act))
        }else{
            callback.close("close")
        }
    }
}
