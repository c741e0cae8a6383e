/*
 * Lists the locally stored system messages in a vertical `RecyclerView`, or an empty-state view
 * when there are none. Loading marks every message read. `IMAgent.isChatIng` is set to true only
 * when the list is non-empty. The back arrow, the back key and `onDestroy` all reset that flag,
 * and the first two also clear the list held by `AppUtils`.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.conversation.IMAgent
import com.tencent.imsdk.conversation.SystemMessageHelper
import zyxd.fish.live.R.id
import zyxd.fish.live.adapter.SystemMessageAdapter
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.utils.AppUtil

//系统通知界面
class SystemInfoActivity : BasePage() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_info_layout)
        initView()
    }

    fun initView() {
        loadData()
        // The back arrow clears the shared message list and the chatting flag before finishing.
        AppUtil.initBackView(this, "系统消息", 0, false) {
            AppUtils.setSystemMsgList(null)
            IMAgent.isChatIng = false
            finish()
        }
    }

    private fun loadData() {
        val localSystem = SystemMessageHelper.getLocalSystem()
        // Messages are marked read before the empty check, so this runs even when nothing is
        // displayed.
        SystemMessageHelper.allRead() //设置全部已读
        if (localSystem == null || localSystem.size == 0) {
            showNullView()
            return
        }
        LogUtil.d("SystemMessageHelper_加载的系统消息数目：" + localSystem.size)
        findViewById<LinearLayout>(id.nullLl).visibility = View.GONE
        IMAgent.isChatIng = true

        val systemList = findViewById<RecyclerView>(id.system_list)
        systemList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        systemList.adapter = SystemMessageAdapter(this, localSystem)
        if (localSystem.size > 0) {
            // Scrolls to the final entry so the list opens at its end rather than its start.
            findViewById<RecyclerView>(id.system_list).scrollToPosition(localSystem.size - 1)
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // The state is cleared after `super.onBackPressed()`, the same as for the back arrow.
        IMAgent.isChatIng = false
        AppUtils.setSystemMsgList(null)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        IMAgent.isChatIng = false
    }

    private fun showNullView() {
        // Shows the empty icon and text and hides the empty-state button. The list itself is never
        // set up in this case.
        findViewById<LinearLayout>(id.nullLl).visibility = View.VISIBLE
        findViewById<ImageView>(id.nullIcon).setImageResource(R.mipmap.common_empty_chat_ic)
        findViewById<TextView>(id.nullTip).text = getString(R.string.system_null)
        findViewById<TextView>(id.nullBtn).visibility = View.GONE
    }

}
