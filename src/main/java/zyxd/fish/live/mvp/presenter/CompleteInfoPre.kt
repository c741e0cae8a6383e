/*
 * Shows how complete the user's profile is: it fetches completion data through CompleteInfoModel
 * and pushes it to the CompleteInfoView held by the presenter. setCompleteInfoHome is called
 * separately with a CompleteRepo and a plain Android View, and it shows, hides and restyles that
 * view's reminder children according to InitConfig.UI_TYPE. Callers are expected to call onDestroy
 * when done so the model can release its work.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CompleteRepo
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.widget.round.RoundFrameLayout

import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.mvp.contract.CompleteInfoView
import zyxd.fish.live.mvp.model.CompleteInfoModel
import zyxd.fish.live.utils.MFGT

/**
 * 更新完善资料
 */
class CompleteInfoPre(private var view: CompleteInfoView?) {

    /**
     * Created on first access.
     */
    private val model: CompleteInfoModel by lazy { CompleteInfoModel() }

    /**
     * Results reach the view only through setCompleteInfo, and only when the success payload is a
     * CompleteRepo.
     */
    fun profilePercentage() {
        model.profilePercentage(object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                msgCode: String?,
                code: Int,
                val1: Int?,
                val2: Any?,
                val3: Int
            ) {
                // Null payloads and payloads of any other type are dropped without notifying the
                // view.
                if (data != null)
                    if (data is CompleteRepo) {
                        view?.setCompleteInfo(data)
                    }
            }

            // Failures are ignored, so the view keeps whatever completion info it last showed.
            override fun onFail(msg: String?, msgCode: Int, data: Any?, requestCode: Int) {

            }
        })
    }

    /**
     * The parameter view shadows the presenter's CompleteInfoView field, so inside this method
     * view always means the Android View passed in. Field a acts as the "show reminder" flag, b as
     * the percentage and c as the tip text.
     */
    fun setCompleteInfoHome(completeInfo: CompleteRepo?, view: View?, activity: Activity?, showTips: Boolean = true) {
        LogUtil.print("更新完善资料：统一处理")
        // A null completeInfo, or an a that is false or null, falls to the else branch and hides
        // the whole view.
        if (completeInfo?.a == true) {
            view.visible()
            // UI5 swaps the plain background and button for their E variants and uses size 10 for
            // both texts. Every other UI type hides the E variants.
            if (InitConfig.UI_TYPE == AppUiType.UI5) {
                view?.findViewById<FrameLayout>(R.id.remindCompleteBg)?.gone()
                view?.findViewById<RoundFrameLayout>(R.id.remindCompleteBgE)?.visible()
                view?.findViewById<ImageView>(R.id.remindCompleteBagE)?.visible()
                view?.findViewById<FrameLayout>(R.id.remindCompleteBtn)?.gone()
                // showTips affects only the action button, not the background or texts.
                if (showTips) {
                    view?.findViewById<TextView>(R.id.remindCompleteBtnE)?.visible()
                } else {
                    view?.findViewById<TextView>(R.id.remindCompleteBtnE)?.gone()
                }
                view?.findViewById<TextView>(R.id.remindComplete)?.apply {
                    setTextSize(AppUtils.getFontSize(activity, 10))
                }
                view?.findViewById<TextView>(R.id.remindCompleteTxt)?.apply {
                    setTextSize(AppUtils.getFontSize(activity, 10))
                }
            } else {
                view?.findViewById<FrameLayout>(R.id.remindCompleteBg)?.visible()
                view?.findViewById<RoundFrameLayout>(R.id.remindCompleteBgE)?.gone()
                view?.findViewById<ImageView>(R.id.remindCompleteBagE)?.gone()
                if (showTips) {
                    view?.findViewById<FrameLayout>(R.id.remindCompleteBtn)?.visible()
                } else {
                    view?.findViewById<FrameLayout>(R.id.remindCompleteBtn)?.gone()
                }
                view?.findViewById<TextView>(R.id.remindCompleteBtnE)?.gone()
                // For UI1, remindComplete gets size 14 and remindCompleteTxt gets 10. All other
                // non-UI5 types use 12 for both.
                if (InitConfig.UI_TYPE == AppUiType.UI1) {
                    view?.findViewById<TextView>(R.id.remindComplete)?.apply {
                        setTextSize(AppUtils.getFontSize(activity, 14))
                    }

                    view?.findViewById<TextView>(R.id.remindCompleteTxt)?.apply {
                        setTextSize(AppUtils.getFontSize(activity, 10))
                    }
                } else {
                    view?.findViewById<TextView>(R.id.remindComplete)?.apply {
                        setTextSize(AppUtils.getFontSize(activity, 12))
                    }

                    view?.findViewById<TextView>(R.id.remindCompleteTxt)?.apply {
                        setTextSize(AppUtils.getFontSize(activity, 12))
                    }
                }

            }

            // For example, b = 60 gives "你已完成：60%的个人资料" on UI5 and "当前资料完成度为：60%" otherwise.
            if(InitConfig.UI_TYPE == AppUiType.UI5){
                view?.findViewById<TextView>(R.id.remindComplete)?.text = "你已完成：" + completeInfo.b + "%的个人资料"
            }else {
                view?.findViewById<TextView>(R.id.remindComplete)?.text = "当前资料完成度为：" + completeInfo.b + "%"
            }
            view?.findViewById<TextView>(R.id.remindCompleteTxt)?.text = completeInfo.c
            // When showTips is false no listener is set here, so tapping opens the editor only if
            // a listener was attached earlier.
            if (showTips) {
                view?.setOnClickListener {
                    MFGT.gotoEditActivity(activity, false)
                }
            }
        } else {
            view.gone()
        }
    }

    /**
     * Forwards teardown to the model.
     */
    fun onDestroy() {
        model.onDestroy()
    }
}
