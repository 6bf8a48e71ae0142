/*
 * A screen with no behaviour of its own; the tests use it as host.
 */
package com.dravalia.videogallery.ui.activity.classification

import androidx.fragment.app.FragmentActivity

class ClassificationActivity : FragmentActivity()
