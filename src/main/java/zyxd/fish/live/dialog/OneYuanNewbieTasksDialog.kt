/*
 * Shows a bottom-sheet list of newbie tasks, each with a button whose label and style follow the
 * item's f value. When the view is created, setDialogInfo starts a fetch through GuideDialogPre
 * and wires the buttons and the RecyclerView. The fetch callback writes into mTaskList, the same
 * list instance the adapter renders, then refreshes the adapter. Tapping an item with f 0 jumps to
 * another page and closes the dialog. Tapping one with f 1 sends a claim whose ClaimTaskCallback
 * calls getNewUserTaskTipsWindow again, so the list is reloaded after each claim. Every close path
 * goes through finishSelf, which reports 0 to the caller's CallbackInt.
 */
package zyxd.fish.live.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.NewUserTaskWindowRepo
import com.callenia.baselibrary.bean.OneYuanTaskInfo
import com.callenia.baselibrary.bean.TaskInfoRequest
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.extras.getColor
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.manager.LayoutManagerUtil
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.widget.round.RoundTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.mvp.presenter.GuideDialogPre
import zyxd.fish.live.mvp.presenter.UpdateUserSettingPre

/**
 * 女用户新手任务1元秒到账弹窗_
 */
class OneYuanNewbieTasksDialog : BaseDialogFragment() {

    companion object {
        private const val TAG = "女用户新手任务1元秒到账弹窗_"

        /**
         * Stores the callback directly on the new instance rather than in the bundle, and sets up
         * a bottom style before returning.
         */
        fun newInstance(ci: CallbackInt?): OneYuanNewbieTasksDialog {
            val args = Bundle()
            val fragment = OneYuanNewbieTasksDialog()
            fragment.arguments = args
            fragment.mCallBackInt = ci
            val config = ConfigStyle.BOTTOM
            // Back press cannot cancel the dialog, but a touch outside it does, with the
            // background dimmed to half.
            config.cancelable = false
            config.canceledOnTouchOutside = true
            config.dimAmount = 0.5f

            fragment.setConfig(config)
            return fragment
        }
    }

    override val dialogWidth: Int = -1

    /**
     * Optional listener told with 0 whenever finishSelf closes the dialog.
     */
    private var mCallBackInt: CallbackInt? = null
    /**
     * The adapter holds this exact list, so the fetch must clear and refill it in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private val mTaskList = ArrayList<OneYuanTaskInfo>()
    /**
     * Lazy, so the adapter is first built in setDialogInfo, wrapping mTaskList while it is still
     * empty.
     */
    private val mAdapter: OneYuanNewbieTasksAdapter by lazy { OneYuanNewbieTasksAdapter(mTaskList) }
    private val guideDialogPre: GuideDialogPre by lazy { GuideDialogPre() }
    private val updateUserSettingPre: UpdateUserSettingPre by lazy { UpdateUserSettingPre() }

    override fun initData() {

    }

    override fun onCreateContentView(): Any {
        return R.layout.dialog_one_yuan_newbie_tasks
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // setDialogInfo calls requireView, so it must run here, after the content view exists,
        // rather than in initData.
        initArgs()
        setDialogInfo()
    }

    private fun initArgs() {
        arguments
    }

