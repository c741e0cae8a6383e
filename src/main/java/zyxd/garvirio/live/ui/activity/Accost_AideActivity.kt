/*
 * Shows the users greeted through the accost helper, restored from a JSON string kept in
 * UserConfig, and lets the user greet a pending batch of users. An AccostEvent supplies the target
 * ids and uid, then the greeting config is loaded and the overlay is shown. The button text set
 * from that config decides whether a picker dialog sends a quick accost through HelloPresenter or
 * the recording page opens. A finished recording reaches onCallback, which follows the users
 * through AccostApi and sends one IM sound message per id. Both send paths mark matching entries,
 * refresh the adapter and write the list back in the format initData reads.
 */
package zyxd.garvirio.live.ui.activity

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.f.d_2
import com.scwang.smartrefresh.layout.f.b_2
import com.garvirio.baselibrary.bean.Follow
import com.garvirio.baselibrary.bean.HelloContentAdviceList
import com.garvirio.baselibrary.bean.HelloContentList
import com.garvirio.baselibrary.bean.MyHelloContentCfg
import com.garvirio.baselibrary.bean.QuickAccostToUserRequest
import com.garvirio.baselibrary.bean.QuickAccostUserResult
import com.garvirio.baselibrary.bean.QuickAccostUserResultlist
import com.garvirio.baselibrary.bean.refreshHello
import com.garvirio.baselibrary.bean.refreshHello2
import com.garvirio.baselibrary.utils.AppUtils
import com.garvirio.baselibrary.utils.Constants
import com.garvirio.baselibrary.utils.LogUtil
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

import java.util.Collections

import kotlinx.android.synthetic.main.activity_accost__aide.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.garvirio.live.R
import zyxd.garvirio.live.adapter.HelloUserAdapter
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.callback.RecordCallback
import zyxd.garvirio.live.config.UserConfig
import zyxd.garvirio.live.event.AccostEvent
import zyxd.garvirio.live.media.VoiceRecordHelper
import zyxd.garvirio.live.network.AccostApi
import zyxd.garvirio.live.network.RequestCallback2
import zyxd.garvirio.live.mvp.contract.HelloContract
import zyxd.garvirio.live.mvp.presenter.HelloPresenter
import zyxd.garvirio.live.ui.view.AccostDialog
import zyxd.garvirio.live.utils.AccostSendListener
import zyxd.garvirio.live.utils.TitleBarUtil
import zyxd.garvirio.live.utils.ToastUtil2
import zyxd.garvirio.live.utils.ToastUtil3
import zyxd.garvirio.live.utils.Navigator

class Accost_AideActivity :BaseActivity(), RecordCallback,HelloContract.HelloContractView {

    /**
     * When true, onCallback drops a finished recording instead of sending it.
     */
    private var mAudioCancel = false
    /**
     * Set on every recording callback and cleared again only when the clip is too short.
     */
    private var mAudioCancel2 = false
    private var mStartRecordY = 0f
    private var mVolumeAnim: AnimationDrawable? = null
    var userinfo: MyHelloContentCfg? = null//招呼内容配置

    /**
     * Filled only by AccostEvent; while null, both send paths do nothing.
     */
    var userlist :List<Long> ?= null//用户列表
    private var currentPage = 1 //当前请求到的页数
    private var totalPage = 1//总页数

    /**
     * The same list instance backs mAdapter, so edits made in place plus notifyDataSetChanged
     * update the screen; it is kept in the reverse of the stored order.
     */
    private  var mRelationUsers: MutableList<QuickAccostUserResult> = ArrayList()
    /**
     * Compared with each entry's e field to mark that entry's z flag after a successful greeting.
     */
    var uid :String =""//用户id



    private val mHelloPresenter: HelloPresenter by lazy { HelloPresenter() }

    private val mAdapter: HelloUserAdapter by lazy {
        HelloUserAdapter(mRelationUsers)
    }

    private val recordVoiceMedia: VoiceRecordHelper by lazy { VoiceRecordHelper() }



    override fun attachLayoutRes(): Int {
        return R.layout.activity_accost__aide
    }



