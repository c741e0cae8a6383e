/*
 * Shows the VIP privilege list for the cached user, taken from the VIP purchase info endpoint.
 * Each successful load copies dialog texts into companion fields shared by every instance. It
 * posts an EventVipItem only when the activity's tag position is 0, then refills the list in
 * place. The activity calls vipTagGetDate to store a position and force a reload, and lazyLoad
 * simply calls loadData.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.vipBuyInfoData
import com.callenia.baselibrary.event.EventVipItem
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.decorate.SpaceItemDecoration
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

import kotlinx.android.synthetic.main.fragment_vip_member_tag.*

import org.greenrobot.eventbus.EventBus

import zyxd.fish.live.adapter.VipCenterPrivilegeAdapter
import zyxd.fish.live.api.ApiService
import com.callenia.baselibrary.utils.http.RetrofitHelper
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.ui.activity.VipMemberCenterActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil

/**
 * @Description: 会员-tag-特权
 */
class VipTagFragment : BaseFragment() {
    private val TAG = "VipTagFragment：特权 "
    /**
     * This list is handed to the adapter, so it is refreshed in place and never reassigned.
     */
    private var vipTagList = mutableListOf<Any>()

    private var pos = 1
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(
            ApiService::class.java
        )
    }

    companion object {
        /**
         * Only cid goes into the arguments bundle. clickTag is set as a plain field and does not
         * live in the bundle.
         */
        fun getInstance(cid: Int, vipTag: String): VipTagFragment {
            val f = VipTagFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            f.arguments = bundle
            f.clickTag = vipTag
            return f
        }

        /**
         * These are written on each successful load and shared across all instances. They are
         * empty strings until the first success.
         */
        var title = ""
        var content = ""
        var cancelbtn = ""
        var surebtn = ""

    }

    // 接收 activity 传值方法
    fun vipTagGetDate(position: Int) {
        LogUtil.d(TAG, "接受 Activity 传值-- $position")
        // Each call issues a new request, even when the position is unchanged.
        pos = position
        lazyLoad()
    }

    //点击的 tag
    private var clickTag = ""

    // 懒加载
    override fun lazyLoad() {
        LogUtil.d(TAG, "懒加载特权列表")
        loadData()
    }


    override fun attachLayoutRes(): Int {
        printName("VipTagFragment")
        return R.layout.fragment_vip_member_tag

    }

    override fun initView() {
        LogUtil.d(TAG, "initView")
        val tagLabelRecyclerView = vip_member_tag_rl
        // Both spacing values are 15dp converted to pixels.
        val spac = AppUtil.dip2px(context, 15f)
        val spac_b = AppUtil.dip2px(context, 15f)
        // The list's own nested scrolling is switched off.
        tagLabelRecyclerView.isNestedScrollingEnabled = false
        tagLabelRecyclerView.layoutManager = LinearLayoutManager(tagLabelRecyclerView.context, RecyclerView.VERTICAL, false)
        tagLabelRecyclerView.adapter = mAdapter
        tagLabelRecyclerView.setHasFixedSize(true)
        // This check stops repeated initView calls from stacking decorations and doubling the
        // spacing.
        if (vip_member_tag_rl.itemDecorationCount == 0) {
            tagLabelRecyclerView.addItemDecoration(
                SpaceItemDecoration(spac, spac_b)
            )
        }
    }


    // 获取用户特权列表成功,赋值
    private fun getVipTagListSuccess(tagList: List<Any>) {
        LogUtil.d(TAG, "获取用户特权列表成功，赋值--$tagList")
        // clear plus addAll keeps the instance the adapter already holds.
        vipTagList.clear()
        vipTagList.addAll(tagList)
        mAdapter.notifyDataSetChanged()
    }

    // Adapter
    private val mAdapter: VipCenterPrivilegeAdapter by lazy {
        // Created on first access in initView and wraps vipTagList.
        VipCenterPrivilegeAdapter(vipTagList,1)

    }

    private fun loadData() {
        var cacheData = CacheData
        apiService.vipBuyInfo(UserId(cacheData.mUserId))
        //调开通会员页面接口
        apiService.vipBuyInfo(UserId(cacheData.mUserId))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                val result = it as HttpResult<*>
                // 返回结果成功
                if (result.code == 0) {
                    // The texts are stored before the event is posted and before the list is
                    // updated.
                    title = (result.data as vipBuyInfoData).info.title
                    content = (result.data as vipBuyInfoData).info.content
                    cancelbtn = (result.data as vipBuyInfoData).info.cancelBtn
                    surebtn = (result.data as vipBuyInfoData).info.sureBtn

                    Log.e("EventVipItem","vip111   "+ VipMemberCenterActivity.mTagPosition)

                    // The event is posted only while the activity's static mTagPosition is 0, and
                    // it carries the whole info object.
                    if (VipMemberCenterActivity.mTagPosition==0){
                        Log.e("EventVipItem","vip222   "+ VipMemberCenterActivity.mTagPosition)
                        EventBus.getDefault().post(EventVipItem((result.data as vipBuyInfoData).info))
                    }

                    getVipTagListSuccess((result.data as vipBuyInfoData).info.tagList)
                }  // 返回结果不成功
                else {
                    // Non-zero codes are passed on together with the server message.
                    SettingUtil.errorCode(
                        result.code,
                        activity,
                        result.msg
                    )
                }
            }, {
                // Failures are only logged, and the list keeps its previous content.
                Log.e("asdadsc","${it.message}")

            })

    }

}
