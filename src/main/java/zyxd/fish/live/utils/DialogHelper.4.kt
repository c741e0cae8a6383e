package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.ToastUtil
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.getLiveRoomAdminListData
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData
import com.callenia.baselibrary.bean.muteLiveRoomUserReq
import com.callenia.baselibrary.bean.setLiveRoomAdminReq
import com.callenia.baselibrary.bean.superUserRecommendBean
import com.callenia.baselibrary.bean.superUserRecommendReq
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.adapter.GoodGirlAdapter
import zyxd.fish.live.adapter.LiveManageAdapter
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData

class DialogHelper {
    /**
     * Every show method replaces this one shared field. Listeners read it when they fire, not when
     * they are built, so a late network reply dismisses whichever dialog is current at that
     * moment.
     */
    private var dialog: AlertDialog? = null

    /**
     * 直播房内管理
     */
    fun showLiveManageDialog2(otherid: Long, anchorId: Long, data: getLiveRoomUserInfoData, context: Context, callback: MsgCallback) {
        resetDialog()
        // 1 asks the server to set the user as room admin and 2 asks to revoke it. This value is
        // chosen below from data.q.
        var type = 1
        var isMute = false
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_live_manage2)
                .setCancelable(true)
                .location2()
                .setOnClickListener(R.id.item_btn1) { v ->
                    getApiService().setLiveRoomAdmin(setLiveRoomAdminReq(CacheData.mUserId, otherid, type))
                            .compose(SchedulerUtils.ioToMain())
                            .retryWhen(RetryWithDelay())
                            .subscribe({ result ->
                                Log.e("setLiveRoomAdmin", result.toString())
                                if (result.code == 0) {
                                    // The callback gets 1 after a successful set and 2 after a
                                    // successful revoke. On a non-zero code only the message is
                                    // shown and the dialog stays open.
                                    if (type == 1) {
                                        callback.onUpdate(1)
                                    } else {
                                        callback.onUpdate(2)
                                    }
                                    ToastUtil.showToast(result.msg)
                                    if (dialog != null) {
                                        dialog!!.dismiss()
                                    }
                                } else {
                                    ToastUtil.showToast(result.msg)
                                }
                            }) { e -> ToastUtil.showToast(e.message) }
                }
                .setOnClickListener(R.id.item_btn2) { v ->
                    if (isMute) {
                        // A user who is already muted is sent flag 0, and callback 3 follows
                        // success.
                        getApiService().muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, anchorId, otherid, 0))
                                .compose(SchedulerUtils.ioToMain())
                                .retryWhen(RetryWithDelay())
                                .subscribe({ result ->
                                    Log.e("muteLiveRoomUser", result.toString())
                                    if (result.code == 0) {
                                        callback.onUpdate(3)
                                        ToastUtil.showToast(result.msg)
                                        if (dialog != null) {
                                            dialog!!.dismiss()
                                        }
                                    } else {
                                        ToastUtil.showToast(result.msg)
                                    }
                                }) { e -> ToastUtil.showToast(e.message) }
                    } else {
                        // A user who is not muted is sent flag -1, and callback 4 follows success.
                        getApiService().muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, anchorId, otherid, -1))
                                .compose(SchedulerUtils.ioToMain())
                                .retryWhen(RetryWithDelay())
                                .subscribe({ result ->
                                    Log.e("muteLiveRoomUser", result.toString())
                                    if (result.code == 0) {
                                        callback.onUpdate(4)
                                        ToastUtil.showToast(result.msg)
                                        if (dialog != null) {
                                            dialog!!.dismiss()
                                        }
                                    } else {
                                        ToastUtil.showToast(result.msg)
                                    }
                                }) { e -> ToastUtil.showToast(e.message) }
                    }
                }
                .setOnClickListener(R.id.item_btn3) { v ->
                    showCloseDialog(ZyBaseAgent.getActivity(), "确定要把ta踢出直播间吗？", "取消", "确定", object : LiveRoomListener {
                        override fun onLiveRoom() {
                            // Kicking reuses the mute request type with flag 0. Unlike the other
                            // actions, no update callback is sent on success.
                            getApiService().kickRoomUser(muteLiveRoomUserReq(CacheData.mUserId, anchorId, otherid, 0))
                                    .compose(SchedulerUtils.ioToMain())
                                    .retryWhen(RetryWithDelay())
                                    .subscribe({ result ->
                                        Log.e("kickRoomUser", result.toString())
                                        if (result.code == 0) {
                                            ToastUtil.showToast(result.msg)
                                            if (dialog != null) {
                                                dialog!!.dismiss()
                                            }
                                        } else {
                                            ToastUtil.showToast(result.msg)
                                        }
                                    }) { e -> ToastUtil.showToast(e.message) }
                        }
                    })
                }.show()
        // This runs after show(), but the click lambdas capture type and isMute as variables, so
        // they see these values when tapped. If q is neither 0 nor 2, type keeps its default of 1
        // and the first label is not changed.
        if (data.q == 0) {
            type = 1
            if (dialog != null) {
                val tv = dialog!!.getView<TextView>(R.id.item_text1)
                if (tv != null) {
                    tv.text = "设为房管"
                }
            }
        } else if (data.q == 2) {
            type = 2
            if (dialog != null) {
                val tv = dialog!!.getView<TextView>(R.id.item_text1)
                if (tv != null) {
                    tv.text = "撤销房管"
                }
            }
        }
        // Label and isMute always change together, so the button text matches the request the tap
        // will send.
        if (data.p) {
            isMute = true
            if (dialog != null) {
                val tv = dialog!!.getView<TextView>(R.id.item_text2)
                if (tv != null) {
                    tv.text = "撤销禁言"
                }
            }
        } else {
            isMute = false
            if (dialog != null) {
                val tv = dialog!!.getView<TextView>(R.id.item_text2)
                if (tv != null) {
                    tv.text = "禁止发言"
                }
            }
        }
    }

    /**
     * 直播间房管列表弹窗
     */
    fun showLiveManageDialog(context: Context, data: getLiveRoomAdminListData) {
        resetDialog()
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_live_manage)
                .setCancelable(true)
                .fromBottom(true)
                .fullWidth()
                .show()
        val recyclerView = dialog!!.getView<RecyclerView>(R.id.live_manage_dialog_recycler)
        // listData is a copy of data.b. On success both lists remove the same index, so the copy
        // and the caller's list stay in step.
        var listData = ArrayList(data.b)
        if (listData.size > 0) {
            dialog!!.setVisibility(R.id.live_manage_dialog_nullbg_layout, View.GONE)
        } else {
            dialog!!.setVisibility(R.id.live_manage_dialog_nullbg_layout, View.VISIBLE)
        }
        var madapter1 = LiveManageAdapter(listData)
        if (recyclerView != null) {
            recyclerView.adapter = madapter1
            recyclerView.layoutManager = LinearLayoutManager(ZyBaseAgent.getActivity(), RecyclerView.VERTICAL, false)
        }
        madapter1.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.item_btn) {
                val item = listData[position]
                // This sends the same -1 flag as the non-muted branch of the single-user dialog,
                // then drops the row once the server returns code 0.
                getApiService().muteLiveRoomUser(muteLiveRoomUserReq(CacheData.mUserId, item.anchorId, item.hisUserId, -1))
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({ result ->
                            Log.e("muteLiveRoomUser", result.toString())
                            if (result.code == 0) {
                                listData.removeAt(position)
                                data.b.removeAt(position)
                                madapter1.notifyDataSetChanged()
                                ToastUtil.showToast(result.msg)
                            } else {
                                ToastUtil.showToast(result.msg)
                            }
                        }) { e -> ToastUtil.showToast(e.message) }
            }
        }
    }

    /**
     * 显示自我介绍挽留对话框
     */
    fun selfIntroductionRetain(context: Activity, callback: MsgCallback) {
        // If the activity is no longer running, nothing is shown and any previous dialog is left
        // untouched.
        if (!AppUtil.isActivityRunning(context)) return

        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)
            .setText(R.id.tv_title, AppUtils.getString(R.string.self_retain_title))
            .setOnClickListener(R.id.btn_sure) {
                DialogManger.dismiss(dialog)
                // Only confirm calls back, with 1. Cancel just closes the dialog.
                callback.onUpdate(1) // 1表示点击确定
            }
            .setOnClickListener(R.id.btn_cancel) {
                DialogManger.dismiss(dialog)
                // 点击取消，仅关闭弹窗
            }
            .show()
    }

    /**
     * 直播间分享弹窗
     */
    fun showLiveShareDialog(context: Activity, callback: CallbackInt) {
        resetDialog()
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_close_share)
                .setCancelable(true)
                .fromBottom(true)
                .fullWidth()
                .show()
        // The share and close actions report 1 and 2 and leave the dialog open. The caller decides
        // what happens next.
        dialog?.setOnClickListener(R.id.live_share_shareroom_icon) {
            callback.onCallback(1)
        }
        dialog?.setOnClickListener(R.id.zhibo_closefamilymsg) {
            callback.onCallback(2)
        }
        dialog?.setOnClickListener(R.id.zhibo_startmsg) {
            // The request goes out only when updateViewTime(1500) returns true. The 1000 ms
            // variant below gates the next button the same way.
            if (AppUtils.updateViewTime(1500)) {
                getApiService().sendStartLiveFamilyMsg(UserId(CacheData.mUserId))
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({ result ->
                            Log.e("sendStartLiveFamilyMsg", result.toString())
                            if (result.code == 0) {
                                callback.onCallback(3)
                                ToastUtil.showToast(result.msg)
                            } else {
                                // Any non-zero code is handed to SettingUtil with the activity.
                                // The dialog is still dismissed afterwards.
                                SettingUtil.dealWithError(result.code, result.msgCode, context, result.msg)
                            }
                            DialogManger.dismiss(dialog)
                        }) { e ->
                            Log.e("sendStartLiveFamilyMsg", "" + e.message)
                            // retryWhen resubscribes first, so this handler sees only a failure
                            // that outlasts RetryWithDelay. The dialog closes either way.
                            DialogManger.dismiss(dialog)
                        }
            }
        }
    }

    fun showGoodGirl(context: Activity, title: String, data: MutableList<superUserRecommendBean>, pre: HelloPaiPaiPre, callback: MsgCallback?) {
        if (!AppUtil.isActivityRunning(context)) return
        resetDialog()
        // mdata refers to the caller's list, not a copy. The clear and addAll below also change
        // the caller's data.
        var mdata = data
        dialog = AlertDialog.Builder(context)
                .setContentView(R.layout.good_girl)
                .setText(R.id.goodgirl_text, title)
                .location()
                .fromBottom(true)
                .fullWidth()
                .setCancelable(true)
                .setHeight(418)
                .show()
        if (mdata.size > 0) {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.GONE
        } else {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.VISIBLE
        }
        var madapter = GoodGirlAdapter(mdata)
        val recyclerView = dialog?.findViewById<RecyclerView>(R.id.goodgirl_list)
        recyclerView?.adapter = madapter
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Each tap reads mdata[position] at tap time. After a refresh it therefore refers to the
        // new batch.
        madapter.setOnItemChildClickListener { adapter, view, position ->
            if (mdata[position].j) {
                pre.paiPaiBack(mdata[position].a, mdata[position].b, "优质对象推荐弹窗", object : CallBackAny {
                    override fun onBack(code: Int, msg: String?, data: Any?) {
                        LogUtil.print("interact_code:$code")
                        if (code == 0) {
                            mdata[position].j = false
                            madapter.notifyDataSetChanged()
                        }
                    }
                })
            } else {
                AppUtil.startChatActivity(mdata[position].a, mdata[position].b, mdata[position].c, "优质女神推荐弹窗")
            }
        }
        dialog?.setOnClickListener(R.id.goodgirl_next) {
            if (AppUtils.updateViewTime(1000)) {
                // The ids of the users currently shown are sent with the request.
                val uidlist = ArrayList<Long>()
                for (user in mdata) {
                    uidlist.add(user.a)
                }
                getApiService().superUserRecommend(superUserRecommendReq(CacheData.mUserId, uidlist, 2))
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({ result ->
                            Log.e("superUserRecommend", result.toString())
                            if (result.code == 0) {
                                // A null list changes nothing. An empty list keeps the current
                                // users and only re-applies the placeholder from mdata's size. A
                                // non-empty list replaces the contents in place, so the adapter,
                                // which holds this same list, sees the new rows.
                                if (result.data.b != null) {
                                    if (result.data.b.size > 0) {
                                        mdata.clear()
                                        mdata.addAll(result.data.b)
                                        madapter.notifyDataSetChanged()
                                    } else {
                                        if (mdata.size > 0) {
                                            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.GONE
                                        } else {
                                            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            } else {
                                // A non-zero code only shows the message, and the current list
                                // stays as it is.
                                ToastUtil.showToast(result.msg)
                            }
                        }) { e ->
                            LogUtil.print("superUserRecommend_error:" + e.message)
                        }
            }
        }
    }

}
