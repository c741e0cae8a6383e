/*
 * Handles the family chat sign-in response. On code 0 it sets the sign label to the signed-in
 * text, hides the more panel and round-trips the payload through Gson into executeFamilySignData.
 * It calls clickFamilyBox on the chat activity whatever the code.
 */
package zyxd.fish.live.ui.family

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.executeFamilySignData
import com.callenia.baselibrary.utils.LogUtil
import com.google.gson.Gson
import zyxd.fish.live.R
import zyxd.fish.live.callback.CallBackAny

class FamilyChatSignCallback(private val chatActivity: FamilyChatActivity) : CallBackAny {

	//族聊天签到
	override fun onBack(code: Int, message: String?, payload: Any?) {
		LogUtil.print("签到返回:$code")
		chatActivity.run {
			if (code == 0) {
				findViewById<TextView>(R.id.family_chat_sign).text = "已签到"
				findViewById<RelativeLayout>(R.id.family_chat_moreRe).visibility = View.GONE
				val data = Gson().fromJson(Gson().toJson(payload), executeFamilySignData::class.java) as executeFamilySignData
				clickFamilyBox()
			} else {
				clickFamilyBox()
			}
		}
	}
}
