/*
 * Shows a non-cancelable dialog where the user picks one pat greeting from up to five custom
 * greetings plus a system-random entry, then passes the choice to a callback as an InteractReq.
 * Every call to showHiPaiSetDialog first runs resetDialog, then refills txtList in place, then
 * builds the dialog and wires the RecyclerView. The list, the lazily created adapter and the click
 * listeners all share txtList. Each item's d flag marks the selection, and fills and taps leave
 * exactly one true.
 */
package zyxd.fish.live.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.InteractReq
import com.callenia.baselibrary.bean.MyHelloContentCfg
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.extras.getColor
import com.callenia.baselibrary.manager.DialogManger
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.MFGT

/**
 * 拍一拍招呼设置弹框
 */
class HiPaiSetDialog {

    private val TAG: String = "拍一拍招呼设置弹框"

    /**
     * Holds the last dialog shown. Outside code can only read it, and dismiss and isShow act on
     * it.
     */
    var dialog: AlertDialog? = null
        private set
    private var helloCfg: MyHelloContentCfg? = null
    /**
     * Refilled in place rather than replaced, because the adapter keeps the list reference it
     * received when first created.
     */
    private var txtList = mutableListOf<UserHelloContentVoV3>()

    private val mAdapter: HiPaiSetAdapter by lazy { HiPaiSetAdapter(txtList) }

    fun showHiPaiSetDialog(
        activity: Activity?,
        toUserId: Long,
        helloInfo: MyHelloContentCfg, callBack: CallBackAny?
    ): AlertDialog? {
        // Any earlier dialog is already dropped here; nothing is shown if the activity is
        // finishing.
        if (!resetDialog(activity)) {
            return  null
        }
        helloCfg = helloInfo
        LogUtil.d(TAG, "helloCfg= $helloCfg")
        // true when there are no custom greetings and only the random entry is shown
        var haveC1=false
        helloInfo.c1.let {
            if ((it?.size ?: 0) > 0) {
                txtList.clear()
                // Example: seven custom greetings give five kept plus the random entry, six rows
                // in all, with row 0 selected.
                it?.take(5)?.forEach { c1 ->
                    txtList.add(c1)
                }

                // Id "-1" marks the random entry: the send handler turns it into empty text, and
                // the adapter gives it a badge and orange text.
                txtList.add( UserHelloContentVoV3("-1",1,"使用系统随机文案"))
                txtList.forEachIndexed { index, userHelloContentVoV3 ->
                    userHelloContentVoV3.d = index == 0
                }
                haveC1 = false
            } else {
                txtList.clear()
                // With no custom greetings this is the only row, so it is created already
                // selected.
                txtList.add( UserHelloContentVoV3("-1",1,"使用系统随机文案",true))
                haveC1 = true
            }
        }
        if (mAdapter == null) {
            LogUtil.d(TAG, "适配器为空_ 设置数据")
            mAdapter.setNewInstance(txtList)
        }
        // Needed because txtList changed in place rather than through the adapter.
        mAdapter.notifyDataSetChanged()
        val dialog = AlertDialog.Builder(activity)
            .setContentView(R.layout.hi_pai_set_dialog)
            .setText(
                R.id.hiPaiSetDialogTip,
                "如需更换拍一拍招呼语，请到“自定义打招呼”->“拍一拍招呼”更换哦"
            )
            .setOnClickListener(
                R.id.hiPaiSetDialogClose
            ) { v ->
                dismiss()
            }
            .setOnClickListener(
                R.id.hiPaiSetDialogAdd
            ) { v ->
                MFGT.gotoEditHelloHiAt(activity)

            }
            .setOnClickListener(
                R.id.hiPaiSetDialogSend
            ) { v ->
                val hello = txtList.firstOrNull { it.d }
                LogUtil.d(TAG, "选中的文字招呼语= $hello")

                // The random entry sends empty text; any other choice sends its own text field a.
                val txt = if (hello?.a == "-1") "" else hello?.a!!
                // Callback code 1 carries a request built from the cached user id, the target user
                // and the fixed values 1 and 0.
                callBack?.onBack(1, "", InteractReq(
                        CacheData.mUserId, toUserId,
                        1, 0, txt
                ))


            }
            .setCancelable(false)
            .show()


        dialog?.let {
            // The list view is looked up on the shown dialog and bound to the same shared adapter.
            val listView = dialog.getView<RecyclerView>(R.id.hiPaiSetDialogRl)
            listView?.apply {
                adapter=mAdapter
                layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(activity)
                setHasFixedSize(true)
                isNestedScrollingEnabled = true
            }

        }
        // A tap selects only the tapped row: tapping position 2 sets d true at index 2 and false
        // everywhere else.
        mAdapter.setOnItemClickListener { _, _, position ->
            txtList.forEachIndexed { index, userHelloContentVoV3 ->
                userHelloContentVoV3.d = index==position
            }
            mAdapter.notifyDataSetChanged()
        }
        // The add button shows only when there are no custom greetings, so the user can go create
        // one.
        dialog?.getView<View>(R.id.hiPaiSetDialogAdd)?.visibility =
            if (haveC1) View.VISIBLE else View.GONE
        this.dialog=dialog
        return  dialog
    }

    /**
     * Renders each greeting's text c, with the selected or normal icon chosen by its d flag.
     */
    class HiPaiSetAdapter(data: MutableList<UserHelloContentVoV3>) :
        BaseQuickAdapter<UserHelloContentVoV3, BaseViewHolder>(
            R.layout.hi_pai_set_item, data
        ) {
        override fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
            holder.setText(R.id.hiPaiSetTxt, item.c)
                .getView<ImageView>(R.id.hiPaiSetChose)
                .setImageResource(
                    if (item.d) {
                        R.mipmap.icon_send_remind_select
                    } else {
                        R.mipmap.icon_send_remind_normal
                    }
                )
            // The random entry gets a visible badge and orange text; other rows hide the badge and
            // use translucent black.
            val havDefault = item.a == "-1"
            holder.setGone(R.id.hiPaiSetDefaultImg,!havDefault)
            if (havDefault) {
                holder.setTextColor(R.id.hiPaiSetTxt,getColor(R.color.color_FF9500))
            } else {
                holder.setTextColor(R.id.hiPaiSetTxt,getColor(R.color.transparent_10_black))
            }
        }
    }

    fun dismiss() {
        DialogManger.dismiss(dialog)
    }

    fun isShow(): Boolean = dialog?.isShowing ?: false

    /**
     * Dismisses and clears any previous dialog and prints any exception. The result reports
     * whether the activity can still host a dialog.
     */
    private fun resetDialog(activity: Activity?): Boolean {
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    DialogManger.dismiss(dialog)
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return !AppUtils.isPageFinish(activity)
    }
}
