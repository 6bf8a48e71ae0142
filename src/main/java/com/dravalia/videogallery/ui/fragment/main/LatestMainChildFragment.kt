/*
 * FilmPageLoader acts on this fragment by code: as the list receiver, codes 2 and 4 fill its list
 * view with film names; as the finish step, codes 3 and 5 clear its loading flag; other codes do
 * nothing.
 */
package com.dravalia.videogallery.ui.fragment.main

import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.dravalia.videogallery.net.bean.MovieBean
import com.dravalia.videogallery.ui.activity.setting.SettingViewModel

class ClassificationFragment : Fragment()

class RatingListFragment : Fragment()

/** Shows the films it is handed by name; loading until a load ends. */
class LatestMainChildFragment : Fragment() {
    private val listViewModel = SettingViewModel()
    /**
     * Lazy, so built at first use, which throws unless an activity is attached by then.
     */
    val listView by lazy { ListView(requireActivity()) }
    var isLoading = true

    fun getListViewModel() = listViewModel
}

class FilmPageLoader(private val fragment: LatestMainChildFragment, private val code: Int) :
    (List<MovieBean>) -> Unit, () -> Unit {
    override fun invoke(films: List<MovieBean>) {
        if (code == 2 || code == 4) {
            fragment.listView.adapter = ArrayAdapter(fragment.requireActivity(), android.R.layout.simple_list_item_1, films.map { it.name })
        }
    }

    override fun invoke() {
        if (code == 3 || code == 5) fragment.isLoading = false
    }
}
