// Stand-in for the cssq startover_lib click helper (not served here): runs block on
// a click and drops repeat clicks within delay milliseconds.
package com.cssq.startover_lib.redpacket

import android.os.SystemClock
import android.view.View

fun View.clickDelay(delay: Long = 500, block: () -> Unit) {
    var last = SystemClock.elapsedRealtime() - delay
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= delay) {
            last = now
            block()
        }
    }
}
