// Stand-in for the Pangle ad SDK (an ad service, not rebuilt): keeps the mediation settings.
package com.bytedance.sdk.openadsdk.mediation.ad

class MediationAdSlot {
    var isMuted = false

    class Builder {
        private val slot = MediationAdSlot()
        fun setMuted(muted: Boolean) = apply { slot.isMuted = muted }
        fun build() = slot
    }
}
