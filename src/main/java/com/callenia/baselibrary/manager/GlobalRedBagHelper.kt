/*
 * Shows a reward ("red bag") dialog on the current activity and reports the task result to the
 * server once per helper instance. When the user taps open, the server report and the SVGA opening
 * animation run in parallel; the reward views are filled in when the later of the two finishes,
 * then the dialog closes itself after 5 seconds. The two sides meet through shared fields:
 * redBagInfo holds the server result and isAnimationFinish marks the end of the animation. If the
 * dialog is closed or dismissed before opening, the report is still sent with a null dialog, and
 * any reply just closes mDialog.
 */
package com.callenia.baselibrary.manager

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.callenia.baselibrary.R
import com.callenia.baselibrary.bean.TaskInfoResponds
import com.callenia.baselibrary.dialog.CustomDialog
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.helper.SvgaDownloadHelper
import com.callenia.baselibrary.helper.SwitchHelper
import com.callenia.baselibrary.model.GlobalRedModel
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.SvgaPlayUtil2
import com.callenia.baselibrary.utils.VoicePlayHelper
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.event.EventWxTransferAccount
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.greenrobot.eventbus.EventBus

class GlobalRedBagHelper {
    val tag = "GlobalRedBagHelper_"
    var mDialog: CustomDialog? = null

    //是否弹了toast
    var isToast = false

    //动画是否加载完毕
    var isAnimationFinish = false

    var redBagInfo: TaskInfoResponds? = null
    /**
     * Set by the first reportRedBagInfo call and never cleared here, so the open tap, the close
     * button and the dismiss listener together send at most one report per instance.
     */
    private var isOpenRedBag = false

    private val playHelper: SvgaPlayUtil2 by lazy {
        SvgaPlayUtil2()
    }

    private var animationPath: String? = null
    private val model: GlobalRedModel by lazy {
        GlobalRedModel()
    }

    /**
     * Pending auto-close posted on ZyBaseAgent.HANDLER by loadReadBagInfo; removeTask cancels it
     * and clears the field.
     */
    private var taskRunnable: Runnable? = null

