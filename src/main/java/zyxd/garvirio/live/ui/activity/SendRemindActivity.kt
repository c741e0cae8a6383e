/*
 * Lets the user pick friends to remind, up to remindMax (3), from a list passed in the
 * "Friend_list" extra. The list is shown in a RecyclerView through SendRemindAdapter, and each tap
 * toggles isChose on the tapped entry. The chosen subset is always taken from
 * DynamicUploadManager.filterChosen. The finish button returns that subset under "remind_list"
 * with result code 20001, while cancel and back close the page without setting a result.
 * showErrorView shows an empty-state panel: one variant when the list is empty on open, and
 * another with a retry button when the network drops.
 */
package zyxd.garvirio.live.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvirio.baselibrary.bean.sendRemind
import com.garvirio.baselibrary.utils.LogUtil
import com.garvirio.baselibrary.utils.NetWorkUtil

import java.io.Serializable
import java.util.ArrayList

import zyxd.garvirio.live.R
import zyxd.garvirio.live.adapter.SendRemindAdapter
import zyxd.garvirio.live.base.BaseActivity
import zyxd.garvirio.live.manager.DynamicUploadManager
import zyxd.garvirio.live.utils.ToastUtil2

/**
 * 选中要提醒的好友
 */
class SendRemindActivity : BaseActivity() {
    private val TAG = "提醒谁看页面_"
    override fun attachLayoutRes(): Int {
        return R.layout.activity_send_remind
    }

    /**
     * Replaced wholesale in initView, so this initial empty list matters only before then, for
     * example when initData calls showErrorView(0).
     */
    private var mRemindUsers: MutableList<sendRemind> = ArrayList()
    override fun start() {
    }

    override fun initData() {
        if (!NetWorkUtil.isNetworkConnected(this)) {
            // 展示网络异常的空白页
            showErrorView(0)
        }
    }

    /**
     * Caps the number of chosen entries; it is checked after each toggle and shown in the finish
     * button label.
     */
    var remindMax = 3
    override fun initView() {
        mRemindUsers.clear()
        // The unchecked cast throws if the extra is missing or null, so callers must always pass
        // "Friend_list".
        mRemindUsers =
            intent?.getSerializableExtra("Friend_list") as MutableList<sendRemind>
        // First access of the lazy mAdapter happens here, after reassignment, so the adapter is
        // built on the intent's list; touching mAdapter earlier would bind it to the discarded
        // empty list.
        mAdapter.notifyDataSetChanged()
        showErrorView(1)
        initTopBack()
        initRemindRl()
    }

    // 网络情况改变响应的动作
    override fun onNetChange(netWorkState: Boolean) {
        LogUtil.d(TAG + "网络情况= " + netWorkState)
        if (netWorkState) {
            LogUtil.d(TAG + "网络情况--有网= " + netWorkState)
        } else {
            LogUtil.d(TAG + "网络情况--无网= " + netWorkState)
            showErrorView(0)
        }
    }

