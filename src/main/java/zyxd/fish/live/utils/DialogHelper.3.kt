package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.ToastUtil
import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.TopicListdata
import com.callenia.baselibrary.bean.getLiveRoomAdminListBean
import com.callenia.baselibrary.bean.getLiveRoomAdminListData
import com.callenia.baselibrary.bean.muteLiveRoomUserReq
import com.callenia.baselibrary.bean.setLiveRoomAdminReq
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.adapter.LiveManageAdapter
import zyxd.fish.live.adapter.send_topicAdapter
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.callback.MsgCallback2
import zyxd.fish.live.data.CacheData

class DialogHelper {
    private var dialog: AlertDialog? = null
    private var dialog2: AlertDialog? = null

    fun showSendTopicDialog(
        context: Activity,
        data: MutableList<TopicListdata>,
        callback: MsgCallback2
    ) {
        // Pre-seeded from items already flagged d, so pressing confirm without any click returns
        // the existing selection.
        val selectlist = mutableListOf<Long>()
        for (listdata in data) {
            if (listdata.d) {
                selectlist.add(listdata.a)
            }
        }
        // mdata is the same list object as data, so toggling d here also changes the caller's
        // TopicListdata items.
        var mdata: MutableList<TopicListdata> = data
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_send_topic)                //设置弹窗布局
            .setOnClickListener(
                R.id.topic_cancel
            ) {
                // The dialog field is read when the button is clicked, by which time it holds the
                // built dialog.
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.topic_sure) {
                // Passes the live selectlist, which item clicks keep rebuilding.
                callback.onUpdate(selectlist)
                DialogManger.dismiss(dialog)
            }
            .setCancelable(true)                        //设置是否可以取消
            .location()
            .fullWidth()
            .show()
        val madapter = send_topicAdapter(mdata)
        val recyclerView = dialog?.getView<RecyclerView>(R.id.send_topic_list)
        if (recyclerView != null) {
            recyclerView.adapter = madapter
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        madapter.setOnItemClickListener { adapter, view, i ->
            if(AppUtils.updateViewTime(500)){
                // Rebuilt from every item's flag on each click, so selectlist always follows list
                // order, not click order.
                selectlist.clear()
                if (mdata[i].d) {
                    mdata[i].d = false
                } else {
                    mdata[i].d = true
                }
                for (listdata in mdata) {
                    if (listdata.d) {
                        selectlist.add(listdata.a)
                    }
                }
                // At most two topics may be selected. A third toggle is undone and one id is
                // dropped so the list holds two again. The list is only redrawn when the selection
                // is accepted.
                if (selectlist.size > 2) {
                    mdata[i].d = false
                    selectlist.removeAt(selectlist.size - 1)
                    showToast(context,context,"最多只能选择两个话题哦~")
                } else {
                    madapter.notifyDataSetChanged()
                }
            }

        }
    }

