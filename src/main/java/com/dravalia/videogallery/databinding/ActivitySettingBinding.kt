/*
 * Finds the settings screen's six views in root once, at construction; because of the !!, a root
 * lacking any of these ids makes construction throw NullPointerException.
 */
package com.dravalia.videogallery.databinding

import android.view.View
import android.widget.TextView
import com.dravalia.videogallery.R

/** The binding Android's build would generate for R.layout.activity_setting. */
class ActivitySettingBinding(val root: View) {
    val mustBackAny: View = root.findViewById(R.id.must_back_any)!!
    val mustPersonalAny: View = root.findViewById(R.id.must_personal_any)!!
    val mustSecureAny: View = root.findViewById(R.id.must_secure_any)!!
    val mustCleanAny: View = root.findViewById(R.id.must_clean_any)!!
    val mustExitAny: View = root.findViewById(R.id.must_exit_any)!!
    val cleanSizeTv: TextView = root.findViewById(R.id.clean_size_tv)!!
}
