/*
 * Shows a list of friends passed in through the "Friend_list" extra, lets the user tick up to
 * remindMax of them, and hands the picks back to the caller. initView takes the list, then
 * showErrorView, initTopBack and initRemindRl set up the empty state, the buttons and the
 * RecyclerView. The adapter, the click handler and every count read the same mRemindUsers list,
 * and item clicks toggle each entry's chosen flag in place. uploadManager.getRemindList turns that
 * list into the picks, both for the counter on the finish button and for the result. Only the
 * finish button sets a result; cancel and back just close the page.
 */
package zyxd.fish.live.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.sendRemind
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import java.io.Serializable
import zyxd.fish.live.R.id
import zyxd.fish.live.adapter.SendRemindAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.manager.SendDynamicManager
import com.callenia.baselibrary.utils.ToastUtil

class SendRemindActivity : BaseActivity() {
    private val TAG = "提醒谁看页面_"
    /**
     * Shared by the adapter, the click handler and backClick; each item's chosen flag holds the
     * selection state, so no separate selection list is kept.
     */
    private var mRemindUsers: MutableList<sendRemind> = ArrayList()
    /**
     * Cap on picks, checked after each toggle in initRemindRl and shown as the right-hand number
     * of the finish button's counter.
     */
    var remindMax = 3

    /**
     * Lazy, so the adapter is built on first use; initView touches it only after mRemindUsers is
     * replaced by the intent list, otherwise it would keep the old, emptied list.
     */
    private val mAdapter: SendRemindAdapter by lazy {
        SendRemindAdapter(mRemindUsers)
    }

    private val uploadManager: SendDynamicManager by lazy {
        SendDynamicManager()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_send_remind
    }

    override fun start() {
    }

    override fun initData() {
        // With no network when data is set up, the error form of the empty view is shown.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            showErrorView(0)
        }
    }

    override fun initView() {
        mRemindUsers.clear()
        // The list is replaced rather than filled, so everything that reads mRemindUsers from here
        // on works on the caller's objects.
        mRemindUsers = intent?.getSerializableExtra("Friend_list") as MutableList<sendRemind>
        mAdapter.notifyDataSetChanged()
        // Type 1 shows the empty view only when the passed list has no items, and hides the retry
        // button.
        showErrorView(1)
        initTopBack()
        initRemindRl()
    }

    override fun onNetChange(isAvailable: Boolean) {
        LogUtil.d(TAG + "网络情况= " + isAvailable)
        if (isAvailable) {
            //有网
            LogUtil.d(TAG + "网络情况--有网= " + isAvailable)
        } else {
            //无网
            LogUtil.d(TAG + "网络情况--无网= " + isAvailable)
            showErrorView(0)
        }
    }

    //错误view
    private fun showErrorView(type: Int) {
        // Type 1 is the no-friends state; any other value is the network-error state, whose retry
        // button only shows a toast and never reloads the list. Both forms hide the empty view
        // when the list has items.
        if (type == 1) {
            //自行判断数据是否为空
            if (mRemindUsers.size > 0) {
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(id.nullTip)?.text = getString(R.string.remind_null)
                findViewById<ImageView>(id.nullIcon)?.setImageResource(R.mipmap.common_empty_friend_ic)
                findViewById<TextView>(id.nullBtn)?.visibility = View.GONE
            }
        } else {
            if (mRemindUsers.size > 0) {
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.GONE
            } else {
                LogUtil.d(TAG + "网络情况--无网--列表没数据= " + mRemindUsers.size)
                findViewById<LinearLayout>(id.nullLl)?.visibility = View.VISIBLE
                findViewById<TextView>(id.nullTip)?.text = getString(R.string.error_null)
                findViewById<ImageView>(id.nullIcon)?.setImageResource(R.mipmap.common_empty_friend_ic)
                findViewById<TextView>(id.nullBtn).visibility = View.VISIBLE
                findViewById<TextView>(id.nullBtn)?.text = getString(R.string.error_btn)
                findViewById<TextView>(id.nullBtn)?.setOnClickListener {
                    LogUtil.d(TAG + "点击重试")
                    if(!NetWorkUtil.isNetworkConnected(this)){
                        ToastUtil.showToast(getString(R.string.no_network_toast))
                    }else{
                        //提示用户返回上一个页面
                        ToastUtil.showToast("数据异常，请返回上一页面重新操作")
                    }
                }
            }
        }
    }


    /**
     * 初始化顶部提醒框
     */
    private fun initTopBack() {
        findViewById<TextView>(id.remindCancel).setOnClickListener {
            backClick(false)
        }

        // Sets the finish button's counter from items already chosen in the passed list, e.g.
        // "完成(1/3)" when one is chosen and remindMax is 3.
        val list = uploadManager.getRemindList(mRemindUsers)
        updateFishView(list, true)
        findViewById<TextView>(id.remindFinishBtn).setOnClickListener {
            backClick(true)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backClick(false)
    }

    /**
     * Only true, from the finish button, sends the picks back; false closes the page without
     * setting a result.
     */
    private fun backClick(isChoseToast: Boolean) {
        val remind = uploadManager.getRemindList(mRemindUsers)
        LogUtil.d(TAG + "回传值列表= " + remind.size)
        if (isChoseToast) {
            setResult(remind)
            finish()
        } else {
            finish()
        }
    }

    private fun setResult(remind: MutableList<sendRemind>) {
        var intent = Intent()
        intent.putExtra("remind_list", remind as Serializable)
        // Result code 20001 with the picks under "remind_list"; the caller must check both to read
        // them.
        setResult(20001, intent)
        LogUtil.d(TAG + "回传值= " + remind.size)
    }

    /**
     * 初始化选择提醒朋友
     */
    private fun initRemindRl() {
        var mRemindRl = findViewById<RecyclerView>(id.sendRemindRl)
        mRemindRl.isNestedScrollingEnabled = true
        mRemindRl.adapter = mAdapter
        mRemindRl.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRemindRl.setHasFixedSize(true)
        // Toggles first, then counts, and undoes the toggle if the count passes remindMax. Example
        // with remindMax 3 and three chosen: a fourth tap makes the list 4, which is more than 3,
        // so that item is set back to not chosen, a toast shows, and neither the counter nor the
        // rows are redrawn, leaving "完成(3/3)". Unticking a chosen item lowers the count, updates
        // the counter and redraws the list.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mRemindUsers[position].setChose(!mRemindUsers[position].isChose())

            val list = uploadManager.getRemindList(mRemindUsers)
            LogUtil.d(TAG + "选中的提醒用户列表= ${list}" + "__size= ${list?.size}")
            updateFishView(list, false)
            if (list.size > remindMax) {
                mRemindUsers[position].setChose(false)
                ToastUtil.showToast("最多只能提醒" + remindMax + "个好友哦")
            } else {
                var sumbitBtn = findViewById<TextView>(id.remindFinishBtn)
                sumbitBtn.text = "完成" + "(" + list.size + "/" + remindMax + ")"
                mAdapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * 更新部分view
     */
    private fun updateFishView(list: MutableList<sendRemind>, isTxt: Boolean) {
        // The counter text changes only when isTxt is true.
        if (isTxt) {
            var sumbitBtn = findViewById<TextView>(id.remindFinishBtn)
            sumbitBtn.text = "完成" + "(" + list.size + "/" + remindMax + ")"
        }
    }

}
