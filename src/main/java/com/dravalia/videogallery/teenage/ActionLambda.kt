/*
 * Extension properties that give screens ready-made lambdas, so lists and views can receive a
 * plain function instead of a reference to the screen. Five of them open the detail screen for a
 * tapped film or rating. One starts a film-list or latest-film request on the list view model, and
 * one submits a phone number through the setting view model. Each getter builds a new lambda on
 * every read, and that lambda captures its receiver.
 */
package com.dravalia.videogallery.teenage

import com.dravalia.videogallery.base.CallbackWrapper
import com.dravalia.videogallery.net.bean.MovieBean
import com.dravalia.videogallery.net.bean.Ratings
import com.dravalia.videogallery.ui.activity.classification.ClassificationActivity
import com.dravalia.videogallery.ui.activity.detail.DetailActivity
import com.dravalia.videogallery.ui.activity.setting.SettingActivity
import com.dravalia.videogallery.ui.activity.setting.SettingErrorHandler
import com.dravalia.videogallery.ui.activity.setting.SettingRequest
import com.dravalia.videogallery.ui.activity.setting.ToastResultCoroutine
import com.dravalia.videogallery.ui.fragment.choose.ChooseFragment
import com.dravalia.videogallery.ui.fragment.main.ClassificationFragment
import com.dravalia.videogallery.ui.fragment.main.FilmListError
import com.dravalia.videogallery.ui.fragment.main.FilmListRequest
import com.dravalia.videogallery.ui.fragment.main.FilmListResult
import com.dravalia.videogallery.ui.fragment.main.FilmPageLoader
import com.dravalia.videogallery.ui.fragment.main.LatestFilmError
import com.dravalia.videogallery.ui.fragment.main.LatestFilmRequest
import com.dravalia.videogallery.ui.fragment.main.LatestFilmResult
import com.dravalia.videogallery.ui.fragment.main.LatestMainChildFragment
import com.dravalia.videogallery.ui.fragment.main.RatingListFragment

/**
 * The position argument is ignored, so only the film's id, turned into a string, reaches the
 * detail launcher.
 */
val TeenageFilmActivity.startDetailActivity: (MovieBean, Int) -> Unit get() = { film, _ ->
    DetailActivity.DetailLauncher.start(this, film.id.toString()) }

val ClassificationActivity.startDetailActivity: (MovieBean, Int) -> Unit get() = { film, _ ->
    DetailActivity.DetailLauncher.start(this, film.id.toString()) }

/**
 * Fragments launch from their host activity through requireActivity, which throws if the fragment
 * is detached when the lambda runs.
 */
val ClassificationFragment.startDetailActivity: (MovieBean, Int) -> Unit get() = { film, _ ->
    DetailActivity.DetailLauncher.start(this.requireActivity(), film.id.toString()) }

/**
 * Rating items are opened by their own id, in the same way as films.
 */
val RatingListFragment.startDetailActivity: (Ratings, Int) -> Unit get() = { rating, _ ->
    DetailActivity.DetailLauncher.start(this.requireActivity(), rating.id.toString()) }

val ChooseFragment.startDetailActivity: (MovieBean, Int) -> Unit get() = { film, _ ->
    DetailActivity.DetailLauncher.start(this.requireActivity(), film.id.toString()) }

// true requests the film list, false the latest films
val LatestMainChildFragment.getListAll: (String, Boolean) -> Unit
    get() = { id: String, isFilmList: Boolean ->
        if (isFilmList) {
            // Both loaders wrap this fragment and take their numbers unchanged. onLoaded goes only
            // to the result handler, while fetchFinish is given to both the result and error
            // handlers, so it is reached on success and on failure.
            val onLoaded = FilmPageLoader(this, 2)
            val fetchFinish = FilmPageLoader(this, 3)
            getListViewModel().launch(
                FilmListRequest(id), FilmListResult(onLoaded, id, fetchFinish),
                FilmListError(fetchFinish)
            )
        } else {
            val onLoaded = FilmPageLoader(this, 4)
            val fetchFinish = FilmPageLoader(this, 5)
            // This follows the same flow as the film-list branch but uses the latest-film request,
            // result and error types and a different pair of loader numbers.
            getListViewModel().launch(
                LatestFilmRequest(id), LatestFilmResult(onLoaded, id, fetchFinish),
                LatestFilmError(fetchFinish)
            )
        }
    }

/** SettingActivity's view model, made by BaseActivity. */
val SettingActivity.settingViewModel get() = viewModel

/**
 * The phone string becomes a SettingRequest, and the caller's callback is wrapped with the number
 * 5 for ToastResultCoroutine, while errors go to a new SettingErrorHandler. The Boolean the
 * callback receives is decided inside those classes, not here.
 */
val SettingActivity.submitPhone: (String, (Boolean) -> Unit) -> Unit
    get() = { phone: String, callback: (Boolean) -> Unit ->
        settingViewModel.launch(
            SettingRequest(phone), ToastResultCoroutine(CallbackWrapper(5, callback)), SettingErrorHandler()
        )
    }
