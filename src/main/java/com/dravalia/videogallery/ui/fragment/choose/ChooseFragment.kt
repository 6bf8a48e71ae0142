/*
 * A fragment class with nothing added to Fragment.
 */
package com.dravalia.videogallery.ui.fragment.choose

import androidx.fragment.app.Fragment

class ChooseFragment : Fragment()
