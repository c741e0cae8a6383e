package zyxd.fish.live.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.invitePanelListBean
import com.callenia.baselibrary.bean.invitePanelListData
import com.callenia.baselibrary.bean.invitePanelListReq
import com.callenia.baselibrary.dialog.AlertDialog
import com.callenia.baselibrary.utils.GlideEnum
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.LogUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zyxd.fish.live.adapter.FamilyInviteAdapter
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.ui.family.FamilyHomePresenter

object DialogHelper {

    private var dialog: AlertDialog? = null

    /**
     * True if str parses as an Int, or failing that as a Double. So "12", "1.5" and "1e3" pass,
     * and "" and "abc" return false. Integer.parseInt rejects surrounding spaces, but
     * Double.parseDouble trims them, so " 3 " returns true.
     */
    fun isNumeric(str: String): Boolean {
        return try {
            Integer.parseInt(str)
            true
        } catch (e: NumberFormatException) {
            try {
                val db: Double = java.lang.Double.parseDouble(str)
                db is Double
            } catch (e1: NumberFormatException) {
                false
            }
        }
    }

    /**
     * Does nothing if the activity is no longer running, so a late call cannot show the dialog
     * over a finishing screen.
     */
    fun showFamilyInvite(context: Activity, data: invitePanelListData, pre: FamilyHomePresenter?) {
        if (!AppUtil.isActivityRunning(context)) return

        resetDialog()

        // 分页参数
        var currentPage1 = data.b
        // Tab 1 continues paging from the first page the caller already fetched (b is the current
        // page, c is the total).
        var totalPage1 = data.c
        // Tabs 2 and 3 start empty and assume at least a second page. Their first pull-up always
        // requests page 2 (1 < 2, so the counter goes to 2). After that the response's b and c
        // take over.
        var currentPage2 = 1
        var totalPage2 = 2
        var currentPage3 = 1
        var totalPage3 = 2

        // 当前选中标签
        var currentTab = 1

        // 数据
        var mdata1 = data.a
        var mdata2 = mutableListOf<invitePanelListBean>()
        var mdata3 = mutableListOf<invitePanelListBean>()

        // 构建对话框
        dialog = AlertDialog.Builder(context)
            .setContentView(R.layout.dialog_family_invite)
            .location().fromBottom(true).fullWidth().setCancelable(true)
            .setHeight(418)
            .show()

        // goodgirl_nullbg is set only here, from the tab 1 list. Later loads and tab switches do
        // not update it.
        if (mdata1.isNotEmpty()) {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.GONE
        } else {
            dialog?.findViewById<LinearLayout>(R.id.goodgirl_nullbg)?.visibility = View.VISIBLE
        }

        // 获取视图
        var familyInviteNull = dialog?.findViewById<RelativeLayout>(R.id.family_invite_null)
        var nullText = dialog?.findViewById<TextView>(R.id.nullTip)

        // 初始化"最近"列表
        if (mdata1.size > 0) {
            familyInviteNull?.visibility = View.GONE
        } else {
            familyInviteNull?.visibility = View.VISIBLE
            nullText?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
        }

        // 设置顶部图
        val topImageView = dialog?.findViewById<ImageView>(R.id.family_invite_img)
        // Both null and an empty string hide the top image rather than loading nothing into it.
        if (data.d != null && data.d != "") {
            topImageView?.visibility = View.VISIBLE
            GlideUtilNew.loadRound(topImageView, data.d, GlideEnum.TOP, 9)
        } else {
            topImageView?.visibility = View.GONE
        }

        // RecyclerView Adapter
        var madapter1 = FamilyInviteAdapter(mdata1!!)
        dialog?.findViewById<RecyclerView?>(R.id.family_invite_list1)?.let {
            it.adapter = madapter1
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // The tapped bean goes to the presenter as is. The placeholder check reads mdata1 again
        // afterwards.
        madapter1.setOnItemClickListener { adapter, view, position ->
            LogUtil.print("邀请面板_最近_position= ${mdata1[position]}")
            pre?.familyInviteOfAppList(mdata1[position], null)
            if (mdata1.size > 0) {
                familyInviteNull?.visibility = View.GONE
            } else {
                familyInviteNull?.visibility = View.VISIBLE
                nullText?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
            }
        }

        var madapter2 = FamilyInviteAdapter(mdata2)
        dialog?.findViewById<RecyclerView?>(R.id.family_invite_list2)?.let {
            it.adapter = madapter2
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        madapter2.setOnItemClickListener { adapter, view, position ->
            LogUtil.print("邀请面板_密友_position= ${mdata2[position]}")
            pre?.familyInviteOfAppList(mdata2[position], null)
        }

        var madapter3 = FamilyInviteAdapter(mdata3)
        dialog?.findViewById<RecyclerView?>(R.id.family_invite_list3)?.let {
            it.adapter = madapter3
            it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        madapter3.setOnItemClickListener { adapter, view, position ->
            LogUtil.print("邀请面板_粉丝_position= ${mdata3[position]}")
            pre?.familyInviteOfAppList(mdata3[position], null)
        }

        val smartRefreshLayout1 = dialog?.getView(R.id.family_invite_refresh1) as SmartRefreshLayout?
        val smartRefreshLayout2 = dialog?.getView(R.id.family_invite_refresh2) as SmartRefreshLayout?
        val smartRefreshLayout3 = dialog?.getView(R.id.family_invite_refresh3) as SmartRefreshLayout?

        if (smartRefreshLayout1 != null) {
            smartRefreshLayout1.setOnLoadMoreListener {
                // A page is fetched only while currentPage1 < totalPage1. Otherwise
                // finishLoadMore() is called at once so the footer spinner stops.
                if (currentPage1 < totalPage1) {
                    // The counter advances before the request. If the response code is non-zero,
                    // it stays advanced, so the next pull asks for the following page.
                    currentPage1++
                    val req = invitePanelListReq(CacheData.mUserId, 1, currentPage1)
                    pre?.invitePanelList(req, object : CallBackAny {
                        override fun onBack(code: Int, msg: String?, any: Any?) {
                            LogUtil.print("invitePanelList1= $code" + "_data= ${any}")
                            if (code==0) {
                                // When code is 0, any must be an invitePanelListData, or this cast
                                // throws.
                                val data:invitePanelListData = any as invitePanelListData
                                // The server's page numbers replace the local ones, so its b and c
                                // decide whether another load-more fires.
                                currentPage1 = data.b
                                totalPage1 = data.c

                                // A null or empty page appends nothing and leaves the rows
                                // unchanged.
                                if (data.a != null && data.a?.size!! > 0) {
                                    // Rows are appended to the same list object the adapter was
                                    // built with, then the whole adapter is refreshed.
                                    mdata1?.addAll(data.a!!)
                                    madapter1?.notifyDataSetChanged()
                                }
                            }
                            // Runs on every response, success or not, so the load-more footer
                            // always closes.
                            smartRefreshLayout1!!.finishLoadMore()
                        }
                    })
                } else {
                    smartRefreshLayout1!!.finishLoadMore()
                }
            }
        }

        if (smartRefreshLayout2 != null) {
            smartRefreshLayout2.setOnLoadMoreListener {
                if (currentPage2 < totalPage2) {
                    currentPage2++
                    val req = invitePanelListReq(CacheData.mUserId, 2, currentPage2)
                    pre?.invitePanelList(req, object : CallBackAny {
                        override fun onBack(code: Int, msg: String?, any: Any?) {
                            LogUtil.print("invitePanelList2= $code" )
                            if (code==0) {
                                val data:invitePanelListData = any as invitePanelListData
                                currentPage2 = data.b
                                totalPage2 = data.c

                                if (data.a != null && data.a?.size!! > 0) {
                                    mdata2?.addAll(data.a!!)
                                    madapter2?.notifyDataSetChanged()
                                }
                            }
                            smartRefreshLayout2!!.finishLoadMore()
                        }
                    })
                } else {
                    smartRefreshLayout2!!.finishLoadMore()
                }
            }
        }


        // Same paging rule, with list type 3. A missing layout is skipped by the safe call instead
        // of an if.
        smartRefreshLayout3?.setOnLoadMoreListener{
                if (currentPage3 < totalPage3) {
                    currentPage3++
                    val req = invitePanelListReq(CacheData.mUserId, 3, currentPage3)
                    pre?.invitePanelList(req, object : CallBackAny {
                        override fun onBack(code: Int, msg: String?, any: Any?) {
                            LogUtil.print("invitePanelList3= $code" )
                            if (code==0) {
                                val data:invitePanelListData = any as invitePanelListData
                                currentPage3 = data.b
                                totalPage3 = data.c

                                if (data.a != null && data.a?.size!! > 0) {
                                    mdata3?.addAll(data.a!!)
                                    madapter3?.notifyDataSetChanged()
                                }
                            }
                            smartRefreshLayout3!!.finishLoadMore()
                        }
                    })
                } else {
                    smartRefreshLayout3?.finishLoadMore()
                }
        }


        // 标签视图
        val inviteTextView1 = dialog?.getView(R.id.family_invite_text1) as TextView?
        val inviteTextView2 = dialog?.getView(R.id.family_invite_text2) as TextView?
        val inviteTextView3 = dialog?.getView(R.id.family_invite_text3) as TextView?
        val inviteTextLine1 = dialog?.getView(R.id.family_invite_line1) as TextView?
        val inviteTextLine2 = dialog?.getView(R.id.family_invite_line2) as TextView?
        val inviteTextLine3 = dialog?.getView(R.id.family_invite_line3) as TextView?

        dialog?.setOnClickListener(R.id.family_invite_re1, View.OnClickListener {
            LogUtil.print("邀请面板_最近_点击")
            currentTab = 1
            inviteTextView1?.setTextColor(Color.WHITE)
            inviteTextView2?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextView3?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextLine1?.visibility = View.VISIBLE
            inviteTextLine2?.visibility = View.GONE
            inviteTextLine3?.visibility = View.GONE

            smartRefreshLayout1?.visibility = View.VISIBLE
            smartRefreshLayout2?.visibility = View.GONE
            smartRefreshLayout3?.visibility = View.GONE

            // The placeholder reflects the list of the tab just selected. All tabs use the same
            // empty text.
            val recentList = mdata1
            if ((recentList ?: mutableListOf()).size > 0) {
                familyInviteNull?.visibility = View.GONE
            } else {
                familyInviteNull?.visibility = View.VISIBLE
                nullText?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
            }
            madapter1?.notifyDataSetChanged()
        })

        // Same switch as tab 1, for list 2.
        dialog?.setOnClickListener(R.id.family_invite_re2, View.OnClickListener {
            LogUtil.print("邀请面板_密友_点击")
            currentTab = 2
            inviteTextView1?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextView2?.setTextColor(Color.WHITE)
            inviteTextView3?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextLine1?.visibility = View.GONE
            inviteTextLine2?.visibility = View.VISIBLE
            inviteTextLine3?.visibility = View.GONE

            smartRefreshLayout1?.visibility = View.GONE
            smartRefreshLayout2?.visibility = View.VISIBLE
            smartRefreshLayout3?.visibility = View.GONE

            val familyImListData = mdata2
            if (familyImListData?.size!! > 0) {
                familyInviteNull?.visibility = View.GONE
            } else {
                familyInviteNull?.visibility = View.VISIBLE
                nullText?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
            }
            madapter2?.notifyDataSetChanged()
        })

        // Same switch as tab 1, for list 3.
        dialog?.setOnClickListener(R.id.family_invite_re3, View.OnClickListener {
            LogUtil.print("邀请面板_粉丝_点击")
            currentTab = 3
            inviteTextView1?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextView2?.setTextColor(it.resources.getColor(R.color.FF999999))
            inviteTextView3?.setTextColor(Color.WHITE)
            inviteTextLine1?.visibility = View.GONE
            inviteTextLine2?.visibility = View.GONE
            inviteTextLine3?.visibility = View.VISIBLE

            smartRefreshLayout1?.visibility = View.GONE
            smartRefreshLayout2?.visibility = View.GONE
            smartRefreshLayout3?.visibility = View.VISIBLE

            val recentList = mdata3
            if ((recentList ?: mutableListOf()).size > 0) {
                familyInviteNull?.visibility = View.GONE
            } else {
                familyInviteNull?.visibility = View.VISIBLE
                nullText?.text = "最近没有收到搭讪招呼\n你的缘分正在路上哦~"
            }
            madapter3?.notifyDataSetChanged()
        })
    }

}
