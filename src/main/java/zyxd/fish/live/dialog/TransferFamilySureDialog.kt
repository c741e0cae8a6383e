/*
 * A centered confirmation dialog fragment for handing family ownership to a member. newInstance
 * stores the member config and result callback in fields, and initView fills the title and text
 * from that config and wires both buttons. Confirm sends the change request through
 * FamilyHomePresenter and closes the dialog at once. The response later reaches the callback and
 * finishes the host activity.
 */
package zyxd.fish.live.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.ChangeGroupOwnerReq
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.callback.CallbackInt
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.ui.family.FamilyHomePresenter

/**
 * 转让族长确认弹框：确认后请求转让，成功后回调 0 并关闭所在页面
 */
class TransferFamilySureDialog : BaseDialogFragment() {

    data class TransferFamilySureDialogConfig(
        val name: String,
        val memId: String,
        val familyId: String,
        val userId: Long
    )

    private var config: TransferFamilySureDialogConfig? = null
    private var callback: CallbackInt? = null
    private val homePresenter by lazy { FamilyHomePresenter() }

    companion object {
        fun newInstance(config: TransferFamilySureDialogConfig, callback: CallbackInt?): TransferFamilySureDialog {
            val dialog = TransferFamilySureDialog()
            dialog.config = config
            dialog.callback = callback
            dialog.setConfig(ConfigStyle.CENTER)
            return dialog
        }
    }

    override fun onCreateContentView(): Any = R.layout.dialog_family_confirm

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The config lives only in a field, not in arguments, so a fragment rebuilt by the system
        // has none and closes itself.
        val info = config ?: return dismissAllowingStateLoss()
        view.findViewById<TextView>(R.id.dialogTitle).text = "转让族长"
        view.findViewById<TextView>(R.id.dialogContent).text = "确定将族长转让给 ${info.name}（ID：${info.memId}）吗？"
        view.findViewById<TextView>(R.id.dialogCancel).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<TextView>(R.id.dialogSure).setOnClickListener {
            // The activity is captured before dismissing, because the response arrives after the
            // fragment is detached, when activity no longer returns it.
            val host = activity
            // The request is built from the cached current user id, the family id and the chosen
            // member's userId.
            homePresenter.changeGroupOwner(ChangeGroupOwnerReq(CacheData.mUserId, info.familyId, info.userId), object : CallBackAny {
                override fun onBack(code: Int, msg: String?, data: Any?) {
                    // The response code is forwarded unchanged, and the host is finished whatever
                    // the code.
                    callback?.onCallback(code)
                    host?.finish()
                }
            })
            // The dialog closes right after sending, without waiting for the response.
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {}

    override fun lazyLoad() {}
}
