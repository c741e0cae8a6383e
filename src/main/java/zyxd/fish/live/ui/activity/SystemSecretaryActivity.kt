/*
 * Shows two fixed conversation rows, system messages and the secretary, built from the first two
 * children of one layout. Each row is wrapped in `ConversationFraAdapter.VH` and filled by a
 * shared `ConversationLoader`. Both rows load in `onCreate` and are rebuilt whenever an
 * `EventUpdateSystem` arrives.
 */
package zyxd.fish.live.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.bbk.garvirio.R
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.SpKey
import com.callenia.baselibrary.utils.SpUtils2
import com.tencent.imsdk.conversation.ConversationFraAdapter
import com.tencent.imsdk.conversation.ConversationLoader
import com.tencent.imsdk.conversation.SecretaryDataHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.live.R.id
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.event.EventUpdateSystem
import zyxd.fish.live.utils.AppUtil

class SystemSecretaryActivity : BasePage() {

    //数据加载
    private val loader by lazy {
        // Created once, on first use, and shared by both row loads and every refresh.
        ConversationLoader()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.system_secretary_layout)

        useEventBus()
        AppUtil.initBackView(this, "官方号", 0, false) { finish() }

        loadSystem()
        loadSecretary()
    }

    private fun loadSystem() {
        // Child 0 of the parent layout is the system-message row.
        val vh = ConversationFraAdapter.VH(
            findViewById<LinearLayout>(id.systemSecretaryParent).getChildAt(0)
        )
        loader.loadSystemMassage(vh, null)
    }

    private fun loadSecretary() {
        // Child 1 of the parent layout is the secretary row.
        val view = findViewById<LinearLayout>(id.systemSecretaryParent).getChildAt(1)
        val vh = ConversationFraAdapter.VH(view)
        val secretaryConversation = SecretaryDataHelper.getConversation()
        // With no secretary conversation, the row is hidden and the stored secretary count is
        // reset to 0. Otherwise the row is shown and filled.
        if (secretaryConversation == null) {
            view.gone()
            SpUtils2.putInt(SpKey.KEY_SECRETARY_COUNT, 0)
        } else view.visible()
        secretaryConversation ?: return
        loader.loadSecretaryMsg(vh, secretaryConversation)
    }

    /**
     * Runs on the main thread because it touches views. It reloads both rows for each event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: EventUpdateSystem) {
        loadSystem()
        loadSecretary()
    }
}
