/*
 * Builds home-page verification prompts on the base library's AlertDialog. These are a three-step
 * verification dialog styled by a type (1, 2 or 3) and by CacheData.mSex, a video verification
 * dialog, and a dialog that invites another user to verify. Most entry points call resetDialog to
 * close whatever the shared field holds and to check the activity, then store the new dialog there
 * so dismiss() can close it. showThreeVerifyHome keeps its dialog in a local and reports back
 * through CallbackInt code 5 so the caller can continue. Confirm buttons dismiss the dialog, then
 * route by type, CacheData.verifyType and CacheData.mSex.
 */
package zyxd.fish.live.ui.view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bbk.garvirio.R
import com.bbk.garvirio.R.id
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.helper.SwitchHelper
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.manager.HomeDialogData
import zyxd.fish.live.manager.LoginManger
import zyxd.fish.live.page.PersonaCentreManager
import zyxd.fish.live.ui.activity.VerifyCentrePage
import zyxd.fish.live.utils.AppUtil

/**
 * 首页-新人奖励弹框 首页-三项认证弹框
 */

class HomeNewRewardDialog {

    /**
     * Shared by showThreeVerify, showNoVerifyDialog and showVideoVerifyDialog, and holds at most
     * one of their dialogs at a time, since each of them replaces the previous one through
     * resetDialog.
     */
    private var dialog: AlertDialog? = null
    private val TAG = "首页新人奖励弹框"

    /**
     * Closes the dialog the field currently holds; the dialog from showThreeVerifyHome lives in a
     * local variable, so this call does not reach it.
     */
    fun dismiss() {
        DialogManger.dismiss(dialog)
    }

