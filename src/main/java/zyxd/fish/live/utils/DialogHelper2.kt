/*
 * Builds and shows the live-room and call dialogs, routing them through one shared dialog field,
 * so opening a dialog first closes the previous one and cancels the shared eight-second countdown.
 * Most show methods call showDialog, which resets that field and then checks that the activity is
 * still running, before building an AlertDialog and storing it back in the field. showLiveUserCard
 * and the UI11 avatar branch keep their dialog in a local instead. The countdown reads the field
 * on every tick, so it labels and closes whatever dialog is current at that moment. The gift panel
 * pages its grid with PagerGridLayoutManager and receives page callbacks on this object, which
 * update the indicator and dots inside the dialog held in the field.
 */
package zyxd.fish.live.utils

import com.callenia.baselibrary.utils.ToastUtil
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CancelFollow
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.GiftItem
import com.callenia.baselibrary.bean.GiftList
import com.callenia.baselibrary.bean.FollowResult
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.getLiveRoomUserInfoData
import com.callenia.baselibrary.bean.muteLiveRoomUserReq
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.dialog.CustomDialog
import zyxd.fish.live.ui.view.YuJDialog
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.ConfigValue
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.callenia.baselibrary.widget.PageIndicatorView
import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.luck.picture.lib.tools.ToastUtils
import com.tencent.imsdk.conversation.IMAgent
import com.daltavia.frame.utils.ActivityUtils

import java.text.DecimalFormat
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource

import zyxd.fish.live.adapter.GiftAdapter
import zyxd.fish.live.adapter.GiftNumAdapter
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.api.RetrofitHelper
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.AnswerPageManager

/**
 * One instance owns one dialog slot and one timer, so two dialogs opened through the same instance
 * never stay up together; the instance is also the page listener for the gift grid it builds.
 */
class DialogHelper2 : PagerGridLayoutManager.PageListener {

    /**
     * Created on first use only, so instances that never open the user card never touch
     * RetrofitHelper.
     */
    private val apiService by lazy { RetrofitHelper.service }
    /**
     * The single dialog slot shared by every show method, the timer and the page callbacks; it can
     * be replaced only from inside this class.
     */
    var dialog: AlertDialog? = null
        private set

    /**
     * Dismisses through DialogManger and clears the slot; it leaves the timer running, unlike
     * resetDialog.
     */
    fun dismiss() {
        dialog?.let {
            DialogManger.dismiss(it)
            dialog = null
        }
    }

    /**
     * Cancels the timer before touching the dialog, so a countdown started for a call dialog
     * cannot tick on and close the next dialog stored in the slot. The slot is cleared even when
     * the old dialog was already hidden.
     */
    private fun resetDialog() {
        timer.cancel()
        dialog?.apply {
            if (isShowing) {
                DialogManger.dismiss(dialog)
            }
            dialog = null
        }
    }

