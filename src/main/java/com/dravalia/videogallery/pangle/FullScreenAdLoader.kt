/*
 * Checks whether a full-screen video ad may be shown and, if so, asks the Pangle SDK to load one.
 * Loading needs three AdConfig flags and a flag stored in MMKV to allow it. If any check fails,
 * the caller gets notAd("close") at once. Otherwise the result arrives later through a
 * FullScreenAdListener that holds the caller's callback, this loader and the activity.
 */
package com.dravalia.videogallery.pangle

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.cssq.ad.util.MMKVUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class FullScreenAdLoader {
    companion object {
        val scope = CoroutineScope(Dispatchers.Main)
    }
    fun loadFullScreenAd(act: Activity, callback: AdResultCallback) {
        // Ads go ahead only when enable and videoAdEnable are true and adClose is false, otherwise
        // the else branch reports notAd.
        if(AdConfig.enable&&!AdConfig.adClose&&AdConfig.videoAdEnable) {
            // An absent key reads as false, so ads load by default, and a stored true stops them
            // even when AdConfig allows them.
            val isBlackPeople = MMKVUtil.get("is_black_people", false) as Boolean
            if(isBlackPeople){
                callback.notAd("close")
                return
            }
            // A new ad native is made on each call, bound to the activity passed in.
            val mTTAdNative = TTAdSdk.getAdManager().createAdNative(act)
            val adSlot: AdSlot = AdSlot.Builder()
                .setCodeId("YOUR_FULL_SCREEN_CODE_ID")
                .setOrientation(2)
                .setMediationAdSlot(
                    MediationAdSlot.Builder() // 设置是否静音
                        // true: 静音。
                        // false：非静音。
                        .setMuted(false)
                        .build()
                )
                .build()
            // The call returns at once, and the listener later receives the load outcome with the
            // caller's callback.
            mTTAdNative.loadFullScreenVideoAd(adSlot,FullScreenAdListener(callback, this@FullScreenAdLoader, act))
        }else{
            callback.notAd("close")
        }
    }
}
