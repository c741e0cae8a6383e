/*
 * Requests the recruit red-packet list once in onCreate and inflates one row per family into a
 * LinearLayout. The payload is turned back into JSON with Gson and read by its letter keys, so the
 * page does not depend on the payload's class. Each row's join button calls joinFamily with the
 * second argument set to true.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyRecruitBonusReq
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.google.gson.Gson
import com.google.gson.JsonParser
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData

/**
 * 家族招募奖励页面：有红包待领取的家族（a 家族id，b 名称，d 待领取的红包数），加入后可在家族聊天里领取
 */
class FamilyRecruitBonusActivity : BasePage() {

    /**
     * Created without a FamilyHomeView, unlike the home and setting pages; this page gets its list
     * through the CallBackAny passed below.
     */
    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_recruit_bonus)
        findViewById<TextView>(R.id.topViewTitle)?.text = "家族招募奖励"
        findViewById<RelativeLayout>(R.id.topViewBack)?.setOnClickListener { finish() }
        // The user id comes from CacheData and the second request field is an empty string.
        homePresenter.getRedPackageRecruitList(FamilyRecruitBonusReq(CacheData.mUserId, ""), object : CallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                val list = findViewById<LinearLayout>(R.id.familyRecruitList) ?: return
                // Cleared first so a repeated callback does not stack duplicate rows.
                list.removeAllViews()
                // Round-trips the payload through Gson so it can be read as a JsonObject whatever
                // class it arrived as; for example {"a":[{"a":"12","b":"Name","d":3}]} gives one
                // row reading "3个红包待领取".
                val families = if (data == null) null else JsonParser.parseString(Gson().toJson(data)).asJsonObject.getAsJsonArray("a")
                // Null data, a missing "a" array or an empty one all show the empty hint and add
                // no rows.
                if (families == null || families.size() == 0) {
                    findViewById<TextView>(R.id.familyRecruitEmpty)?.visible()
                    return
                }
                findViewById<TextView>(R.id.familyRecruitEmpty)?.gone()
                families.forEach {
                    val family = it.asJsonObject
                    val familyId = family.get("a").asString
                    // Inflated with attachToRoot false and added below, so the row gets the list's
                    // layout params without being added twice.
                    val row = layoutInflater.inflate(R.layout.item_family_recruit_bonus, list, false)
                    row.findViewById<TextView>(R.id.familyRecruitName).text = family.get("b").asString
                    row.findViewById<TextView>(R.id.familyRecruitCount).text = "${family.get("d").asInt}个红包待领取"
                    row.findViewById<TextView>(R.id.familyRecruitJoin).setOnClickListener {
                        // familyId is captured per row, so each button joins its own family.
                        homePresenter.joinFamily(familyId, true)
                    }
                    list.addView(row)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
