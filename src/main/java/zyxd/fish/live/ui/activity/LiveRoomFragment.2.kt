package zyxd.fish.live.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.Follow
import com.callenia.baselibrary.bean.LiveRoomTextMsg
import com.callenia.baselibrary.bean.UserReq
import com.callenia.baselibrary.bean.getLiveRoomUserInfoReq
import com.callenia.baselibrary.bean.giftlistReq
import com.callenia.baselibrary.bean.sendLiveRoomMessageReq
import com.callenia.baselibrary.bean.startlivepageData
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.GlideCacheEngine
import com.callenia.baselibrary.utils.GlideEngine
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.m7.imkfsdk.utils.permission.PermissionXUtil
import zyxd.fish.live.R as LiveR
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.DialogHelper
import zyxd.fish.live.utils.DialogHelper2
import zyxd.fish.live.utils.ShareUtils
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.WeakHandler

class LiveRoomFragment : BaseFragment(), WeakHandler.IHandler {
    /**
     * Companion vars are process-wide. They are shared by every instance and outlive any one
     * fragment.
     */
    companion object {
        var isShowCallView = false // 通话邀请弹窗是否显示

        var isSwitchFloat = false

        @JvmStatic
        fun getInstance(userType: Int, userId: Long): LiveRoomFragment {
            val f = LiveRoomFragment()
            val b = Bundle()
            b.putInt("userType", userType)
            b.putLong("userId", userId)
            f.arguments = b
            return f
        }
    }

    private var userType = 0 //用户类型
    private var liveData3: startlivepageData? = null  // 开启直播数据
    private var otherid = 0L
    val TAG = ""
    private var isnext = false
    private lateinit var viplist: List<LiveRoomTextMsg>

