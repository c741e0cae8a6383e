/*
 * Shows the privilege list for a VIP tier and loads it from the vipBuyInfo API each time lazyLoad
 * runs, including when the host activity calls sVipTagGetDate. A reply with code 0 copies four
 * text values into the companion fields, which all instances share and only this class can set. It
 * then refills vipTagList, the list the adapter wraps. When VipMemberCenterActivity.mTagPosition
 * is 1, the reply's b part is first posted on EventBus as an EventVipItem. Non-zero codes go to
 * SettingUtil.errorCode, and stream errors are only logged.
 */
package zyxd.fish.live.ui.fragment

import android.annotation.SuppressLint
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
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.adapter.VipCenterPrivilegeAdapter
import zyxd.fish.live.api.ApiService
import com.callenia.baselibrary.utils.http.RetrofitHelper
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.ui.activity.VipMemberCenterActivity
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.SettingUtil

class SVipTagFragment : BaseFragment() {
    private val TAG = "SVipTagFragment 特权 ："
    private var vipTagList: MutableList<Any> = mutableListOf()
    private var pos = 1
    private var clickTag = ""
    /**
     * Stores po in pos and reloads the list through lazyLoad.
     */
    fun sVipTagGetDate(po: Int) {
        LogUtil.d(TAG, "接受 Activity 传值-- " + po)
        pos = po
        lazyLoad()
    }

    companion object {
        /**
         * cid goes into the arguments bundle, while vipTag is written straight to clickTag on the
         * new instance rather than into the bundle.
         */
        fun getInstance(cid: Int, vipTag: String): SVipTagFragment {
            val fragment = SVipTagFragment()
            val args = Bundle()
            args.putInt("cid", cid)
            fragment.arguments = args
            fragment.clickTag = vipTag
            return fragment
        }

        /**
         * These are set from fields e, f, g and h of data.b in the latest successful reply and
         * stay empty strings until one arrives.
         */
        var title = ""
            private set
        var content = ""
            private set
        var cancelbtn = ""
            private set
        var surebtn = ""
            private set
    }

    private val apiService: ApiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }
    /**
     * Wraps vipTagList itself with 1 as the second argument. getVipTagListSuccess refills that
     * same list in place, so the adapter keeps seeing it.
     */
    private val mAdapter: VipCenterPrivilegeAdapter by lazy {
        VipCenterPrivilegeAdapter(
            vipTagList,
            1
        )
    }

    override fun attachLayoutRes(): Int {
        printName("SVipTagFragment")
        return R.layout.fragment_vip_member_tag

    }

    override fun initView() {
        LogUtil.d(TAG, "initView")
        val ItemHorizontalSpace = AppUtil.dip2px(context, 15f)
        val ItemVerticalSpace = AppUtil.dip2px(context, 15f)
        val vipTagRl: RecyclerView = requireView().findViewById<RecyclerView>(R.id.vip_member_tag_rl)
        vipTagRl.isNestedScrollingEnabled = false
        vipTagRl.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
            setHasFixedSize(true)
            // The decoration is added only when none is present, so running initView again on the
            // same RecyclerView does not stack the 15 dp spacings.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpaceItemDecoration(ItemHorizontalSpace, ItemVerticalSpace))
            }
        }

    }

    /**
     * 获取用户特权列表成功，赋值
     */
    private fun getVipTagListSuccess(data: List<Any>?) {
        LogUtil.d(TAG, "获取用户特权列表成功，赋值--" + data)
        vipTagList.clear()
        // data must be non-null, since the !! throws otherwise. Clearing first makes each reply
        // replace the list rather than append to it.
        vipTagList.addAll(data!!)
        mAdapter.notifyDataSetChanged()
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        val body = UserId(CacheData.mUserId)
        apiService.vipBuyInfo(body)
        // retryWhen with RetryWithDelay resubscribes on error as that class decides; only errors
        // that get past it reach the logging handler.
        apiService.vipBuyInfo(UserId(CacheData.mUserId))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result: HttpResult<vipBuyInfoData> ->
                if (result.code == 0) {
                    title = result.data.b.e
                    content = result.data.b.f
                    cancelbtn = result.data.b.g
                    surebtn = result.data.b.h
                    Log.e("EventVipItem", "svip333   " + VipMemberCenterActivity.mTagPosition)
                    if (VipMemberCenterActivity.mTagPosition == 1) {
                        Log.e("EventVipItem", "svip444   " + VipMemberCenterActivity.mTagPosition)
                        EventBus.getDefault().post(EventVipItem(result.data.b))
                    }
                    getVipTagListSuccess(result.data.b.a)

                } else {
                    SettingUtil.errorCode(result.code, activity, result.msg)
                }
            }) { throwable: Throwable ->
                Log.e("asdadsc", "" + throwable.message)
            }
    }

    /**
     * Starts a new request on every call, without checking for an earlier result.
     */
    override fun lazyLoad() {
        LogUtil.d(TAG, "懒加载特权列表")
        loadData()

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
