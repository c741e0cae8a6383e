/*
 * Helps the conversation list page by wiring views and holding a little state. getUserPackageInfo
 * fetches the package info, stores it in UserMoneyManager and posts EventUserMoney. The two
 * loadBanner methods set the showBanner flag read by isShowBanner. The other methods attach click
 * listeners to, or toggle, views found by id in the given page view. release clears everything
 * held.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.callenia.baselibrary.bean.UserMoney
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.bean.chatRedBadBanner
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.event.RefreshOfficialHelperEvent
import com.callenia.baselibrary.eventbus.EventLoadBanner
import com.callenia.baselibrary.eventbus.EventUserMoney
import com.callenia.baselibrary.helper.SwitchHelper
import com.tencent.imsdk.conversation.ConversationFraAdapter
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.event.RequestPkgInfoSuccess
import zyxd.fish.live.mvp.presenter.OnlineServiceInfoPre
import zyxd.fish.live.mvp.presenter.UpdateUserSettingPre
import zyxd.fish.live.page.ConversationManagerPage
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.ui.activity.FateAngelSetActivity

/**
 * 会话列表页的界面辅助：背包信息、顶部 banner、通知开关提示、缘分天使和批量清理入口、官方号开关
 */
class ConversationFraHelper {

    private var showBanner = false
    private var userMoney: UserMoney? = null
    private var callRecordBack: CallbackInt? = null

    /**
     * 请求背包信息，结果以 EventUserMoney 发出
     */
    fun getUserPackageInfo() {
        RequestManager.requestPkgInfo(null, object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String, code: Int, subCode: Int) {
                super.onSuccess(data, msg, code, subCode)
                val eve = EventUserMoney()
                // A result that isn't a UserMoney becomes null and is still stored and posted.
                eve.userMoney = data as? UserMoney
                // The manager is updated before the post, so subscribers reading it see the new
                // value.
                UserMoneyManager.getInstance().userMoney = eve.userMoney
                EventBus.getDefault().post(eve)
            }
        })
    }

    fun updateUserInfo(
        view: View?, adapter: ConversationFraAdapter, money: UserMoney?,
        updateUserSettingPre: UpdateUserSettingPre, onlineServiceInfoPre: OnlineServiceInfoPre
    ) {
        // A null view leaves userMoney unchanged and posts nothing.
        view ?: return
        userMoney = money
        EventBus.getDefault().post(RequestPkgInfoSuccess())
    }

    fun isShowBanner(): Boolean = showBanner

    // 在线客服未读数
    fun getTopUIView(view: View?): TextView? = view?.findViewById(R.id.conversationServiceUnread)

    /**
     * 请求会话页顶部 banner，数据经 EventBannerInfo 回到 loadBanner(view, info, task)
     */
    fun loadBanner() {
        EventBus.getDefault().post(EventLoadBanner())
    }

    fun loadBanner(view: View?, info: List<banner>?, task: chatRedBadBanner?) {
        // A banner needs a view plus either a non-empty list or a task. For example, a present
        // view with an empty list and a null task gives false.
        showBanner = view != null && (!info.isNullOrEmpty() || task != null)
    }

    // 批量清理消息入口
    fun setMenuClick2(view: View?) {
        view?.findViewById<View>(R.id.conversationManagerIcon0)?.setOnClickListener {
            it.context.startActivity(Intent(it.context, ConversationManagerPage::class.java))
        }
    }

    // 系统通知关闭时显示开启提示
    fun openPush(view: View?) {
        val tip = view?.findViewById<View>(R.id.conversationPushTip) ?: return
        // Notification state is read only at call time, so the tip reflects the moment openPush
        // runs.
        val enabled = NotificationManagerCompat.from(view.context).areNotificationsEnabled()
        tip.visibility = if (enabled) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.conversationPushOpen)?.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI opens this app's own details page in system settings.
            intent.data = Uri.fromParts("package", it.context.packageName, null)
            it.context.startActivity(intent)
        }
    }

    fun closePushDialog(view: View?) {
        val tip = view?.findViewById<View>(R.id.conversationPushTip) ?: return
        view.findViewById<View>(R.id.conversationPushClose)?.setOnClickListener {
            // Only the tip is hidden; a later openPush shows it again while notifications are
            // still off.
            tip.visibility = View.GONE
        }
    }

    fun fateEntranceClick(view: View?, activity: Activity?) {
        view?.findViewById<View>(R.id.chat_list_fateangel_btn)?.setOnClickListener {
            activity?.startActivity(Intent(activity, FateAngelSetActivity::class.java))
        }
    }

    // 官方号开关（r1）关闭时去掉官方号行
    fun switchConfig(view: View?) {
        view ?: return
        // Only an explicit false posts the event. A null home config or a null r1 compares unequal
        // and leaves the row alone.
        if (SwitchHelper.INSTANCE.getHomeInit()?.r1 == false) {
            EventBus.getDefault().post(RefreshOfficialHelperEvent(false))
        }
    }

    fun setCallRecordBack(back: CallbackInt?) {
        callRecordBack = back
    }

    /**
     * Resets all three fields, so the helper holds no callback, money or banner flag afterwards.
     */
    fun release() {
        callRecordBack = null
        userMoney = null
        showBanner = false
    }
}