    fun showCloseDialog2(
        context: Activity,
        title: String,
        cancel: String,
        sure: String,
        msgBack: MsgCallback?
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_close_live)                //设置弹窗布局
            .setText(
                R.id.tv_title
                , title
            )
            .setOnClickListener(R.id.btn_cancel) {         //点击事件监听
                // Dismisses before reporting. Cancel reports 1 and sure reports 0; with a null
                // msgBack the buttons only dismiss.
                DialogManger.dismiss(dialog)
                if (msgBack != null) {
                    msgBack.onUpdate(1)
                }
            }
            .setText(R.id.btn_cancel, cancel)
            .setOnClickListener(R.id.btn_sure) {         //点击事件监听
                DialogManger.dismiss(dialog)
                if (msgBack != null) {
                    msgBack.onUpdate(0)
                }
            }
            .setText(R.id.btn_sure, sure)
            .show();

    }

    /*
    * 播播拉管理
    */
    fun showLiveManageDialog(context: Activity, data: getLiveRoomAdminListData, type: Int, callback: MsgCallback) {
        if (!AppUtil.isActivityRunning(context )) {
            return
        }
        resetDialog()
        // flag tells the row handler which list is showing: 1 is the admin list from data.a, 2 is
        // the muted list from data.b.
        var flag = 0
        val listData: MutableList<Any> = ArrayList()
        // Created before the builder so the tab lambdas can refill listData and redraw the same
        // adapter.
        val madapter = LiveManageAdapter(listData)
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_live_manage)                //设置弹窗布局
            .setOnClickListener(R.id.item_lin1) {           //点击事件监听
                // Tab switching only works when type is 1; for other types item_lin1 is hidden and
                // the muted tab is fixed.
                if (type == 1) {
                    CacheData.setLiveMangerTitle("撤销房管")
                    flag = 1
                    dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)
                        ?.setVisibility(View.VISIBLE)
                    listData.clear()
                    listData.addAll(data.a)
                    madapter.notifyDataSetChanged()
                    dialog?.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#000000"))
                    dialog?.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#AEAEB2"))
                    dialog?.getView<TextView>(R.id.item_line1)?.setVisibility(View.VISIBLE)
                    dialog?.getView<TextView>(R.id.item_line2)?.setVisibility(View.GONE)
                    // The count comes from data.c; for example c = 3 and d = 5 shows "房管 (3/5)".
                    dialog?.getView<TextView>(R.id.item_text1)?.setText("房管 (" + data.c + "/" + data.d + ")")
                }
            }
            .setOnClickListener(R.id.item_lin2) {           //点击事件监听
                if (type == 1) {
                    CacheData.setLiveMangerTitle("取消禁言")
                    flag = 2
                    dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)
                        ?.setVisibility(View.VISIBLE)
                    listData.clear()
                    listData.addAll(data.b)
                    madapter.notifyDataSetChanged()
                    dialog?.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#000000"))
                    dialog?.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#AEAEB2"))
                    dialog?.getView<TextView>(R.id.item_line2)?.setVisibility(View.VISIBLE)
                    dialog?.getView<TextView>(R.id.item_line1)?.setVisibility(View.GONE)
                }

            }
            .setCancelable(true)                        //设置是否可以取消
            .location()
            .fullWidth()
            .show()
        val recyclerView = dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)
        if (recyclerView != null) {
            recyclerView.adapter = madapter
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        // Row index i is used both for listData and for data.a or data.b, so the two lists must
        // stay the same length and order.
        madapter.setOnItemChildClickListener { adapter, view, i ->
            if (flag == 1) {
                getApiService()
                    .setLiveRoomAdmin(
                        setLiveRoomAdminReq(
                            CacheData.mUserId,
                            (data.a[i] as getLiveRoomAdminListBean).a, 2
                        )
                    )
                    .compose(SchedulerUtils.ioToMain<Any>())
                    .retryWhen(RetryWithDelay())
                    .subscribe({ result ->
                        Log.e("setLiveRoomAdmin", result.toString());
                        if ((result as HttpResult).code == 0) {
                            // Removes from both lists so later indexes still match. The header
                            // then counts data.a, so 3/5 becomes 2/5.
                            listData.removeAt(i)
                            data.a.removeAt(i)
                            madapter.notifyDataSetChanged()
                            ToastUtil.showToast(result.msg)
                            dialog?.getView<TextView>(R.id.item_text1)?.setText("房管 (" + data.a.size + "/" + data.d + ")")
                        } else {
                            ToastUtil.showToast(result.msg)
                        }
                    }, { e ->
                        ToastUtil.showToast(e.message)
                    })
            } else {
                getApiService()
                    .muteLiveRoomUser(
                        muteLiveRoomUserReq(
                            CacheData.mUserId,
                            CacheData.anchorId,
                            (data.b[i] as getLiveRoomAdminListBean).a,
                            0
                        )
                    )
                    .compose(SchedulerUtils.ioToMain<Any>())
                    .retryWhen(RetryWithDelay())
                    .subscribe({ result ->
                        if ((result as HttpResult)?.code == 0) {
                            // Same paired removal for the muted list, done only when the response
                            // code is 0.
                            listData.removeAt(i)
                            data.b.removeAt(i)
                            madapter.notifyDataSetChanged()
                        }
                    }, { e ->
                    })
                ToastUtil.showToast("取消禁言")
            }
        }
        // Sets the starting tab. Type 1 opens the admin tab with both tabs visible; any other type
        // shows only the muted tab.
        if (type == 1) {
            CacheData.setLiveMangerTitle("撤销房管")
            flag = 1
            // Filled after show(), so the data reaches an adapter already attached to the
            // RecyclerView and no notify call is made here.
            listData.addAll(data.a)
            dialog?.getView<TextView>(R.id.item_text1)?.setText("房管 (" + data.c + "/" + data.d + ")")
            dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.setVisibility(View.VISIBLE)
            dialog?.getView<LinearLayout>(R.id.item_lin1)?.setVisibility(View.VISIBLE)
            dialog?.getView<LinearLayout>(R.id.item_lin2)?.setVisibility(View.VISIBLE)
            dialog?.getView<TextView>(R.id.item_text1)?.setTextColor(Color.parseColor("#000000"))
            dialog?.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#AEAEB2"))
            dialog?.getView<TextView>(R.id.item_line1)?.setVisibility(View.VISIBLE)
            dialog?.getView<TextView>(R.id.item_line2)?.setVisibility(View.GONE)
        } else {
            CacheData.setLiveMangerTitle("取消禁言")
            flag = 2
            listData.addAll(data.b)
            dialog?.getView<RecyclerView>(R.id.dialog_manage_list1)?.setVisibility(View.VISIBLE)
            dialog?.getView<LinearLayout>(R.id.item_lin1)?.setVisibility(View.GONE)
            dialog?.getView<LinearLayout>(R.id.item_lin2)?.setVisibility(View.VISIBLE)
            dialog?.getView<TextView>(R.id.item_text2)?.setTextColor(Color.parseColor("#000000"))
            dialog?.getView<TextView>(R.id.item_line2)?.setVisibility(View.GONE)
        }
    }
}
