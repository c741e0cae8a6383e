/*
 * Shows a message settings screen with five on/off switches and a list of pay types, and keeps
 * them in step with the server through SetPresenter. On start it loads the settings, copies them
 * into the two CacheData stores and draws each switch icon from those values. A switch click
 * records which switch it is in type, sends a SayHelloInfo that carries the opposite of the cached
 * value in that switch's own argument slot, and locks further clicks through updateInFlight. The
 * response handlers then read type to decide what to flip, redraw or open, and release the lock.
 */
package zyxd.fish.live.ui.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callenia.baselibrary.bean.HttpResult
import com.callenia.baselibrary.bean.SayHelloInfo
import com.callenia.baselibrary.bean.SettingInfo
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import zyxd.fish.live.R
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.event.EventUpdateSystem
import zyxd.fish.live.mvp.bean.User
import zyxd.fish.live.mvp.contract.SetContract
import zyxd.fish.live.mvp.presenter.SetPresenter
import zyxd.fish.live.ui.adapter.SettingsPayTypeAdapter
import zyxd.fish.live.utils.AppUtil

/**
 * Implements SetContract.View, so the presenter reports back through getSettingInfoSuccess,
 * getupdateSayHelloSuccess and showError.
 */
class FateAngelSetActivity : BaseActivity(), SetContract.View {
    /**
     * Created on first use; attachView in initData registers this activity as the view that
     * receives its callbacks.
     */
    private val mPresenter by lazy { SetPresenter() }
    /**
     * Holds the pay type list from the settings reply and builds the pay type part of update
     * requests.
     */
    private val mPayAdapter by lazy { SettingsPayTypeAdapter() }

    // Which switch the last update request was sent for (1, 2, 3, 5, 6; 4 = pay types)
    var type = 0

    // True while an update request waits for its response; switch clicks are ignored meanwhile.
    private var updateInFlight = false

    /**
     * Wires the pay type list and its callbacks, then attaches this activity to the presenter.
     */
    override fun initData() {
        initRecycle()
        mPresenter.attachView(this)
    }

