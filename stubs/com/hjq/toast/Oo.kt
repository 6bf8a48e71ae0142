// Stand-in for the hjq toast library (not served here): shows a plain Android Toast.
package com.hjq.toast

import android.app.ActivityThread
import android.widget.Toast

object Oo {
    fun `〇80o`(text: CharSequence?) =
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show()
}
