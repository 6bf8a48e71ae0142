/*
 * Robolectric tests that drive the app against the local ApiServer and in-memory stubs: start-up
 * loading and login, failure resets, settings rows and clicks, resume refresh, phone submission,
 * ad gating and film loading. Replies finish on Main-dispatcher coroutines, so tests poll with
 * waitUntil.
 */
package com.dravalia.videogallery

import android.os.Looper
import android.view.*
import android.widget.TextView
import apiserver.ApiServer
import com.cssq.ad.util.MMKVUtil
import com.dravalia.videogallery.net.ApiClient
import com.dravalia.videogallery.net.bean.*
import com.dravalia.videogallery.pangle.*
import com.dravalia.videogallery.teenage.*
import com.dravalia.videogallery.ui.activity.classification.ClassificationActivity
import com.dravalia.videogallery.ui.activity.detail.DetailActivity
import com.dravalia.videogallery.ui.activity.setting.*
import com.dravalia.videogallery.ui.activity.splash.SplashActivity
import com.dravalia.videogallery.ui.fragment.main.*
import com.dravalia.videogallery.utils.*
import com.tailor.sdk.ad.callback.TailorCallback
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server on a free port, and
     * baseUrl points at it before any request.
     */
    private val server = ApiServer().also { ApiClient.baseUrl = it.url }
    private val host = Robolectric.buildActivity(ClassificationActivity::class.java).setup().get()

    @After
    fun tearDown() {
        server.stop()
        // flavor is a top-level variable, so it is set back for the next test.
        flavor = "national"
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Up to 300 rounds of about 10 ms; each round first runs queued main-looper tasks, letting
        // Main-dispatcher coroutines advance, then checks the condition.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /**
     * Token and user are saved before setup() creates the activity; loginType sets the saved
     * record's login_type and defaults to 2.
     */
    private fun open(loginType: Int = 2) = Robolectric.buildActivity(SettingActivity::class.java).also {
        UserInfoManager.saveUserToken("token")
        UserInfoManager.saveUserInfo(LoginResp("0", "", 1, "", false, false, loginType, "", "", 1, "token", 1, ""))
    }.setup()

    private fun SettingActivity.row(id: Int) = findViewById<View>(id)!!

    /**
     * Joins, depth first and space-separated, the text of every TextView under view; e.g. a row
     * holding texts "A" and "B" gives "A B".
     */
    private fun label(view: View): String =
        if (view is ViewGroup) (0 until view.childCount).joinToString(" ") { label(view.getChildAt(it)) }
        else (view as? TextView)?.text?.toString().orEmpty()

    /** Also the README's start: prints what the settings screen shows. */
    @Test
    fun startLoadsParametersLogsInAndOpensSettings() {
        server.params["is_black_people"] = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash finishes on the success path, after the settings screen was started.
        waitUntil { splash.isFinishing }
        val intent = shadowOf(splash).nextStartedActivity
        assertNull(shadowOf(splash).nextStartedActivity)
        // The server's changed parameter was saved to MMKV by the loading step.
        assertEquals(true, MMKVUtil.get("is_black_people", false))
        val settings = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        val rows = (settings.binding.root as ViewGroup).let { root -> (0 until root.childCount).map { root.getChildAt(it) } }
        println("cache size label: ${settings.binding.cleanSizeTv.text}")
        println("shown rows: " + rows.filter { it.visibility == View.VISIBLE }.map(::label).filter { it.isNotBlank() })
    }

    @Test
    fun loginAndSettingsFlowsResetAndReportErrors() {
        server.stop()
        for (mode in listOf(0, 1)) {
            val viewModel = SettingViewModel().apply { token = "stale" }
            var errors = 0
            SettingViewModelAction(viewModel, { fail() }, { errors++ }, mode)()
            waitUntil { errors == 1 }
            assertEquals("", viewModel.token)
        }
    }

    @Test
    fun screenShowsFlavourRows() {
        val activity = open(loginType = 1).get()
        val rows = listOf(activity.binding.mustExitAny, activity.row(R.id.any_setting_logoff), activity.row(R.id.any_setting_logoff_line))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), rows.map { it.visibility })
        // With the bt flavour and teenage mode saved on, the teenage label must show its on text.
        flavor = "bt"
        MMKVUtil.save("teenage_mode", true)
        assertEquals("已开启", label(open().get().row(R.id.must_teenage_tv)))
    }

    @Test
    fun rowClicks() {
        MMKVUtil.save("CLEAN_SIZE", 123)
        val activity = open().get()
        activity.binding.mustCleanAny.performClick()
        // After the clean click the size label must hold no text.
        assertEquals("", label(activity.binding.cleanSizeTv))
        activity.row(R.id.any_setting_policy).performClick()
        assertEquals(server.url + "policy", shadowOf(activity).nextStartedActivity.dataString)
        activity.binding.mustBackAny.performClick()
        assertTrue(activity.isFinishing)

        val loggedOff = open().get()
        loggedOff.row(R.id.any_setting_logoff).performClick()
        assertTrue(loggedOff.isFinishing)
        assertEquals("", UserInfoManager.getUserToken())
        assertNull(UserInfoManager.getUserInfo())

        flavor = "bt"
        MMKVUtil.save("teenage_mode", false)
        val teenage = open().get()
        teenage.row(R.id.must_teenage_any).performClick()
        // The teenage click flips the stored flag from false to true, and the screen finishes.
        assertTrue(TeenageModeHelper.state.isEnabled && teenage.isFinishing)
    }

    @Test
    fun resumeRefreshesOnlyForNewToken() {
        // The label shows a stored size of 123 as 1.23M and 200 as 2.00M.
        MMKVUtil.save("CLEAN_SIZE", 123)
        val controller = open()
        MMKVUtil.save("CLEAN_SIZE", 200)
        // Same token: resume keeps the old label although the stored size is now 200.
        controller.pause().resume()
        assertEquals("1.23M", label(controller.get().binding.cleanSizeTv))
        UserInfoManager.saveUserToken("new token")
        // A new token makes resume redraw the label.
        controller.pause().resume()
        assertEquals("2.00M", label(controller.get().binding.cleanSizeTv))
    }

    @Test
    fun sendsPhoneNumbersAndShowsRefusal() {
        val activity = open().get()
        val reported = mutableListOf<Boolean>()
        activity.submitPhone("13800000000") { reported += it }
        activity.submitPhone("13900000000") { reported += it }
        waitUntil { reported.size == 2 }
        assertEquals(setOf("13800000000", "13900000000"), server.phones.toSet())
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast())
        // A blank number is refused by the server with status 400; safeCall passes the body on as
        // the message, the toast shows it and the callback is not called.
        activity.submitPhone(" ") { fail() }
        waitUntil { ShadowToast.getTextOfLatestToast() != "发送成功" }
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(true, true), reported)
    }

    private val adEvents = mutableListOf<String>()
    private val adCallback = object : AdResultCallback, TailorCallback {
        override fun notAd(msg: String) { adEvents += "notAd $msg" }
        override fun onAdClose() { adEvents += "closed" }
        override fun close(msg: String) { adEvents += "close $msg" }
        override fun reward() { adEvents += "reward" }
    }

    /**
     * The stub ad SDK delivers load, reward and close synchronously, so all events are in the list
     * on return; it is the shared list itself, cleared by the next call.
     */
    private fun loadBothAds(): List<String> {
        adEvents.clear()
        FullScreenAdLoader().loadFullScreenAd(host, adCallback)
        RewardAdLoader().loadRewardAd(host, adCallback)
        return adEvents
    }

    @Test
    fun adsLoadShowAndReportUnlessGateOrBlackListStopThem() {
        MMKVUtil.save("is_black_people", false)
        assertEquals(listOf("closed", "reward", "close close"), loadBothAds())
        val blocked = listOf("notAd close", "close close")
        MMKVUtil.save("is_black_people", true)
        assertEquals(blocked, loadBothAds())
        MMKVUtil.save("is_black_people", false)
        // Each of the three AdConfig switches alone blocks both ads; AdConfig is process-wide, so
        // its flags are restored after each.
        for (block in listOf({ AdConfig.enable = false }, { AdConfig.adClose = true }, { AdConfig.videoAdEnable = false })) {
            block()
            assertEquals(blocked, loadBothAds())
            AdConfig.apply { enable = true; adClose = false; videoAdEnable = true }
        }
    }

    private fun detailIdStarted() = shadowOf(host).nextStartedActivity.let {
        assertEquals(DetailActivity::class.java.name, it.component!!.className)
        it.getStringExtra("id")
    }

    /**
     * Attaches by setting activity, starts the load, waits until loading ends, then returns the
     * list adapter, null if none was set.
     */
    private fun loadFilms(id: String, films: Boolean) = LatestMainChildFragment().also {
        it.activity = host
        it.getListAll(id, films)
        waitUntil { !it.isLoading }
    }.listView.adapter

    private fun filmNames(id: String, films: Boolean) = loadFilms(id, films).let { a -> (0 until a.count).map { a.getItem(it) } }

    @Test
    fun detailLambdasStartDetailWithId() {
        host.startDetailActivity(MovieBean(7, "Old River"), 3)
        assertEquals("7", detailIdStarted())
        RatingListFragment().also { it.activity = host }.startDetailActivity(Ratings(9, "Night Train"), 0)
        assertEquals("9", detailIdStarted())
    }

    @Test
    fun loadsCategoryAndLatestFilmsAndEndsEmptyOnFailure() {
        // The server sorts newest first only for latest=true, giving New River 2024, Mid River
        // 2010, Old River 1998, and otherwise keeps its order; so getListAll with true asks for
        // the plain list and with false for the latest one.
        assertEquals(listOf("Old River", "New River", "Mid River"), filmNames("1", true))
        assertEquals(listOf("New River", "Mid River", "Old River"), filmNames("1", false))
        server.stop()
        // With the server down no adapter is set, yet loading still ends.
        assertNull(loadFilms("1", true))
    }
}
