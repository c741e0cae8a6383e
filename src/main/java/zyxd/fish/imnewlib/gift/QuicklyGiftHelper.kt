/*
 * Inflates the quick-gift button into viewStub on the first requestQuicklyGiftConfig call, and on
 * each click sends a QuickGiftRequest for userId through ChatPageModel. Code 5 sends track event
 * 10. Any other non-zero code, or a failed request, shows the message as a toast. Code 0 posts the
 * returned QuicklyGiftInfo on the default EventBus. onViewDestroy releases the model and drops the
 * view; scene only appears in the success log.
 */
package zyxd.fish.imnewlib.gift

import android.view.View
import android.view.ViewStub
import com.callenia.baselibrary.bean.QuickGiftRequest
import com.callenia.baselibrary.bean.QuicklyGiftInfo
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import zyxd.fish.imnewlib.R
import zyxd.fish.imnewlib.chatpage.ChatPageModel
import zyxd.fish.imnewlib.chatpage.IMNChatHelper
import zyxd.fish.imnewlib.chatpage.ChatPagePresenter

/**
 * 快捷送礼：在 viewStub 处放一个礼物按钮，点一下给 userId 送快捷礼物；成功后发出 QuicklyGiftInfo（聊天页据此播放礼物动画）
 * scene：1 聊天页，2 接听页，3 拨打页
 */
class QuicklyGiftHelper(private val viewStub: ViewStub?, private val userId: Long, private val scene: Int) {

    private val tag = "QuicklyGiftHelper_"
    private val model by lazy { ChatPageModel() }
    private var chatPresenter: ChatPagePresenter? = null
    private var giftView: View? = null

    fun setChatPresent(presenter: ChatPagePresenter) {
        chatPresenter = presenter
    }

    /**
     * 放出快捷送礼按钮（只放一次）
     */
    fun requestQuicklyGiftConfig() {
        // giftView stops a second inflate, since a ViewStub can be inflated only once. A missing
        // stub or a userId of 0 or below leaves the button off.
        if (giftView != null || viewStub == null || userId <= 0) {
            return
        }
        viewStub.layoutResource = R.layout.chat_quickly_gift_view
        val view = viewStub.inflate()
        giftView = view
        view.setOnClickListener { sendGift() }
    }

    private fun sendGift() {
        model.sendQuicklyGift(QuickGiftRequest(userId), object : RequestDataBack {
            override fun onSuccess(data: Any?, msg: String?, tipsMsg: String?, code: Int, resultCode: Int?, customData: Any?, customFlag: Int) {
                // The request is silent: a refusal comes here with its code (5: not enough coins, the recharge prompt).
                if (code == 5) {
                    IMNChatHelper().sendTrack(10, "快捷送礼")
                    return
                }
                if (code != 0) {
                    ToastUtil.showToast(msg)
                    return
                }
                LogUtil.d(tag, "快捷送礼成功 scene:$scene")
                // Only a QuicklyGiftInfo payload is posted; a success with other or null data only
                // writes the log line.
                if (data is QuicklyGiftInfo) {
                    EventBus.getDefault().post(data)
                }
            }

            override fun onFail(msg: String?, code: Int, customData: Any?, customFlag: Int) {
                ToastUtil.showToast(msg)
            }
        })
    }

    fun onViewDestroy() {
        model.onDestroy()
        chatPresenter = null
        giftView = null
    }
}
