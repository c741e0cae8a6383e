/*
 * Shows users kept in a locally cached accost list and lets the current user greet them with a
 * quick hello or a recorded voice message. initData rebuilds mRelationUsers from the comma-joined
 * JSON in CacheData.accost_msg, and the adapter reads that same list, so in-place edits followed
 * by notifyDataSetChanged redraw the rows. An accostEve event or the chat_voice_check button
 * starts QuickHelloHelper with the stored userlist and uid. A finished recording comes back
 * through onCallback and is sent by reportUpdateChatV2. Both success paths mark matching entries,
 * write the list back to the cache in reversed order and set Constants.isAutoHello.
 */
package zyxd.fish.live.ui.activity

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.HelloContentAdviceList
import com.callenia.baselibrary.bean.QuickAccostUserResult
import com.callenia.baselibrary.bean.QuickAccostUserResultlist
import com.callenia.baselibrary.bean.refreshHello2
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.QuickHelloHelper
import com.callenia.baselibrary.utils.RequestDataBack
import com.google.gson.Gson
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

import java.util.Collections

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.adapter.Accost_AideAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.callback.CallbackIntString
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.accostEve
import zyxd.fish.live.manager.HelloVoiceRecordManager
import zyxd.fish.live.mvp.contract.HelloContract
import zyxd.fish.live.mvp.presenter.HelloPresenter
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import zyxd.fish.live.utils.RecyclerViewAtViewPager2
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.showToast

class Accost_AideActivity : BaseActivity(), HelloContract.View, CallbackIntString {

    /**
     * Checked in onCallback: while true, a finished recording is only logged and not sent.
     */
    private var mAudioCancel = false
    /**
     * Set to true when a recording result arrives, and back to false when the recording is
     * rejected as too short.
     */
    private var mAudioCancel2 = false
    private var mStartRecordY = 0f
    private var mVolumeAnim: AnimationDrawable? = null

    /**
     * Target user ids taken from the last accostEve event; reportUpdateChatV2 refuses to send
     * while this is null.
     */
    var userlist: MutableList<Long>? = null

