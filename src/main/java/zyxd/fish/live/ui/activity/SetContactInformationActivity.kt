/*
 * Shows the user's phone number and WeChat ID from CacheData, opens a page to edit each, and sets
 * hint texts by CacheData.mSex and a config flag. initView builds the page in a fixed order: phone
 * section visibility, title bar, then the top and bottom sections. onResume calls it again, so the
 * texts match CacheData each time the page comes back to the foreground, such as after an edit
 * page closes. All state is read from CacheData, ConfigValue and InitConfig; the class keeps none
 * of its own.
 */
package zyxd.fish.live.ui.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.utils.AppUtil

/**
 * 设置联系方式页
 */
open class SetContactInformationActivity : BaseActivity() {
    private val TAG = "设置联系方式页"
    override fun attachLayoutRes(): Int {
        return R.layout.activity_set_contact_information
    }

    override fun initData() {
    }

    override fun initView() {
        initPhone()
        initBackView()
        initSetContactInformationView()
    }

    override fun start() {
    }

    private fun initBackView() {
        val title = "设置联系方式"
        AppUtil.initBackView(this, title, 0, true, null)
    }

    private fun initSetContactInformationView() {
        setContactInformationTopView()
        setContactInformationBottomView()
    }

    private fun setContactInformationTopView() {
        // A null or blank value shows "未设置", otherwise the stored value; both rows open their edit
        // page when tapped, whether set or not.
        var phoneNumber = CacheData.setPhoneNumber
        var weChatID = CacheData.setWeChatId
        LogUtil.d(TAG, "初始化设置联系方式：手机号-" + phoneNumber + "-微信号-" + weChatID)
        if (phoneNumber.isNullOrBlank()) {
            findViewById<TextView>(id.tv_set_phone_number).text = "未设置"
        } else {
            findViewById<TextView>(id.tv_set_phone_number).text = phoneNumber
        }
        if (weChatID.isNullOrBlank()) {
            findViewById<TextView>(id.tv_set_wechat_id).text = "未设置"
        } else {
            findViewById<TextView>(id.tv_set_wechat_id).text = weChatID
        }
        // These listeners are set again on every onResume; setOnClickListener replaces the
        // previous one, so taps do not stack.
        findViewById<TextView>(id.tv_set_phone_number).setOnClickListener {
            jumpToSetPhoneNumberPage()
        }
        findViewById<TextView>(id.tv_set_wechat_id).setOnClickListener {
            jumpToSetWeChatIDPage()
        }
    }

    private fun setContactInformationBottomView() {
        // mSex 0 can show up to three tips, any other value only tip1. With
        // isRemoveExchangeContactOnVip true, the mSex 0 branch hides tip1 and tip2 and puts
        // set_contact_woman_tip3 in tip3; otherwise tip1 and tip2 are shown and tip3 gets
        // set_contact_woman_tip2.
        if (CacheData.mSex == 0) {
            if (InitConfig.isRemoveExchangeContactOnVip()) {
                findViewById<TextView>(id.set_contact_tip1).visibility = View.GONE
                findViewById<TextView>(id.set_contact_tip2).visibility = View.GONE
                findViewById<TextView>(id.set_contact_tip3).text = getString(R.string.set_contact_woman_tip3)
            } else {
                findViewById<TextView>(id.set_contact_tip1).visibility = View.VISIBLE
                findViewById<TextView>(id.set_contact_tip2).visibility = View.VISIBLE
                findViewById<TextView>(id.set_contact_tip3).text = getString(R.string.set_contact_woman_tip2)
            }
            // tip3 is shown and tip1's text is set whatever the flag says; tip1 gets its text even
            // while hidden.
            findViewById<TextView>(id.set_contact_tip3).visibility = View.VISIBLE
            findViewById<TextView>(id.set_contact_tip1).text = getString(R.string.set_contact_woman_tip1)
            // Tapping tip2 opens the page from AppUtil.jumpToGoddessWebView; the listener is set
            // even when tip2 is hidden.
            findViewById<TextView>(id.set_contact_tip2).setOnClickListener {
                jumpToHighQualityPrivilegeWomanPage()
            }
        } else {
            // tip2 and tip3 are hidden explicitly for the other mSex values, since the layout's
            // own visibility is not relied on here.
            findViewById<TextView>(id.set_contact_tip2).visibility = View.GONE
            findViewById<TextView>(id.set_contact_tip3).visibility = View.GONE
            if (InitConfig.isRemoveExchangeContactOnVip()) {
                findViewById<TextView>(id.set_contact_tip1).text = getString(R.string.set_contact_man_tip_2)
            } else {
                findViewById<TextView>(id.set_contact_tip1).text = getString(R.string.set_contact_man_tip)
            }
        }
    }

    private fun jumpToSetPhoneNumberPage() {
        LogUtil.d(TAG, "跳转设置手机号页面")
        AppUtils.startActivity(this, SetPhoneNumberActivity::class.java, false)
    }

    private fun jumpToSetWeChatIDPage() {
        LogUtil.d(TAG, "跳转设置微信号页面")
        AppUtils.startActivity(this, SetWeChatIDActivity::class.java, false)
    }

    private fun jumpToHighQualityPrivilegeWomanPage() {
        LogUtil.d(TAG, "跳转优质女嘉宾特权页面")
        AppUtil.jumpToGoddessWebView(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds all texts, visibilities and listeners each time the activity resumes, including
        // the first start.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initPhone() {
        // The phone section is hidden only when both checks are true; nothing here makes it
        // visible again, so once hidden it stays hidden for this page.
        if (ConfigValue.isLimitPhone() && CacheData.isCheckServer) {
            findViewById<FrameLayout>(id.connectPhoneParent).visibility = View.GONE
        }
    }

}
