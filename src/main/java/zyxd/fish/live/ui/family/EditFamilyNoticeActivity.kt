/*
 * Lets the family owner edit the notice of the family whose id comes in the FamilyId extra,
 * starting from the text in editSign. The input is capped at maxNotice characters, and a counter
 * shows the starting length against that cap. Saving rejects empty text and sends a
 * FamilyEditSettingReq that carries only the notice. On code 0 the page posts FamilyNoticeEve with
 * the new text over EventBus and closes; any other code leaves it open.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyEditSettingReq
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.event.FamilyNoticeEve
import zyxd.fish.live.utils.AppUtil

/**
 * 编辑家族公告（族长）：保存成功后通知家族聊天页更新公告
 */
class EditFamilyNoticeActivity : BasePage() {

    private var familyId = ""//家族id
    private var notice = ""//公告
    private val maxNotice = 200
    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_edit_sign)
        familyId = intent.getStringExtra("FamilyId") ?: ""
        notice = intent.getStringExtra("editSign") ?: ""
        findViewById<TextView>(id.topViewTitle)?.text = "家族公告"
        findViewById<RelativeLayout>(id.topViewBack)?.setOnClickListener { finish() }
        findViewById<RelativeLayout>(id.topViewRight)?.run {
            visible()
            setOnClickListener { saveNotice() }
        }
        findViewById<EditText>(id.editSignEt)?.run {
            // LengthFilter(200) stops typing past 200 characters. It also trims a longer preset
            // notice, because setText runs after the filter is set.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxNotice))
            setText(notice)
        }
        // The counter is filled once from the starting notice, for example "35/200" for a
        // 35-character notice.
        findViewById<TextView>(id.editSignCount)?.text = "${notice.length}/$maxNotice"
    }

    private fun saveNotice() {
        val text = AppUtil.getEditText(findViewById<EditText>(id.editSignEt))
        if (text.isEmpty()) {
            ToastUtil.showToast("家族公告不能为空")
            return
        }
        // Only the notice slot is filled; the other five settings go out as null.
        val req = FamilyEditSettingReq(CacheData.mUserId, familyId, text, null, null, null, null, null)
        homePresenter.editFamilySettings(req) { code, _ ->
            if (code == 0) {
                // The event is posted before finish, so the chat page holds the new notice by the
                // time this page closes.
                EventBus.getDefault().post(FamilyNoticeEve(text))
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
