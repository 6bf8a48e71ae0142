// Stand-in for androidx.fragment (not served by the registries here): the host sets `activity`
// where a FragmentManager would attach the fragment.
package androidx.fragment.app

import android.app.Activity

open class FragmentActivity : Activity()

open class Fragment {
    var activity: FragmentActivity? = null

    fun requireActivity(): FragmentActivity =
        activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")
}
