/*
 * Shows a paged, vertically scrolling list of posts for one topic, whose id arrives in the "cid"
 * argument. Pull-to-refresh resets to page 1 and reloads, while load-more advances the page only
 * while more pages remain. lazyLoad either shows the no-network placeholder or calls loadData. On
 * success, loadData replaces the list on page 1 or appends to it, then updates the empty
 * placeholder and the adapter. The adapter and the video helper share one list instance, and the
 * video helper is released in onDestroy.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.DynamicMineRequest
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.PersonaDynamicRespond
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

import kotlinx.android.synthetic.main.topic_uptodata_fragment.*

import zyxd.fish.live.adapter.DynamicTabAdapter
import zyxd.fish.live.api.ApiService
import com.callenia.baselibrary.utils.http.RetrofitHelper
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.manager.DynamicVideoScrollHelper
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.showToast

class TopicUpToDataFragment : BaseFragment() {
    /**
     * Read from the arguments in initView; it stays 0 until then.
     */
    private var topic_id: Int = 0
    private val TAG = "话题详情页"
    /**
     * The adapter and the video helper are both given this same instance, so loadData changes it
     * in place with clear/addAll and never reassigns it.
     */
    private var data: MutableList<PersonaDynamicRespond?> = ArrayList()

    private val mAdapter: DynamicTabAdapter by lazy {
        // Built on first access in initView, once the view and topic_updata_Rl exist.
        DynamicTabAdapter(activity, view, topic_updata_Rl, data, 4, 0)
    }
    private val apiService: ApiService by lazy {
        RetrofitHelper.getApiService(
            ApiService::class.java
        )
    }
    /**
     * Both page fields are overwritten from every successful response, and load-more compares
     * them.
     */
    private var currentPage = 1
    private var totalPage = 1

    override fun attachLayoutRes(): Int {
        printName("TopicUpToDataFragment")
        return R.layout.topic_uptodata_fragment
    }

    // 创建动态视频滚动助手
    private val dynamicVideoHelper: DynamicVideoScrollHelper by lazy {
        DynamicVideoScrollHelper(data, 168, 677)
    }

    companion object {
        /**
         * The id is stored under "cid", which is the key initView reads.
         */
        fun getInstance(cid: Int): TopicUpToDataFragment {
            val f = TopicUpToDataFragment()
            val bundle = Bundle()
            bundle.putInt("cid", cid)
            f.arguments = bundle
            return f
        }
    }

    override fun initView() {
        // Throws if the fragment has no arguments bundle.
        topic_id = arguments!!.getInt("cid")
        Log.e("fata_b", "话题id " + topic_id)
        topic_updata_Rl.let {
            //设置适配器
            it.adapter = mAdapter
            //设置rv滚动方向为垂直方向
            it.layoutManager =
                LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)

        }

        //设置下拉刷新和上拉加载
        topic_updata_Refresh
            .setOnRefreshListener {
                //下拉刷新
                currentPage = 1
                // Page 1 makes loadData clear the list before adding. finishRefresh is called
                // right away rather than when the request ends.
                lazyLoad()
                //拉刷新结束
                it.finishRefresh(500)
            }
        topic_updata_Refresh
            .setOnLoadMoreListener {
                //上拉加载更多
                if (currentPage < totalPage) {
                    // For example, with page 2 of 3 this requests page 3. At page 3 of 3 nothing
                    // loads, but the footer is still finished.
                    currentPage++
                    lazyLoad()
                }
                //加在更多结束
                it.finishLoadMore(500)
            }
        dynamicVideoHelper.playVideo(topic_updata_Rl)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun lazyLoad() {
        // Without a connection no request is made, state 0 is shown, and existing items stay.
        if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getApplication())) {
            showErrorView(0)
        } else {
            loadData()
        }

    }


    private fun loadData() {
        // Requests currentPage for topic_id on behalf of the cached user.
        apiService.getdynamicPlaza(
            DynamicMineRequest(
                CacheData.mUserId,
                currentPage,
                2,
                topic_id,//话题id
                2
            )
        )
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                val result = it as HttpResult
                LogUtil.d( "fata_b", "code:${result.code}  msg:${result.msg}${result.data}")

                if (result.code == 0) {
                    // The page number comes from the response, so a response reporting page 1
                    // clears the list even after load-more.
                    totalPage = (result.data as PersonaDynamicRespondList).c
                    currentPage = (result.data as PersonaDynamicRespondList).b
                    if (currentPage == 1) {
                        data.clear()
                        data.addAll((result.data as PersonaDynamicRespondList).a)
                    } else {
                        data.addAll((result.data as PersonaDynamicRespondList).a)
                    }
                    // Runs only after data is updated, so the placeholder reflects the new size.
                    showErrorView(1)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // A non-zero code only shows the message, and the list is left unchanged.
                    showToast(context, activity, result.msg)
                }
            }, {
                // Failures are only logged, because the refresh indicators were already finished.
                LogUtil.d("fata_b", "error: ${it.message}")
            })
    }

    /**
     * 错误布局（数据为空或网络的情况是都要显示）
     */
    private fun showErrorView(networkState: Int) {
        // State 1 means a successful load, and any other value is treated as no network. In both
        // cases a non-empty list hides the placeholder, so older content stays visible.
        if (networkState == 1) {
            //有网络的情况下数据为空
            if (data.size > 0) {
                nullLl?.visibility = View.GONE
                return
            }
            //数据为空
            nullLl?.visibility = View.VISIBLE
            nullTip
                ?.setText(AppUtils.getString(R.string.topic_details_null))
            nullIcon
                ?.setImageResource(R.mipmap.common_empty_records_ic)
            nullBtn?.visibility =
                View.GONE
            return
        }

        //无网络情况
        if (data.size > 0) {
            nullLl?.visibility = View.GONE
            return
        }
        LogUtil.d( TAG + "网络情况--无网--列表没数据= " + data.size)
        nullLl?.visibility = View.VISIBLE
        nullTip
            ?.setText(AppUtils.getString(R.string.error_null))
        nullIcon
            ?.setImageResource(R.mipmap.common_empty_records_ic)
        nullBtn?.let {
            it.text = AppUtils.getString(R.string.error_btn)
            // The listener is replaced each time this branch runs. On click it rechecks
            // connectivity, then reloads or shows a toast.
            it.setOnClickListener {
                LogUtil.d(TAG + "点击重试")
                if (NetWorkUtil.isNetworkConnected(ZyBaseAgent.getApplication())) {
                    lazyLoad()
                } else {
                    ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Video resources are tied to the fragment's lifetime, not to its view.
        dynamicVideoHelper.onDestroy() // 释放视频资源
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