    override fun initData() {

        mHelloPresenter?.attachView(this)
        recordVoiceMedia?.setRecordCallback(this)
        recordVoiceMedia?.init(this)

        UserConfig.setAccostFlag(0)

        if (!TextUtils.isEmpty(UserConfig.getAccostJson())){
            // The stored value is a run of JSON objects, each followed by a comma; dropping the
            // last comma and wrapping it turns "{x},{y}," into {"a":[{x},{y}]}.
            var accostJson = "{\"a\":[" + UserConfig.getAccostJson().substring(0, UserConfig.getAccostJson().length -1) + "]}"

            LogUtil.d("搭讪助手--女--Accost页面--getQuickAccostUser", "数据=    $accostJson")
            var accost_msg3 = Gson().fromJson(accostJson, QuickAccostUserResultlist::class.java)
            // Undoes the reversal made when saving, so entries show in the same order as before
            // the save.
            Collections.reverse(accost_msg3.a)
            LogUtil.d("搭讪助手--女--Accost页面--accost_msg3.a= "+ accost_msg3.a, "mRelationUsers.size= "+ mRelationUsers?.size)

            for (aa in accost_msg3.a){
                // Entries whose c list is empty are not shown.
                if (aa.c.size > 0){
                    mRelationUsers.add(aa)
                    LogUtil.d("搭讪助手--女--Accost页面--mRelationUsers.size = "+ mRelationUsers?.size)
                }
            }

            // showErrorView picks the placeholder from the list size, so both branches call it.
            showErrorView(1)
        }else{
            showErrorView(1)
        }



    }

    override fun initView() {
        TitleBarUtil.setTitle(this@Accost_AideActivity, "上线通知", 0, true, null)
        rcl_anchor.setNestedScrollingEnabled(true)
        rcl_anchor.adapter = mAdapter
        rcl_anchor.layoutManager =  LinearLayoutManager(rcl_anchor.context, LinearLayoutManager.VERTICAL, false)
        rcl_anchor.setHasFixedSize(true)


        accost_bg.setOnClickListener {
            accost_bg.visibility = View.GONE
            chat_lin2.visibility = View.GONE
        }

        // Refreshing only resets the page counter to 1; no data is reloaded here.
        smart_refresh.a(d_2 {
            LogUtil.d("999999999", "刷新中")
            currentPage = 1//刷新默认获取第一页的数据
            it.b(500)//完成刷新
        })


        smart_refresh.a(b_2 {
            // currentPage never passes totalPage; since both start at 1, the counter stays put
            // until totalPage grows.
            if (currentPage < totalPage){
                currentPage += 1
            }

            it.c(500)//完成加载
        })

        //点击打招呼
        chat_voice_check.setOnClickListener {
            accost_bg.visibility = View.GONE
            chat_lin2.visibility = View.GONE
            // This text is set by myHelloContentCfg: "选择招呼" when any greeting content exists,
            // otherwise the recording page is opened.
            if (chat_voice_check.text == "选择招呼"){
                // Ignores the click until the greeting config has loaded.
                userinfo?: return@setOnClickListener
                AccostDialog().show(this, userinfo!!, object : AccostSendListener {
                    // If userlist is null, the return leaves SendMessage2 and no request is sent.
                    override fun SendMessage2(id: String, textid: String, photoId: String) {
                        //发送快速搭讪请求
                        mHelloPresenter.sendQuickAccost(QuickAccostToUserRequest(UserConfig.getUserId(), uid, userlist ?: return, textid, id, photoId))


                    }
                })
            }else{
                Navigator.openRecordPage(this@Accost_AideActivity)
            }
        }


        LogUtil.d("getQuickAccostUser", "数据解析"+ Gson().toJson(mRelationUsers) +"")
    }






