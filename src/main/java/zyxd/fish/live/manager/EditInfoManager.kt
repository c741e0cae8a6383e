/*
 * Fills the edit-profile page from a PersonaRespond and an EditUserDetailInfo, and sends
 * single-field changes. Every view lookup is nullable, so a layout that lacks a view just skips
 * that part. updateInfo maps a request key to a ModifyUserInfo and posts it. On success it raises
 * Constants.updateEditInfo and asks the home page's edit presenter to refresh before it runs the
 * caller's lambda.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.AlbumItemInfo
import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.ModifyUserInfo
import com.callenia.baselibrary.bean.PersonaRespond
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.data.HomePageData
import zyxd.garvirio.live.ui.activity.EditNickNameActivity
import zyxd.garvirio.live.ui.activity.ProfessionActivity
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager

/**
 * 编辑资料页：把下发的资料填进页面
 */
object EditInfoManager {
    private const val TAG = "EditInfoManager_"

    /** 进入编辑资料页的时间，0 表示需要重新计时 */
    @JvmStatic
    var visitTime: Long = 0L

    /** 资料未完善（奖励未领取），离开前要确认 */
    var isNoEdit = false

    /**
     * 资料项：昵称、职业，点击进入各自的编辑页
     */
    fun loadInfo(activity: Activity, personaInfo: PersonaRespond, editInfo: EditUserDetailInfo) {
        // The info is stored before any view is touched, so the shared copy is set even when the
        // views are absent.
        EditDataManager.editInfo = editInfo
        LogUtil.d(TAG, "加载资料：${personaInfo.a}")
        activity.findViewById<TextView>(R.id.editNickName)?.text = personaInfo.a
        // The listener captures personaInfo as it is now, so editNickName carries this loaded
        // nickname and not any later edit.
        activity.findViewById<View>(R.id.editNickNameLl)?.setOnClickListener {
            AppUtils.startActivity(activity, EditNickNameActivity::class.java, mapOf<String, Any>("editNickName" to personaInfo.a), false)
        }
        activity.findViewById<TextView>(R.id.editProfession)?.text = personaInfo.base?.occupation
        activity.findViewById<View>(R.id.editProfessionLl)?.setOnClickListener {
            AppUtils.startActivity(activity, ProfessionActivity::class.java, false)
        }
    }

    fun loadCharacterHobby(activity: Activity, personaInfo: PersonaRespond, editInfo: EditUserDetailInfo) {
        LogUtil.d(TAG, "加载性格爱好")
    }

    fun initTrueLoveSign(activity: Activity, personaInfo: PersonaRespond) {
        LogUtil.d(TAG, "加载真爱签名")
    }

    /**
     * 语音签名：有语音时显示时长
     */
    fun loadVoiceSign(activity: Activity, personaInfo: PersonaRespond) {
        val lengthView = activity.findViewById<TextView>(R.id.editVoiceLength) ?: return
        // A duration of 0 or below hides the label: 0 hides it and 12 shows 12".
        if (personaInfo.voiceTime > 0) {
            lengthView.text = "${personaInfo.voiceTime}\""
            lengthView.visibility = View.VISIBLE
        } else {
            lengthView.visibility = View.GONE
        }
    }

    /**
     * 完善资料奖励提示：资料未完善时显示
     */
    fun updateEditRewardView(activity: Activity, editInfo: EditUserDetailInfo) {
        // Goes through isNoEditData, which also updates isNoEdit.
        activity.findViewById<View>(R.id.remindLlEdit)?.visibility =
            if (isNoEditData(editInfo)) View.VISIBLE else View.GONE
    }

    fun isNoEditData(editInfo: EditUserDetailInfo?): Boolean {
        // Only a null info counts as not edited, so any non-null info makes this false whatever
        // its fields hold.
        isNoEdit = editInfo == null
        return isNoEdit
    }

    /**
     * 头像：女用户用女生默认图，其他用男生默认图
     */
    fun loadIcon(activity: Activity, url: String?) {
        val iconView = activity.findViewById<ImageView>(R.id.editIcon) ?: return
        // An mSex of 0 picks the girl placeholder, and any other value picks the boy one.
        val placeholder = if (CacheData.mSex == 0) R.mipmap.iv_bg_circle_girl else R.mipmap.iv_bg_circle_boy
        GlideUtilNew.loadRound(iconView, url, GlideEnum.ALL, 6, placeholder)
    }

    /**
     * 相册：每张图一个方形小图
     */
    fun loadAlbumView(activity: Activity, albumList: List<AlbumItemInfo>) {
        val container = activity.findViewById<LinearLayout>(R.id.editUserAlbumContainer) ?: return
        // The container is cleared first, so a reload replaces the earlier thumbnails instead of
        // adding to them.
        container.removeAllViews()
        // 72dp is converted to pixels for the current density and used for both width and height.
        val size = AppUtils.dip2px(72f)
        for (item in albumList) {
            val image = ImageView(activity)
            val params = LinearLayout.LayoutParams(size, size)
            params.rightMargin = AppUtils.dip2px(6f)
            container.addView(image, params)
            GlideUtilNew.loadRound(image, item.b, GlideEnum.ALL, 6)
        }
    }

    /**
     * 修改一项资料（key 为请求字段，"b" 昵称，"c" 头像，"f" 真爱宣言，"o" 职业），成功后回调
     */
    fun updateInfo(activity: Activity, key: String, value: String, type: Int, success: () -> Unit) {
        // Only the four listed keys build a request, and each one sets just that field beside the
        // user id.
        val info = when (key) {
            "b" -> ModifyUserInfo(CacheData.mUserId, b = value)
            "c" -> ModifyUserInfo(CacheData.mUserId, c = value)
            "f" -> ModifyUserInfo(CacheData.mUserId, f = value)
            "o" -> ModifyUserInfo(CacheData.mUserId, o = value)
            else -> {
                // An unknown key is logged with its type and the method returns, so no request is
                // sent and success never runs.
                LogUtil.d(TAG, "不支持修改的资料：$key $type")
                return
            }
        }
        RequestManager.modifyUserInfo(activity, info, object : RequestBack() {
            override fun onSuccess(o: Any?, msg: String?, code: Int, what: Int) {
                super.onSuccess(o, msg, code, what)
                // 资料已改：重新拉取编辑资料，编辑页收到后刷新
                Constants.updateEditInfo = true
                // With no home page held, the presenter call is skipped and only the flag is set.
                HomePageData.getPage()?.editPresenter?.updateEditInfo()
                // The caller's lambda runs only on success, after the refresh has been asked for.
                success()
            }

            override fun onFail(msg: String?, code: Int, what: Int) {
                super.onFail(msg, code, what)
                ToastUtil.showToast(msg)
            }
        })
    }
}
