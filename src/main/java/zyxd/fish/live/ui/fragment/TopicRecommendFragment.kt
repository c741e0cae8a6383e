/*
 * Shows a paged, pull-to-refresh list of posts for one topic, whose id comes from the fragment
 * arguments. getInstance stores that id, and initView reads it and wires the list, adapter and
 * refresh and load-more handlers. Each handler goes through lazyLoad, which checks the network
 * before loadData fetches a page. loadData replaces or extends the data list that the adapter and
 * the video helper share, and showErrorView then toggles the empty panel. page and allPage are
 * shared between the listeners and the response handler, which overwrites both from each reply.
 */
package zyxd.fish.live.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.DynamicMineRequest
import com.callenia.baselibrary.bean.PersonaDynamicRespond
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.SoundPoolUtils
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zyxd.fish.live.adapter.DynamicTabAdapter
import com.callenia.baselibrary.utils.http.RetrofitHelper
import zyxd.fish.live.api.ApiService
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.manager.DynamicVideoScrollHelper
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.showToast

class TopicRecommendFragment : BaseFragment() {
    private val TAG = "话题详情页"
    private var topic_id = 0
    /**
     * This one list is passed to both the adapter and the video helper, and it is only changed in
     * place (clear/addAll), never reassigned, so both see its current contents.
     */
    private val data = ArrayList<PersonaDynamicRespond?>()
    /**
     * Built on first access, which happens in initView after the view exists; touching it earlier
     * would pass a null view and RecyclerView.
     */
    private val mAdapter by lazy {
        DynamicTabAdapter(activity, view, view?.findViewById<RecyclerView>(R.id.topic_recommend_Rl), data, 4, 0)
    }
    private val apiService by lazy { RetrofitHelper.getApiService(ApiService::class.java) }
    /**
     * Reset to 1 on refresh and incremented on load more, then overwritten by the reply's b value
     * after each successful load.
     */
    private var page = 1
    /**
     * Taken from the reply's c value, and it stays 1 until a reply arrives, so load more fetches
     * nothing before the first page has loaded.
     */
    private var allPage = 1
    private val dynamicVideoHelper by lazy {
        DynamicVideoScrollHelper(data, 168, 677)
    }

    companion object {
        /**
         * This is the only place here that sets the cid argument; initView reads it with !!, so a
         * fragment created without arguments throws.
         */
        fun getInstance(cid: Int): TopicRecommendFragment {
            val fragment = TopicRecommendFragment()
            val args = Bundle()
            args.putInt("cid", cid)
            fragment.arguments = args
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        printName("TopicRecommendFragment")
        return R.layout.topic_recommend_fragment
    }

    override fun initView() {
        topic_id = arguments!!.getInt("cid")
        val rv = requireView().findViewById<RecyclerView>(R.id.topic_recommend_Rl)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.VERTICAL, false)

        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.topic_recommend_Refresh)
        refreshLayout.setOnRefreshListener {
            page = 1
            lazyLoad()
            // Closes the spinner after 500 ms whether or not the request has finished.
            it.finishRefresh(500)
        }

