/*
 * Shows the settings screen: bindClickListeners binds each row to a SettingClickAction carrying a
 * mode number, adding extra rows according to which of isBtFilm, isLatestFilm or isNationalFilm
 * passes first. refreshCleanInfo reads the teen-mode state and the stored clean time and size from
 * MMKV, fills the size label, and shows or hides rows by login type. onResume reruns both steps
 * only when the saved user token has changed since the last resume. The activity stays registered
 * with TeenageModeHelper until destroyed, and closes itself when the teen-mode state moves away
 * from the value it last read.
 */
package com.dravalia.videogallery.ui.activity.setting

import android.view.View
import android.widget.TextView
import com.cssq.ad.util.MMKVUtil
import com.cssq.startover_lib.redpacket.clickDelay
import com.dravalia.videogallery.R
import com.dravalia.videogallery.base.BaseActivity
import com.dravalia.videogallery.databinding.ActivitySettingBinding
import com.dravalia.videogallery.teenage.TeenageListener
import com.dravalia.videogallery.teenage.TeenageModeHelper
import com.dravalia.videogallery.utils.UserInfoManager
import com.dravalia.videogallery.utils.isBtFilm
import com.dravalia.videogallery.utils.isLatestFilm
import com.dravalia.videogallery.utils.isNationalFilm

class SettingActivity : BaseActivity<SettingViewModel, ActivitySettingBinding>(),
    TeenageListener {

    /**
     * Stored clean size in hundredths of a megabyte; 0 means none, which leaves the label blank.
     */
    private var cleanSize: Int = 0
    internal
    /**
     * Millisecond timestamp read from MMKV key CLEAN_TIME; it defaults to 0 when unset, which
     * makes the one-hour check in refreshCleanInfo pass.
     */
    var cleanTime: Long = 0L
    /**
     * Teen-mode state captured at the last refresh, compared in onTeenageStateChanged.
     */
    var teenageEnabled: Boolean = false
    private
    /**
     * Token seen at the last resume; because it starts as an empty string, the first resume
     * refreshes unless the stored token equals that.
     */
    var userToken: String? = ""
    override val layoutId: Int
        get() = R.layout.activity_setting

    override fun initView() {
    }

    override fun bindClickListeners() {
        // Paired with unregister in onDestroy.
        TeenageModeHelper.register(this)
        binding.apply {
            mustBackAny.clickDelay(block = SettingClickAction(this@SettingActivity, 3))

            mustPersonalAny.clickDelay(block = SettingClickAction(this@SettingActivity, 4))
            mustSecureAny.clickDelay(block = SettingClickAction(this@SettingActivity, 5))
            mustCleanAny.clickDelay(block = SettingClickAction(this@SettingActivity, 6))

            mustExitAny.clickDelay(block = SettingClickAction(this@SettingActivity, 7))
            if (isBtFilm()) {
                // These rows are looked up by id with safe calls, so a layout without the view
                // gets no listener.
                root.findViewById<View>(R.id.must_teenage_any)?.clickDelay(block = SettingClickAction(this@SettingActivity, 8))
            } else if (isLatestFilm()) {
                root.findViewById<View>(R.id.any_setting_logoff)?.clickDelay(block = SettingClickAction(this@SettingActivity, 9))
            } else if (isNationalFilm()) {
                root.findViewById<View>(R.id.any_setting_policy)?.clickDelay(block = SettingClickAction(this@SettingActivity, 10))
                root.findViewById<View>(R.id.any_setting_service)?.clickDelay(block = SettingClickAction(this@SettingActivity, 11))
                root.findViewById<View>(R.id.any_setting_contact)?.clickDelay(block = SettingClickAction(this@SettingActivity, 0))
                root.findViewById<View>(R.id.any_setting_about)?.clickDelay(block = SettingClickAction(this@SettingActivity, 1))
                root.findViewById<View>(R.id.any_setting_logoff)?.clickDelay(block = SettingClickAction(this@SettingActivity, 2))
            }
        }
    }

    override fun initDataObserver() {
    }

    override fun onDestroy() {
        super.onDestroy()
        TeenageModeHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds and refreshes only when the token differs from the one seen at the last resume.
        if (UserInfoManager.getUserToken() != userToken) {
            refreshCleanInfo()
            bindClickListeners()
        }
        userToken = UserInfoManager.getUserToken()
    }

    override fun refreshCleanInfo() {
        this.teenageEnabled = TeenageModeHelper.state.isEnabled
        this.cleanTime = MMKVUtil.get("CLEAN_TIME", 0L) as Long
        this.cleanSize = MMKVUtil.get("CLEAN_SIZE", 0) as Int
        // 60 * 60 * 1000 is 3,600,000 ms, one hour; a random size from 1 to 500 is picked and
        // saved only when the stored size is 0, so later refreshes reuse it.
        if (System.currentTimeMillis() - cleanTime >= 60 * 60 * 1000) {
            if (this.cleanSize == 0) {
                this.cleanSize = (1..500).random()
                MMKVUtil.save("CLEAN_SIZE", this.cleanSize)
            }
        }
        binding.cleanSizeTv.text =
            if (cleanSize == 0) "" else String.format("%.2f", (cleanSize * 0.01)) + "M"
        // Throws if no user info has been saved.
        if (UserInfoManager.getUserInfo()!!.login_type == 1) {
            binding.mustExitAny.visibility = View.GONE
        } else {
            binding.mustExitAny.visibility = View.GONE
        }

        if (isNationalFilm() || isLatestFilm()) {
            val viewExitLine = binding.root.findViewById<View>(R.id.any_setting_logoff_line)
            val viewExit = binding.root.findViewById<View>(R.id.any_setting_logoff)
            // login_type 1, the value a mode-0 login in SettingViewModelAction saves, hides the
            // logoff row and its divider.
            if (UserInfoManager.getUserInfo()!!.login_type == 1) {
                viewExitLine?.visibility = View.GONE
                viewExit?.visibility = View.GONE
            } else {
                viewExitLine?.visibility = View.VISIBLE
                viewExit?.visibility = View.VISIBLE
            }
        } else if (isBtFilm()) {
            binding.root.findViewById<TextView>(R.id.must_teenage_tv)?.apply {
                if (teenageEnabled) {
                    this.text = "已开启"
                } else {
                    this.text = "未开启"
                }
            }
        }


    }

    override fun onTeenageStateChanged(enabled: Boolean) {
        if (enabled != teenageEnabled) {
            finish()
        }
    }
}