    /**
     * Closes and forgets any dialog the field holds, then returns whether the activity is still
     * running; callers return without showing anything on false. An exception while dismissing is
     * printed and ignored, so the result depends only on AppUtil.isActivityRunning.
     */
    private fun resetDialog(activity: Activity): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    DialogManger.dismiss(dialog)
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return AppUtil.isActivityRunning(activity)
    }


    /**
     * 三项认证弹框
     * page 为 1 时按性别和认证类型区分
     */
    fun showThreeVerifyDialog(activity: Activity, page: Int, ci: CallbackInt?) {
        LogUtil.logLogic(TAG, "三项认证弹框--页面= $page")
        // Only page 1 looks at mSex and verifyType. On page 1, mSex 0, or any other mSex with
        // verifyType 1, gets the three-step dialog, and every other case gets the video dialog,
        // which is not given ci. Any other page value is passed straight through as the dialog
        // type, e.g. page 3 opens the three-step dialog styled and routed as type 3.
        if (page == 1) {
            if (CacheData.mSex == 0) { //女

                showThreeVerify(activity, page, ci)

            } else {//男

                if (CacheData.verifyType == 1) {

                    showThreeVerify(activity, page, ci)

                } else {

                    //显示视频认证的弹框
                    showVideoVerifyDialog(
                        activity
                    )
                }
            }
        } else {
            showThreeVerify(activity, page, ci)
        }
    }

    /**
     * 三项认证弹框2
     *
     */
    fun showThreeVerify(activity: Activity, type: Int, ci: CallbackInt?) {
        LogUtil.print(TAG, "三项认证弹框--页面= $type")

        if (!resetDialog(activity)) {
            return
        }

        // The close button only dismisses. The confirm button dismisses before navigating, and a
        // type outside 1 to 3 matches no branch, so confirm then just closes the dialog; styling
        // is applied to the stored field after show().
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_three_verify)
            .setOnClickListener(id.three_verify_close) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setOnClickListener(id.three_verify_sure) {

                dismiss()
                when (type) {
                    1 -> {

                        LogUtil.logLogic(
                            TAG,
                            "三项认证弹框--跳转真人认证页面:${CacheData.verifyType}"
                        )
                        // verifyType 1 opens the real-person page; any other value opens
                        // LoginManger page 3, the same target as the video dialog's confirm
                        // button.
                        if (CacheData.verifyType == 1) {

                            AppUtil.startRealPersonPage()

                        } else {

                            LoginManger.startActivity(activity, 3, false)
                        }
                    }

                    2 -> {
                        LogUtil.logLogic(
                            TAG,
                            "三项认证弹框--跳转实名认证页面 + verifyType:" + CacheData.verifyType
                        )

                        // The woman flow runs only when mSex is 0 and verifyType is 1, e.g. mSex 0
                        // with verifyType 2 still goes to goToRealNameVerifyMan. The source label
                        // passed here differs from the one showThreeVerifyHome sends.
                        if (CacheData.mSex == 0 && CacheData.verifyType == 1) {

                            LogUtil.logLogic(TAG, "三项认证弹框--女号--跳转支付宝实名认证页面")
                            AppUtil.goToRealNameVerifyWoman(activity, "", "首页认证弹窗")

                        } else {

                            AppUtil.goToRealNameVerifyMan(activity, "", "首页认证弹窗", false, "")
                        }
                    }

                    3 -> {

                        LogUtil.logLogic(TAG, "三项认证弹框--跳转手机认证页面")
                        LoginManger.startActivity(activity, 1, false)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)

            }.show()

        //设置弹框的样式
        setThreeVerifyDialogStyle(dialog, type)

    }


    /**
     * 三项认证弹框
     */
    fun showThreeVerifyHome(activity: Activity, ci: CallbackInt?, type: Int) {

        LogUtil.print(
            TAG, "三项认证弹框--页面= $type" + "_" + SwitchHelper.INSTANCE.realPersonVerify
                    + "_" + CacheData.verifyType
        )

        // This method does not call resetDialog, so a dialog held in the shared field is left open
        // alongside this one.
        if (!AppUtil.isActivityRunning(activity)) {
            return
        }

        // On type 1 a realPersonVerify switch of 1 skips the dialog entirely and reports 5 at
        // once; types 2 and 3 ignore the switch.
        if (type == 1) {//首页才处理

            if (SwitchHelper.INSTANCE.realPersonVerify == 1) {

                ci?.onBack(5)//不弹框，走下一个
                return
            }
        }

        // Set before the dialog is built or shown, so it stays true even when show() fails below.
        CacheData3.isShowVerifyDialog = true

        // Built with create() rather than show() so the buttons can be wired and styled before the
        // dialog appears.
        val dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_three_verify)
            .setCancelable(false)
            .create()

        val threeVerifyClose = dialog.getView(id.three_verify_close) as ImageView?
        threeVerifyClose!!.setOnClickListener {
            dialog.dismiss()
            ci?.onBack(5)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val three_verify_sure = dialog.getView(id.three_verify_sure) as LinearLayout
        three_verify_sure.setOnClickListener {

            dialog.dismiss()
            // Each of types 1, 2 and 3 reports 5 after navigating; types 2 and 3 also clear
            // HomeDialogData.showingDialog, type 1 does not.
            when (type) {
                1 -> {

                    if (CacheData.verifyType == 1) {//开启了活体

                        LogUtil.logLogic(
                            TAG,
                            "三项认证弹框--页面=跳转真人认证页面:${CacheData.verifyType}"
                        )

                        // realPersonVerify 0 or 2 opens the real-person page and 3 opens
                        // VerifyCentrePage; any other value opens nothing, though 5 is still
                        // reported below. Value 1 cannot reach this point because the early return
                        // above already handled it.
                        val realPersonVerify = SwitchHelper.INSTANCE.realPersonVerify
                        when (realPersonVerify) {
                            0, 2 -> AppUtil.startRealPersonPage()

                            3 -> {
                                // Uses the activity from ZyBaseAgent.getActivity(), which shadows
                                // the parameter, and opens the page only when
                                // AppUtils.isPageFinish reports that activity as not finished.
                                val activity = ZyBaseAgent.getActivity()
                                if (!AppUtils.isPageFinish(activity)) {
                                    AppUtils.startActivity(
                                        activity,
                                        VerifyCentrePage::class.java,
                                        false
                                    )
                                }
                            }
                        }

                    } else {

                        LoginManger.startActivity(activity, 3, false)
                    }
                    ci?.onBack(5)
                }

                2 -> {
                    LogUtil.logLogic(TAG, "三项认证弹框--跳转实名认证页面")

                    if (CacheData.mSex == 0 && CacheData.verifyType == 1) {

                        LogUtil.logLogic(TAG, "三项认证弹框--女号--跳转支付宝实名认证页面")
                        AppUtil.goToRealNameVerifyWoman(activity, "", "首页认证弹窗2")

                    } else {

                        AppUtil.goToRealNameVerifyMan(activity, "", "首页认证弹窗2", false, "")
                    }

                    HomeDialogData.showingDialog = false
                    ci?.onBack(5)
                }

                3 -> {

                    LogUtil.logLogic(TAG, "三项认证弹框--跳转手机认证页面")
                    LoginManger.startActivity(activity, 1, false)

                    HomeDialogData.showingDialog = false
                    ci?.onBack(5)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //设置弹框的样式
        setThreeVerifyDialogStyle(dialog, type)
        // If show() throws, the failure is printed and 5 is still reported, so the caller's
        // sequence continues.
        try {
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            ci?.onBack(5)
        }
    }


    /**
     * 邀请对方去真人认证的弹框
     */
    fun showNoVerifyDialog(
        activity: Activity, mCustomId: Long, callback: MsgCallback?
    ) {

        if (!resetDialog(activity)) {
            return
        }

        // Confirm sends the notice through PersonaCentreManager's helper with mCustomId, code 4
        // and the success text; when no helper is available the dialog just closes. Cancel only
        // dismisses.
        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_close_style6)
            .setOnClickListener(id.btn_sure) { v ->
                dismiss()

                val helper = PersonaCentreManager.getHelper()
                if (helper != null) {
                    helper.requestNoticeAuth(
                        mCustomId,
                        4,
                        "已成功邀请ta去真人认证"
                    )
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }.setOnClickListener(id.btn_cancel) { v ->
                dismiss()

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }.show()
    }

    /**
     * 视频认证弹框
     */
    fun showVideoVerifyDialog(activity: Activity) {

        if (!resetDialog(activity)) {
            return
        }

        dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.dialog_video_verify)
            .setOnClickListener(id.video_verify_close) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            .setOnClickListener(id.video_verify_sure) {
                // Opens LoginManger page 3 before dismissing, the same page showThreeVerify uses
                // for type 1 when verifyType is not 1.
                LoginManger.startActivity(activity, 3, false)
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }.show()
    }

    /**
     * 系列-认证弹框样式
     */
    fun setThreeVerifyDialogStyle(dialog: AlertDialog?, type: Int) {

        // A null dialog is a no-op, so callers can pass the nullable field straight in.
        if (dialog == null) {
            return
        }

        // The header image and button text follow type; any type outside 1 to 3 keeps the type-1
        // defaults, e.g. type 0 shows the real-person header and button.
        var mTopBg = R.mipmap.dialog_three_verify_man
        when (type) {
            1 -> mTopBg = R.mipmap.dialog_three_verify_man//真人认证

            2 -> mTopBg = R.mipmap.dialog_three_verify_name//实名认证

            3 -> mTopBg = R.mipmap.dialog_three_verify_phone//手机认证
        }

        val topLayout = dialog.getView(id.dialogThreeTop) as LinearLayout?
        topLayout?.setBackgroundResource(mTopBg)

        var mBtnStr = AppUtils.getString(R.string.three_verify_btn_real_man)
        when (type) {
            1 -> mBtnStr = AppUtils.getString(R.string.three_verify_btn_real_man)//真人认证

            2 -> mBtnStr = AppUtils.getString(R.string.three_verify_btn_real_name)//实名认证

            3 -> mBtnStr = AppUtils.getString(R.string.three_verify_btn_photo)//手机认证
        }
        val btn = dialog.getView(id.threeVerifyBtn) as TextView?
        btn?.text = mBtnStr


        // Tips and icons depend only on mSex, not on type: mSex 0 swaps in the woman strings and
        // the plain dialog icons, and every other value keeps the man set.
        var mThreeVerifyTip1 = AppUtils.getString(R.string.three_verify_man_tip1)
        var mThreeVerifyTip2 = AppUtils.getString(R.string.three_verify_man_tip2)
        var mThreeVerifyTip3 = AppUtils.getString(R.string.three_verify_man_tip3)
        var mThreeVerifyTip4 = AppUtils.getString(R.string.three_verify_man_tip4)

        var icon1 = R.mipmap.base_dialog_three_verify1_man_ic
        var icon2 = R.mipmap.base_dialog_three_verify2_man_ic
        var icon3 = R.mipmap.base_dialog_three_verify3_man_ic
        var icon4 = R.mipmap.base_dialog_three_verify4_man_ic

        if (CacheData.mSex == 0) {  //女
            mThreeVerifyTip1 = AppUtils.getString(R.string.three_verify_woman_tip1)
            mThreeVerifyTip2 = AppUtils.getString(R.string.three_verify_woman_tip2)
            mThreeVerifyTip3 = AppUtils.getString(R.string.three_verify_woman_tip3)
            mThreeVerifyTip4 = AppUtils.getString(R.string.three_verify_woman_tip4)

            icon1 = R.mipmap.dialog_three_verify_icon1
            icon2 = R.mipmap.dialog_three_verify_icon2
            icon3 = R.mipmap.dialog_three_verify_icon3
            icon4 = R.mipmap.dialog_three_verify_icon4

        }
        // Views are cast as nullable and updated with ?., so a layout without one of these ids is
        // skipped rather than failing.
        val tip1 = dialog.getView(id.threeVerifyTip1) as TextView?
        tip1?.text = mThreeVerifyTip1

        val tip2 = dialog.getView(id.threeVerifyTip2) as TextView?
        tip2?.text = mThreeVerifyTip2

        val tip3 = dialog.getView(id.threeVerifyTip3) as TextView?
        tip3?.text = mThreeVerifyTip3

        val tip4 = dialog.getView(id.threeVerifyTip4) as TextView?
        tip4?.text = mThreeVerifyTip4

        val mIcon1 = AppUtils.getLocalDrawable(icon1)
        val mIcon2 = AppUtils.getLocalDrawable(icon2)
        val mIcon3 = AppUtils.getLocalDrawable(icon3)
        val mIcon4 = AppUtils.getLocalDrawable(icon4)

        // Each icon sits above its tip text, sized to the drawable's intrinsic bounds.
        tip1?.setCompoundDrawablesWithIntrinsicBounds(null, mIcon1, null, null)
        tip2?.setCompoundDrawablesWithIntrinsicBounds(null, mIcon2, null, null)
        tip3?.setCompoundDrawablesWithIntrinsicBounds(null, mIcon3, null, null)
        tip4?.setCompoundDrawablesWithIntrinsicBounds(null, mIcon4, null, null)
    }
}
