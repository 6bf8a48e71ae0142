/*
 * Keeps teenage mode as a flag in MMKV, read afresh through state with false as default;
 * setEnabled saves it, then notifies each registered listener in registration order, even if the
 * value is unchanged.
 */
package com.dravalia.videogallery.teenage

import com.cssq.ad.util.MMKVUtil

interface TeenageListener {
    fun onTeenageStateChanged(enabled: Boolean)
}

class TeenageState {
    val isEnabled get() = MMKVUtil.get("teenage_mode", false) as Boolean
}

object TeenageModeHelper {
    private val listeners = LinkedHashSet<TeenageListener>()
    val state = TeenageState()

    fun register(listener: TeenageListener) = listeners.add(listener)

    fun unregister(listener: TeenageListener) = listeners.remove(listener)

    fun setEnabled(enabled: Boolean) {
        MMKVUtil.save("teenage_mode", enabled)
        listeners.forEach { it.onTeenageStateChanged(enabled) }
    }
}