    override fun initView() {
        // requireArguments() throws IllegalStateException when no Bundle was set, so create this
        // fragment through getInstance. A missing key reads as 0.
        otherid = requireArguments().getLong("userId")
        userType = requireArguments().getInt("userType")

        requireView().findViewById<ImageView>(LiveR.id.live_guest_star)
            .setOnClickListener {
                isnext = false
                startActivity(Intent(activity, LiveRankActivity::class.java))
                AppUtil.trackEvent(KBaseAgent.getContext(), "click_xingguangzhi_Live")
            }
        requireView().findViewById<ImageView>(LiveR.id.live_guest_bg)
            .setOnClickListener {
                requireView().findViewById<ImageView>(LiveR.id.live_guest_bg).visibility = View.GONE
            }

        requireView().findViewById<LinearLayout>(LiveR.id.guest_linear)
            .setOnClickListener {
                val shareUtils = ShareUtils()
                shareUtils.shareToWxUrl2(
                    1,
                    requireActivity(),
                    liveData3!!.d!!,
                    liveData3!!.e!!,
                    liveData3!!.f!!,
                    liveData3!!.g!!
                )
            }
        requireView().findViewById<LinearLayout>(LiveR.id.btn_wxshare)
            .setOnClickListener {
                val shareUtils = ShareUtils()
                shareUtils.shareToWxUrl2(
                    0,
                    requireActivity(),
                    liveData3!!.d!!,
                    liveData3!!.e!!,
                    liveData3!!.f!!,
                    liveData3!!.g!!
                )
            }

        requireView().findViewById<TextView>(LiveR.id.live_report).setOnClickListener {
            // The report request only starts when AppUtils.updateViewTime(1000) returns true. The
            // gift and send buttons use the same gate.
            if (AppUtils.updateViewTime(1000)) {
                hideSoftKeyboard()
                // viplist must be initialised and non-empty before this tap, because the card is
                // requested for the user in viplist[0]. Otherwise the lateinit access or the index
                // throws.
                apiService.getLiveRoomUserInfo(
                    getLiveRoomUserInfoReq(
                        CacheData.getMUserId(),
                        otherid,
                        viplist[0].userId
                    )
                )
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe({
                        LogUtil.d(TAG, it.toString())
                        // Code 0 is success. Any other code shows the server's msg instead of the
                        // card.
                        if (it.code == 0) DialogHelper2().showLiveUserCard(
                            it.data.a,
                            otherid,
                            it.data,
                            this.requireContext(),
                            object : MsgCallback {
                                override fun onUpdate(number: Int) {
                                }
                            }
                        )
                        else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        ToastUtil.showToast(it?.message)
                    })
            }
        }
        requireView().findViewById<ImageView>(LiveR.id.live_myphoto)
            .setOnClickListener {
                hideSoftKeyboard()
                // Passing otherid as both room and target user opens the card for the room owner
                // itself.
                apiService.getLiveRoomUserInfo(
                    getLiveRoomUserInfoReq(
                        CacheData.getMUserId(),
                        otherid,
                        otherid
                    )
                )
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe({
                        LogUtil.d(TAG, it.toString())
                        if (it.code == 0) DialogHelper2().showLiveUserCard(
                            it.data.a,
                            otherid,
                            it.data,
                            this.requireContext(),
                            object : MsgCallback {
                                // Here onUpdate leads to that user's main page, tagged as coming
                                // from the live room. The report card's onUpdate does nothing.
                                override fun onUpdate(number: Int) {
                                    val bundle = Bundle()
                                    bundle.putInt("pageFrom", FollowConstant.pageLiveRoom())
                                    bundle.putLong("userId", otherid)
                                    bundle.putInt("isMsgPg", 0)
                                    JumpPageUtils.goUserMain(requireContext(), bundle = bundle)
                                    AppUtil.trackEvent(
                                        KBaseAgent.getContext(),
                                        "click_touxiang_Live"
                                    )
                                }
                            }
                        )
                        else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        ToastUtil.showToast(it?.message)
                    })
            }
        requireView().findViewById<TextView>(LiveR.id.live_send)
            .setOnClickListener {
                // The tag is compared to a boxed Int 1, so a tag of any other value or type,
                // including null, blocks sending without any message.
                if (it.tag == 1 && AppUtils.updateViewTime(1000)) {
                    apiService.sendLiveRoomMessage(
                        sendLiveRoomMessageReq(
                            CacheData.getMUserId(),
                            otherid, 1,
                            requireView().findViewById<EditText>(LiveR.id.live_edit).text.toString()
                        )
                    )
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({
                            LogUtil.d(
                                TAG, "sendLiveRoomMessage$it"
                            )
                            // The input is cleared on success and on failure alike. Only a failure
                            // also shows the server message.
                            if (it.code == 0) {
                                requireView().findViewById<EditText>(LiveR.id.live_edit).setText(
                                    ""
                                )
                            } else {
                                requireView().findViewById<EditText>(LiveR.id.live_edit).setText(
                                    ""
                                )
                                ToastUtil.showToast(it.msg)
                            }
                        }, {
                            LogUtil.d(
                                TAG, "sendLiveRoomMessage${it.message}"
                            )
                        })
                }
            }
        // The empty listener makes the row clickable, so taps on it are consumed and don't reach
        // views underneath.
        requireView().findViewById<LinearLayout>(LiveR.id.live_edit_lin).setOnClickListener {

        }
        requireView().findViewById<LinearLayout>(LiveR.id.live_chat_lin).setOnClickListener {
            AppUtil.trackEvent(KBaseAgent.getContext(), "click_liaotian_Live")
            // The bottom bar is hidden and the input row shown before the keyboard opens, so the
            // keyboard comes up over the edit row.
            requireView().findViewById<LinearLayout>(LiveR.id.live_bottom_lin).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(LiveR.id.live_edit_lin).visibility =
                View.VISIBLE
            showSoftKeyboard(requireActivity())
        }
        requireView().findViewById<LinearLayout>(LiveR.id.live_manage_lin)
            .setOnClickListener {
                //直播间管理员列表
                val userReq = UserReq(CacheData.getMUserId(), CacheData.getAnchorId())
                // The admin list is fetched for the anchor id held in CacheData, not for otherid.
                apiService.getLiveRoomAdminList(
                    userReq
                )
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe({
                        LogUtil.d(TAG, "getLiveRoomAdminList$it")
                        if (it.code == 0) DialogHelper().showLiveManageDialog(
                            requireActivity(),
                            it.data,
                            it.data.e,
                            object : MsgCallback {
                                override fun onUpdate(number: Int) {
                                }
                            }
                        ) else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        LogUtil.d(TAG, "getGiftList${it.message}")
                    })
            }
        requireView().findViewById<ImageView>(LiveR.id.iv_share)
            .setOnClickListener {

                // Only userType 1 gets a share callback that reports the share. Other types open
                // the dialog with an empty callback.
                if (userType == 1) {
                    DialogHelper().showLiveShareDialog(
                        requireActivity(), true
                    ) {// 分享给好友
                        val data = UpdateLinkReq()
                        data.userId = CacheData.getMUserId()
                        // The live id comes from liveData3, and aid is sent as the string "0".
                        data.liveId = liveData3?.liveId!!.toInt()
                        data.aid = "0"
                        //分享此直播间给的好友id
                        sendShareViewModel.sendShare(data)
                    }
                } else {
                    DialogHelper().showLiveShareDialog(requireActivity(), false) {
                    }
                }
                AppUtil.trackEvent(KBaseAgent.getContext(), "click_share_Live")
            }
        requireView().findViewById<RelativeLayout>(LiveR.id.gift_linear)
            .setOnClickListener {
                if (AppUtils.updateViewTime(1000)) {
                    apiService.getGiftList(giftlistReq(CacheData.getMUserId(), 2))
                        .compose(SchedulerUtils.ioToMain())
                        .retryWhen(RetryWithDelay())
                        .subscribe({
                            LogUtil.d(TAG, "getGiftList$it")
                            if (it.code == 0) {
                                DialogHelper2().showGiftDialog(
                                    requireActivity(),
                                    it.data, { gid, gName, gPrice ->
                                        BaseAppInfo.roomLuckGift = false    // 幸运礼物弹窗
                                        liveViewModel.getGiftViewData(
                                            gid,
                                            gName,
                                            gPrice
                                        )

                                        // Both first-gift flags are set again on every gift pick,
                                        // not just the first one.
                                        ToastUtil.isFirstGift = true
                                        ToastUtil.isFirstLucGift = true
                                        // The toString().toInt() round trip turns liveId into an
                                        // Int. It throws NumberFormatException if the value is out
                                        // of Int range.
                                        MsgSend.sendThanks(BaseAppInfo.liveId.toString().toInt(),0)

                                    },
                                    CacheData.getMSex(), "直播：礼物面板"
                                )
                                AppUtil.trackEvent(KBaseAgent.getContext(), "click_gift_Live")
                            } else {
                                ToastUtil.showToast(it.msg)
                            }
                        }, {
                            LogUtil.d(TAG, "getGiftList${it.message}")
                        })
                }
            }
        requireView().findViewById<TextView>(LiveR.id.live_edit_album)
            .setOnClickListener {
                PermissionXUtil.check(activity, {
                    // The picker allows one image, compressed and uncropped. Request code 188 is
                    // what the result comes back under. The camera and storage permissions are
                    // checked before the picker opens.
                    PictureSelector
                        .create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .maxSelectNum(1)
                        .compress(true)
                        .enableCrop(false)
                        .withAspectRatio(876, 1000)
                        .loadImageEngine(GlideEngine())
                        .loadCacheResourcesCallback(GlideCacheEngine())
                        .forResult(188)
                }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
            }
        requireView().findViewById<TextView>(LiveR.id.live_follow)
            .setOnClickListener { _ ->
                val follow = Follow(CacheData.getMUserId(), mutableListOf(CacheData.getAnchorId()))
                apiService.follow(follow)
                    .compose(SchedulerUtils.ioToMain())
                    .retryWhen(RetryWithDelay())
                    .subscribe({
                        LogUtil.d(TAG, "follow$it")

                        if (it.code == 0) {
                            ShenCeTrackHelper.follow("直播间")
                            ToastUtil.showToast("已成功关注TA")
                            // Hiding the button after a successful follow stops the same follow
                            // from being sent again from here.
                            requireView().findViewById<TextView>(LiveR.id.live_follow).visibility =
                                View.GONE
                        } else {
                            ToastUtil.showToast(it.msg)
                        }
                    }, {
                        ToastUtil.showToast(it?.message)
                    })
                // This tracking call sits outside subscribe, so it fires on every tap whatever the
                // follow result.
                AppUtil.trackEvent(KBaseAgent.getContext(), "click_guanzhu_Live")
            }
        requireView().findViewById<ImageView>(LiveR.id.live_location_switch)
            .setOnClickListener {
                if (Constants.locationSwitch == 1) {//开启
                    requireView().findViewById<ImageView>(LiveR.id.live_location_switch)
                        .setImageResource(R.mipmap.setting_open)
                    Constants.locationSwitch = 0
                } else {
                    requireView().findViewById<ImageView>(LiveR.id.live_location_switch)
                        .setImageResource(R.mipmap.setting_close)
                    Constants.locationSwitch = 1
                }
            }
        requireView().findViewById<EditText>(LiveR.id.live_edit_roomname)
            .setOnClickListener {
                // A tap on the room name field turns its cursor on.
                requireView().findViewById<EditText>(LiveR.id.live_edit_roomname).isCursorVisible =
                    true
            }
    }

}