    override fun initView() {
        // Asks for the current settings; getSettingInfoSuccess fills the switches and the list
        // from the reply.
        mPresenter.getSettingInfo(User(CacheData.mUserId))
        AppUtil.initBackView(this, "消息设置", 0, false, null)
        // A cached fateAngelSwitch of 1 means the push is off, so 1 sends 0 and any other value
        // sends 1. The value travels in the eighth SayHelloInfo argument.
        findViewById<ImageView>(R.id.angelAuthSwitch).setOnClickListener {
            // Drops clicks while a request is pending. Only getupdateSayHelloSuccess and showError
            // clear the flag, so a response must arrive before any switch works again.
            if (updateInFlight) return@setOnClickListener
            updateInFlight = true
            var num = 1
            type = 1
            if (CacheData.fateAngelSwitch == 1) {
                num = 0
                AppUtils.trackEvent(this,"click_wsxc_Triangle_off")
            } else {
                AppUtils.trackEvent(this,"click_wsxc_Triangle_on")
            }

            this.mPresenter.getupdateSayHello(
                SayHelloInfo(
                    zyxd.fish.live.data.CacheData.mUserId, null, null, null, null, null, null, num,
                    null, null, null, null, null, null, null
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }

        findViewById<ImageView>(R.id.angelAuthSwitch2).setOnClickListener {
            if (updateInFlight) return@setOnClickListener
            updateInFlight = true
            type = 2


            // A cached 1 sends 0, and anything else, including an unexpected value, sends 1. The
            // value goes in the eleventh argument.
            val num = if (CacheData.systemSwitch == 1) {
                0
            } else {
                1
            }
            Log.e("系统消息开关", num.toString() + "")

            this.mPresenter.getupdateSayHello(
                SayHelloInfo(
                    zyxd.fish.live.data.CacheData.mUserId, null, null, null, null, null, null, null,
                    null, null, num, null, null, null, null
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }

        findViewById<ImageView>(R.id.angelAuthSwitch3).setOnClickListener {
            if (updateInFlight) return@setOnClickListener
            updateInFlight = true
            type = 3


            // Same toggle rule as above; this value goes in the twelfth argument.
            val num = if (CacheData.littleSwitch == 1) {
                0
            } else {
                1
            }
            Log.e("系统小秘书开关", num.toString() + "")

            this.mPresenter.getupdateSayHello(
                SayHelloInfo(
                    zyxd.fish.live.data.CacheData.mUserId, null, null, null, null, null, null, null,
                    null, null, null, num, null, null, null
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }

        findViewById<ImageView>(R.id.angelAuthSwitch4).setOnClickListener {
            if (updateInFlight) return@setOnClickListener
            updateInFlight = true
            type = 5

            // This switch and mUserId are read from zyxd.fish.live.data.CacheData, not the
            // imported CacheData. A cached 1 sends 0 and anything else sends 1, in the sixth
            // argument.
            val num = if (zyxd.fish.live.data.CacheData.svipDisturbSwitch != 1) {
                1
            } else {
                0
            }
            Log.e("消息勿扰", num.toString() + "")

            this.mPresenter.getupdateSayHello(
                SayHelloInfo(
                    zyxd.fish.live.data.CacheData.mUserId, null, null, null, null, num, null, null,
                    null, null, null, null, null, null, null
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        systemSecretary()
    }

    private fun systemSecretary() {
        // The whole row is clickable, not just the icon. The toggled value goes in the fourteenth
        // argument.
        findViewById<LinearLayout>(R.id.switchSystemSecretaryParent).setOnClickListener {
            if (updateInFlight) return@setOnClickListener
            updateInFlight = true
            type = 6
            val num = if (CacheData.systemSecretarySwitch == 1) {
                0
            } else {
                1
            }
            Log.e("系统消息开关", num.toString() + "")

            this.mPresenter.getupdateSayHello(
                SayHelloInfo(
                    zyxd.fish.live.data.CacheData.mUserId, null, null, null, null, null, null, null,
                    null, null, null, null, null, num, null
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }
    }

    /**
     * Both adapter callbacks go through updatePayTypeData. A switch toggle sends isSort false and
     * the end of a drag sends true.
     */
    private fun initRecycle() {
        val recyclerView = findViewById<RecyclerView>(R.id.rvPayType)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@FateAngelSetActivity)
            adapter = mPayAdapter
        }

        mPayAdapter.setOnItemSwitchClickLister { currPos ->
            updatePayTypeData(currPos, false)
        }

        mPayAdapter.setOnItemDragEndLister { currPos ->
            updatePayTypeData(currPos, true)
        }
    }

    /**
     * Rechecked on every resume, so the icon follows membership changes made on other screens,
     * such as the one showError can open.
     */
    override fun onResume() {
        super.onResume()
        if (!CacheData.isVip && !CacheData.isSVip) {
            findViewById<ImageView>(R.id.fate_vip_icon).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.fate_vip_icon).visibility = View.GONE
        }
    }

    /**
     * Overwrites the cached switches with the server values, so later clicks toggle from what the
     * server reported. p is a Boolean here and is stored as 1 or 0.
     */
    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        CacheData.fateAngelSwitch = settingInfo.h
        CacheData.systemSwitch = settingInfo.m
        CacheData.littleSwitch = settingInfo.n
        CacheData.systemSecretarySwitch = settingInfo.r

        zyxd.fish.live.data.CacheData.svipDisturbSwitch =
            if (settingInfo.p) 1 else 0

        // Shows the reply's text q next to the do-not-disturb switch.
        findViewById<TextView>(R.id.angelAuthSwitch4Dace).text = settingInfo.q
        // For the fate angel switch, 0 means the push is on
        if (CacheData.fateAngelSwitch == 0) {
            findViewById<ImageView>(R.id.angelAuthSwitch).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
        } else {
            findViewById<ImageView>(R.id.angelAuthSwitch).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)
        }

        // The remaining switches use the opposite sense: 0 draws closed and any other value draws
        // open.
        if (CacheData.systemSwitch == 0) {
            findViewById<ImageView>(R.id.angelAuthSwitch2).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)
        } else {
            findViewById<ImageView>(R.id.angelAuthSwitch2).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
        }

        if (CacheData.littleSwitch == 0) {
            findViewById<ImageView>(R.id.angelAuthSwitch3).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)
        } else {
            findViewById<ImageView>(R.id.angelAuthSwitch3).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
        }

        // Any nonzero value shows open. A click on a cached 2 would still send 1, because only a
        // cached 1 sends 0.
        if (zyxd.fish.live.data.CacheData.svipDisturbSwitch != 0) {
            findViewById<ImageView>(R.id.angelAuthSwitch4).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
        } else {
            findViewById<ImageView>(R.id.angelAuthSwitch4).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)
        }

        if (CacheData.systemSecretarySwitch == 0) {
            findViewById<ImageView>(R.id.switchSystemSecretaryIcon).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)
        } else {
            findViewById<ImageView>(R.id.switchSystemSecretaryIcon).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
        }

        val payTypes = settingInfo.o
        // Replaces the adapter's list with o from the reply.
        mPayAdapter.setList(payTypes)
    }

    /**
     * The reply body is not read. The cached value for the switch named by type is flipped to
     * match the num the click sent. For example, a cached systemSwitch of 1 makes the click send
     * 0, and success then stores 0 and draws the closed icon. Type 4 matches no branch, so a pay
     * type update leaves the adapter as it is.
     */
    override fun getupdateSayHelloSuccess(settingInfo: HttpResult<Any>) {
        updateInFlight = false
        // The fate angel switch uses the inverted sense, so flipping 1 to 0 draws it open and
        // shows the opened toast.
        if (type == 1) {
            if (CacheData.fateAngelSwitch == 1) {
                CacheData.fateAngelSwitch = 0
                findViewById<ImageView>(R.id.angelAuthSwitch).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
                ToastUtil.showToast("已打开缘分天使推送")

            } else {
                CacheData.fateAngelSwitch = 1
                ToastUtil.showToast("已关闭缘分天使推送")
                findViewById<ImageView>(R.id.angelAuthSwitch).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)
            }

        } else if (type == 2) {
            if (CacheData.systemSwitch == 1) {
                CacheData.systemSwitch = 0
                findViewById<ImageView>(R.id.angelAuthSwitch2).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)

            } else {
                CacheData.systemSwitch = 1
                findViewById<ImageView>(R.id.angelAuthSwitch2).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
            }

        } else if (type == 3) {
            if (CacheData.littleSwitch == 1) {
                CacheData.littleSwitch = 0
                findViewById<ImageView>(R.id.angelAuthSwitch3).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)

            } else {
                CacheData.littleSwitch = 1
                findViewById<ImageView>(R.id.angelAuthSwitch3).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
            }
        } else if (type == 5) {
            if (zyxd.fish.live.data.CacheData.svipDisturbSwitch == 1) {
                zyxd.fish.live.data.CacheData.svipDisturbSwitch = 0
                findViewById<ImageView>(R.id.angelAuthSwitch4).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)

            } else {
                zyxd.fish.live.data.CacheData.svipDisturbSwitch = 1
                findViewById<ImageView>(R.id.angelAuthSwitch4).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
            }

        } else if (type == 6) {
            if (CacheData.systemSecretarySwitch == 1) {
                CacheData.systemSecretarySwitch = 0
                findViewById<ImageView>(R.id.switchSystemSecretaryIcon).setImageResource(com.bbk.garvirio.R.mipmap.setting_close)

            } else {
                CacheData.systemSecretarySwitch = 1
                findViewById<ImageView>(R.id.switchSystemSecretaryIcon).setImageResource(com.bbk.garvirio.R.mipmap.setting_open)
            }

            // Only the secretary switch notifies other listeners, by posting an EventUpdateSystem
            // built with null on the default bus.
            val eventUpdateSystem = EventUpdateSystem(null)
            EventBus.getDefault().post(eventUpdateSystem)
        }
    }

    /**
     * Releases the lock and shows the server message. The cached switch values are not changed, so
     * every icon still shows the state from before the click.
     */
    override fun showError(code: Int, msgCode: Int, msg: String) {
        updateInFlight = false
        ToastUtil.showToast(msg)

        // A failed pay type update only needs the list redrawn
        if (type == 4) {
            mPayAdapter.notifyDataSetChanged()
        }

        // A code of 25 for the do-not-disturb switch opens VipMemberCenterActivity instead of
        // leaving the switch as is.
        if (type == 5 && code == 25) {
            AppUtils.startActivity(this,VipMemberCenterActivity::class.java,false)
        }
    }

    /**
     * Sets updateInFlight without checking it first, so switch clicks stay locked until this
     * request answers. The adapter builds the request from the position and isSort, and it goes in
     * the thirteenth argument.
     */
    private fun updatePayTypeData(currPos: Int, isSort: Boolean) {
        updateInFlight = true
        type = 4
        val req = this.mPayAdapter.geUpdatePayTypeReq(currPos, isSort)
        val info = SayHelloInfo(
            zyxd.fish.live.data.CacheData.mUserId, null, null, null, null, null, null, null,
            null, null, null, null, req, null, null
        )
        this.mPresenter.getupdateSayHello(info)
    }

    /**
     * The layout comes from the com.bbk.garvirio resources, the same package that supplies the
     * switch icons.
     */
    override fun attachLayoutRes(): Int {
        return com.bbk.garvirio.R.layout.activity_fate_angel_set
    }

    /**
     * Left empty, so no loading indicator is shown for presenter requests; start does nothing
     * either.
     */
    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun start() {
    }
}
