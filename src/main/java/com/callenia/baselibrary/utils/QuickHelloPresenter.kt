/*
 * Loads the quick-greeting configuration through QuickHelloModel and sends the chosen greeting
 * back through it. One loadHelloData overload passes the result to the caller's callback. The
 * other shows it in the view's dialog on the activity from ZyBaseAgent. A send is throttled to one
 * per two seconds and takes the first flagged entry of each of three text lists. On success it
 * closes the dialog, stores a per-user flag, forwards the result to callback, and may post an
 * EventBus refresh.
 */
package com.callenia.baselibrary.utils

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.callenia.baselibrary.bean.MyHelloContentCfg
import com.callenia.baselibrary.event.EventQuickHell
import org.greenrobot.eventbus.EventBus

class QuickHelloPresenter(private var view: QuickHelloView?){
    private val tag = "QuickHelloPresenter_"
    /**
     * Outside listener that gets every successful send result, after the dialog is closed and
     * before the toast and refresh.
     */
    var callback: RequestDataBack? = null

    private val model by lazy {
        QuickHelloModel()
    }

    /**
     * 获取快捷招呼文本列表
     */
    fun loadHelloData(age: Int, requestBack: RequestDataBack) {
        // The result goes straight to the caller's callback, and no dialog is shown.
        model.loadQuickHelloGirl(age, requestBack)
    }

    /**
     * 获取快捷招呼文本列表，展示快捷招呼弹窗
     */
    fun loadHelloData(age: Int) {
        model.loadQuickHelloGirl(age, object : RequestDataBack {
            override fun onSuccess(
                any: Any?, info: String?, param: String?, code: Int, loadType: Int?,
                any2: Any?, loadflag: Int
            ) {
                // Any other result type, and every failure, is ignored, so no dialog appears.
                if (any is MyHelloContentCfg) {
                    val cfg = any
                    AppUtils.testCode(cfg)
                    LogUtil.print(tag, "loadQuickHelleGirl onSuccess,test2"+ any)
                    // If view has been cleared to null, the loaded configuration is dropped.
                    view?.apply {
                        val activity: FragmentActivity = ZyBaseAgent.getActivity()
                        showDialog(activity= activity,cfg = cfg)
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, any: Any?, flag: Int) {

            }
        })
    }

    /**
     * 发送快捷招呼数据
     */
    fun sendQuickHelloData(
        cfg: MyHelloContentCfg?,
        type: Int,
        phoneLabels: List<Long>?,
        showSet: Boolean,
        uId: String
    ) {
        LogUtil.print(tag, "loadQuickHelleGirl onSuccess,test3:"+cfg)
        // Calls less than 2000 ms apart are dropped; a sendTime of 0 means nothing has been sent
        // yet.
        if (sendTime != 0L && System.currentTimeMillis() - sendTime < 2000) {
            LogUtil.print(tag,"我的天啊哈哈哈 0")
            return
        }
        // The time is recorded before the null and empty checks, so a rejected call still starts a
        // new two-second window.
        sendTime = System.currentTimeMillis()
        if (cfg == null) {
            LogUtil.print(tag,"我的天啊哈哈哈 1")
            return
        }
        if (phoneLabels == null || phoneLabels.size == 0) {
            LogUtil.print(tag,"我的天啊哈哈哈 2")
            return
        }
        var strText = ""
        // From each list the first entry whose d is true gives its a, or an empty string. With no
        // such entry, or a null list, the text stays empty.
        cfg.a1?.apply {
            firstOrNull { it.d }?.apply {
                strText = a ?: ""
            }
        }
        var imChatText = ""
        cfg.b1?.apply {
            firstOrNull { it.d }?.apply {
                imChatText = a ?: ""
            }
        }
        var specialText = ""
        cfg.c1?.apply {
            firstOrNull { it.d }?.apply {
                specialText = a ?: ""
                LogUtil.print(tag,"发送的快捷招呼文字信息："+c)
            }
        }
        LogUtil.print(tag,"我的天啊哈哈哈 3")
        // The model takes the Long labels as strings, for example [12, 7] becomes ["12", "7"].
        model.sendQuickHelloGirl(specialText,strText,imChatText,
            phoneLabels.map { it.toString() }.toMutableList(),
            type,
            showSet,  uId,
            object : RequestDataBack {
            override fun onSuccess(
                any: Any?,
                info: String?,
                param: String?,
                code: Int,
                loadType: Int?,
                any2: Any?,
                loadflag: Int
            ) {
                LogUtil.print(tag,"我的天啊哈哈哈 5")
                view?.closeDialog()
                // The key carries the current user id, so the flag is kept separately for each
                // user.
                SpUtils.putBoolean("quickHelloGirlKey"+AppUtils.getUserId(),true)
                if (callback != null) {
                    callback?.onSuccess(any, info, param, code, loadType, any2, loadflag)
                }
                // A toast shows only for code 0 with a non-empty info other than "SUCCESS"; a null
                // info passes this check too.
                if (code == 0 && info != "SUCCESS" && info !="" ) {
                    ToastUtil.showToast(info)
                }
                updateQuickHelloQuickMsg()
            }

            override fun onFail(msg: String?, code: Int, any: Any?, flag: Int) {
                ToastUtil.showToast(msg)
                LogUtil.print(tag,"我的天啊哈哈哈 4")
            }

        })
    }

    /**
     * 更新快速打招呼消息列表
     */
    private fun updateQuickHelloQuickMsg() {
        // The event is posted only while the current activity's page name equals
        // "IMNChatActivity".
        if (TextUtils.equals("IMNChatActivity",
                AppUtils.getPageName(ZyBaseAgent.getActivity()))
        ) {
            EventBus.getDefault().post(EventQuickHell(true))
        }
    }

    /**
     * Time of the last accepted send attempt in milliseconds, shared by every call to
     * sendQuickHelloData.
     */
    private var sendTime:Long = 0L

    fun onDestroy() {
        model.onDestroy()
    }
}