        refreshLayout.setOnLoadMoreListener {
            // Example: at page 2 of 3 it moves to page 3 and fetches; at page 3 of 3 nothing is
            // fetched and the footer just closes.
            if (page < allPage) {
                page++
                lazyLoad()
            }
            it.finishLoadMore(500)
        }
        dynamicVideoHelper.playVideo(requireView().findViewById(R.id.topic_recommend_Rl))
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Called by both refresh listeners and by the retry button; with no connection it skips the
     * request and shows the failure state.
     */
    override fun lazyLoad() {
        // 检查网络连接状态
        if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getApplication())) {
            showErrorView(0)
        } else {
            loadData()
        }
    }


    private fun loadData() {
        val request = DynamicMineRequest(
            CacheData.mUserId,
            page,
            2,
            topic_id,
            1
        )
        // The error callback runs only after retryWhen stops resubscribing, so short failures are
        // retried through RetryWithDelay before the error panel appears.
        apiService.getdynamicPlaza(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                LogUtil.d(
                    "fata_a",
                    "code:${it.code}  msg:${it.msg}${it.data}"
                )
                // For a non-zero code it only shows the message; data, page and the panel stay as
                // they were.
                if (it.code == 0) {
                    allPage = (it.data as PersonaDynamicRespondList).c
                    page =
                        (it.data as PersonaDynamicRespondList).b

                    // The page number reported in the reply decides this: page 1 replaces the
                    // list, so a refresh drops old posts, and later pages append.
                    if (page == 1) {  // 清空数据
                        data.clear()
                        data.addAll((it.data as PersonaDynamicRespondList).a)
                    } else {
                        data.addAll((it.data as PersonaDynamicRespondList).a)
                    }
                    showErrorView(1)
                    // Rebinds everything, since clear and addAll can change any position.
                    mAdapter.notifyDataSetChanged()

                } else {
                    // Skipped when context is null; when context exists, activity!! expects the
                    // fragment to still have an activity.
                    context?.let { it1 -> showToast(it1, activity!!, it.msg) }
                }
            }, { e ->
                LogUtil.d(TAG, "loadData error: ${e.message}")
                showErrorView(0)
            })
    }

    /**
     * A value of 1 means the load succeeded, and any other value means there was no network or the
     * request failed. In both cases the panel shows only when data is empty, so a failed later
     * page keeps the loaded list visible.
     */
    private fun showErrorView(isSuccess: Int) {
        if (isSuccess == 1) {
            if (data.size <= 0) {
                val nullLl = view?.findViewById<LinearLayout>(R.id.nullLl)
                if (nullLl != null) {
                    nullLl.visibility = View.VISIBLE
                }
                val tip = view?.findViewById<TextView>(R.id.nullTip)
                if (tip != null) {
                    tip.text = AppUtils.getString(R.string.topic_details_null)
                }
                val icon = view?.findViewById<ImageView>(R.id.nullIcon)
                if (icon != null) {
                    icon.setImageResource(R.mipmap.common_empty_records_ic)
                }
                val nullBtn = view?.findViewById<TextView>(R.id.nullBtn)
                if (nullBtn != null) {
                    // A successful load with no posts leaves nothing to retry, so the button is
                    // hidden.
                    nullBtn.visibility = View.GONE
                }
            } else {
                val nullLl = view?.findViewById<LinearLayout>(R.id.nullLl)
                if (nullLl != null) {
                    nullLl.visibility = View.GONE
                }
            }
        } else {
            if (data.size <= 0) {
                LogUtil.d("${TAG}网络情况--无网--列表没数据= ${data.size}")
                val nullLl = view?.findViewById<LinearLayout>(R.id.nullLl)
                if (nullLl != null) {
                    nullLl.visibility = View.VISIBLE
                }
                val tip = view?.findViewById<TextView>(R.id.nullTip)
                if (tip != null) {
                    tip.text = AppUtils.getString(R.string.error_null)
                }
                val icon = view?.findViewById<ImageView>(R.id.nullIcon)
                if (icon != null) {
                    icon.setImageResource(R.mipmap.common_empty_records_ic)
                }
                val nullBtn = view?.findViewById<TextView>(R.id.nullBtn)
                if (nullBtn != null) {
                    nullBtn.text = AppUtils.getString(R.string.error_btn)
                }
                // Set again on every failure; the click checks the network again and shows a toast
                // instead of reloading while still offline.
                nullBtn?.setOnClickListener {
                    LogUtil.d("${TAG}点击重试")
                    if (!NetWorkUtil.isNetworkConnected(ZyBaseAgent.getApplication())) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                    } else {
                        lazyLoad()
                    }
                }
            } else {
                val nullLl = view?.findViewById<LinearLayout>(R.id.nullLl)
                if (nullLl != null) {
                    nullLl.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Releases the video helper and the SoundPoolUtils instance only when the fragment itself is
     * destroyed, not when only its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        dynamicVideoHelper.onDestroy()
        SoundPoolUtils.getInstance(activity, false, true).release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