    /**
     * 直接显示红包dialog
     */
    fun showRedBagDialog(title: String, taskId: Int) {

        // Cancels an auto-close left from an earlier dialog so its delayed closeDialog cannot
        // close the dialog built below.
        taskRunnable?.apply {
            ZyBaseAgent.HANDLER.removeCallbacks(this)
            taskRunnable = null
        }
        //先判断页面,当前页面不存在,就不执行
        val mActivity = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(mActivity)) return
        // Read once per dialog; loadAnimation plays this same path and the download helper at the
        // end is given it too.
        animationPath = SwitchHelper.INSTANCE.redBagAnimationUrl
        this.mDialog =
            CustomDialog(mActivity, R.layout.dialog_daily_reward_new, R.style.theme_dialog2)
        this.mDialog?.apply {

            setSvgaPlayer(playHelper)

            unCancelable()
            show()

            // Detaches the player callbacks before closing so a late prepare or finish event
            // cannot touch the closed dialog or show rewards.
            findViewById<View>(R.id.redBagGlobalCloseIv)?.setOnClickListener {
                if (!isOpenRedBag)
                    reportRedBagInfo(null, taskId)
                removeTask()
                playHelper.setFinishCallback(null)
                playHelper.setPrepareCallback(null)
                closeDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            findViewById<TextView>(R.id.redBagGlobalTitle)?.text = title

            val animationOpen = findViewById<View>(R.id.redBagGlobalRewardOpen)
            animationOpen?.setOnClickListener {
                //先上报服务器
                animationOpen.setOnClickListener(null)
                loadAnimation(this, taskId)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // Covers every other way the dialog goes away, and also releases the player with
            // clear().
            this.setOnDismissListener {
                if (!isOpenRedBag)
                    reportRedBagInfo(null, taskId)
                removeTask()
                playHelper.setFinishCallback(null)
                playHelper.setPrepareCallback(null)
                playHelper.clear()
            }
        }
        val helper = SvgaDownloadHelper()
        helper.addTask(animationPath)
    }

    /**
     * Reports first, so the network reply can race the animation. The prepare callback swaps the
     * static background and title out when playback is ready. The finish callback marks the
     * animation done and shows the stored result if onSuccess already ran; otherwise onSuccess
     * shows it when it arrives.
     */
    private fun loadAnimation(dialog: CustomDialog, taskId: Int) {
        reportRedBagInfo(dialog, taskId)
        val animationView = dialog.findViewById<SVGAImageView>(R.id.redBagGlobalSvga)
        val titleView = dialog.findViewById<TextView>(R.id.redBagGlobalTitle)
        playHelper.setPrepareCallback {
            dialog.findViewById<ImageView>(R.id.redBagGlobalBg)?.invisible()
            titleView?.invisible()
            playHelper.setPrepareCallback(null)
            VoicePlayHelper.message(6)
        }
        playHelper.setFinishCallback {
            isAnimationFinish = true
            playHelper.setFinishCallback(null)
            playHelper.clear()
            redBagInfo?.apply {
                loadReadBagInfo(dialog, this)
            }
        }
        playHelper.playUrl(animationView, animationPath, false)
    }

    /**
     * A null dialog means the report came from the close button or the dismiss listener, so both
     * callbacks only close mDialog and show no reward.
     */
    private fun reportRedBagInfo(dialog: CustomDialog?, taskId: Int) {
        if (isOpenRedBag) return
        isOpenRedBag = true
        model.sendTaskResult(taskId, object : RequestDataBack {
            override fun onFail(message: String?, type: Int, t: Any, statusCode: Int) {
                if (dialog == null) {
                    mDialog?.closeDialog()
                    return
                }

                if (!isToast) {
                    isToast = true
                }
                dialog.closeDialog()
            }

            override fun onSuccess(
                t: Any?,
                code: String,
                message: String,
                type: Int,
                status: Int?,
                msg: Any?,
                statusCode: Int
            ) {
                // Anything other than type 0 with a TaskInfoResponds payload closes the dialog
                // without showing a reward.
                if (type != 0 || t == null || t !is TaskInfoResponds) {
                    dialog?.closeDialog()
                    return
                }
                LogUtil.print("transfer", "data:$t")

                // isToast makes the success toast and the EventWxTransferAccount post happen once;
                // the event is posted only when t.b.e is non-empty.
                if (!isToast) {
                    isToast = true
                    ToastUtil.showToast("已领取成功")

                    if (t.b != null && !TextUtils.isEmpty(t.b!!.e)) {
                        LogUtil.print("transfer", "data:${t.b!!.e}")
                        EventBus.getDefault().post(EventWxTransferAccount(t.b!!.e!!))
                    }
                }

                if (dialog == null) {
                    mDialog?.closeDialog()
                    LogUtil.print(tag, "当前的红包数据信息，全局弹窗,直接关闭弹窗")
                    return
                }
                // Stored so the finish callback can show it later; if the animation has already
                // finished, it is shown now instead.
                redBagInfo = t
                if (isAnimationFinish)
                    loadReadBagInfo(dialog, t)
            }
        })
    }

    /**
     * Writes the title from a, the count from AppUtils.toIntStr(c) and the unit from b. When d is
     * empty, the description uses a string resource picked by CacheData.mSex (1 gives
     * reward_bag_gold, any other value gives reward_bag_diamond) formatted with b. Otherwise d is
     * used as it stands. It then reveals the views and schedules a close 5000 ms later.
     */
    fun loadReadBagInfo(dialog: CustomDialog, t: TaskInfoResponds) {
        val titleView = dialog.findViewById<TextView>(R.id.redBagGlobalTitle)
        val redBagRewardsView = dialog.findViewById<View>(R.id.redBagRewardsView)
        val redBagRewardCount = redBagRewardsView.findViewById<TextView>(R.id.redBagGlobalRewardCount)
        val redBagRewardUnit = redBagRewardsView.findViewById<TextView>(R.id.redBagGlobalRewardUnit)
        val rewardBagDescTv = redBagRewardsView.findViewById<TextView>(R.id.redBagGlobalDesc)

        t.b?.apply {
            // 标题
            titleView.text = this.a
            // 获取的红包结果
            redBagRewardCount.text = AppUtils.toIntStr(this.c)
            redBagRewardUnit.text = this.b
            if (this.d.isNullOrEmpty()) {
                val activity = ZyBaseAgent.getActivity()
                if (!AppUtils.isPageFinish(activity) && rewardBagDescTv != null) {
                    val descStr =
                        if (CacheData.mSex == 1) activity?.getString(
                            R.string.reward_bag_gold,
                            this.b
                        ) else activity?.getString(
                            R.string.reward_bag_diamond,
                            this.b
                        )
                    rewardBagDescTv.text = descStr
                }
            } else {
                rewardBagDescTv?.text = this.d
            }
        }

        titleView.visible()
        redBagRewardsView.visible()
        // Clears any earlier runnable first so only one auto-close is ever pending.
        removeTask()
        taskRunnable = Runnable {
            model.onDestroy()
            dialog.closeDialog()
        }
        ZyBaseAgent.HANDLER.postDelayed(taskRunnable!!, 5000)
    }

    private fun removeTask() {
        taskRunnable?.apply {
            ZyBaseAgent.HANDLER.removeCallbacks(this)
            taskRunnable = null
        }
    }

}
