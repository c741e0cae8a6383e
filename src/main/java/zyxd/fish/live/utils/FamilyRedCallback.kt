/*
 * Handles the reply to opening a family red packet shown in a dialog. A zero code hides the open
 * button, plays the SVGA animation, marks the chat message as claimed and reports 1 to the caller.
 * 700 ms later it refreshes the message list, opens the red packet details screen and closes the
 * dialog; any other code closes the dialog at once.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.widget.ImageView
import com.bbk.garvirio.R
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.callback.CallbackInt

class FamilyRedCallback(
    private val dialogHelper: DialogHelper,
    private val message: V2TIMMessage,
    private val callback: CallbackInt,
    private val recyclerView: MessageRecyclerView,
    private val context: Activity,
    private val logId: String
) : CallBackAny {

    override fun onBack(code: Int, msg: String?, data: Any?) {
        val booleanExt = if (code == 0) {
            (dialogHelper.dialog?.getView(R.id.open_red_btn) as ImageView?)?.gone()
            (dialogHelper.dialog?.getView(R.id.open_red_svga) as SVGAImageView?)?.visible()
            (dialogHelper.dialog?.getView(R.id.open_red_svga) as SVGAImageView?)?.startAnimation()
            message.setLocalCustomData("已领取")
            callback.onCallback(1)
            // The delayed block reads dialogHelper.dialog again when it runs, so it dismisses
            // whichever dialog the helper holds after 700 ms; the animation plays during that
            // wait.
            Success(ZyBaseAgent.HANDLER.postDelayed({
                recyclerView.adapter?.notifyDataSetChanged()
                MFGT.gotoFamilyRedPackInfoActivity(context, logId, "1")
                DialogManger.dismiss(dialogHelper.dialog)
            }, 700L))
        } else {
            OtherWise
        }
        when (booleanExt) {
            is Success<*> -> booleanExt.data
            OtherWise -> DialogManger.dismiss(dialogHelper.dialog)
        }
    }
}
