/*
 * Presents a centered, non-cancelable dialog with a recommended family's details and lets the user
 * join or close it. newInstance packs the info into the arguments bundle, keeps the callback in a
 * field and applies the style; initView then unpacks the info and fills the views. The join button
 * prefers a cached invite family id over the recommended family's id and reports separate click
 * events for female and male users. All three buttons end in finishSelf, which dismisses the
 * dialog and calls the callback.
 */
package zyxd.fish.live.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.RecommendJoinFamilyInfo
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.isNoEmpty
import com.callenia.baselibrary.manager.ChatResourceLoader
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.utils.CacheDataUtils
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundTextView
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle

import zyxd.fish.live.data.CacheData
import zyxd.fish.live.ui.family.FamilyHomePresenter

/**
 * 推荐加入家族弹框
 */
class RecommendJoinFamilyDialog : BaseDialogFragment() {

    /**
     * Read from the arguments in initArgs. It stays null when the argument is missing or of
     * another type, and then setDialogInfo fills nothing and attaches no listeners.
     */
    private var mDialogInfo : RecommendJoinFamilyInfo? = null
    /**
     * Set only by newInstance, and held in a field rather than in the arguments bundle.
     */
    private var mCallBackInt : CallbackInt? = null

    /**
     * Created on first access, which happens only from the join button, so a dialog that is just
     * closed never builds a presenter.
     */
    private val homePresenterDelegate = lazy<FamilyHomePresenter?> {
        FamilyHomePresenter()
    }

    private fun getHomePresenter(): FamilyHomePresenter? {
        return homePresenterDelegate.value
    }

    companion object {
        private const val TAG = "推荐加入家族弹框_"
        private const val KEY_DIALOG_INFO = "dialog_info"
        fun newInstance(dialogInfo: RecommendJoinFamilyInfo?, callBackInt: CallbackInt?): RecommendJoinFamilyDialog {
            val dialog = RecommendJoinFamilyDialog()
            val args = Bundle()
            args.putParcelable(KEY_DIALOG_INFO, dialogInfo)
            dialog.arguments = args
            dialog.mCallBackInt = callBackInt
            // Turns off back-key cancel and outside-touch cancel and sets a 0.5 dim on the CENTER
            // style before passing it to the dialog.
            val config = ConfigStyle.CENTER
            config.cancelable = false
            config.canceledOnTouchOutside = false
            config.dimAmount = 0.5f
            dialog.setConfig(config)
            return dialog
        }
    }

    override fun onCreateContentView(): Any {
        return R.layout.dialog_join_family_tip
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs must run first because setDialogInfo reads mDialogInfo.
        initArgs()
        setDialogInfo(view)
    }

    private fun initArgs() {
        arguments?.run {
            // The safe cast turns a value of another type into null instead of throwing.
            mDialogInfo = getParcelable<Parcelable>(KEY_DIALOG_INFO) as? RecommendJoinFamilyInfo
        }
    }

    override fun initData() {

    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    @SuppressLint("SetTextI18n")
    private fun setDialogInfo(view : View?) {
        view?.run {
            val lDialogInfo = mDialogInfo ?: return
            // Empty counts fall back to a zero label; for example, an n of "35" shows as 活跃度35.
            findViewById<TextView>(R.id.dialogActiveTv).text = if (lDialogInfo.n.isEmpty()) "活跃度0" else "活跃度${lDialogInfo.n}"
            findViewById<TextView>(R.id.dialogName).text = lDialogInfo.b
                ?: "家族名称"
            findViewById<TextView>(R.id.dialogLevTv).text = "Lv.${lDialogInfo.e}"
            // Shows the entry at index 2 of h, or the zero-chatting default when h is null.
            findViewById<TextView>(R.id.dialogHotTv).text = lDialogInfo.h?.get(2)?:"0人热聊中"
            findViewById<TextView>(R.id.dialogRedPacket).text = if (lDialogInfo.l.isEmpty()) "已发0个" else "已发${lDialogInfo.l}个"
            findViewById<TextView>(R.id.dialogFamilyGold).text =
                if (lDialogInfo.m.isEmpty()) "已领0" else "已领${lDialogInfo.m}"

            if (lDialogInfo.c.isNoEmpty()){

                // The cover loads only for a non-empty c, using rounding 6 and GlideEnum.ALL;
                // otherwise the layout's image stays.
                GlideUtilNew.loadRound(findViewById<ImageView>(R.id.dialogImg), lDialogInfo.c, GlideEnum.ALL,6)
            }
            if (lDialogInfo.i.isNoEmpty()){
                // i is mapped through ChatResourceLoader to a level image, which is loaded only
                // when the lookup returns something non-empty.
                val familyPlazaLevel = ChatResourceLoader.getFamilyPlazaLevel(lDialogInfo.i)
                if (familyPlazaLevel.isNoEmpty()) {
                    GlideUtilNew.loadNoBg(findViewById<ImageView>(R.id.dialogLevImg), familyPlazaLevel)
                }
            }
            findViewById<RoundTextView>(R.id.dialogCancel).setOnClickListener {
                finishSelf()
            }
            findViewById<ImageView>(R.id.dialogClose).setOnClickListener {
                finishSelf()
            }
            findViewById<RoundTextView>(R.id.dialogSure).setOnClickListener {
                // Dismisses and runs the callback before starting the join request.
                finishSelf()

                // A cached invite family id takes priority; the recommended family's a and o are
                // used only when no invite id is cached.
                val mFamilyId = CacheDataUtils.inviteFamilyId
                if (mFamilyId.isNoEmpty()) {
                    LogUtil.print("${TAG}推荐加入弹框_邀请包加入家族= $mFamilyId")
                    getHomePresenter()?.joinFamilyFromInvite(mFamilyId)
                } else {
                    LogUtil.print("${TAG}推荐加入弹框_推荐加入家族= ${lDialogInfo.a}")
                    getHomePresenter()?.joinFamily(lDialogInfo.a,false,lDialogInfo.o)
                }
                // An mSex of 0 reports both female click events, pv and uv; any other value
                // reports the male pair.
                if (CacheData.mSex == 0) {
                    ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_jzgcPage_yingdaoTK_joinBT_female_pv.eventID)
                    ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_jzgcPage_yingdaoTK_joinBT_female_uv.eventID)
                } else {
                    ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_jzgcPage_yingdaoTK_joinBT_male_pv.eventID)
                    ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_jzgcPage_yingdaoTK_joinBT_male_uv.eventID)
                }
            }
        }
    }
    /**
     * Every button passes 0 to the callback, so the caller cannot tell join from cancel or close
     * by this value.
     */
    private fun finishSelf(){
        dismiss()
        mCallBackInt?.onBack(0)
    }
}
