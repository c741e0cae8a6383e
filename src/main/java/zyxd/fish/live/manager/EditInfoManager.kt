package zyxd.fish.live.manager

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.EditUserDetailInfo
import com.callenia.baselibrary.bean.PersonaRespond
import com.callenia.baselibrary.utils.LogUtil

/**
 * 编辑资料页：把下发的资料填进页面
 */
object EditInfoManager {
    private const val TAG = "EditInfoManager_"

    /** 进入编辑资料页的时间，0 表示需要重新计时 */
    @JvmStatic
    var visitTime: Long = 0L

    fun loadInfo(activity: Activity, personaInfo: PersonaRespond, editInfo: EditUserDetailInfo) {
        EditDataManager.editInfo = editInfo
        LogUtil.d(TAG, "加载资料：${personaInfo.a}")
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
        activity.findViewById<View>(R.id.remindLlEdit)?.visibility =
            if (isNoEditData(editInfo)) View.VISIBLE else View.GONE
    }

    fun isNoEditData(editInfo: EditUserDetailInfo?): Boolean {
        return editInfo == null
    }
}