    private fun setDialogInfo() {
        // The fetch is started before the listeners are set; whatever it returns lands in
        // mTaskList and redraws the adapter.
        getNewUserTaskTipsWindow()
        //关闭按钮
        requireView().findViewById<ImageView>(R.id.newTaskCloseIc).setOnClickListener { v ->
            finishSelf()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // 顶部立即领取按钮
        requireView().findViewById<ImageView>(R.id.newTaskTopIc).setOnClickListener { v ->
            finishSelf()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        //Rv
        val mRv = requireView().findViewById<RecyclerView>(R.id.newTaskRv).apply {
            adapter = mAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
            layoutManager = LayoutManagerUtil.getVerticalLinearLayoutManager(context)
        }
        // position indexes mTaskList directly, which is valid only because the adapter renders
        // that same list.
        mAdapter.setOnItemClickListener { _, _, position ->
            when (mTaskList[position].f) {
                0 -> {
                    //前往
                    guideDialogPre.jumpPage(
                        mTaskList[position].g,
                        mTaskList[position].h,
                        mTaskList[position].h,
                        updateUserSettingPre
                    )
                    finishSelf()
                }
                1 -> {
                    //领取
                    val request = TaskInfoRequest(CacheData.mUserId, mTaskList[position].a)
                    guideDialogPre.sendTaskResult(
                        request,
                        ClaimTaskCallback(this)
                    )
                }
                else -> {

                }
            }
        }
    }


    /**
     * Dismisses first and then notifies the caller. The close button, the top button and the f 0
     * branch all end here.
     */
    private fun finishSelf() {
        dismiss()
        if (null != mCallBackInt) {
            mCallBackInt!!.onBack(0)
        }
    }

    /** 获取新手指引 */
    fun getNewUserTaskTipsWindow() {
        // Public so that ClaimTaskCallback can reload the list after a claim. The same request
        // fills both the title and the items.
        guideDialogPre.getNewUserTaskTipsWindow(object : CallBackAny {
            override fun onBack(type: Int, msg: String?, value: Any?) {
                // A null value leaves the title and the list untouched.
                if (value != null) {
                    LogUtil.print(TAG + "获取新手任务列表成功: $value")
                    val info: NewUserTaskWindowRepo = value as NewUserTaskWindowRepo
                    val taskList: List<OneYuanTaskInfo>? = info.a
                    // The title is set only when b is present. The safe call on view skips it if
                    // the fragment's view is already gone.
                    if (info.b != null) {
                        //Title
                        view?.findViewById<TextView>(R.id.newTaskTitle)?.setText(info.b)
                    }
                    // A null list keeps the previous items, while an empty list clears them. The
                    // adapter is refreshed in both cases.
                    if (taskList != null) {
                        mTaskList.clear()
                        mTaskList.addAll(taskList)
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Receives mTaskList from the dialog and binds each OneYuanTaskInfo to
     * item_one_yuan_newbie_tasks.
     */
    class OneYuanNewbieTasksAdapter(list: MutableList<OneYuanTaskInfo>) :
        BaseQuickAdapter<OneYuanTaskInfo, BaseViewHolder>(
            R.layout.item_one_yuan_newbie_tasks,
            list
        ) {

        override fun convert(holder: BaseViewHolder, item: OneYuanTaskInfo) {
            if (item.b != null) {
                holder.setText(R.id.newTaskItemTitle, item.b)
            }
            // The description row is hidden whenever isEmpty reports c as empty, and is otherwise
            // shown with c's text.
            holder.setGone(R.id.newTaskItemDesc, isEmpty(item.c))
            if (item.c != null) {
                holder.setText(R.id.newTaskItemDesc, item.c)
            }
            if (item.e != null) {
                holder.setText(R.id.newTaskItemMoney, item.e)
            }
            item.d?.let {
                // The icon is loaded from d only when d is non-null.
                GlideUtilNew.loadNoBg(holder.getView(R.id.newTaskItemIcon), it)
            }
            val btn = holder.getView<RoundTextView>(R.id.newTaskItemBtn)
            // For example, f 0 gives the default red-to-orange gradient button labeled 前往. f 1
            // keeps that style with 领取. f 2 gives a white button with grey text, a grey 1-pixel
            // stroke and 已完成.
            when (item.f) {
                0 -> {
                    //前往
                    setBtnUi(btn)
                }
                1 -> {
                    //领取
                    setBtnUi(btn, "领取")
                }
                2 -> {
                    //完成
                    setBtnUi(
                        btn,
                        "已完成",
                        textColor = getColor(R.color.color_8E8E93),
                        strokeWidth = 1,
                        strokeColor = getColor(R.color.color_8E8E93),
                        colors = intArrayOf(getColor(R.color.white), getColor(R.color.white))
                    )
                }
                else -> {
                }
            }
        }


        /**
         * Every call sets all five button properties, falling back to the defaults, so a recycled
         * holder's earlier style is fully replaced for f values 0 to 2.
         */
        private fun setBtnUi(
            btn: RoundTextView,
            text: String = "前往",
            textColor: Int = getColor(R.color.white),
            strokeWidth: Int = 0,
            strokeColor: Int = getColor(R.color.transparent),
            colors: IntArray = intArrayOf(
                getColor(R.color.color_FF0004),
                getColor(R.color.color_FFBB8A)
            )
        ) {
            btn.text = text
            btn.setTextColor(textColor)
            btn.delegate.strokeWidth = strokeWidth
            btn.delegate.strokeColor = strokeColor
            btn.delegate.backgroundColors = colors

        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * No deferred loading is used; the list is fetched from initView.
     */
    override fun lazyLoad() {
    }


}