    // 展示网络异常的空白页
    private fun showErrorView(type: Int) {
        when (type) {
            // 打开页面时检测一次
            1 -> {
                // The on-open variant uses the remind_null text and hides the retry button, since
                // an empty list here means there is nobody to remind.
                if (mRemindUsers.size <= 0) {
                    findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.nullTip)?.text = getString(R.string.remind_null)
                    findViewById<ImageView>(R.id.nullIcon)?.setImageResource(R.mipmap.bs_icon_null_chat_friend)
                    findViewById<TextView>(R.id.nullBtn)?.visibility = View.GONE
                } else {
                    // 数据正常展示时 恢复正常显示
                    findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
                }
            }
            // 监听网络状态 网络变化时
            else -> {
                // Any type other than 1 shows the network-error text with a retry button.
                if (mRemindUsers.size <= 0) {
                    LogUtil.d(TAG + "网络情况--无网--列表没数据= " + mRemindUsers.size)
                    findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.nullTip)?.text = getString(R.string.error_null)
                    findViewById<ImageView>(R.id.nullIcon)
                        ?.setImageResource(R.mipmap.bs_icon_null_chat_friend)
                    findViewById<TextView>(R.id.nullBtn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.nullBtn)?.text = getString(R.string.error_btn)
                    findViewById<TextView>(R.id.nullBtn)?.setOnClickListener {
                        LogUtil.d(TAG + "点击重试")
                        // Retry never reloads data; it only toasts, with a different message
                        // depending on whether the network is back.
                        if (!NetWorkUtil.isNetworkConnected(this)) {
                            ToastUtil2.show(getString(R.string.no_network_toast))
                        } else {
                            ToastUtil2.show("数据异常，请返回上一页面重新操作")
                        }
                    }
                } else {
                    // 数据正常展示时 恢复正常显示
                    findViewById<LinearLayout>(R.id.nullLl)?.visibility = View.GONE
                }
            }
        }
    }

    private fun initTopBack() {
        findViewById<TextView>(R.id.remindCancel).setOnClickListener {
            backClick(false)
        }
        // Sets the label from selections already present in the incoming list, e.g. 2 entries with
        // isChose true gives "完成(2/3)".
        updateFishView(uploadManager.filterChosen(mRemindUsers), true)
        findViewById<TextView>(R.id.remindFinishBtn).setOnClickListener {
            backClick(true)
        }
    }

    override fun onBackPressed() {
        // The base back handling runs first, then backClick(false) finishes again without a
        // result.
        super.onBackPressed()
        backClick(false)
    }


    private fun backClick(isSend: Boolean) {
        val chosen = uploadManager.filterChosen(mRemindUsers)
        LogUtil.d(TAG + "回传值列表= " + chosen.size)
        // Both paths finish, but only the finish button stores the chosen list as the result.
        if (isSend) {
            setResult(chosen)
            finish()
        } else {
            finish()
        }
    }

    private fun setResult(mRemindUsers: List<sendRemind>) {
        val intent: Intent = Intent()
        intent.putExtra("remind_list", mRemindUsers as Serializable)
        // Result code 20001 must match what the calling screen checks for.
        setResult(20001, intent)
        LogUtil.d(TAG + "回传值= " + mRemindUsers.size)
    }

    private val mAdapter by lazy {
        SendRemindAdapter(mRemindUsers)
    }
    private val uploadManager by lazy {
        DynamicUploadManager()
    }

    private fun initRemindRl() {
        findViewById<RecyclerView>(R.id.sendRemindRl).run {
            isNestedScrollingEnabled = true
            this.adapter = mAdapter
            layoutManager = LinearLayoutManager(
                this@SendRemindActivity,
                LinearLayoutManager.VERTICAL, false
            )
            setHasFixedSize(true)
        }
        // 切换选中状态，超过提醒上限时撤销选中
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mRemindUsers[position].isChose = !mRemindUsers[position].isChose
            val list = uploadManager.filterChosen(mRemindUsers)
            LogUtil.d("${TAG}选中的提醒用户列表= $list" + "__size= ${list?.size}")
            // With isInit false this call changes nothing; the label is set a few lines below
            // instead.
            updateFishView(list, false)
            if (list.size > remindMax) {
                // Because the method returns here, notifyDataSetChanged is skipped; the row keeps
                // its earlier look, since the toggle was undone.
                mRemindUsers[position].isChose = false
                ToastUtil2.show("最多只能提醒" + remindMax + "个好友哦")
                return@setOnItemClickListener
            }
            findViewById<TextView>(R.id.remindFinishBtn).text =
                "完成(" + list.size + "/" + remindMax + ")"
            mAdapter.notifyDataSetChanged()
        }
    }

    // 修改完成按钮显示
    private fun updateFishView(list: List<sendRemind>, isInit: Boolean) {
        // 初始化时的视图显示
        if (isInit) {
            findViewById<TextView>(R.id.remindFinishBtn).text =
                "完成(" + list.size + "/" + remindMax + ")"
        }
    }
}
