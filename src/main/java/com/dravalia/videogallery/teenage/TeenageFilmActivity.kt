/*
 * Declares a screen with no behaviour beyond FragmentActivity's.
 */
package com.dravalia.videogallery.teenage

import androidx.fragment.app.FragmentActivity

class TeenageFilmActivity : FragmentActivity()
