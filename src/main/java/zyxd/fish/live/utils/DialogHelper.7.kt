package zyxd.fish.live.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.callenia.baselibrary.bean.invitePanelListBean
import com.callenia.baselibrary.bean.invitePanelListData
import com.callenia.baselibrary.bean.invitePanelListReq
import com.callenia.baselibrary.utils.LogUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.internal.Ref
import zyxd.fish.live.adapter.FamilyInviteAdapter
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.ui.family.FamilyHomePresenter

/**
 * 弹窗工具类
 */
object DialogHelper {

    /**
     * Load-more handler for the second tab. Once currentPage2 reaches totalPage2 it only stops the
     * footer. Otherwise it requests the next page of list kind 2.
     */
    private fun showFamilyInviteLambda92(currentPage2: Ref.IntRef, totalPage2: Ref.IntRef, presenter: FamilyHomePresenter?, refresh2: Ref.ObjectRef<*>, mdata2: Ref.ObjectRef<*>, madapter2: Ref.ObjectRef<*>, it: RefreshLayout) {
        if (currentPage2.element < totalPage2.element) {
            // The page is incremented before the request is built, so it asks for the following
            // page. For example, current 1 and total 3 requests page 2.
            currentPage2.element++
            val req = invitePanelListReq(
                CacheData.mUserId,
                2,
                currentPage2.element
            )
            // finishLoadMore runs after the callback whatever the code, so the footer also stops
            // when the request fails.
            presenter?.invitePanelList(req, object : CallBackAny {
                override fun onBack(code: Int, msg: String?, data: Any?) {
                    LogUtil.print("invitePanelList2= $code" + "_data= $data")
                    if (code == 0) {
                        val invitePanelList = data as invitePanelListData
                        // The page and total from the response replace the local counters, so the
                        // next load-more follows the server's values rather than a local count.
                        currentPage2.element = invitePanelList.b
                        totalPage2.element = invitePanelList.c
                        // Elvis binds tighter than >, so a null list counts as 0 and nothing is
                        // appended. The !! is only reached with a non-empty list.
                        if (invitePanelList.a?.size ?: 0 > 0) {
                            (mdata2.element as MutableList<invitePanelListBean>).addAll(invitePanelList.a!!)
                            (madapter2.element as FamilyInviteAdapter).notifyDataSetChanged()
                        }
                    }
                    (refresh2.element as SmartRefreshLayout).finishLoadMore()
                }
            })
        } else {
            (refresh2.element as SmartRefreshLayout).finishLoadMore()
        }
    }

    /**
     * Load-more handler for the third tab. It works like the second-tab handler but sends list
     * kind 3 and uses the third tab's list, adapter and refresh layout.
     */
    private fun showFamilyInviteLambda93(currentPage3: Ref.IntRef, totalPage3: Ref.IntRef, presenter: FamilyHomePresenter?, refresh3: Ref.ObjectRef<*>, mdata3: Ref.ObjectRef<*>, madapter3: Ref.ObjectRef<*>, it: RefreshLayout) {
        if (currentPage3.element < totalPage3.element) {
            currentPage3.element++
            val req = invitePanelListReq(
                CacheData.mUserId,
                3,
                currentPage3.element
            )
            presenter?.invitePanelList(req, object : CallBackAny {
                @SuppressLint("NotifyDataSetChanged")
                override fun onBack(code: Int, msg: String?, data: Any?) {
                    LogUtil.print("invitePanelList3= $code" + "_data= $data")
                    if (code == 0) {
                        val invitePanelList = data as invitePanelListData
                        currentPage3.element = invitePanelList.b
                        totalPage3.element = invitePanelList.c
                        if (invitePanelList.a?.size ?: 0 > 0) {
                            (mdata3.element as MutableList<invitePanelListBean>).addAll(invitePanelList.a!!)
                            (madapter3.element as FamilyInviteAdapter).notifyDataSetChanged()
                        }
                    }
                    (refresh3.element as SmartRefreshLayout).finishLoadMore()
                }
            })
        } else {
            (refresh3.element as SmartRefreshLayout).finishLoadMore()
        }
    }