    /**
     * Runs on the main thread; the target users are stored first, because both send paths read
     * userlist and uid later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkHomeHeart(accosteve: AccostEvent) {
        // 获得录音权限后再加载招呼配置
        com.g.a.a.a.a_2.a(this, {
            userlist = accosteve.userList//用户id
            uid = accosteve.uid//用户id
            myHelloContentCfg()
        }, "android.permission.RECORD_AUDIO")
    }

    override fun getquickAccostToUserSuccess() {
        ToastUtil3.show(this, this, "招呼已发出，请静候佳音")
        LogUtil.d("搭讪助手--女--recordComplete", "搭讪成功111"+UserConfig.getAccostJson())
        Constants.isAutoHello = true
        //标记已打招呼的用户
        for (i in mRelationUsers){
            // Only entries whose e equals the uid from the last AccostEvent are marked as greeted.
            if (i.e == uid){
                i.z = true
            }
        }

        // Only the length of this string is used below; reversing does not change the length, so
        // it still fits the reversed JSON.
        var accost_msgJson = Gson().toJson(mRelationUsers)

        //保存数据
        Collections.reverse(mRelationUsers)
        // Stores the list reversed, with brackets removed and a comma added: a list [x,y] saves as
        // "{y},{x},". An empty list saves as ",", which initData reads back as an empty array.
        UserConfig.saveAccostJson(Gson().toJson(mRelationUsers).substring(1, accost_msgJson.length -1) + ",")
        // Reverses again so the adapter keeps its display order.
        Collections.reverse(mRelationUsers)
        LogUtil.d("搭讪助手--女--recordComplete", "搭讪成功2222"+accost_msgJson)
        mAdapter?.notifyDataSetChanged()
        LogUtil.d("搭讪助手--女--recordComplete", "搭讪成功333"+UserConfig.getAccostJson())

    }

    override fun getmyHelloContentListSuccess(userInfo: HelloContentList) {

    }

    override fun getHelloContentAdviceListSuccess(userInfo: HelloContentAdviceList) {
    }

    override fun geteditHelloContentSuccess(userInfo: refreshHello) {

    }

    override fun getdelHelloContentSuccess(userInfo: refreshHello) {
    }

    override fun getaddHelloContentSuccess() {

    }

    override fun getuploadVoiceSignSuccess(userInfo: refreshHello2) {
    }

    override fun followOther(userId: Long) {
    }




    /**
     * Only the message is shown; the code is ignored.
     */
    override fun showError2(code: Int, msg: String) {

        ToastUtil3.show(this, this, msg)
    }

    override fun showError(code: Int, subCode: Int, msg: String) {

    }

    /**
     * The view change is posted to the UI thread, so this can be called from any thread.
     */
    private fun stopRecording() {
        runOnUiThread {
            mVolumeAnim?.stop()
            mRecordingGroup.visibility = View.GONE
        }
    }



    override fun sureExitRoom() {

    }

    /**
     * An empty file name ends the callback early, before the cancel flag or the duration is
     * checked.
     */
    override fun onCallback(fileDuration: Int, mFileName: String?) {
        mAudioCancel2 = true
        LogUtil.logLogic("当前的录音文件地址,时长$fileDuration" + "_" + mFileName.toString())
        if (TextUtils.isEmpty(mFileName)) {
            return
        }
        if (mAudioCancel) {
            LogUtil.d("recordComplete", "搭讪失败")
        } else {
            // The duration must be more than 1: a value of 1 gives the "录音太短" toast, while 2 goes
            // on to be sent.
            if (fileDuration > 1) {//最小时长限制

                reportUpdateChatV2(fileDuration, mFileName)
            } else {
                mAudioCancel2 = false
                ToastUtil3.show(this, this, "录音太短")
            }
        }
    }


