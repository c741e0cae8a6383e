/*
 * Shows the user's current greeting settings in four status rows and opens an editor from each
 * row. initData requests the settings through EditHelloManager and fills the rows from fields a,
 * b, c and e of HelloContentListV3, while initView sets the title bar and the click handlers. When
 * a HiPaiSetSuccessEvent arrives on the main thread, initData runs again so the rows show the new
 * setting.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HelloContentListV3
import com.callenia.baselibrary.utils.LogUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.live.R as LiveR
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.event.HiPaiSetSuccessEvent
import zyxd.fish.live.manager.EditHelloManager
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.MFGT
import android.widget.LinearLayout

class EditHelloActivity : BasePage() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_hello)

        initData()
        initView()
    }

    fun initData() {
        EditHelloManager().myHelloContentListV3(this, object : RequestBack() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, flag: Int) {
                super.onSuccess(data, msg, code, flag)
                LogUtil.d("EditHelloActivity", "请求招呼列表状态成功= " + data)
                // A null result leaves the rows showing whatever they held before.
                data?.let {
                    val result = data as HelloContentListV3
                    // Null or empty a, b and c become an empty string; the fourth row shows e.b
                    // when e is present and falls back to "随机" only when e itself is null.
                    findViewById<TextView>(LiveR.id.helloVoiceStatus).text = if (!TextUtils.isEmpty(result.a)) result.a else ""
                    findViewById<TextView>(LiveR.id.helloPhotoStatus).text = if (!TextUtils.isEmpty(result.b)) result.b else ""
                    findViewById<TextView>(LiveR.id.helloTxtStatus).text = if (!TextUtils.isEmpty(result.c)) result.c else ""
                    findViewById<TextView>(LiveR.id.helloTxtPaiStatus).text = if (result.e != null) result.e?.b else "随机"
                }
            }
        })
    }

    fun initView() {
        AppUtil.initBackView(this, "自定义打招呼", 0, false, null)
        clickView()
    }

    fun clickView() {
        findViewById<LinearLayout>(LiveR.id.helloVoiceLl)?.setOnClickListener {
            MFGT.gotoEditHelloVoiceAt(this)
        }
        findViewById<LinearLayout>(LiveR.id.helloPhotoLl).setOnClickListener {
            MFGT.gotoEditHelloPhotoAt(this)
        }
        findViewById<LinearLayout>(LiveR.id.helloTxtLl).setOnClickListener {
            MFGT.gotoEditHelloHiAt(this)
        }

        // The text row and this row open the same editor, and this row passes true as the extra
        // argument.
        findViewById<LinearLayout>(LiveR.id.helloTxtPaiLl).setOnClickListener {
            MFGT.gotoEditHelloHiAt(this, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hiPaiSetSuccessEvent(event: HiPaiSetSuccessEvent) {
        initData()
    }
}