    /** A hello sent to the chosen users marks them as greeted. */
    private val quickAccostBack = object : RequestDataBack {
        // Only success is handled, so a failed hello leaves both the list and the cache unchanged.
        override fun onSuccess(data: Any?, msg: String?, tipsMsg: String?, code: Int, resultCode: Int?, customData: Any?, customFlag: Int) {
            getquickAccostToUserSuccess()
        }

        override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
        }
    }

    /**
     * Page counters are moved only by the refresh and load-more listeners.
     */
    private var currentPage = 1
    private var totalPage = 1
    private var mRelationUsers: MutableList<QuickAccostUserResult> = ArrayList()
    /**
     * Compared with each entry's e to decide which rows get z set; it is stored together with
     * userlist.
     */
    var uid = ""
    private val mHelloPresenter by lazy { HelloPresenter() }

    /**
     * Built over mRelationUsers itself, so changes made to that list show after
     * notifyDataSetChanged.
     */
    private val mAdapter by lazy { Accost_AideAdapter(mRelationUsers) }
    private val recordVoiceMedia by lazy { HelloVoiceRecordManager() }
    override fun initView() {
        AppUtil.initBackView(this, "上线通知", 0, true, null)
        var rcl: RecyclerViewAtViewPager2 = findViewById(R.id.rcl_anchor)
        rcl.setNestedScrollingEnabled(true)
        rcl.setAdapter(mAdapter)
        rcl.setLayoutManager(LinearLayoutManager(rcl.context, LinearLayoutManager.VERTICAL, false))
        rcl.setHasFixedSize(true)

        findViewById<TextView>(R.id.accost_bg)!!.setOnClickListener {
            findViewById<TextView>(R.id.accost_bg)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.chat_lin2)!!.visibility = View.GONE
        }

        findViewById<SmartRefreshLayout>(R.id.smart_refresh)!!
            .setOnRefreshListener { refreshLayout ->
                LogUtil.d("999999999", "刷新中")
                currentPage = 1
                // Resets to the first page, and the refresh indicator closes after 500 ms.
                refreshLayout.finishRefresh(500)
            }
        findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setOnLoadMoreListener { refreshLayout ->
                if (currentPage < totalPage) {
                    ++currentPage
                }
                refreshLayout.finishLoadMore(500)
            }

        findViewById<Button>(R.id.chat_voice_check)!!.setOnClickListener {
            findViewById<TextView>(R.id.accost_bg)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.chat_lin2)!!.visibility = View.GONE
            // The button's label picks the action. The matching label sends a quick hello to the
            // stored userlist and uid, and any other label opens the hello editor.
            if (findViewById<Button>(R.id.chat_voice_check)!!.text == "选择招呼") {
                val helper = QuickHelloHelper()
                // userIdList is assigned only when a list exists, so a null userlist is never
                // handed to the helper.
                if (userlist != null) {
                    helper.userIdList = userlist!!
                }
                helper.init(uid, 1, quickAccostBack)
            } else {
                MFGT.gotoEditHelloAt(this)
            }
        }
        LogUtil.d("getQuickAccostUser", "数据解析" + Gson().toJson(mRelationUsers))
    }

    override fun initData() {
        mHelloPresenter.attachView(this)
        // The recorder reports each finished recording to onCallback through this activity.
        recordVoiceMedia.setCallbackIntString(this) //上传录音的回调操作
        //初始化按钮
        recordVoiceMedia.longClickRecordVoice(this)
        CacheData.accost_num = 0
        // The cache holds JSON objects joined by commas with a trailing comma, such as {..},{..},.
        // Dropping the last character and wrapping the rest gives {"a":[{..},{..}]} for Gson. A
        // cache written from an empty list is just "," and parses to an empty list.
        if (!TextUtils.isEmpty(CacheData.accost_msg)) {
            val accost_msg2 = CacheData.accost_msg
            val accost_msg3 = accost_msg2.substring(0, accost_msg2.length - 1) //删除最后一个,
            val accost_msg = "{\"a\":[$accost_msg3]}"
            LogUtil.d("搭讪助手--女--Accost页面--getQuickAccostUser", "数据=    $accost_msg")
            val modelRelation: QuickAccostUserResultlist =
                Gson().fromJson(accost_msg, QuickAccostUserResultlist::class.java)
            // The cache keeps entries in reverse display order. Reversing here restores that
            // order, and both save paths reverse again before writing.
            Collections.reverse(modelRelation.a)
            LogUtil.d(
                "搭讪助手--女--Accost页面--accost_msg3.a= " + modelRelation.a,
                "mRelationUsers.size= " + mRelationUsers.size
            )
            modelRelation.a.forEach { item ->
                if (item.c.isNotEmpty()) {
                    mRelationUsers.add(item)
                    LogUtil.d("搭讪助手--女--Accost页面--mRelationUsers.size = " + mRelationUsers.size)
                }
            }
            // Both branches call showErrorView(1), which shows the empty view when nothing was
            // loaded.
            showErrorView(1)
        } else {
            showErrorView(1)
        }
    }

    override fun start() {

    }

    /**
     * Runs on the main thread. The quick hello starts only after RECORD_AUDIO is granted, and the
     * event's userlist and uid are kept for later voice sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkHomeHeart(eve: accostEve) {
        PermissionXUtil.check(this, {
            userlist = eve.userlist
            uid = eve.uid
            val helper = QuickHelloHelper()
            if (userlist != null) {
                userlist!!.size
            }
            helper.userIdList = eve.userlist
            helper.init(uid, 1, quickAccostBack)
        }, "android.permission.RECORD_AUDIO")

    }

    /**
     * Runs after a quick hello succeeds: it marks rows whose e matches uid and then saves the
     * list. For example, [A,B] is reversed to [B,A] and serialized as [{B},{A}]. Its outer
     * brackets are cut and a comma is added, so the cache holds {B},{A}, and initData later
     * reverses it back to [A,B].
     */
    fun getquickAccostToUserSuccess() {

        showToast(
            this@Accost_AideActivity,
            this@Accost_AideActivity,
            "招呼已发出，请静候佳音"
        )
        Constants.isAutoHello = true
        mRelationUsers.forEach { item ->
            if (item.e == uid) {
                item.z = true
            }
        }
        // Reversing only reorders the entries, so s has the same length as the reversed JSON and
        // can bound the substring.
        val s = Gson().toJson(mRelationUsers)
        Collections.reverse(mRelationUsers)

        // 去掉首尾的方括号
        CacheData.accost_msg = Gson().toJson(mRelationUsers).substring(
            1,
            s.length - 1
        ) + ","


        // Restores display order before the adapter redraws.
        Collections.reverse(mRelationUsers)
        mAdapter.notifyDataSetChanged()
    }

    override fun getuploadVoiceSignSuccess(bean: refreshHello2) {

    }

    override fun getHelloContentAdviceListSuccess(bean: HelloContentAdviceList) {

    }

    fun followOther(userId: Long) {
    }

    override fun showLoading() {
    }

    override fun showError2(code: Int, msg: String) {
        showToast(
            this@Accost_AideActivity,
            this@Accost_AideActivity,
            msg
        )
    }

    override fun hideLoading() {
    }

    override fun sureExitRoom() {
    }

    override fun showError(code: Int, msgCode: Int, msg: String) {
    }

    private fun stopRecording() {
        // Posted to the UI thread because it changes views.
        runOnUiThread {
            mVolumeAnim?.stop()
            findViewById<RelativeLayout>(R.id.mRecordingGroup)!!.visibility = View.GONE
        }
    }

    private fun cancelRecording() {
    }

    private fun stopAbnormally(errorType: Int) {
    }

    /**
     * 发送录音回调
     *
     * @param duration 时长
     * @param path     地址
     */
    override fun onCallback(duration: Int, path: String?) {
        mAudioCancel2 = true
        LogUtil.logLogic("当前的录音文件地址,时长" + duration + "_" + path)
        // An empty path is ignored, and mAudioCancel2 stays true.
        if (TextUtils.isEmpty(path)) {

        } else {
            if (mAudioCancel) { //已经被取消
                LogUtil.d("recordComplete", "搭讪失败")
            } else {
                // Recordings longer than one unit are sent; a duration of 1, for example, is
                // rejected as too short and mAudioCancel2 is reset.
                if (duration > 1) {
                    reportUpdateChatV2(duration, path)
                } else {
                    mAudioCancel2 = false
                    showToast(
                        this,
                        this, "录音太短"
                    )

                }
            }
        }
    }

    private fun reportUpdateChatV2(duration: Int, path: String?) {
        // Without target ids from an accostEve event, nothing is reported or sent.
        if (userlist == null) {
            ToastUtil.showToast("打招呼的用户列表为空")
            return
        }
        // The server report comes first, and the sound message goes out only when the server
        // answers with code 0.
        RequestManager.updateChatV2(
            Follow(CacheData.mUserId, userlist!!), object : RequestBack() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, id: Int) {
                    super.onSuccess(data, msg, code, id)
                    if (code != 0) return
                    findViewById<TextView>(R.id.accost_bg)!!.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.chat_lin2)!!.visibility = View.GONE
                    // return@forEach ends only the current lambda call, so every entry with a
                    // matching e is still marked.
                    mRelationUsers.forEach { item ->
                        if (item.e == uid) {
                            item.z = true
                            return@forEach
                        }
                    }
                    mAdapter.notifyDataSetChanged()

                    // One sound message is built from the local file and reused for every
                    // recipient.
                    val message: V2TIMMessage =
                        V2TIMManager.getMessageManager()
                            .createSoundMessage(
                                path,
                                duration
                            )
                    for (uid in userlist!!) {
                        LogUtil.logLogic("当前的录音文件地址,时长" + duration + "_" + userlist?.size + "_" + uid)
                        // Sent as a one-to-one message with an empty group id, at default priority
                        // and with no offline push info; the callbacks take no action.
                        V2TIMManager.getMessageManager().sendMessage(
                            message, AppUtil.toString(uid),
                            "", V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                            false, null, object : V2TIMSendCallback<V2TIMMessage> {
                                override fun onProgress(progress: Int) {
                                }

                                override fun onSuccess(sent: V2TIMMessage?) {
                                }

                                override fun onError(errorCode: Int, desc: String?) {
                                }
                            }
                        )
                    }
                    // Uses the same reverse, serialize, strip and reverse save as
                    // getquickAccostToUserSuccess, so both paths keep the cache format that
                    // initData expects.
                    val s = Gson().toJson(mRelationUsers)
                    Collections.reverse(mRelationUsers)

                    // 去掉首尾的方括号
                    CacheData.accost_msg = Gson().toJson(mRelationUsers).substring(
                        1,
                        s.length - 1
                    ) + ","

                    Collections.reverse(mRelationUsers)
                    Constants.isAutoHello = true
                    ToastUtil.showToast("招呼已发出，请静候佳音")
                    findViewById<TextView>(R.id.accost_bg)!!.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.chat_lin2)!!.visibility = View.GONE
                }
            })
    }

    /**
     * 显示错误状态
     */
    private fun showErrorView(type: Int) {
        // Only type 1 is handled. With no entries, the empty view gets the accost_null text and
        // icon and its button is hidden; otherwise the empty view is hidden.
        if (type == 1) {
            if (mRelationUsers.size <= 0) {
                run {
                    findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.VISIBLE
                }
                run {
                    findViewById<TextView>(R.id.nullTip)?.text =
                        AppUtils.getString(R.string.accost_null)
                }
                run {
                    findViewById<ImageView>(R.id.nullIcon)?.setImageResource(R.mipmap.common_empty_chat_ic)
                }
                run {
                    findViewById<TextView>(R.id.nullBtn)?.visibility = View.GONE
                }
            } else {
                run {
                    findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the voice recorder that initData set up.
        recordVoiceMedia?.reset()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_accost__aide
    }


}