    /**
     * Checks the activity before resetting, so when the activity is gone the previous dialog and
     * timer are left as they were; showDialog does these two steps the other way round.
     */
    fun showgiftgoldDialog(
        context: Activity,
        title: String,
        lifebtn: String,  liveRoomListener: LiveRoomListener
    ) {
        if (!AppUtil.isActivityRunning(context)) {
            return
        }
        resetDialog()
        // Storing the built dialog in the slot lets the click lambdas below, which read the field
        // at click time, dismiss it.
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live3)
            .setOnClickListener(R.id.btn_close_dialog) { v: View? ->
                DialogManger.dismiss(dialog)
            }
            .setText(R.id.tv_title, title)
            .setOnClickListener(R.id.btn_cancel) { v: View? ->
                liveRoomListener.openLiveRed()
                // openLiveRed runs before the dismiss, so the listener still sees this dialog on
                // screen while it reacts.
                DialogManger.dismiss(dialog)
            }
            .setText(R.id.btn_cancel, lifebtn)
            .fromBottom(true).show()
    }

    /**
     * Shows the first call-sound layout, whose cancel label counts down and which closes itself
     * after about seven seconds.
     */
    fun showCallSound(context: Activity) {
        if (!showDialog(context)) {
            return
        }
        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_call_sound)
            .setOnClickListener(R.id.btn_close_dialog) { v: View? ->
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.cancel) { v: View? ->
                timer.cancel()
                DialogManger.dismiss(dialog)
            }
            .show()
        // Started only after show() has put the dialog in the slot, because onTick looks the
        // cancel button up through the field; started earlier, the first tick would find no view.
        timer.start()
    }

    /**
     * A single timer shared by all three call-sound dialogs: 8000 ms in total, ticking every 1000
     * ms. Each start restarts the countdown from 8000 ms.
     */
    val timer: CountDownTimer = object : CountDownTimer(8000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, e.g. a tick at 6998 ms gives 6, so the label steps down
            // 7, 6, 5 and so on.
            val seconds = millisUntilFinished / 1000
            val cancelButton = dialog?.getView<TextView>(R.id.cancel)
            // The dialogs without a cancel view get null here, and the safe call then skips the
            // label update.
            cancelButton?.text = "关闭 ($seconds)"
            // Dismisses at the tick that shows 1 or less, about a second before onFinish, which
            // does nothing. It closes the dialog held in the field at that moment.
            if (seconds <= 1 && dialog != null) {
                // Any exception thrown while dismissing is swallowed, so a tick can never crash
                // the app.
                try {
                    if (dialog!!.isShowing) {
                        DialogManger.dismiss(dialog)
                    }
                } catch (e: Exception) {

                }
            }
        }

        override fun onFinish() {

        }
    }


    /**
     * Same flow as showCallSound with the second layout; here the cancel click dismisses first and
     * then stops the timer.
     */
    fun showCallSound2(context: Activity) {
        if (!showDialog(context)) {
            return
        }

        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_call_sound2)
            .setOnClickListener(R.id.btn_close_dialog) { v: View? ->
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.cancel) { v: View? ->
                DialogManger.dismiss(dialog)
                timer.cancel()
            }
            .show()
        timer.start()
    }

    /**
     * The reset runs even when the activity is no longer running, so a stale dialog and the
     * countdown are always cleared. Its exceptions are only printed. Returns true only when the
     * activity can host a new dialog.
     */
    private fun showDialog(context: Activity?): Boolean {
        try {
            resetDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!AppUtil.isActivityRunning(context)) {
            return false
        }
        return true
    }

    /**
     * Same flow as showCallSound with the third layout.
     */
    fun showCallSound3(context: Activity) {
        if (!showDialog(context)) {
            return
        }

        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_call_sound3)
            .setOnClickListener(R.id.btn_close_dialog) { v: View? ->
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.cancel) { v: View? ->
                timer.cancel()
                DialogManger.dismiss(dialog)
            }
            .show()
        timer.start()
    }

    /**
     * The three strings fill the title, the cancel button and the confirm button in that order;
     * only the confirm button ends the call.
     */
    fun showCloseOneToOneRoom(
        context: Activity,
        title: String,
        title2: String,
        title3: String, listener: ExitRoomListener
    ) {
        if (!showDialog(context)) {
            return
        }

        dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_close_live5)
            .setOnClickListener(R.id.btn_close_dialog) { v: View? -> DialogManger.dismiss(dialog) }
            .setText(R.id.tv_title, title)
            .setText(R.id.btn_cancel, title2)
            .setText(R.id.btn_sure, title3)
            .setOnClickListener(R.id.btn_cancel) { v: View? ->
                DialogManger.dismiss(dialog)
            }
            .setOnClickListener(R.id.btn_sure) { v: View? ->
                Constants.isHangUp = true
                // The call-state flags on Constants and IMAgent are all reset before the listener
                // runs, so any code it triggers already reads the call as ended.
                IMAgent.isCalling = false //设置当前不处于视频通话中
                Constants.callType = 0
                Constants.videoCalling = false
                Constants.isCommunication = false
                IMAgent.callingType = 0
                DialogManger.dismiss(dialog)
                // The communicate task is stopped after the dialog closes and before the listener
                // runs.
                AnswerPageManager.stopCommunicateTask() //通话结束
                LogUtil.d("视频通话流程_IM初始化流程_sureExitRoom 4")
                // Runs after the dismiss and the flag resets; the preview event is posted last.
                listener.sureExitRoom()
                // Subscribers receive this plain String event through EventBus and must match on
                // its exact text.
                EventBus.getDefault().post("postBeautyOpenPreview")
            }
            .fromBottom(true).show()
    }

    /**
     * Builds the gift panel and returns it, or returns null when the activity is not running.
     * Prices are checked and the balance is deducted locally before the gift callback fires;
     * recharge is offered when the balance is too low.
     */
    fun showGiftDialog(
        context: Activity,
        giftList: GiftList,
        listener: GiftClickCallBack,
        msex: Int,
        source: String
    ): AlertDialog? {
        if (!showDialog(context)) {
            return null
        }
        resetDialog()
        // datas feeds the gift grid and gn feeds the count list; the click lambdas below capture
        // both, together with the adapter.
        val datas: MutableList<GiftItem> = ArrayList()
        val gn: MutableList<Int> = ArrayList()
        val gn_adapter = GiftNumAdapter(gn)
        // A captured var, so the count button reads the gift selected most recently, not the one
        // selected when the dialog opened.
        var currentSelectGiftPosition = 0
        // giftList.b is shown as the starting gold figure; this TextView then serves as the
        // running balance for every send.
        val giftDialog: AlertDialog? = AlertDialog.Builder(context).setContentView(R.layout.dialog_gift)
            .setText(R.id.tv_user_gold_num, giftList.b.toString())
            .setCancelable(true)
            .fullWidth()
            .location()
            .fromBottom(true)
            .show()
        // The slot must hold the gift dialog, because onPageSelect and onPageSizeChanged find the
        // indicator and dots through the field.
        dialog = giftDialog
        var sd: Drawable? = null
        val eo = giftDialog?.getView<RelativeLayout>(R.id.gift_bg_rl)
        if (null != eo) {
            sd = eo.background
        }
        // 230 of 255 leaves the panel background about 90% opaque.
        sd?.alpha = 230   // 0-255
        giftDialog!!.let {
            // Opens the count list for the selected gift, refilled from that gift's d list in
            // reverse order.
            it.setOnClickListener(
                R.id.layout_num
            ) { v: View? ->
                it.getView<RelativeLayout>(R.id.layout_rcl_num).visibility = View.VISIBLE
                gn.clear()
                gn.addAll(giftList.a[currentSelectGiftPosition].d)
                if (gn.size > 0) {
                    // Reversing is skipped when the list is empty. For example [1, 10, 99] is
                    // listed as 99, 10, 1.
                    Collections.reverse(gn)
                }
                gn_adapter.notifyDataSetChanged()
            }

            val img1 = it.getView<ImageView>(R.id.dialog_gift_tagbg1)
            val img2 = it.getView<ImageView>(R.id.dialog_gift_tagbg2)
            val img3 = it.getView<ImageView>(R.id.dialog_gift_tagbg3)
            val img4 = it.getView<ImageView>(R.id.dialog_gift_tagbg4)
            val img5 = it.getView<ImageView>(R.id.dialog_gift_tagbg5)
            val img6 = it.getView<ImageView>(R.id.dialog_gift_tagbg6)
            // One dot for each page of eight gifts, up to six pages. For example 20 gifts falls in
            // the 24 branch and lights three dots. With more than 48 gifts no branch runs and the
            // dots keep their layout state.
            if (giftList.a.size <= 8) {
                AppUtil.setGiftTagStatus(1, img1)
                AppUtil.setGiftTagStatus(0, img2)
                AppUtil.setGiftTagStatus(0, img3)
                AppUtil.setGiftTagStatus(0, img4)
                AppUtil.setGiftTagStatus(0, img5)
                AppUtil.setGiftTagStatus(0, img6)
            } else if (giftList.a.size <= 16) {
                AppUtil.setGiftTagStatus(1, img1)
                AppUtil.setGiftTagStatus(1, img2)
                AppUtil.setGiftTagStatus(0, img3)
                AppUtil.setGiftTagStatus(0, img4)
                AppUtil.setGiftTagStatus(0, img5)
                AppUtil.setGiftTagStatus(0, img6)
            } else if (giftList.a.size <= 24) {
                LogUtil.d("礼物个数为<=24")
                AppUtil.setGiftTagStatus(1, img1)
                AppUtil.setGiftTagStatus(1, img2)
                AppUtil.setGiftTagStatus(1, img3)
                AppUtil.setGiftTagStatus(0, img4)
                AppUtil.setGiftTagStatus(0, img5)
                AppUtil.setGiftTagStatus(0, img6)
            } else if (giftList.a.size <= 32) {
                AppUtil.setGiftTagStatus(1, img1)
                AppUtil.setGiftTagStatus(1, img2)
                AppUtil.setGiftTagStatus(1, img3)
                AppUtil.setGiftTagStatus(1, img4)
                AppUtil.setGiftTagStatus(0, img5)
                AppUtil.setGiftTagStatus(0, img6)
            } else if (giftList.a.size <= 40) {
                AppUtil.setGiftTagStatus(1, img1)
                AppUtil.setGiftTagStatus(1, img2)
                AppUtil.setGiftTagStatus(1, img3)
                AppUtil.setGiftTagStatus(1, img4)
                AppUtil.setGiftTagStatus(1, img5)
                AppUtil.setGiftTagStatus(0, img6)
            } else if (giftList.a.size <= 48) {
                AppUtil.setGiftTagStatus(1, img1)
                AppUtil.setGiftTagStatus(1, img2)
                AppUtil.setGiftTagStatus(1, img3)
                AppUtil.setGiftTagStatus(1, img4)
                AppUtil.setGiftTagStatus(1, img5)
                AppUtil.setGiftTagStatus(1, img6)
            }
            // The recharge button records two tracking events and opens the recharge dialog for
            // the given source; it leaves the gift dialog open.
            it.setOnClickListener(
                R.id.tv_go_etc
            ) { v: View? ->
                var preUserCurrentGold: String? = null
                if (giftDialog?.getView<TextView>(R.id.tv_user_gold_num) != null) {
                    preUserCurrentGold =
                        giftDialog.getView<TextView>(R.id.tv_user_gold_num)?.text.toString()
                }
                AppUtil.trackEvent(
                    context,
                    "tocharge_gift_inRoom"
                )
                AppUtil.trackEvent(
                    context,
                    " click_RechargeBT_inGiftPanel"
                )
                DialogUtil.showRechargeDialog(
                    source
                )
            }
            // Tapping the count overlay itself hides it, which closes the list without changing
            // the count.
            it.setOnClickListener(
                R.id.layout_rcl_num
            ) { v: View ->
                v.visibility = View.GONE
            }
            //礼物点击
            it.setOnClickListener(
                R.id.btn_send_gift
            ) { v: View? ->
                val select = datas[0].isSelect
                var num = 1
                // The count is read only while the count row is visible; otherwise one gift is
                // sent. toInt throws on text that is not a number.
                if (giftDialog?.getView<LinearLayout>(R.id.layout_num)?.visibility == View.VISIBLE) {
                    num = giftDialog.getView<TextView>(R.id.tv_send_num).text.toString()
                        .toInt()
                }
                // 价格格式为 "单价" 或 "x:单价"
                val priceParts = datas[select].b.split(":")
                // With "50" the single price is 50, so three gifts cost 150. With "x:30" the part
                // after the colon is used, so three cost 90. Parts that are not numbers throw.
                val singlePrice = if (priceParts.size == 1) priceParts[0].toInt() else 0
                val deport = (if (priceParts.size >= 2) priceParts[1].toInt() else singlePrice) * num
                // The balance stays 0 when the view is missing, so any gift with a positive cost
                // then leads to the recharge branch.
                var userCurrentGoldNum: Long = 0
                val tvGoldNum = giftDialog?.getView<TextView>(R.id.tv_user_gold_num)
                if (tvGoldNum == null) {
                    Log.i(
                        "userCurrentGoldNum",
                        "tvGoldNum is null,dialog=null : " + (giftDialog == null)
                    )
                } else {
                    userCurrentGoldNum =
                        tvGoldNum.text.toString()
                            .toLong()
                }

                Log.i(
                    "userCurrentGoldNum",
                    "userCurrentGoldNum=$userCurrentGoldNum"
                )
                // The balance shown is lowered before the callback, so repeated sends are checked
                // against the reduced figure. For example, sending 150 with 500 shown leaves 350.
                if (deport <= userCurrentGoldNum) {
                    giftDialog.getView<TextView>(R.id.tv_user_gold_num).text =
                        (userCurrentGoldNum - deport).toString()
                    listener.clickGift(select, datas[select], num)
                } else {
                    DialogUtil.showRechargeDialog(
                        source
                    )
                }
                // Recorded on every send tap, whether the gift went out or recharge was offered.
                AppUtil.trackEvent(
                    KBaseAgent.getContext(),
                    "click_sentgift_Live"
                )
            }

            it.getView<LinearLayout>(R.id.layout_num)
        }
        // Each GiftItem takes its list index as the first argument, so an item's position in datas
        // matches its position in giftList.a.
        for (i in 0..<giftList.a.size) {
            val item = GiftItem(
                i, 0,
                giftList.a[i].a,
                giftList.a[i].c,
                giftList.a[i].b,
                giftList.a[i].e,
                giftList.a[i].f,
                giftList.a[i].g,
                giftList.a[i].h,
                giftList.a[i].l1
            )
            datas.add(item)
        }
        //网格布局管理器
        mLayoutManager = PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL)
        // Registered before the adapter is attached, so the first page-size and page-select
        // callbacks reach this object.
        mLayoutManager!!.setPageListener(this)
        if (mLayoutManager != null) {
            // 设置是否在滚动的过程中分页(并非滚动停止后再分页)
            mLayoutManager!!.setChangeSelectInScrolling(true)
        }

        //分页帮助器,用于RecyclerView控制分页效果
        val pagerSnapHelper = PagerGridSnapHelper()
        // Both RecyclerViews come from the gift dialog layout; getView is called without a safe
        // call here, so a missing id fails at once.
        val rcl_gift: RecyclerView = giftDialog.getView(R.id.rcl_gift)
        val rcl_gift_num: RecyclerView = giftDialog.getView(R.id.rcl_count)

        //绑定帮助器到RecyclerView
        pagerSnapHelper.attachToRecyclerView(rcl_gift)
        //礼物
        val adapter = GiftAdapter(datas)
        rcl_gift.setNestedScrollingEnabled(true)
        rcl_gift.setLayoutManager(mLayoutManager)
        rcl_gift.setAdapter(adapter)
        rcl_gift.setHasFixedSize(true)
        //数量接口
        gn.clear()
        gn.addAll(giftList.a[currentSelectGiftPosition].d)
        rcl_gift_num.setNestedScrollingEnabled(true)
        rcl_gift_num.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        rcl_gift_num.setAdapter(gn_adapter)
        rcl_gift_num.setHasFixedSize(true)

        // Writes the tapped position into every item's isSelect, which keeps the shared index that
        // the send button reads from item 0.
        adapter.setOnItemChildClickListener { _, _, position ->
            currentSelectGiftPosition = position //记录选中的
            for (i in datas.indices) {
                datas[i].isSelect = position
            }
            adapter.notifyDataSetChanged()
        }

        // Picking a count writes it into tv_send_num, where the send button reads it, and closes
        // the list.
        gn_adapter.setOnItemChildClickListener { _, _, position ->
            giftDialog.getView<TextView>(R.id.tv_send_num).text = gn[position].toString()
            giftDialog.getView<RelativeLayout>(R.id.layout_rcl_num).visibility =
                View.GONE
        }
        // Releasing the layout manager on dismiss drops the grid's last tie to this helper.
        giftDialog.setOnDismissListener { dialog: DialogInterface? -> mLayoutManager = null }
        return giftDialog
    }

    /**
     * Holds the gift grid's layout manager only while a gift dialog is open.
     */
    var mLayoutManager: PagerGridLayoutManager? = null


    /**
     * Lights the dot for the current page and sets the other five to the normal image, looked up
     * in the dialog held in the slot.
     */
    private fun selectTagChangeTagColor(
        changeId: Int,
        noChangeId0: Int,
        noChangeId1: Int,
        noChangeId2: Int,
        noChangeId3: Int,
        noChangeId4: Int
    ) {
        LogUtil.d(
            "gift_",
            "" + changeId + "  " + noChangeId0 + "  " + noChangeId1 + "  " + noChangeId2 + " " + noChangeId3 + " " + noChangeId4
        )
        dialog?.getView<ImageView>(changeId)?.imageResource = R.mipmap.gift_icon_piont
        dialog?.getView<ImageView>(noChangeId0)?.imageResource = R.mipmap.gift_icon_piont_normal
        dialog?.getView<ImageView>(noChangeId1)?.imageResource = R.mipmap.gift_icon_piont_normal
        dialog?.getView<ImageView>(noChangeId2)?.imageResource = R.mipmap.gift_icon_piont_normal
        dialog?.getView<ImageView>(noChangeId3)?.imageResource = R.mipmap.gift_icon_piont_normal
        dialog?.getView<ImageView>(noChangeId4)?.imageResource = R.mipmap.gift_icon_piont_normal
    }

    /**
     * The indicator is moved first, then the dot for the page is lit. For example pageIndex 2
     * lights the third dot. Indexes above 5 move the indicator only.
     */
    override fun onPageSelect(pageIndex: Int) {
        Log.i("66666666", "pageSelect = $pageIndex$dialog")
        dialog?.getView<PageIndicatorView>(R.id.indicator_rcl)?.setSelectedPage(pageIndex)
        when (pageIndex) {
            0 -> selectTagChangeTagColor(R.id.dialog_gift_tagbg1, R.id.dialog_gift_tagbg2, R.id.dialog_gift_tagbg3, R.id.dialog_gift_tagbg4, R.id.dialog_gift_tagbg5, R.id.dialog_gift_tagbg6)
            1 -> selectTagChangeTagColor(R.id.dialog_gift_tagbg2, R.id.dialog_gift_tagbg1, R.id.dialog_gift_tagbg3, R.id.dialog_gift_tagbg4, R.id.dialog_gift_tagbg5, R.id.dialog_gift_tagbg6)
            2 -> selectTagChangeTagColor(R.id.dialog_gift_tagbg3, R.id.dialog_gift_tagbg1, R.id.dialog_gift_tagbg2, R.id.dialog_gift_tagbg4, R.id.dialog_gift_tagbg5, R.id.dialog_gift_tagbg6)
            3 -> selectTagChangeTagColor(R.id.dialog_gift_tagbg4, R.id.dialog_gift_tagbg1, R.id.dialog_gift_tagbg2, R.id.dialog_gift_tagbg3, R.id.dialog_gift_tagbg5, R.id.dialog_gift_tagbg6)
            4 -> selectTagChangeTagColor(R.id.dialog_gift_tagbg5, R.id.dialog_gift_tagbg1, R.id.dialog_gift_tagbg2, R.id.dialog_gift_tagbg3, R.id.dialog_gift_tagbg4, R.id.dialog_gift_tagbg6)
            5 -> selectTagChangeTagColor(R.id.dialog_gift_tagbg6, R.id.dialog_gift_tagbg1, R.id.dialog_gift_tagbg2, R.id.dialog_gift_tagbg3, R.id.dialog_gift_tagbg4, R.id.dialog_gift_tagbg5)
        }
    }

    /**
     * Rebuilds the indicator for the new page count; nothing happens when no dialog is in the
     * slot.
     */
    override fun onPageSizeChanged(pageSize: Int) {
        dialog?.let {
            it.getView<PageIndicatorView>(R.id.indicator_rcl)?.initIndicator(pageSize)
        }
    }

    /**
     * Shows a profile card for data.a. Which controls appear depends on whether the current user
     * is the anchor, the viewed user or neither, and on data.r. Follow and mute taps call the API
     * and update both the card and data; the card lives only in a local, not in the slot.
     */
    fun showLiveUserCard(
        otherid: Long, anchorid: Long, data: getLiveRoomUserInfoData,
        context: Context, callback: MsgCallback
    ) {
        resetDialog()
        // Both counts are read once, before the card is built, and are formatted further down.
        val fans: Long = data.n
        val follows: Long = data.m
        // Declared before the builder so the click lambdas can capture the variable; by the time
        // any click runs, it holds the shown dialog.
        var userCardDialog: AlertDialog? = null
        userCardDialog = AlertDialog.Builder(context).setContentView(R.layout.live_userinfo_card)
            .setText(R.id.usercard_name, data.b)
            .setText(
                R.id.usercard_country,
                data.i
            )
            .setText(R.id.usercard_sign, "" + data.j)
            .setText(R.id.usercard_id, "UID: " + data.a)
            .setOnClickListener(R.id.usercard_report
            ) { v: View? ->
                if (!TextUtils.isEmpty(data.s)) {
                    DialogManger.dismiss(userCardDialog)
                    AppUtil.jumpToMyWebPage(
                        ActivityUtils.getTopActivity(),
                        data.s, "举报", false
                    )
                } else {
                    ToastUtils.s(context, "举报页面未下发")
                }
            }
            .setOnClickListener(R.id.live_manage_btm_lin2
            ) { v: View? ->
                if (data.r == 2 && data.a != anchorid) { //监听是否取消关注和取消禁言
                    var lin_img = userCardDialog?.getView<ImageView>(R.id.live_manage_btm_img2)
                    lin_img?.imageResource = R.mipmap.live_no_speak_icon
                    var lin_text = userCardDialog?.getView<TextView>(R.id.live_manage_btm_text2)
                    lin_text?.setTextColor(Color.BLACK)
                    // data.p picks the request: true sends 0 and on success sets p to false, while
                    // false sends -1 and on success sets p to true. The label is updated to match.
                    if (data.p) {
                        apiService.muteLiveRoomUser(
                            muteLiveRoomUserReq(
                                CacheData.mUserId,
                                anchorid,
                                otherid,
                                0
                            )
                        ).compose<HttpResult<Any>>(
                            SchedulerUtils.ioToMain<HttpResult<Any>>()
                        ).retryWhen(
                            RetryWithDelay()
                        ).subscribe({ result ->
                            Log.e("muteLiveRoomUser", result.toString())
                            // Any other code only shows the server message; the card, data.p and
                            // the icon already changed above stay as they are.
                            if (result.code == 0) {
                                ToastUtil.showToast(result.msg)
                                userCardDialog?.getView<TextView>(R.id.live_manage_btm_text2)?.text = "禁止发言"
                                data.p = false
                            } else {
                                ToastUtil.showToast(result.msg)
                            }
                        }) { e: Throwable ->
                            ToastUtil.showToast(e.message)
                        }
                    } else {
                        apiService.muteLiveRoomUser(
                            muteLiveRoomUserReq(
                                CacheData.mUserId,
                                anchorid,
                                otherid,
                                -1
                            )
                        ).compose<HttpResult<Any>>(
                            SchedulerUtils.ioToMain<HttpResult<Any>>()
                        ).retryWhen(
                            RetryWithDelay()
                        ).subscribe({ result ->
                            Log.e("muteLiveRoomUser", result.toString())
                            if (result.code == 0) {
                                ToastUtil.showToast(result.msg)
                                userCardDialog?.getView<TextView>(R.id.live_manage_btm_text2)?.text = "撤销禁言"
                                data.p = true
                            } else {
                                ToastUtil.showToast(result.msg)
                            }
                        }) { e: Throwable ->
                            ToastUtil.showToast(e.message)
                        }
                    }
                } else {
                    // data.o picks the call: true unfollows and false follows. On success the icon
                    // and text colour are switched and data.o is flipped, so the next tap sends
                    // the opposite request.
                    if (data.o) {
                        apiService.cancelFollow(CancelFollow(CacheData.mUserId, data.a)).compose<HttpResult<Any>>(
                            SchedulerUtils.ioToMain<HttpResult<Any>>()
                        ).retryWhen(
                            RetryWithDelay()
                        ).subscribe({ result ->
                            Log.e("follow", result.toString())
                            if (result.code == 0) {
                                ToastUtil.showToast("已取消关注TA")
                                var lin_img =
                                    userCardDialog?.getView<ImageView>(R.id.live_manage_btm_img2)
                                lin_img?.imageResource = R.mipmap.live_like_icon1
                                var lin_text =
                                    userCardDialog?.getView<TextView>(R.id.live_manage_btm_text2)
                                lin_text?.setTextColor(Color.BLACK)
                                data.o = false
                                // The caller is told only when the card belongs to otherid: 2
                                // after an unfollow, 1 after a follow.
                                if (data.a == otherid) {
                                    callback.onUpdate(2) // 取消关注
                                }
                            } else {
                                ToastUtil.showToast(result.msg)
                            }
                        }) { e: Throwable ->
                            ToastUtil.showToast(e.message)
                        }
                    } else {
                        // The follow request wraps the single user id in a list.
                        apiService.follow(
                            Follow(
                                CacheData.mUserId,
                                mutableListOf(data.a)
                            )
                        ).compose<HttpResult<FollowResult>>(
                            SchedulerUtils.ioToMain<HttpResult<FollowResult>>()
                        ).retryWhen(
                            RetryWithDelay()
                        ).subscribe({ result ->
                            Log.e("follow", result.toString())
                            if (result.code == 0) {
                                //神策上报关注直播间
                                ShenCeTrackHelper.follow("直播间用户卡")
                                ToastUtil.showToast("已成功关注TA")
                                var lin_img =
                                    userCardDialog?.getView<ImageView>(R.id.live_manage_btm_img2)
                                lin_img?.imageResource = R.mipmap.live_like_icon2
                                var lin_text =
                                    userCardDialog?.getView<TextView>(R.id.live_manage_btm_text2)
                                lin_text?.setTextColor(
                                    KBaseAgent.getContext().getColor(
                                        R.color.main_color
                                    )
                                )
                                data.o = true
                                if (data.a == otherid) {
                                    callback.onUpdate(1)// 关注
                                }
                            } else {
                                ToastUtil.showToast(result.msg)
                            }
                        }) { e: Throwable ->
                            ToastUtil.showToast(e.message)
                        }
                    }
                }
            }
            .setOnClickListener(
                R.id.live_manage_btm_lin1
            ) { v: View? ->
                val dialogHelper = DialogHelper()
                dialogHelper.showLiveManageDialog2(
                    otherid,
                    anchorid,
                    data,
                    context,
                    object : MsgCallback {
                        override fun onUpdate(number: Int) {
                            // 1 and 2 set data.q to 2 and 0, while 3 and 4 set data.p to false and
                            // true, keeping the card's state in step with the manage dialog.
                            when (number) {
                                1 -> {
                                    //禁止上麦
                                    data.q = 2
                                }

                                2 -> {
                                    //解除禁止上麦
                                    data.q = 0
                                }

                                3 -> {
                                    data.p = false
                                }

                                4 -> {
                                    data.p = true
                                }
                            }


                        }
                    }
                )
            }
            .setOnClickListener(R.id.usercard_close) { v: View? ->
                DialogManger.dismiss(userCardDialog)
            }
            .fullWidth().setCancelable(true)
            .location().fromBottom(true)
            .show()
        // The country icon and text are shown only when data.i is non-null and not empty.
        if (data.i != null && data.i != "") {
            userCardDialog!!.getView<ImageView>(R.id.usercard_country_icon).visibility = View.VISIBLE
            userCardDialog!!.getView<TextView>(R.id.usercard_country).visibility = View.VISIBLE
        } else {
            userCardDialog!!.getView<ImageView>(R.id.usercard_country_icon).visibility = View.GONE
            userCardDialog!!.getView<TextView>(R.id.usercard_country).visibility = View.GONE//没有国家，隐藏国旗
        }
        // Counts from 100000 upward are shown in tens of thousands with one decimal. For example
        // 123456 gives 12.3456, shown as "12.3w", exactly 100000 gives "10w", and 99999 stays
        // "99999".
        if (fans >= 100000) {
            if (fans == 100000L) {
                userCardDialog?.getView<TextView>(R.id.usercard_fans_num)?.text = "10w"
            } else {
                val df: DecimalFormat = DecimalFormat("0.0")
                val name: String? = df.format(fans.toDouble() / 10000)
                userCardDialog?.getView<TextView>(R.id.usercard_fans_num)?.text = name + "w"
            }
        } else {
            userCardDialog?.getView<TextView>(R.id.usercard_fans_num)?.text = "" + fans
        }
        // The same rule as fans, applied to the follow count.
        if (follows >= 100000) {
            if (follows == 100000L) {
                userCardDialog?.getView<TextView>(R.id.usercard_followed_num)?.text = "10w"
            } else {
                val df: DecimalFormat = DecimalFormat("0.0")
                val name: String? = df.format(follows.toDouble() / 10000)
                userCardDialog?.getView<TextView>(R.id.usercard_followed_num)?.text = name + "w"
            }
        } else {
            userCardDialog?.getView<TextView>(R.id.usercard_followed_num)?.text = "" + follows
        }
        GlideUtilNew.loadCircle(userCardDialog?.getView<ImageView>(R.id.usercard_img), data.c)


        // The button's starting look follows data.o: icon2 in the main colour when data.o is true,
        // otherwise icon1 in black.
        if (data.o) {
            var lin_img = userCardDialog?.getView<ImageView>(R.id.live_manage_btm_img2)
            lin_img?.imageResource = R.mipmap.live_like_icon2
            var lin_text = userCardDialog?.getView<TextView>(R.id.live_manage_btm_text2)
            if (lin_text != null) {
                lin_text.setTextColor(
                    KBaseAgent.getContext().getColor(
                        R.color.main_color
                    )
                )
            }
        } else {
            var lin_img = userCardDialog?.getView<ImageView>(R.id.live_manage_btm_img2)
            lin_img?.imageResource = R.mipmap.live_like_icon1
            var lin_text = userCardDialog?.getView<TextView>(R.id.live_manage_btm_text2)
            if (lin_text != null) {
                lin_text.setTextColor(Color.BLACK)
            }

        }

        // When the current user is the anchor, the manage row is hidden on their own card and
        // shows both buttons on anyone else's card.
        if (CacheData.mUserId == anchorid) {
            if (CacheData.mUserId == otherid) {
                userCardDialog?.getView<LinearLayout>(R.id.live_manage_lin)?.visibility = View.GONE
            } else {
                userCardDialog?.getView<LinearLayout>(R.id.live_manage_lin)?.visibility = View.VISIBLE
                userCardDialog?.getView<LinearLayout>(R.id.live_manage_btm_lin1)?.visibility = View.VISIBLE
                userCardDialog?.getView<LinearLayout>(R.id.live_manage_btm_lin2)?.visibility = View.VISIBLE
                userCardDialog?.getView<TextView>(R.id.live_manage_btm_line)?.visibility = View.VISIBLE
            }
        } else {
            // A viewer looking at the anchor sees only the second button, which then acts as
            // follow.
            if (otherid == anchorid) {
                userCardDialog?.getView<LinearLayout>(R.id.live_manage_lin)?.visibility = View.VISIBLE
                userCardDialog?.getView<LinearLayout>(R.id.live_manage_btm_lin2)?.visibility = View.VISIBLE
                userCardDialog?.getView<LinearLayout>(R.id.live_manage_btm_lin1)?.visibility = View.GONE
                userCardDialog?.getView<TextView>(R.id.live_manage_btm_line)?.visibility = View.GONE
            } else {
                // Other viewers get the row only when data.r is 2; its second button then shows
                // the mute icon, with the label chosen by data.p.
                if (data.r == 2) { //管理员
                    userCardDialog?.getView<LinearLayout>(R.id.live_manage_lin)?.visibility = View.VISIBLE
                    userCardDialog?.getView<LinearLayout>(R.id.live_manage_btm_lin2)?.visibility = View.VISIBLE
                    userCardDialog?.getView<LinearLayout>(R.id.live_manage_btm_lin1)?.visibility = View.GONE
                    userCardDialog?.getView<TextView>(R.id.live_manage_btm_line)?.visibility = View.GONE
                    userCardDialog?.getView<ImageView>(R.id.live_manage_btm_img2)?.imageResource = R.mipmap.live_no_speak_icon
                    if (data.p) {
                        userCardDialog?.getView<TextView>(R.id.live_manage_btm_text2)?.text = "撤销禁言"
                    } else {
                        userCardDialog?.getView<TextView>(R.id.live_manage_btm_text2)?.text = "禁止发言"
                    }
                } else {
                    userCardDialog?.getView<LinearLayout>(R.id.live_manage_lin)?.visibility = View.GONE
                }
            }
        }

        // The level block is set here by data.a, then set again below by data.h; the later check
        // decides the final visibility.
        if (data.a == otherid) {
            userCardDialog?.getView<RelativeLayout>(R.id.usercard_anchor_level_lin)?.visibility = View.VISIBLE
        } else {
            userCardDialog?.getView<RelativeLayout>(R.id.usercard_anchor_level_lin)?.visibility = View.GONE
        }

        // On the user's own card the report link and the whole manage row are hidden, which
        // overrides the visibility chosen above.
        if (CacheData.mUserId == data.a) {
            userCardDialog!!.getView<TextView>(R.id.usercard_report).visibility = View.GONE
            userCardDialog?.getView<LinearLayout>(R.id.live_manage_lin)?.visibility = View.GONE
        } else {
            userCardDialog!!.getView<TextView>(R.id.usercard_report).visibility = View.VISIBLE
        }

        userCardDialog?.getView<TextView>(R.id.usercard_sex)?.text = "" + data.e
        // Only the string "1" selects sex_icon_1; any other value, null included, gets sex_icon_0.
        if (data.d == "1") {
            userCardDialog?.getView<TextView>(R.id.usercard_sex)?.backgroundResource = R.mipmap.sex_icon_1
        } else {
            userCardDialog?.getView<TextView>(R.id.usercard_sex)?.backgroundResource = R.mipmap.sex_icon_0
        }

        // A positive data.h shows the level icon loaded from data.t and the number; 0 or below
        // hides the block.
        if (data.h > 0) {
            userCardDialog?.getView<RelativeLayout>(R.id.usercard_anchor_level_lin)?.visibility = View.VISIBLE
            GlideUtilNew.load(userCardDialog?.getView<ImageView>(R.id.usercard_anchor_level_icon), data.t)
            userCardDialog?.getView<TextView>(R.id.usercard_anchor_level)?.text = "" + data.h
        } else {
            userCardDialog?.getView<RelativeLayout>(R.id.usercard_anchor_level_lin)?.visibility = View.GONE
        }
        userCardDialog?.getView<TextView>(R.id.usercard_level)?.text = "" + data.f
        userCardDialog?.getView<TextView>(R.id.usercard_level2)?.text = "" + data.g
        // The VIP mark follows data.k directly.
        if (data.k) {
            userCardDialog?.getView<ImageView>(R.id.usercard_vip)?.visibility = View.VISIBLE
        } else {
            userCardDialog?.getView<ImageView>(R.id.usercard_vip)?.visibility = View.GONE
        }
    }


    /**
     * callback.onBack(0) runs on every path: when the activity is not running, on each kind of
     * dismiss, and when building the dialog throws. Callers can therefore wait on it to go on.
     */
    fun showAvatarTipDialog(context: Activity?, callback: CallbackInt?) {
        if (!showDialog(context)) {
            callback?.onBack(0)
            return
        }
        LogUtil.print("上传头像弹框显示")
        // The time is stored before either variant is shown, and it is also stored when the tip is
        // shown through YuJDialog.
        CacheData3.uploadAvatarTime = System.currentTimeMillis()
        // The UI11 layout uses YuJDialog, which is not stored in the slot, so a later resetDialog
        // on this helper does not close it.
        if (ConfigValue.UI_TYPE == AppUiType.UI11) {
            val customDialog = YuJDialog(context!!, R.layout.dialog_avatar_tip)
            customDialog.show()
            customDialog.setOnClick(R.id.tip_close) { _: View? ->
                customDialog.closeDialog()
            }
            customDialog.setOnClick(R.id.tip_sure) { _: View? ->
                customDialog.closeDialog()
                MFGT.gotoEditActivity2(context, false, "openAlbumHead")
            }
            customDialog.setOnDismissListener { dialog: DialogInterface? ->
                callback?.onBack(0)

            }

        } else {
            // An exception while building reports 0 to the callback instead of crashing the
            // caller.
            try {
                dialog = AlertDialog.Builder(context).setContentView(R.layout.dialog_avatar_tip)
                    .setOnClickListener(
                        R.id.tip_close
                    ) { _: View? ->
                        DialogManger.dismiss(dialog)
                    }
                    .setOnClickListener(
                        R.id.tip_sure
                    ) { _: View? ->
                        DialogManger.dismiss(dialog)
                        MFGT.gotoEditActivity2(context, false, "openAlbumHead")
                    }
                    .show()

                // The dismiss listener is attached after show(), so the callback fires whether the
                // dialog is closed by the close button, by the confirm button or from outside.
                dialog?.apply {
                    this.setOnDismissListener { dialog: DialogInterface? ->
                        LogUtil.d("检测上传头像弹框关闭")
                        callback?.onBack(0)
                    }
                }

            } catch (e: java.lang.Exception) {
                callback?.onBack(0)
            }
        }

    }
}