    //打招呼
    private fun reportUpdateChatV2(recordTime: Int, path: String?) {
        // Without target users, a toast is shown and no request is made.
        userlist ?: let {
            ToastUtil2.show("打招呼的用户列表为空")
            return
        }
        // The users are followed first; the voice message goes out only after that request
        // succeeds.
        AccostApi.follow(Follow(UserConfig.getUserId(), userlist!!), object : RequestCallback2<Any?>() {
            override fun onSuccess(userInfo: Any?, msg: String?, code: Int, subCode: Int) {
                super.onSuccess(userInfo, msg, code, subCode)
                // Only code 0 goes on to marking and sending; any other code does nothing.
                when (code) {
                    0 -> {
                        accost_bg.visibility = View.GONE
                        chat_lin2.visibility = View.GONE
                        //标记已打招呼的用户
                        for (i in mRelationUsers){
                            if (i.e == uid){
                                i.z = true
                            }
                        }
                        mAdapter?.notifyDataSetChanged()
                        // 调用V2TIMManger提供的静态方法，创建语音消息
                        var v2TIMSoundMessage = V2TIMManager.getMessageManager().createSoundMessage(path, recordTime);
                        // 逐个发送给用户
                        for (userList in userlist!!) {
                            // One sound message object is reused for every id, and null ids are
                            // skipped.
                            userList?.run {
                                LogUtil.logLogic("当前的录音文件地址,时长${recordTime}_${userlist?.size}_${this}")
                                // Each id is turned into a chat id by TitleBarUtil.getChatUserId;
                                // the send callbacks only log the result.
                                V2TIMManager.getMessageManager().sendMessage(v2TIMSoundMessage, TitleBarUtil.getChatUserId(this@run), "", V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, object : V2TIMSendCallback<V2TIMMessage> {
                                    override fun onProgress(progress: Int) {

                                    }

                                    override fun onSuccess(v2TIMMessage: V2TIMMessage) {
                                        // 发送消息成功
                                        Log.e("aidesss", "消息发送成功")
                                    }

                                    // 发送消息失败
                                    override fun onError(code: Int, desc: String) {
                                        Log.e("aidesss", "消息发送失败")
                                    }
                                })
                            }
                        }

                        // Saves the list in the same reversed, comma-terminated format as
                        // getquickAccostToUserSuccess, so initData can reload either.
                        var accost_msgJson = Gson().toJson(mRelationUsers)

                        //保存数据
                        Collections.reverse(mRelationUsers)
                        UserConfig.saveAccostJson(Gson().toJson(mRelationUsers).substring(1, accost_msgJson.length -1) + ",")
                        Collections.reverse(mRelationUsers)
                        Constants.isAutoHello = true
                        ToastUtil2.show("招呼已发出，请静候佳音")

                        accost_bg.visibility = View.GONE
                        chat_lin2.visibility = View.GONE
                    }
                }
            }
        })
    }


    private fun cancelRecording() {
    }

    private fun stopAbnormally(errorCode: Int) {
    }


    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun start() {

    }


    //显示错误提示view
    private fun showErrorView(type: Int) {
        // Only type 1 is handled; with no entries, the empty placeholder is shown with its button
        // hidden.
        if (type == 1) {
            if (mRelationUsers.size <= 0) {
                // 显示错误view
                nullLl?.run {
                    visibility = View.VISIBLE
                }
                nullTip?.run {
                    text = AppUtils.getString(R.string.accost_null)
                }
                nullIcon?.run {
                    setImageResource(R.mipmap.bs_icon_null_chat_close)
                }

                nullBtn?.run {
                    visibility = View.GONE
                }
            } else {
                nullLl?.run {
                    visibility = View.GONE
                }
            }
        }
    }

    //自定义打招呼列表
    private fun myHelloContentCfg() {

        // A null result leaves the overlay hidden and userinfo unchanged.
        AccostApi.loadHelloContentCfg(-1,1, object : RequestCallback2<MyHelloContentCfg?>() {
            override fun onSuccess(userInfo: MyHelloContentCfg?, msg: String?, code: Int, subCode: Int) {
                super.onSuccess(userInfo, msg, code, subCode)

                userInfo?: let { return }


                LogUtil.d("自定义招呼列表--搭讪助手= "+userInfo.toString())

                //显示打招呼弹框




                accost_bg?.visibility = View.VISIBLE
                chat_lin2?.visibility = View.VISIBLE
                userinfo = userInfo
                // When a1, b1 and c1 are all empty, there is nothing to pick, so the button leads
                // to recording a voice greeting instead.
                if (userInfo.a1.size <= 0 && userInfo.b1.size <= 0 && userInfo.c1.size <= 0){
                    chat_voice_check.text = "去录制语音招呼"
                }else{
                    chat_voice_check.text = "选择招呼"
                }





            }
        })
    }



    /**
     * Releases the recorder set up in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        recordVoiceMedia?.run {
            release()
        }
    }
}