    /**
     * Click handler for the first tab. It shows the items already held in mdata1 and sends no
     * request.
     */
    @SensorsDataInstrumented
    private fun showFamilyInviteLambda94(mdata1: Ref.ObjectRef<*>, familyInviteNull: Ref.ObjectRef<*>, nullText: Ref.ObjectRef<*>, type: Ref.IntRef, text1: Ref.ObjectRef<*>, text2: Ref.ObjectRef<*>, text3: Ref.ObjectRef<*>, line1: Ref.ObjectRef<*>, line2: Ref.ObjectRef<*>, line3: Ref.ObjectRef<*>, madapter: Ref.ObjectRef<*>, refresh1: Ref.ObjectRef<*>, refresh2: Ref.ObjectRef<*>, refresh3: Ref.ObjectRef<*>, it: View) {
        // The empty placeholder is decided from mdata1 before the adapter is rebound to that list.
        if ((mdata1.element as MutableList<invitePanelListBean>).size > 0) {
            (familyInviteNull.element as RelativeLayout?)?.visibility = View.GONE
        } else {
            (familyInviteNull.element as RelativeLayout?)?.visibility = View.VISIBLE
            (nullText.element as TextView?)?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
        }
        // type records the selected tab. The numbers 2 and 3 are also sent as the list kind in
        // invitePanelListReq for the other tabs.
        type.element = 1
        (text1.element as TextView?)?.setTextColor(Color.parseColor("#000000"))
        (text2.element as TextView?)?.setTextColor(Color.parseColor("#AEAEB2"))
        (text3.element as TextView?)?.setTextColor(Color.parseColor("#AEAEB2"))
        (line1.element as TextView?)?.visibility = View.VISIBLE
        (line2.element as TextView?)?.visibility = View.GONE
        (line3.element as TextView?)?.visibility = View.GONE

        (madapter.element as FamilyInviteAdapter).data = mdata1.element as MutableList<invitePanelListBean>
        (madapter.element as FamilyInviteAdapter).notifyDataSetChanged()
        (refresh1.element as SmartRefreshLayout?)?.visibility = View.VISIBLE
        (refresh2.element as SmartRefreshLayout?)?.visibility = View.GONE
        (refresh3.element as SmartRefreshLayout?)?.visibility = View.GONE
        // Records the click for the Sensors analytics hook marked by @SensorsDataInstrumented. It
        // runs after the tab switch is applied.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * Click handler for the second tab. Only the second refresh layout is left visible, and the
     * list loads on first use.
     */
    @SensorsDataInstrumented
    private fun showFamilyInviteLambda95(type: Ref.IntRef, text1: Ref.ObjectRef<*>, text2: Ref.ObjectRef<*>, text3: Ref.ObjectRef<*>, line1: Ref.ObjectRef<*>, line2: Ref.ObjectRef<*>, line3: Ref.ObjectRef<*>, refresh1: Ref.ObjectRef<*>, refresh2: Ref.ObjectRef<*>, refresh3: Ref.ObjectRef<*>, mdata2: Ref.ObjectRef<*>, presenter: FamilyHomePresenter?, familyInviteNull: Ref.ObjectRef<*>, nullText: Ref.ObjectRef<*>, madapter2: Ref.ObjectRef<*>, it: View) {
        type.element = 2
        (text1.element as TextView?)?.setTextColor(Color.parseColor("#AEAEB2"))
        (text2.element as TextView?)?.setTextColor(Color.parseColor("#000000"))
        (text3.element as TextView?)?.setTextColor(Color.parseColor("#AEAEB2"))
        (line1.element as TextView?)?.visibility = View.GONE
        (line2.element as TextView?)?.visibility = View.VISIBLE
        (line3.element as TextView?)?.visibility = View.GONE
        (refresh1.element as SmartRefreshLayout?)?.visibility = View.GONE
        (refresh2.element as SmartRefreshLayout?)?.visibility = View.VISIBLE
        (refresh3.element as SmartRefreshLayout?)?.visibility = View.GONE

        // The first page is fetched only while the list is empty. Later clicks reuse the loaded
        // items and only hide the placeholder.
        if ((mdata2.element as MutableList<invitePanelListBean>).size < 1) {
            // Page 1 is requested here. This callback does not change currentPage2 or totalPage2.
            val req = invitePanelListReq(CacheData.mUserId, 2, 1)
            presenter?.invitePanelList(req, object : CallBackAny {
                @SuppressLint("NotifyDataSetChanged")
                override fun onBack(code: Int, msg: String?, data: Any?) {
                    LogUtil.print("invitePanelList2= $code" + "_data= $data")
                    if (code == 0) {
                        val invitePanelList = data as invitePanelListData
                        if (invitePanelList.a?.size ?: 0 > 0) {
                            (mdata2.element as MutableList<invitePanelListBean>).addAll(invitePanelList.a!!)
                            (madapter2.element as FamilyInviteAdapter).notifyDataSetChanged()
                        }
                        // The placeholder is only updated when the code is 0. After a failure it
                        // keeps its previous state.
                        if ((mdata2.element as MutableList<invitePanelListBean>).size > 0) {
                            (familyInviteNull.element as RelativeLayout?)?.visibility = View.GONE
                        } else {
                            (familyInviteNull.element as RelativeLayout?)?.visibility = View.VISIBLE
                            (nullText.element as TextView?)?.text = "亲密度>30℃的密友才会显示到这里哦"
                        }
                    }
                }
            })
        } else {
            (familyInviteNull.element as RelativeLayout?)?.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * Click handler for the third tab. Only the third refresh layout is left visible, and the list
     * loads on first use.
     */
    @SensorsDataInstrumented
    private fun showFamilyInviteLambda96(type: Ref.IntRef, text1: Ref.ObjectRef<*>, text2: Ref.ObjectRef<*>, text3: Ref.ObjectRef<*>, line1: Ref.ObjectRef<*>, line2: Ref.ObjectRef<*>, line3: Ref.ObjectRef<*>, refresh1: Ref.ObjectRef<*>, refresh2: Ref.ObjectRef<*>, refresh3: Ref.ObjectRef<*>, mdata3: Ref.ObjectRef<*>, presenter: FamilyHomePresenter?, familyInviteNull: Ref.ObjectRef<*>, nullText: Ref.ObjectRef<*>, madapter3: Ref.ObjectRef<*>, it: View) {
        type.element = 3
        (text1.element as TextView?)?.setTextColor(Color.parseColor("#AEAEB2"))
        (text2.element as TextView?)?.setTextColor(Color.parseColor("#AEAEB2"))
        (text3.element as TextView?)?.setTextColor(Color.parseColor("#000000"))
        (line1.element as TextView?)?.visibility = View.GONE
        (line2.element as TextView?)?.visibility = View.GONE
        (line3.element as TextView?)?.visibility = View.VISIBLE
        (refresh1.element as SmartRefreshLayout?)?.visibility = View.GONE
        (refresh2.element as SmartRefreshLayout?)?.visibility = View.GONE
        (refresh3.element as SmartRefreshLayout?)?.visibility = View.VISIBLE

        if ((mdata3.element as MutableList<invitePanelListBean>).size < 1) {
            val req = invitePanelListReq(CacheData.mUserId, 3, 1)
            presenter?.invitePanelList(req, object : CallBackAny {
                @SuppressLint("NotifyDataSetChanged")
                override fun onBack(code: Int, msg: String?, data: Any?) {
                    LogUtil.print("invitePanelList3= $code" + "_data= $data")
                    if (code == 0) {
                        val invitePanelList = data as invitePanelListData
                        if (invitePanelList.a?.size ?: 0 > 0) {
                            (mdata3.element as MutableList<invitePanelListBean>).addAll(invitePanelList.a!!)
                            (madapter3.element as FamilyInviteAdapter).notifyDataSetChanged()
                        }
                    }
                    // Unlike the second tab, this check runs for any code, so a failed first load
                    // with an empty list shows the placeholder.
                    if ((mdata3.element as MutableList<invitePanelListBean>).size > 0) {
                        (familyInviteNull.element as RelativeLayout?)?.visibility = View.GONE
                    } else {
                        (familyInviteNull.element as RelativeLayout?)?.visibility = View.VISIBLE
                        (nullText.element as TextView?)?.text =
                            "还没有人喜欢你哦，\n多聊天提升用户注意力～"
                    }
                }
            })
        } else {
            (familyInviteNull.element as RelativeLayout?)?.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

}
