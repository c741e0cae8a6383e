/*
 * Fills in each part of a home-feed user card: image, name, age, location, badges, voice
 * signature, dynamic thumbnails and the hello, paipai or chat button. Every branch is keyed on
 * InitConfig.UI_TYPE, the viewer's AppUtils.getMyGender(), tabId and lineCount. It also keeps
 * list-wide state: the top banner with its shared data list, a scroll listener that stops the
 * playing video cover and in two-column mode picks one visible card to play, and one hello
 * animation view moved to a random card. loadBanner must run before updateBanner does anything,
 * loadVideoCover supplies the RecyclerView the scroll-driven scans read, and setClickItem stores
 * the position updateHello later refreshes.
 */
package zyxd.fish.live.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bbk.garvirio.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.callenia.baselibrary.bean.HomeUserInfo
import com.callenia.baselibrary.bean.OnlineUserInfo
import com.callenia.baselibrary.bean.banner
import com.callenia.baselibrary.em.AppUiType
import com.callenia.baselibrary.extras.gone
import com.callenia.baselibrary.extras.invisible
import com.callenia.baselibrary.extras.isEmpty
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.manager.VideoPlayManager
import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.trakerpoint.EventReportEm
import com.callenia.baselibrary.trakerpoint.ServerReportUtil
import com.callenia.baselibrary.trakerpoint.TrackerPoint
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.CountDownUtil
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.SvgaPlayUtil
import com.callenia.baselibrary.utils.VoicePlayerManger
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.callenia.baselibrary.view.FixedTextureVideoView2
import com.callenia.baselibrary.view.MyDrawableIndicator
import com.callenia.baselibrary.widget.round.RoundFrameLayout
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.youth.banner.Banner
import java.util.Random
import zyxd.fish.live.manager.InitConfig
import zyxd.fish.live.ui.activity.PersonaHomePageData
import zyxd.fish.live.ui.fragment.HomeFraRecommendPre
import zyxd.fish.live.utils.AppInit
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.HelloPaiPaiPre
import zyxd.fish.live.utils.MFGT

//处理Primary 一个item的加载
class HomeFraAdapterPre(private var tabId: Int, private var lineCount: Int) {

    private val tag = "RecommendAdapterPre_"
    /**
     * Set only by loadVideoCover. checkVideoCoverPlay and loadHelloAnimationOne return at once
     * while it is null, and both cast its layoutManager to LinearLayoutManager, so the list must
     * use that class or a subclass.
     */
    private var mRecyclerView: RecyclerView? = null
    /**
     * One list instance for the banner's whole life. HomeBannerAdapter is built around it, so
     * loadBanner and updateBanner clear and refill it in place and notify the adapter instead of
     * assigning a new list.
     */
    private val bannerDataList = arrayListOf<banner>()
    /**
     * Doubles as the loaded flag: once loadBanner has assigned it, later loadBanner calls return
     * at once and only updateBanner changes the banner.
     */
    private var bannerView: Banner<banner, HomeBannerAdapter>? = null
    private var indicator: MyDrawableIndicator? = null
    private var bannerAdapter: HomeBannerAdapter? = null

    /**
     * Read by the scroll listener: while true, checkVideoCoverPlay is posted with a 50 ms delay
     * through scrollTask instead of being called directly.
     */
    private var isOnRefresh = false

    fun isOnRefresh(): Boolean {
        return isOnRefresh
    }

    fun setOnRefresh(onRefresh: Boolean) {
        isOnRefresh = onRefresh
    }

    //UI10 身高和职业前面的分隔线显示
    private fun loadTwoViewUi10(itemView: View, userInfo: OnlineUserInfo, cityName: String?) {
        // Only UI10 uses these two separators. With cityName empty, the height separator is hidden
        // and the profession one stays visible. With cityName "X" and an empty job, the profession
        // separator is hidden, and the same happens with cityName and job set but height 0. Height
        // 170 with job set shows both.
        if (InitConfig.UI_TYPE === AppUiType.UI10) {
            val height = userInfo.height
            val job = userInfo.job
            val highLine = itemView.findViewById<TextView>(R.id.homeFraUserHighLine)
            val professionLine = itemView.findViewById<TextView>(R.id.homeFraUserProfessionLine)
            // Both start visible so a recycled row does not keep a gone state from the previous
            // user; the branches below then hide what this user lacks.
            visible(highLine)
            visible(professionLine)
            if (isEmpty(cityName)) {
                gone(highLine)
            } else {
                visible(highLine)
                if (isEmpty(job)) {
                    gone(professionLine)
                } else {
                    visible(professionLine)
                    if (height <= 0) {
                        gone(professionLine)
                    } else {
                        visible(professionLine)
                    }
                }
            }
        }
    }

    //顶部banner
    fun loadBanner(holder: BaseViewHolder, item: HomeUserInfo) {
        // Setup happens on the first call only: the Banner view, indicator and adapter are created
        // once, and every later change goes through updateBanner.
        if (bannerView != null) {
            //已经加载过就不重复加载
            return
        }
        // A null d returns before bannerView is assigned, so the guard above stays open and a
        // later bind with data can still set the banner up.
        val list = item.d ?: return
        // The Banner is fetched from this holder and kept; later binds reuse the stored view
        // rather than looking it up again.
        bannerView = holder.getView<Banner<banner, HomeBannerAdapter>>(R.id.home_banner)
        bannerView?.stop()
        val params = bannerView?.layoutParams
        if (params is LinearLayout.LayoutParams) {
            params.topMargin = AppUtils.dip2px(12F)
        }
        // The old size is read before clearing so the adapter is told which range became stale. On
        // the first call bannerAdapter is still null and the notify does nothing.
        val size = bannerDataList.size
        bannerDataList.clear()
        bannerAdapter?.notifyItemRangeChanged(0, size)
        bannerDataList.addAll(list)
        LogUtil.print("当前加载的横幅数据大小:${bannerDataList.size}")
        // The indicator is built with the application context and two mipmap drawables. The
        // adapter gets bannerDataList itself plus the number 2, so later list changes reach it
        // without rebinding.
        if (bannerAdapter == null) {
            indicator = MyDrawableIndicator(KBaseAgent.getApplication().applicationContext, R.mipmap.banner_normal, R.mipmap.banner_selected)
            bannerAdapter = HomeBannerAdapter(
                bannerDataList, 2
            )
        }
        // Every Banner call sits in one try, so an exception during setup is printed and binding
        // continues. Calls after the failing one are skipped, leaving the banner partly
        // configured.
        try {
            bannerView!!.setIndicator(indicator)
            bannerView!!.isAutoLoop(true)
            bannerView!!.setCurrentItem(0)
            bannerView!!.setBannerRound(AppUtils.dip2px(5F).toFloat())
            bannerView!!.setIndicatorGravity(2)
            bannerView!!.setAdapter(bannerAdapter)
            bannerView!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //横幅更新
    fun updateBanner(list: List<banner>?) {
        //loadBanner只在第一次加载，后面的更新交给这个方法处理
        if (bannerAdapter == null) {
            // updateBanner needs the adapter that loadBanner created; before that, updates are
            // logged and dropped.
            LogUtil.d(tag, "banner checkUpdate HOME_TOP adapter null")
            return
        }
        try {
            // Auto loop is stopped before the shared list is emptied and refilled, then the old
            // and new ranges are notified. Example: 3 old items and a 2-item update notify 3
            // positions from 0, then 2 positions from 0.
            val size = bannerDataList.size
            bannerView?.stop()
            bannerDataList.clear()
            bannerAdapter?.notifyItemRangeChanged(0, size)
            // A null or empty list leaves the banner with no items; the code below still restarts
            // the loop.
            if (list != null && list.size > 0) {
                bannerDataList.addAll(list)
            }
            LogUtil.d(
                tag, "banner checkUpdate HOME_TOP receive update banner:${bannerDataList.size}"
            )
            bannerAdapter?.notifyItemRangeChanged(0, bannerDataList.size)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while refreshing returns here, before start, so the banner stays
            // stopped until the next successful update.
            return
        }

        // The indicator is rebuilt with the same drawables if it is missing, so setIndicator below
        // never receives null.
        if (indicator == null) {
            indicator = MyDrawableIndicator(
                KBaseAgent.getApplication().applicationContext,
                R.mipmap.banner_normal,
                R.mipmap.banner_selected
            )
        }
        if (bannerAdapter == null) {
            bannerAdapter = HomeBannerAdapter(
                bannerDataList, 2
            )
            return
        } else {
            // The settings loadBanner applied are set again and the position returns to 0. The
            // refreshed list therefore starts at its first item before start resumes looping.
            bannerView?.isAutoLoop(true)
            bannerView?.setCurrentItem(0)
            bannerView?.setBannerRound(AppUtils.dip2px(5F).toFloat())
            bannerView?.setIndicator(indicator)
            bannerView?.setIndicatorGravity(2)
        }
        bannerView?.start()
    }

    //一行显示的头像加载
    fun loadIconOne(itemView: View, userInfo: OnlineUserInfo) {
        // Single-line layout: UI1 and UI3 load field c through loadCircleIcon, and every other UI
        // type loads it uncropped. Unlike loadIcon, no size is recorded.
        val headView = itemView.findViewById<ImageView>(R.id.homeFraUserIcon)
        when (InitConfig.UI_TYPE) {
            AppUiType.UI1, AppUiType.UI3 ->
                GlideUtilNew.loadCircleIcon(headView, userInfo.c)
            else -> GlideUtilNew.load(headView, userInfo.c)
        }
    }


    //两行或者其他显示的头像加载
    fun loadIcon(itemView: View, userInfo: OnlineUserInfo) {
        // Used by two-column cards, and by checkVideoCoverPlay and stopVideo to put the still
        // image back after a video cover.
        val headView = itemView.findViewById<ImageView>(R.id.homeFraUserIcon)
        GlideUtilNew.load(headView, userInfo.c)
        if (videoWidth == 0 || videoHeight == 0) {
            // Width and height are read in a posted runnable because both are 0 before layout.
            // Measuring only happens while either stored value is 0; once both are non-zero, later
            // calls stop measuring and that size is used for every later cover.
            headView.post {
                //记录头像宽高，作为视频封面的尺寸
                videoWidth = headView.width
                videoHeight = headView.height
            }
        }
    }

    fun loadIconThree(itemView: View, userInfo: OnlineUserInfo) {
        // Plain load of field c with no size capture and no circular crop.
        val headView = itemView.findViewById<ImageView>(R.id.homeFraUserIcon)
        GlideUtilNew.load(headView, userInfo.c)
    }

    //一行在线状态显示
    fun loadOnlineOne(itemView: View, userInfo: OnlineUserInfo) {
        // UI4 shows homeFraUserOnline2 and hides homeFraUserOnline; every other UI type does the
        // reverse, so a card never shows both.
        val online: View
        if (InitConfig.UI_TYPE === AppUiType.UI4) {
            gone(itemView.findViewById<View>(R.id.homeFraUserOnline))
            online = itemView.findViewById<View>(R.id.homeFraUserOnline2)
        } else {
            gone(itemView.findViewById<View>(R.id.homeFraUserOnline2))
            online = itemView.findViewById<View>(R.id.homeFraUserOnline)
        }
        // Hidden first. It becomes visible only when g is non-empty and contains 在线: g = "在线"
        // shows it, while an empty or null g, or text without those characters, leaves it gone.
        online.setVisibility(View.GONE)
        val chatOnlineStatus = userInfo.g
        if (!TextUtils.isEmpty(chatOnlineStatus)) {
            if (chatOnlineStatus.contains("在线")) {
                online.setVisibility(View.VISIBLE)
            } else {
                online.setVisibility(View.GONE)
            }
        } else {
            online.setVisibility(View.GONE)
        }
    }

    fun loadOnlineThree(itemView: View, userInfo: OnlineUserInfo) {
        // Same rule as loadOnlineOne, but always on homeFraUserOnline with no UI4 alternative.
        val online = itemView.findViewById<View>(R.id.homeFraUserOnline)
        online.setVisibility(View.GONE)
        val chatOnlineStatus = userInfo.g
        if (!TextUtils.isEmpty(chatOnlineStatus)) {
            if (chatOnlineStatus.contains("在线")) {
                online.setVisibility(View.VISIBLE)
            } else {
                online.setVisibility(View.GONE)
            }
        } else {
            online.setVisibility(View.GONE)
        }
    }

    fun loadOnline(itemView: View, userInfo: OnlineUserInfo) {
        val onlineTextView = itemView.findViewById<View>(R.id.homeFraUserOnline)
        val liveState = itemView.findViewById<View>(R.id.homeFraUserLiveState)
        val svga = itemView.findViewById<SVGAImageView>(R.id.homeFraUserLiveSvga)
        //正在直播时显示直播状态，隐藏在线状态
        if (AppInit.isOpenLive() && userInfo.a2) {
            onlineTextView.setVisibility(View.GONE)
            liveState.setVisibility(View.VISIBLE)
            svga.startAnimation()
        } else {
            // The SVGA is paused and stopped on the non-live path so a recycled card that showed a
            // live user does not keep animating.
            liveState.setVisibility(View.GONE)
            svga.pauseAnimation()
            svga.stopAnimation()
            if (!TextUtils.isEmpty(userInfo.g) && userInfo.g.contains("在线")) {
                onlineTextView.setVisibility(View.VISIBLE)
            } else {
                onlineTextView.setVisibility(View.GONE)
            }
        }
    }

    fun loadTextSignOne(itemView: View, userInfo: OnlineUserInfo) {
        // Hidden first, and only the final block shows it, so every early return in the when below
        // leaves the signature hidden for this card.
        val signTv = itemView.findViewById<TextView>(R.id.homeFraUserSign)
        signTv.setVisibility(View.GONE)
        // For UI3 with gender 0 the sign icon is made visible; nothing in this method hides it
        // again.
        if (AppUtils.getMyGender() == 0 && (InitConfig.UI_TYPE === AppUiType.UI3)) {
            visible(itemView.findViewById<ImageView>(R.id.homeFraUserSignIcon))
        }
        when (InitConfig.UI_TYPE) {
            AppUiType.UI6 -> {
                // showDynamic is written by loadDynamicInfo1, so it reflects this user's
                // thumbnails only after that method has run on the same object.
                if (userInfo.showDynamic) {
                    //显示动态封面时不显示签名
                    return
                } else {
                    // Each branch casts to LinearLayout.LayoutParams, so homeFraUserSign must sit
                    // directly in a LinearLayout or the cast throws ClassCastException.
                    val params = signTv.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(0, 0, 0, 0)
                    signTv.setLayoutParams(params)
                }
            }

            AppUiType.UI9 -> {
                // u is what loadVoiceSignOne treats as the voice length. In UI9, a positive u or
                // shown thumbnails leave the text signature hidden; otherwise the right margin is
                // set to 140 px.
                if (userInfo.u > 0 || userInfo.showDynamic) {
                    return
                }
                val params = signTv.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 140, 0)
                signTv.setLayoutParams(params)
            }

            // UI10 hides or shows the whole signature parent, not only the text, under the same u
            // or showDynamic rule, and uses a 170 px right margin.
            AppUiType.UI10 -> {
                if (userInfo.u > 0 || userInfo.showDynamic) {
                    val view = itemView.findViewById<View>(R.id.homeFraUserSignParent)
                    gone(view)
                    return
                }
                val view = itemView.findViewById<View>(R.id.homeFraUserSignParent)
                visible(view)
                val params = signTv.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 170, 0)
                signTv.setLayoutParams(params)
            }

            // UI11 keeps the margins from the layout and only gets the text below.
            AppUiType.UI11 -> {}

            AppUiType.UI3 -> {
                val params = signTv.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 90, 0)
                signTv.setLayoutParams(params)
            }

            AppUiType.UI4 -> {
                val params = signTv.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 90, 0)
                signTv.setLayoutParams(params)
            }

            AppUiType.UI2 -> {
                val params = signTv.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 0, 0)
                signTv.setLayoutParams(params)
            }

            else -> {
                val params = signTv.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, 170, 0)
                signTv.setLayoutParams(params)
            }
        }
        // Text n decides visibility last; an empty n keeps the view hidden after any margin change
        // above.
        if (!TextUtils.isEmpty(userInfo.n)) {
            signTv.setVisibility(View.VISIBLE)
            signTv.setText(userInfo.n)
        }
    }

    //语音个性签名显示
    fun loadVoiceSignOne(itemView: View, userInfo: OnlineUserInfo) {
        //如果是老的主页，那么限制下
        if (AppUtils.getMyGender() == 0 && isOldStyle) {
            return
        }
        //先隐藏
        val voiceSignParent = itemView.findViewById<View>(R.id.homeFraUserVoiceSignParent)
        // For gender 0 on the UI2 to UI5 types, the early return above happens before these views
        // are touched, so they keep whatever state earlier binds left.
        val voice2Parent = itemView.findViewById<View>(R.id.homeFraUserVoiceSignParent2)
        voiceSignParent.setVisibility(View.GONE)
        voice2Parent.setVisibility(View.GONE)
        // A length of 0 or less returns after both voice views are hidden.
        val length = userInfo.u
        if (length <= 0) {
            LogUtil.print("加载动态_语音_当前用户没有语音信息")
            return
        }
        // UI9 and UI11 fall through this when to the showDynamic check at the end; UI10, UI5 and
        // the else branch all return inside it.
        when (InitConfig.UI_TYPE) {
            AppUiType.UI11 -> {
            }

            AppUiType.UI9 -> {
            }

            // UI10 gives thumbnails priority. With showDynamic set, the voice view and the whole
            // text signature parent are hidden; otherwise the voice view is bound and made
            // playable.
            AppUiType.UI10 -> {
                if (userInfo.showDynamic) {
                    gone(voice2Parent)
                    val view = itemView.findViewById<View>(R.id.homeFraUserSignParent)
                    gone(view)
                    return
                }
                playVoiceSign(itemView, userInfo, voice2Parent)
                return
            }

            // UI5 never shows either voice view here, since both were hidden above.
            AppUiType.UI5 -> {
                if (userInfo.showDynamic) {
                    gone(voice2Parent)
                }
                return
            }

            else -> {
                // All remaining types show the first voice view with a label such as 12'' for u =
                // 12. Only UI1, UI3 and UI4 style it; any other type hides it again in the inner
                // else.
                voiceSignParent.setVisibility(View.VISIBLE)
                val voiceLengthTv =
                    voiceSignParent.findViewById<TextView>(R.id.homeFraUserVoiceSignCount)
                val voiceSignBgV = voiceSignParent.findViewById<View>(R.id.homeFraUserVoiceSignBg)
                val voiceSignIconIv =
                    voiceSignParent.findViewById<ImageView>(R.id.homeFraUserVoiceSignIcon)
                voiceLengthTv.setText("$length''")
                when (InitConfig.UI_TYPE) {
                    AppUiType.UI1 -> {
                        voiceSignIconIv.setBackgroundResource(R.mipmap.voice_sign_play_bg)
                        voiceSignBgV.setBackgroundResource(R.drawable.fate_shape_user_label_bg)
                    }

                    AppUiType.UI3 -> {
                        voiceSignIconIv.setBackgroundResource(R.mipmap.voice_sign_play_bg)
                        voiceSignBgV.setBackgroundResource(R.drawable.home_fra_online_bg)
                    }

                    AppUiType.UI4 -> {
                        voiceSignIconIv.setBackgroundResource(R.mipmap.ui4_home_fra_voice_icon)
                        voiceSignBgV.setBackgroundResource(R.drawable.home_fra_online_bg)
                    }

                    else -> voiceSignParent.setVisibility(View.GONE)
                }
                return
            }
        }

        // Reached only by UI9 and UI11: the playable voice view is shown unless thumbnails are
        // shown.
        if (userInfo.showDynamic) {
            voice2Parent.setVisibility(View.GONE)
        } else {
            playVoiceSign(itemView, userInfo, voice2Parent)
        }
    }

    //语音个性签名显示
    fun loadVoiceSign(itemView: View, userInfo: OnlineUserInfo) {
        // Two-column variant with one parent, visible only for u > 0. For u = 12 the label reads
        // "12 ″", with icon and background chosen per UI.
        val voiceSignParent = itemView.findViewById<View>(R.id.homeFraUserVoiceParent)
        val length = userInfo.u
        if (length <= 0) {
            voiceSignParent.setVisibility(View.GONE)
            return
        } else {
            voiceSignParent.setVisibility(View.VISIBLE)
        }
        val voiceLengthTV = voiceSignParent.findViewById<TextView>(R.id.homeFraUserVoiceLength)
        val voiceIconIv = voiceSignParent.findViewById<ImageView>(R.id.homeFraUserVoiceIcon)
        voiceLengthTV.setText("$length ″")
        when (InitConfig.UI_TYPE) {
            AppUiType.UI1 -> {
                voiceIconIv.setBackgroundResource(R.mipmap.voice_sign_play_bg)
                voiceSignParent.setBackgroundResource(R.drawable.fate_shape_user_label_bg)
            }

            AppUiType.UI3 -> {
                voiceIconIv.setBackgroundResource(R.mipmap.voice_sign_play_bg)
                voiceSignParent.setBackgroundResource(R.drawable.home_fra_online_bg)
            }

            AppUiType.UI4 -> {
                voiceIconIv.setBackgroundResource(R.mipmap.ui4_home_fra_voice_icon)
                voiceSignParent.setBackgroundResource(R.drawable.home_fra_online_bg)
            }

            // UI11 icons are looked up by resource name through getImageId rather than through R.
            AppUiType.UI11 -> {
                voiceIconIv.setBackgroundResource(
                    AppUtils.getImageId(
                        "eleven_voice_sign_icon"
                    )
                )
                voiceSignParent.setBackgroundResource(
                    AppUtils.getImageId(
                        "eleven_home_voice_icon"
                    )
                )
            }

            else -> {
                voiceIconIv.setBackgroundResource(R.mipmap.home_fra_voice_icon)
                voiceSignParent.setBackgroundResource(R.drawable.home_fra_online_bg)
            }
        }
    }

    private fun playVoiceSign(holder: View, item: OnlineUserInfo, voice2Parent: View) {
        // Shows the second voice view and its length, then installs a click listener. The listener
        // is replaced on every bind, so it captures this card's holder and item.
        val voiceSignLengthTV =
            holder.findViewById<TextView>(R.id.homeFraUserVoiceSignLength2)
        voice2Parent.setVisibility(View.VISIBLE)
        voiceSignLengthTV.text = "${item.u}″"
        // UI11 only recolours the length text; other types keep the layout's colour.
        if (InitConfig.UI_TYPE === AppUiType.UI11) {
            voiceSignLengthTV.setTextColor(Color.parseColor("#FF763DD2"))
        }
        //点击播放语音和动画
        voice2Parent.setOnClickListener(View.OnClickListener { v: View? ->
            val voiceAnimationIv: SVGAImageView =
                holder.findViewById<SVGAImageView>(R.id.homeFraUserVoiceSignBg2)
            // On click, the looping SVGA chosen per UI type starts on homeFraUserVoiceSignBg2;
            // UI10 also swaps its icon to the stop image.
            when (InitConfig.UI_TYPE) {
                AppUiType.UI10 -> {
                    SvgaPlayUtil.playLoop(
                        voiceAnimationIv, "j_home_voice.svga", R.mipmap.voice_sign_play_bg_j
                    )
                    val voiceSignImg = holder.findViewById<ImageView>(R.id.homeVoiceSignImg)
                    voiceSignImg.setBackgroundResource(R.mipmap.voice_sign_stop_icon_j)
                }

                AppUiType.UI11 -> SvgaPlayUtil.playLoop(
                    voiceAnimationIv,
                    "elevent_home_voice.svga",
                    AppUtils.getImageId("eleven_voice_sign_play_icon")
                )

                else -> {
                    SvgaPlayUtil.playLoop(
                        voiceAnimationIv, "ui9_home_voice.svga", R.mipmap.ui9_voice_sign_play_bg
                    )
                }
            }
            // Playback of r starts after the animation, and the countdown then writes each value
            // CountDownUtil passes back into the label.
            VoicePlayerManger.startPlay(item.r)
            //倒计时更新语音时长，结束时恢复图标
            CountDownUtil.start(item.u) { currentLength: Int ->
                voiceSignLengthTV.text = "$currentLength″"
                // Idle images are restored only when the callback value equals u, so the reset
                // depends on CountDownUtil delivering exactly that value. For u = 8, the images
                // come back on the call that reports 8.
                if (currentLength == item.u) {
                    voiceAnimationIv.stopAnimation()
                    voiceAnimationIv.clearAnimation()
                    when (InitConfig.UI_TYPE) {
                        AppUiType.UI10 -> {
                            voiceAnimationIv.setImageResource(R.mipmap.voice_sign_play_bg_j)
                            val voiceSignImg =
                                holder.findViewById<ImageView>(R.id.homeVoiceSignImg)
                            voiceSignImg.setBackgroundResource(R.mipmap.voice_sign_play_icon_j)
                        }

                        AppUiType.UI11 -> voiceAnimationIv.setImageResource(
                            AppUtils.getImageId(
                                "eleven_voice_sign_play_icon"
                            )
                        )

                        else -> voiceAnimationIv.setImageResource(R.mipmap.ui9_voice_sign_play_bg)
                    }
                }
            }
            // Reports the click with the clicked view to SensorsDataAutoTrackHelper.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    //一行或者别的显示
    fun loadNameOne(itemView: View, userInfo: OnlineUserInfo) {
        // UI3 truncates b to 4 characters with splitDate before passing limit 5. Other types pass
        // 8 when h is 1 and otherwise use setNickName's default overload; k and x go through
        // unchanged.
        val nameTextView = itemView.findViewById<TextView>(R.id.homeFraUserName)
        if (InitConfig.UI_TYPE === AppUiType.UI3) {
            //3UI长度最大仅限4字
            AppUtil.setNickName(
                AppUtils.splitDate(userInfo.b, 4),
                nameTextView,
                userInfo.k,
                userInfo.x,
                5
            )
        } else {
            if (userInfo.h == 1) {
                AppUtil.setNickName(userInfo.b, nameTextView, userInfo.k, userInfo.x, 8)
            } else {
                AppUtil.setNickName(userInfo.b, nameTextView, userInfo.k, userInfo.x)
            }
        }
    }

    fun loadNameThree(itemView: View, userInfo: OnlineUserInfo) {
        // Fixed limit 5, with no truncation beforehand.
        val nameTextView = itemView.findViewById<TextView>(R.id.homeFraUserName)
        AppUtil.setNickName(userInfo.b, nameTextView, userInfo.k, userInfo.x, 5)
    }

    //两行
    fun loadName(itemView: View, userInfo: OnlineUserInfo) {
        // Two-column names are first cut to 5 characters; UI4 and UI5 pass an extra true to
        // setNickName.
        val nameTextView = itemView.findViewById<TextView>(R.id.homeFraUserName)
        val nickName = AppUtils.splitDate(userInfo.b, 5)
        when (InitConfig.UI_TYPE) {
            AppUiType.UI4, AppUiType.UI5 -> AppUtil.setNickName(
                nickName, nameTextView, userInfo.k, userInfo.x, 5, true
            )

            else -> AppUtil.setNickName(nickName, nameTextView, userInfo.k, userInfo.x, 5)
        }
    }

    //加载年龄显示
    //一行的情况
    fun loadAgeOne(itemView: View, userInfo: OnlineUserInfo) {
        // Made visible for every e, including 0. UI10 shows the bare number and other types append
        // 岁, so e = 23 gives "23" or "23岁".
        val ageTextView = itemView.findViewById<TextView>(R.id.homeFraUserAge)
        ageTextView.setVisibility(View.VISIBLE)
        when (InitConfig.UI_TYPE) {
            AppUiType.UI10 -> ageTextView.setText("${userInfo.e}")
            else -> ageTextView.setText("${userInfo.e}岁")
        }

        // UI10 also gets a background chosen by loadAgeBgUI10.
        if (InitConfig.UI_TYPE === AppUiType.UI10) {
            loadAgeBgUI10(ageTextView)
        }
    }

    fun loadAgeThree(itemView: View, userInfo: OnlineUserInfo) {
        // Hidden unless e is above 0. The colour is set before that check, so it is already in
        // place whenever the view is shown.
        val ageTextView = itemView.findViewById<TextView>(R.id.homeFraUserAge)
        ageTextView.setVisibility(View.GONE)
        if (InitConfig.UI_TYPE === AppUiType.UI1) {
            ageTextView.setTextColor(Color.parseColor("#999999"))
        } else {
            ageTextView.setTextColor(Color.parseColor("#4A4A4D"))
        }
        if (userInfo.e > 0) {
            ageTextView.setVisibility(View.VISIBLE)
            ageTextView.setText("${userInfo.e}岁")
        }
    }

    //两行的情况
    fun loadAge(itemView: View, userInfo: OnlineUserInfo) {
        // Shown only for e above 0, with colour and, for UI10, background following the UI type; e
        // = 0 hides it.
        val ageTextView = itemView.findViewById<TextView>(R.id.homeFraUserAge)
        if (userInfo.e > 0) {
            ageTextView.setVisibility(View.VISIBLE)
            when (InitConfig.UI_TYPE) {
                AppUiType.UI10 -> ageTextView.setText("${userInfo.e}")
                else -> ageTextView.setText("${userInfo.e}岁")
            }
            when (InitConfig.UI_TYPE) {
                AppUiType.UI1, AppUiType.UI3 -> ageTextView.setTextColor(Color.parseColor("#999999"))
                AppUiType.UI4, AppUiType.UI5 -> ageTextView.setTextColor(Color.parseColor("#ffffff"))
                AppUiType.UI10 -> {
                    ageTextView.setTextColor(Color.parseColor("#ffffff"))
                    loadAgeBgUI10(ageTextView)
                }

                else -> ageTextView.setTextColor(Color.parseColor("#4A4A4D"))
            }
        } else {
            ageTextView.setVisibility(View.GONE)
        }
    }

    //UI10 年龄背景按性别显示
    private fun loadAgeBgUI10(ageTextView: TextView?) {
        // The background depends on the viewer's own getMyGender(), not on any field of the
        // displayed user.
        if (AppUtils.getMyGender() == 0) {
            ageTextView?.setBackgroundResource(R.mipmap.sex_icon_1)
        } else {
            ageTextView?.setBackgroundResource(R.mipmap.sex_icon_0)
        }
    }


    fun setClickItem(
        itemView: View, userInfo: OnlineUserInfo, position: Int, clickListener: View.OnClickListener
    ) {
        // The position is written into userInfo and the object becomes the view's tag before the
        // given listener is attached. This is the position updateHello later passes to
        // notifyItemChanged. Without the parent view, nothing is stored.
        val parent = itemView.findViewById<View?>(R.id.homeFraUserContentParent)
        if (null != parent) {
            userInfo.position = position
            parent.setTag(userInfo)
            parent.setOnClickListener(clickListener)
        }
    }

    fun clickItem(userInfo: OnlineUserInfo, adapter: HomeFraAdapter) {
        // Returns when the current activity is finishing; clickChat uses the same guard.
        val mContext = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(mContext)) {
            return
        }
        //开播中打开直播间，否则打开资料页
        if (AppInit.isOpenLive() && userInfo.a2) {
            // With live enabled and a2 true, the live activity opens with a and 2 instead of the
            // user page.
            MFGT.gotoLiveActivity(mContext, userInfo.a, 2)
            ShenCeTrackHelper.jumpToLiveRoom("房主开播")
        } else {
            // The user object is cached through PersonaHomePageData before the user page opens
            // with a and the tab label from getSource.
            PersonaHomePageData.cacheOnlineUserInfo(userInfo)
            MFGT.gotoUserInfoActivity(mContext, userInfo.a, getSource())
            TrackerPoint.track(
                "CLICK_HOMEPAGE_COVER", "FindGirlAdapter2-点击首页封面", true
            )
        }
    }

    private fun getSource(): String {
        // Maps tabId 1 to 6 to the source labels used by clickItem, clickChat and clickHello; any
        // other tabId yields an empty label.
        return when (tabId) {
            1 -> "首页推荐"
            2 -> "首页附近"
            3 -> "首页活跃"
            4 -> "首页新人"
            5 -> "首页精选"
            6 -> "首页高颜"
            else -> ""
        }
    }


    fun clickChat(userInfo: OnlineUserInfo) {
        // Records the chat click through trackEvent, then starts chat with a, b, c and the tab
        // label.
        val mContext = ZyBaseAgent.getActivity()
        if (AppUtils.isPageFinish(mContext)) {
            return
        }
        AppUtil.trackEvent(mContext, "click_PrivateChatBT_InHomepage_Male")
        AppUtil.startChatActivity(
            userInfo.a, userInfo.b, userInfo.c, getSource()
        )
    }

    fun clickHello(
        userInfo: OnlineUserInfo,
        hellePaiPaiPre: HelloPaiPaiPre
    ) {
        // Gender 1 calls hello and any other value calls paiPai; each branch reports both a uv and
        // a pv event for its action.
        if (AppUtils.getMyGender() == 1) {
            hellePaiPaiPre.hello(
                userInfo.a, userInfo.b, getSource()
            )
            ServerReportUtil.getInstance()
                .setReportEvent(EventReportEm.click_dashan_inHomePage_uv.eventID)
            ServerReportUtil.getInstance()
                .setReportEvent(EventReportEm.click_dashan_inHomePage_pv.eventID)
        } else {
            hellePaiPaiPre.paiPai(
                userInfo.a, userInfo.b, getSource()
            )
            ServerReportUtil.getInstance()
                .setReportEvent(EventReportEm.click_pat_inHomePage_uv.eventID)
            ServerReportUtil.getInstance()
                .setReportEvent(EventReportEm.click_pat_inHomePage_pv.eventID)
        }
    }

    fun updateHello(adapter: HomeFraAdapter, uesInfo: OnlineUserInfo?) {
        // A null user resets helloPaiPaiOnPersonPage and returns without clearing
        // adapter.clickUserInfo.
        if (uesInfo == null) {
            LogUtil.print("${tag}数据刷新回调 refreshHello 1")
            Constants.helloPaiPaiOnPersonPage = false
            return
        }
        // With the flag already false, only clickUserInfo is cleared and no row refreshes.
        if (!Constants.helloPaiPaiOnPersonPage) {
            LogUtil.print("${tag}数据刷新回调 refreshHello 2")
            adapter.clickUserInfo = null
            return
        }
        // The flag is cleared before the refresh, so a repeated callback takes the branch above.
        // accost becomes false and the row at the position stored by setClickItem rebinds. If the
        // notify throws, the exception is printed and clickUserInfo stays set.
        Constants.helloPaiPaiOnPersonPage = false
        try {
            //搭讪或者拍一拍调用成功了，刷新一下这个用户
            uesInfo.accost = false
            LogUtil.print("${tag}数据刷新回调 refreshHello 3：${uesInfo.position}")
            adapter.notifyItemChanged(uesInfo.position)
            adapter.clickUserInfo = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadLocationOne(itemView: View, userInfo: OnlineUserInfo) {
        // Chooses the city source. Gender 0 uses f; otherwise tab 1 uses province, tab 2 uses l,
        // and any other tab leaves the name empty so the location views are hidden.
        var cityName = ""
        if (AppUtils.getMyGender() == 0) {
            cityName = userInfo.f
        } else {
            when (tabId) {
                1 -> cityName = userInfo.province
                2 -> cityName = userInfo.l
            }
        }
        LogUtil.print("当前加载的位置信息:${tabId}_p:${userInfo.province}_c:${userInfo.l}_f:${userInfo.f}")
        // These views may be missing in some layouts, which the null checks in the empty case
        // allow for.
        val cityLocationParent = itemView.findViewById<View>(R.id.homeFraUserLocationParent)
        val addressParent2 = itemView.findViewById<View>(R.id.homeFraUserLocationParent2)
        val addressTV2 = itemView.findViewById<TextView>(R.id.homeFraUserLocation2)
        // The UI10 separators are updated before the empty check, so they follow cityName even
        // when this method returns early.
        loadTwoViewUi10(itemView, userInfo, cityName)
        // An empty name hides both location parents, each only if the layout has it.
        if (TextUtils.isEmpty(cityName)) {
            if (cityLocationParent != null) gone(cityLocationParent)
            if (addressParent2 != null) gone(addressParent2)
            return
        }
        // The name is cut to 5 characters with splitDate before any branch writes it.
        cityName = AppUtils.splitDate(cityName, 5)
        when (InitConfig.UI_TYPE) {
            // UI11 with gender 0 writes the city into the height view. loadHighOne returns early
            // for that same case, so this method alone controls that view there.
            AppUiType.UI11 -> if (AppUtils.getMyGender() == 0) {
                val highCountTV = itemView.findViewById<View>(R.id.homeFraUserHighCount) as TextView
                val highParent = itemView.findViewById<View>(R.id.homeFraUserHighParent)
                highParent.setVisibility(View.GONE)
                if (!TextUtils.isEmpty(cityName)) {
                    highCountTV.setText(cityName)
                    highParent.setVisibility(View.VISIBLE)
                }
            } else {
                val addressTV = itemView.findViewById<TextView>(R.id.homeFraUserLocation)
                addressTV.setText(cityName)
                cityLocationParent?.setVisibility(View.VISIBLE)
            }

            // UI3 with gender 1 styles the location as a tag inside cityLocationParent, with white
            // text and an icon; other genders just set the text.
            AppUiType.UI3 -> if (AppUtils.getMyGender() == 1) {
                val addressTV =
                    cityLocationParent.findViewById<TextView>(R.id.homeFraUserLocationContent)
                val addressIv =
                    cityLocationParent.findViewById<ImageView>(R.id.homeFraUserLocationIcon)
                addressTV.setText(cityName)
                cityLocationParent.setBackgroundResource(R.drawable.ui3_tag_hometown_bg)
                cityLocationParent.setVisibility(View.VISIBLE)
                addressTV.setTextColor(Color.parseColor("#ffffff"))
                addressIv.setImageResource(R.mipmap.home_fra_location_icon)
            } else {
                val addressTV = itemView.findViewById<TextView>(R.id.homeFraUserLocation)
                addressTV.setText(cityName)
                cityLocationParent.setVisibility(View.VISIBLE)
            }

            // These four types prefer the second location view when the layout has
            // homeFraUserLocation2, and fall back to the first otherwise.
            AppUiType.UI6, AppUiType.UI9, AppUiType.UI10, AppUiType.UI2 -> {
                if (addressTV2 != null) {
                    addressTV2.setText(cityName)
                    addressTV2.setVisibility(View.VISIBLE)
                    visible(addressParent2)
                } else {
                    val addressTV = itemView.findViewById<TextView>(R.id.homeFraUserLocation)
                    addressTV.setText(cityName)
                    cityLocationParent.setVisibility(View.VISIBLE)
                }
            }

            else -> {
                val addressTV = itemView.findViewById<TextView>(R.id.homeFraUserLocation)
                addressTV.setText(cityName)
                cityLocationParent?.setVisibility(View.VISIBLE)
            }
        }
    }

    fun loadLocationThree(itemView: View, userInfo: OnlineUserInfo) {
        // Uses f for every tab and gender, hides the row when f is empty, and cuts the name to 4
        // characters.
        val addressParent: View = itemView.findViewById(R.id.homeFraUserAddressParent)
        addressParent.setVisibility(View.GONE)
        val cityName = userInfo.f
        if (TextUtils.isEmpty(cityName)) {
            return
        }
        addressParent.setVisibility(View.VISIBLE)
        val addressIv = addressParent.findViewById<ImageView>(R.id.homeFraUserAddressIcon)
        addressIv.setBackgroundResource(R.mipmap.home_fra_location_icon_2)
        val finalCityName = AppUtils.splitDate(cityName, 4)
        val addressTV = addressParent.findViewById<TextView>(R.id.homeFraUserAddressName)
        addressTV.setText(finalCityName)
    }

    //两行
    fun loadLocation(itemView: View, userInfo: OnlineUserInfo) {
        // Outside tab 2, the name comes from cityName below. Tab 1 gets province, because takeIf
        // yields null there. Every other tab gets an empty name, which hides both location views.
        // Tab 2 ignores cityName and uses b1.
        val cityLocationParent = itemView.findViewById<View>(R.id.homeFraUserLocationParent)
        val addressParent = itemView.findViewById<View>(R.id.homeFraUserAddressParent)
        // homeFraUserDistant is looked up by name through getViewId and may be absent, hence the
        // null checks on it.
        val addressDistantTV =
            itemView.findViewById<TextView>(AppUtils.getViewId("homeFraUserDistant"))
        val addressTV = itemView.findViewById<TextView>(R.id.homeFraUserAddressName)

        //推荐首页显示省份
        val cityName = "".takeIf { tabId != 1 } ?: userInfo.province
        //附近首页显示b1，c1决定显示城市还是距离
        if (tabId == 2) {
            // UI11 on tab 2 starts with all three views hidden. With a non-empty b1 it then shows
            // the address row when c1 is true, or the distance text prefixed with "| " when c1 is
            // false.
            if (InitConfig.UI_TYPE === AppUiType.UI11) {
                gone(cityLocationParent)
                if (null != addressParent) gone(addressParent)
                if (null != addressDistantTV) {
                    gone(addressDistantTV)
                }
                if (!TextUtils.isEmpty(userInfo.b1)) {
                    if (userInfo.c1) {
                        if (null != addressParent) visible(addressParent)
                        if (null != addressDistantTV) {
                            gone(addressDistantTV)
                        }
                        addressTV.setText(userInfo.b1)
                    } else {
                        if (null != addressDistantTV) {
                            visible(addressDistantTV)
                        }
                        if (null != addressParent) gone(addressParent)
                        addressDistantTV.setText("| ${userInfo.b1}")
                    }
                }
            } else {
                cityLocationParent.setVisibility(View.GONE)
                // Other types on tab 2 show the address row whenever b1 is non-empty, with c1
                // deciding only whether its icon appears.
                if (!TextUtils.isEmpty(userInfo.b1)) {
                    addressParent.setVisibility(View.VISIBLE)
                    if (userInfo.c1) {
                        itemView.findViewById<ImageView>(R.id.homeFraUserAddressIcon)
                            .setVisibility(View.VISIBLE)
                    } else {
                        itemView.findViewById<ImageView>(R.id.homeFraUserAddressIcon)
                            .setVisibility(View.GONE)
                    }
                    itemView.findViewById<TextView>(R.id.homeFraUserAddressName)
                        .setText(userInfo.b1)
                } else {
                    addressParent.setVisibility(View.GONE)
                }
            }
        } else {
            // Reached for every tab except 2, so only tab 1 with a non-empty province gets past
            // this check.
            if (TextUtils.isEmpty(cityName)) {
                addressParent.setVisibility(View.GONE)
                cityLocationParent.setVisibility(View.GONE)
                return
            }
            val addressTV = itemView.findViewById<TextView>(R.id.homeFraUserLocationContent)
            val addressIv = itemView.findViewById<ImageView>(R.id.homeFraUserLocationIcon)
            addressTV.setText(cityName)
            cityLocationParent.setVisibility(View.VISIBLE)
            // Styles the city tag per UI. UI4 moves the text to the address row with province, and
            // UI11 keeps the layout's style. The else branch shows a white label with the location
            // icon.
            when (InitConfig.UI_TYPE) {
                AppUiType.UI1 -> if (tabId == 2) {
                    addressParent.setVisibility(View.VISIBLE)
                    cityLocationParent.setVisibility(View.GONE)
                    addressParent.findViewById<TextView>(R.id.homeFraUserAddressName)
                        .setText(cityName)
                } else {
                    addressParent.setVisibility(View.GONE)
                    addressIv.setVisibility(View.GONE)
                    addressTV.setTextColor(Color.parseColor("#FFFFFF"))
                    cityLocationParent.setBackgroundResource(R.drawable.fate_shape_user_label_bg)
                }

                AppUiType.UI3 -> if (tabId == 2) {
                    addressParent.setVisibility(View.VISIBLE)
                    cityLocationParent.setVisibility(View.GONE)
                    addressParent.findViewById<ImageView>(R.id.homeFraUserAddressIcon)
                        .setBackgroundResource(R.mipmap.home_icon_location)
                    val addressTV2 = addressParent.findViewById<TextView>(R.id.homeFraUserAddressName)
                    addressTV2.setTextColor(Color.parseColor("#BBBBBB"))
                    addressTV2.setText(userInfo.l)
                } else {
                    addressParent.setVisibility(View.GONE)
                    addressTV.setTextColor(Color.parseColor("#ffffff"))
                    addressIv.setVisibility(View.VISIBLE)
                    addressIv.setImageResource(R.mipmap.home_fra_location_icon)
                    cityLocationParent.setBackgroundResource(R.drawable.home_fra_online_bg)
                }

                AppUiType.UI4 -> if (tabId == 2) {
                    addressParent.setVisibility(View.VISIBLE)
                    cityLocationParent.setVisibility(View.GONE)
                    addressParent.findViewById<ImageView>(R.id.homeFraUserAddressIcon)
                        .setBackgroundResource(R.mipmap.home_fra_location_icon)
                    val addressTV2 = addressParent.findViewById<TextView>(R.id.homeFraUserAddressName)
                    addressTV2.setTextColor(-0x1)
                    addressTV2.setText(userInfo.l)
                } else {
                    addressParent.setVisibility(View.VISIBLE)
                    cityLocationParent.setVisibility(View.GONE)
                    val addressTV2 = addressParent.findViewById<TextView>(R.id.homeFraUserAddressName)
                    addressParent.findViewById<ImageView>(R.id.homeFraUserAddressIcon)
                        .setBackgroundResource(R.mipmap.home_fra_location_icon)
                    addressTV2.setTextColor(-0x1)
                    addressTV2.setText(userInfo.province)
                }

                AppUiType.UI11 -> {}
                else -> {
                    addressParent.setVisibility(View.GONE)
                    addressIv.setVisibility(View.VISIBLE)
                    addressIv.setImageResource(R.mipmap.home_fra_location_icon)
                    addressTV.setTextColor(Color.parseColor("#ffffff"))
                }
            }
        }
    }

    fun loadExcellentOne(itemView: View, userInfo: OnlineUserInfo) {
        // UI10 only: the icon is shown when w is true and CacheData.mSex is 1, and hidden in every
        // other case.
        if (InitConfig.UI_TYPE === AppUiType.UI10) {
            val typeIv = itemView.findViewById<ImageView>(R.id.homeFraUserExcellentIcon)
            val showIcon = if (userInfo.w) View.VISIBLE else View.GONE
            val visibility = if (CacheData.mSex == 1) showIcon else View.GONE
            typeIv.setVisibility(visibility)
        }
    }

    fun loadExcellent(itemView: View, userInfo: OnlineUserInfo) {
        // 优质标签
        val typeIv = itemView.findViewById<ImageView?>(R.id.homeFraUserExcellentIcon)
        // On any UI whose layout has the icon, it is shown exactly when w is true; UI5 also swaps
        // in its own image.
        if (null != typeIv) {
            val showIcon = if (userInfo.w) View.VISIBLE else View.GONE
            typeIv.setVisibility(showIcon)
            if (InitConfig.UI_TYPE === AppUiType.UI5) {
                typeIv.setImageResource(R.mipmap.eview_homepage_youzhi)
            }
        }
    }

    /**
     * Holds the card chosen by the last checkVideoCoverPlay scan, together with its video view,
     * image view and card root. stopVideo uses them to stop playback and restore the image, then
     * clears them.
     */
    private var videoPlayUser: OnlineUserInfo? = null

    private var videoPlayView: FixedTextureVideoView2? = null

    private var videoPlayIconIv: ImageView? = null
    private var videoContainerView: View? = null
    private var videoPlayHelper: VideoPlayManager? = null

    /**
     * Set true by onScrolled and cleared by the next onScrollStateChanged, which can therefore
     * tell a state change that followed real movement from one that did not.
     */
    private var isOnScrolled = true
    /**
     * Becomes false after the idle path posts scrollTask. The next no-movement state change then
     * removes that pending task before posting again.
     */
    private var isRemoveScrollBack = true
    private var hasAutoLoad = false
    /**
     * Last dx and dy from onScrolled, passed to updateRefreshIcon when the list becomes idle.
     */
    private var scrollX = 0
    private var scrollY = 0

    /**
     * Kept as one Runnable instance so removeCallbacks can cancel an earlier post of it.
     */
    private val scrollTask = Runnable {
        LogUtil.print("滚动监听 onScrollStateChanged 任务刷新")
        checkVideoCoverPlay()
    }

    //加载图片宽高
    private var videoWidth = 0
    /**
     * Filled from a laid-out image in loadIcon; checkVideoCoverPlay falls back to a 167 dp square
     * while either value is still 0.
     */
    private var videoHeight = 0

    fun stopVideo() {
        //滚动后需要先停掉视频
        if (videoPlayView != null) {
            // pause and stopPlayback run only while the video is playing, but the view is hidden
            // and the reference dropped in every case.
            if (videoPlayView!!.isPlaying) {
                videoPlayView!!.pause()
                videoPlayView!!.stopPlayback()
            }
            videoPlayView!!.visibility = View.GONE
            videoPlayView = null
        }
        // The image is restored by reloading it through loadIcon. The three references are cleared
        // only when the card root is known; otherwise they stay for the next call.
        if (videoPlayUser != null && videoPlayIconIv != null) {
            if (videoContainerView != null) {
                videoPlayIconIv!!.visibility = View.VISIBLE
                //重新加载头像，替换掉视频封面
                loadIcon(videoContainerView!!, videoPlayUser!!)
                videoPlayUser = null
                videoPlayIconIv = null
                videoContainerView = null
            }
        }
    }

    fun loadVideoCover(mRecyclerView: RecyclerView?, homePresenter: HomeFraRecommendPre?) {
        // Each call stores the list and registers one more listener; nothing here removes an
        // earlier one.
        this.mRecyclerView = mRecyclerView
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll step stops the current video cover, so a cover does not keep
                // playing while the list moves.
                isOnScrolled = true
                LogUtil.print(tag + "滚动监听 onScrolled:")
                scrollX = dx
                scrollY = dy
                stopVideo()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtil.print("${tag}滚动监听 onScrollStateChanged:${newState}_isOnScrolled:${isOnScrolled}_isOnRefresh:${isOnRefresh}")
                // This branch handles a state change with no onScrolled since the last one, such
                // as idle after a refresh that did not move the list. During a refresh the scan is
                // re-posted at 50 ms, and single-column lists move the hello animation when idle.
                if (!isOnScrolled) {
                    if (isOnRefresh()) {
                        LogUtil.print("${tag}滚动监听 onScrollStateChanged 延迟刷新1")
                        // Cancels the task posted by the idle path below before posting a new one.
                        if (!isRemoveScrollBack) {
                            isRemoveScrollBack = true
                            ZyBaseAgent.HANDLER.removeCallbacks(scrollTask)
                        }
                        ZyBaseAgent.HANDLER.postDelayed(scrollTask, 50)
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lineCount == 1) {
                            //每次滚动完展示新的信息
                            loadHelloAnimationOne()
                        }
                    }
                    return
                }
                // Consumes the movement flag so the next state change without scrolling takes the
                // branch above.
                isOnScrolled = false
                stopVideo()
                // Once the list settles, hasAutoLoad is reset and the presenter gets the last
                // scroll delta.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hasAutoLoad = false
                    homePresenter?.updateRefreshIcon(recyclerView, scrollX, scrollY)
                }
                // Single-column lists only move the hello animation; they never auto-play a video
                // cover.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lineCount == 1) {
                    //每次滚动完展示新的信息
                    loadHelloAnimationOne()
                    return
                }
                // Only two-column lists go on; lineCount values other than 1 and 2 stop after the
                // idle handling above.
                if (lineCount != 2) return
                // Scanning for a video cover needs the idle state and a viewer gender other than
                // 0. During a refresh the scan is delayed 50 ms through scrollTask instead of
                // running now.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && AppUtils.getMyGender() != 0) {
                    isRemoveScrollBack = false
                    if (isOnRefresh()) {
                        LogUtil.print("${tag}滚动监听 onScrollStateChanged 延迟刷新")
                        ZyBaseAgent.HANDLER.postDelayed(scrollTask, 50)
                    } else {
                        LogUtil.print("${tag}滚动监听 onScrollStateChanged 直接刷新")
                        checkVideoCoverPlay()
                    }
                }
            }
        })
    }

    private fun checkVideoCoverPlay() {
        // Scans the visible rows of a two-column list. It resets every card to its still image,
        // collects hello slots, and picks one card to play its video cover.
        if (mRecyclerView == null) return
        // The cast throws if the layout manager is not a LinearLayoutManager or a subclass such as
        // GridLayoutManager.
        val layoutManager = mRecyclerView?.layoutManager as LinearLayoutManager
        val count = layoutManager.getChildCount()
        if (count == 0) {
            return
        }
        // helloListView is rebuilt from scratch on every scan, so only cards visible now can
        // receive the hello animation.
        helloListView.clear()
        //两列布局，每一行左右两个item
        for (i in 0 until count) {
            // Each visible child is treated as a row with a left and a right card. A row missing
            // either card is skipped entirely, including its left card.
            val row = layoutManager.getChildAt(i) as ViewGroup?
            val itemView: View =
                row?.findViewById<View>(R.id.home_fra_adapter_item_recommend1) ?: continue
            val rightItemView: View =
                row.findViewById<View>(R.id.home_fra_adapter_item_recommend2) ?: continue
            // Both cards are reset before any choice is made: image shown, video hidden and
            // stopped if playing, so no earlier cover outlives the scan.
            val icon: ImageView = itemView.findViewById(R.id.homeFraUserIcon)
            icon.setVisibility(View.VISIBLE)
            val videoView0: FixedTextureVideoView2 =
                itemView.findViewById(R.id.homeFraUserVideo)
            videoView0.setVisibility(View.GONE)
            if (videoView0.isPlaying) {
                videoView0.pause()
                videoView0.stopPlayback()
            }
            val icon2: ImageView = rightItemView.findViewById(R.id.homeFraUserIcon)
            icon2.setVisibility(View.VISIBLE)
            val videoView: FixedTextureVideoView2 =
                rightItemView.findViewById(R.id.homeFraUserVideo)
            videoView.setVisibility(View.GONE)
            if (videoView.isPlaying) {
                videoView.pause()
                videoView.stopPlayback()
            }
            // Cards with a null tag are skipped; a non-null tag must be an OnlineUserInfo, or the
            // cast throws ClassCastException.
            if (itemView.tag != null) {
                val info = itemView.tag as OnlineUserInfo
                LogUtil.print("当前页面加载的用户信息：${info.b}")
                loadIcon(itemView, info)
                val videoUrl = info.q
                // A card qualifies when its image is inside the visible band and q is non-empty.
                // Later qualifying cards overwrite earlier ones, row by row with left before
                // right. If only the left cards of rows 0 and 1 qualify, the row 1 left card wins.
                val isPlay =
                    !isOutSize(icon, videoView0) && !TextUtils.isEmpty(videoUrl)
                if (isPlay) {
                    videoPlayUser = info
                    videoPlayView = videoView0
                    videoPlayIconIv = icon
                    videoContainerView = itemView
                }
                val helloParent: FrameLayout? = itemView.findViewById(R.id.homeFraUserHelloParent)

                val helloIv: ImageView? =
                    helloParent?.findViewById(R.id.homeFraUserHelloIv)
                visible(helloIv)
                val helloContainer: ViewGroup? =
                    helloParent?.findViewById(R.id.HomeFraUserHelloContainer)

                // Slots are collected only for users whose accost is true. The container is
                // emptied first, which also detaches the shared animation view if it was there.
                if (helloParent != null) {
                    helloContainer?.removeAllViews()
                    if (info.accost) {
                        helloListView.add(helloParent)
                    }
                }
            }
            // The right card follows the same rules and, being checked after the left, wins when
            // both qualify.
            if (rightItemView.tag != null) {
                val info = rightItemView.tag as OnlineUserInfo
                loadIcon(rightItemView, info)
                val videoUrl = info.q
                val isPlay =
                    !isOutSize(icon2, videoView) && !TextUtils.isEmpty(videoUrl)
                if (isPlay) {
                    videoPlayUser = info
                    videoPlayView = videoView
                    videoPlayIconIv = icon2
                    videoContainerView = rightItemView
                }

                val helloParent: FrameLayout? = rightItemView.findViewById(R.id.homeFraUserHelloParent)

                val helloIv: ImageView? =
                    helloParent?.findViewById(R.id.homeFraUserHelloIv)
                if (helloIv != null) {
                    visible(helloIv)
                }
                val helloContainer: ViewGroup? =
                    helloParent?.findViewById(R.id.HomeFraUserHelloContainer)

                if (helloParent != null) {
                    helloContainer?.removeAllViews()
                    if (info.accost) {
                        helloListView.add(helloParent)
                    }
                }
            }
        }
        // The hello animation is placed before playback of the cover starts.
        loadHelloAnimation()
        // One VideoPlayManager is created on first need and reused for every later cover.
        if (videoPlayUser != null && videoPlayView != null) {
            if (videoPlayHelper == null) {
                videoPlayHelper = VideoPlayManager()
            }
            LogUtil.print("当前页面加载的用户信息：播放视频封面 当前的宽高：${videoWidth}_${videoHeight}")
            // The size recorded by loadIcon is used when both values are known. Otherwise 167 dp
            // is used for both width and height, which is 501 px at density 3.
            if (videoWidth != 0 && videoHeight != 0) {
                videoPlayHelper?.startPlayVideoBySize(
                    videoPlayView, videoPlayIconIv, videoPlayUser!!.q, videoWidth, videoHeight, false
                )
            } else {
                val width = AppUtils.dip2px(167F)
                videoPlayHelper?.startPlayVideoBySize(
                    videoPlayView,
                    videoPlayIconIv,
                    videoPlayUser!!.q, width, width, false
                )
            }
            LogUtil.print("当前页面加载的用户信息：播放视频封面:${videoPlayUser!!.b}_${videoPlayUser!!.q}")
        }
    }

    private fun loadHelloAnimationOne() {
        // Single-column counterpart of the hello part of checkVideoCoverPlay. It reads the user
        // from homeFraUserContentParent, whose tag setClickItem sets, and never touches video.
        if (mRecyclerView == null) return
        val layoutManager = mRecyclerView?.layoutManager as LinearLayoutManager
        val count = layoutManager.getChildCount()
        if (count == 0) {
            return
        }
        // Rebuilt from the visible rows so the pick only lands on cards now on screen.
        helloListView.clear()
        for (i in 0 until count) {
            val child = layoutManager.getChildAt(i) as ViewGroup?
            val itemView = child?.findViewById<View?>(R.id.homeFraUserContentParent)
            // Rows without the content parent, or whose parent has no tag, are skipped.
            if (itemView == null) continue
            if (itemView.getTag() != null) {
                val info = itemView.getTag() as OnlineUserInfo
                LogUtil.print("当前页面加载的用户信息：${info.b}")

                val helloParent: FrameLayout? = itemView.findViewById(R.id.homeFraUserHelloParent)

                val helloIv: ImageView? =
                    helloParent?.findViewById(R.id.homeFraUserHelloIv)
                //先恢复显示搭讪图标
                visible(helloIv)
                // The static icon is shown first on every card; loadHelloAnimation then hides it
                // only on the chosen card.
                val helloContainer: ViewGroup? =
                    helloParent?.findViewById(R.id.HomeFraUserHelloContainer)

                if (helloParent != null) {
                    helloContainer?.removeAllViews()
                    if (info.accost) {
                        helloListView.add(helloParent)
                    }
                }
            }
        }
        loadHelloAnimation()
    }

    //头像是否已滑出顶部或底部
    private fun isOutSize(icon2: ImageView?, videoView: FixedTextureVideoView2): Boolean {
        // A null image view counts as inside. Otherwise its screen top, minus a title bar height
        // of 54 dp plus the status bar, is compared with AppUtil's top and bottom limits.
        if (icon2 != null) {
            // The offset is recomputed on each call from the current activity's status bar height.
            val titleBarHeight = AppUtils.dip2px(54F) + AppUtil.getStatusBarHeight(ZyBaseAgent.getActivity())
            val location = IntArray(2)
            icon2.getLocationOnScreen(location)
            // At density 3 with a 72 px status bar, the offset is 162 + 72 = 234. An image at
            // screen y 200 then gives -34, which counts as out at the top whenever getHomeTopOutY
            // returns more than -34.
            val icTop = location[1] - titleBarHeight
            val top = AppUtil.getHomeTopOutY(icon2)
            val bottom = AppUtil.getHomeBottomOutY(icon2)
            // Both out-of-range cases also reset the card to its still image and stop a playing
            // video before returning true.
            if (icTop < top) {
                LogUtil.d(tag + "当前滚动的用户 视频1/2已滑出顶部，不播放视频封面")
                icon2.setVisibility(View.VISIBLE)
                videoView.setVisibility(View.GONE)
                if (videoView.isPlaying) {
                    videoView.stopPlayback()
                }
                return true
            } else if (icTop > bottom) {
                LogUtil.d(tag + "当前滚动的用户 视频1/2已滑出底部，不播放视频封面")
                icon2.setVisibility(View.VISIBLE)
                videoView.setVisibility(View.GONE)
                if (videoView.isPlaying) {
                    videoView.stopPlayback()
                }
                return true
            }
        }
        return false
    }


    fun loadHelloAnimation() {
        // With no collected slots, the method returns without placing the animation anywhere.
        if (helloListView.size == 0) {
            LogUtil.d("当前的搭讪信息 null")
            return
        }
        showHelloIndex = 0
        // nextInt(size - 1) gives a value from 0 up to size - 2. With 4 slots the pick is 0, 1 or
        // 2; with 2 slots it is always 0.
        if (helloListView.size > 1) {
            showHelloIndex = random.nextInt(helloListView.size - 1)
        }
        // A pick of 0 moves to 2 in two-column lists with more than 3 slots, and to 1 in
        // single-column lists with more than 2. For example, lineCount 1 with 3 slots turns 0 into
        // 1.
        if (showHelloIndex == 0) {
            if (lineCount == 2 && helloListView.size > 3) {
                //不让每次都是第0个
                showHelloIndex = 2
            }
            if (lineCount == 1 && helloListView.size > 2) {
                //不让每次都是第0个
                showHelloIndex = 1
            }
        }
        LogUtil.d("当前的搭讪信息 展示：${showHelloIndex}_size:${helloListView.size}")
        // The view is inflated on first need. UI11, and UI1 unless gender is 1 with lineCount 1 or
        // 2, get no layout.
        if (helloAniView == null) {
            LogUtil.d("当前的搭讪信息 init")
            matchHelloAniLayout()
        }
        // Still null after matching means this UI and gender have no animation, so nothing is
        // placed.
        if (helloAniView == null) return
        // The shared view is detached from its last card first, because a view can have only one
        // parent and addView throws otherwise.
        if (helloAniView!!.getParent() != null) {
            LogUtil.d("当前的搭讪信息 remove")
            AppUtils.removeParentView2(helloAniView)
        }
        LogUtil.d("当前的搭讪信息 start add")
        // If the index is at or past the end, it steps back one and returns only if that goes
        // below 0.
        if (showHelloIndex >= helloListView.size && --showHelloIndex < 0) return
        val helloParent = helloListView[showHelloIndex]
        val helloContainer: FrameLayout? =
            helloParent.findViewById(R.id.HomeFraUserHelloContainer)
        // The animation goes into the chosen card's container. A card without that container gets
        // nothing added, yet its icon is still hidden below.
        helloContainer?.addView(helloAniView)

        val helloIv: ImageView = helloParent.findViewById(R.id.homeFraUserHelloIv)
        // INVISIBLE hides the static icon on the chosen card while keeping its layout space.
        invisible(helloIv)
        LogUtil.d("当前的搭讪信息 start add ok")
        val svgaView = helloAniView?.findViewById<SVGAImageView>(R.id.helloSvga)

        if (svgaView == null) {
            LogUtil.d("当前的搭讪信息 svagaView null：")
        }
        // A running SVGA is paused before startAnimation is called again; exceptions from either
        // call are printed.
        try {
            if (svgaView != null && svgaView.isAnimating()) {
                svgaView.pauseAnimation()
                LogUtil.d("当前的搭讪信息 pauseAnimation：")
            }
            LogUtil.d("当前的搭讪信息 start：")
            svgaView?.startAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d("当前的搭讪信息 error：${e.printStackTrace()}")
        }
        LogUtil.d("当前的搭讪信息 播放：")
    }

    fun loadPaiPaiDaShan(
        itemView: View,
        userInfo: OnlineUserInfo,
        clickListener: View.OnClickListener
    ) {
        //男性为搭讪，女性为拍一拍；不能搭讪时显示私聊
        val layout = itemView.findViewById<LinearLayout?>(R.id.dashanPaiPaiParent)
        // An existing hello parent in dashanPaiPaiParent is reused across binds unless
        // resetPaiPaiDashanView asks for a fresh inflate.
        var paipaiParent: View? = layout?.findViewById(R.id.homeFraUserHelloParent)
        // When reset applies, every child of the layout is removed and a new view is inflated.
        if (paipaiParent != null && resetPaiPaiDashanView(userInfo)) {
            layout?.removeAllViews()
            paipaiParent = null
        }
        if (paipaiParent == null) {
            //根据不同的UI动态加载不同的布局文件
            val layoutFile = matchPaiPaiDaShanLayout(userInfo)
            // The layout is inflated with the application context and no root, then added to
            // dashanPaiPaiParent when that exists.
            paipaiParent = View.inflate(
                KBaseAgent.getContext().applicationContext, layoutFile, null
            )
            if (paipaiParent != null) {
                layout?.addView(paipaiParent)
            }
        }
        if (paipaiParent == null) return
        // The user is stored as the tag of the view that receives clickListener.
        paipaiParent.tag = userInfo
        paipaiParent.setOnClickListener(clickListener)
        // There are four styles: with accost true, gender 0 gets paipai and other genders dashan;
        // with accost false, each gets its matching chat variant.
        if (userInfo.accost) {
            if (AppUtils.getMyGender() == 0) {
                loadViewPaiPai(paipaiParent, userInfo)
            } else {
                loadViewDaShan(paipaiParent, userInfo)
            }
        } else {
            if (AppUtils.getMyGender() == 0) {
                loadViewChatPaiPai(paipaiParent, userInfo)
            } else {
                loadViewChatDashan(paipaiParent, userInfo)
            }
        }
    }

    //UI6和UI2不能搭讪时需要重新加载布局
    private fun resetPaiPaiDashanView(item: OnlineUserInfo): Boolean {
        // True only for UI6 or UI2 with gender 0 and accost false. matchPaiPaiDaShanLayout picks a
        // different layout for these types depending on accost, so the reused view is discarded
        // then.
        return (InitConfig.UI_TYPE === AppUiType.UI6 || InitConfig.UI_TYPE === AppUiType.UI2) && AppUtils.getMyGender() == 0 && !item.accost
    }

    private fun matchHelloAniLayout() {
        // Called only while helloAniView is null, so the layout chosen on first use stays for this
        // instance even if UI type or gender change.
        when (InitConfig.UI_TYPE) {
            // UI1 inflates only for gender 1 with lineCount 1 or 2; any other combination leaves
            // the view null.
            AppUiType.UI1 -> if (AppUtils.getMyGender() == 1) {
                if (lineCount == 1) {
                    helloAniView = View.inflate(
                        KBaseAgent.getContext().applicationContext,
                        R.layout.hello_anim_view_three,
                        null
                    )
                } else if (lineCount == 2) {
                    helloAniView = View.inflate(
                        KBaseAgent.getContext().applicationContext,
                        R.layout.hello_anim_view_two,
                        null
                    )
                }
            }

            AppUiType.UI5 -> if (AppUtils.getMyGender() == 0) {
                helloAniView = View.inflate(
                    KBaseAgent.getContext().applicationContext,
                    R.layout.hello_anim_view_ui5_girl,
                    null
                )
            } else {
                helloAniView = View.inflate(
                    KBaseAgent.getContext().applicationContext, R.layout.hello_anim_view_ui5, null
                )
            }

            AppUiType.UI4 ->
                if (AppUtils.getMyGender() == 0) {
                    helloAniView = View.inflate(
                        KBaseAgent.getContext().applicationContext,
                        R.layout.hello_anim_view_ui4_1,
                        null
                    )
                } else {
                    if (lineCount == 1) {
                        helloAniView = View.inflate(
                            KBaseAgent.getContext().applicationContext,
                            R.layout.hello_anim_view_ui4_3,
                            null
                        )
                    } else {
                        helloAniView = View.inflate(
                            KBaseAgent.getContext().applicationContext,
                            R.layout.hello_anim_view_ui4_2,
                            null
                        )
                    }
                }

            AppUiType.UI10 -> if (AppUtils.getMyGender() == 0) {
                helloAniView = View.inflate(
                    KBaseAgent.getContext().applicationContext,
                    R.layout.hello_anim_view_ui10_2,
                    null
                )
            } else {
                helloAniView = View.inflate(
                    KBaseAgent.getContext().applicationContext,
                    R.layout.hello_anim_view_ui10_1,
                    null
                )
            }

            AppUiType.UI9 -> if (AppUtils.getMyGender() == 0) {
                helloAniView = View.inflate(
                    KBaseAgent.getContext().applicationContext,
                    R.layout.hello_anim_view_ui9_2,
                    null
                )
            } else {
                helloAniView = View.inflate(
                    KBaseAgent.getContext().applicationContext,
                    R.layout.hello_anim_view_ui9_1,
                    null
                )
            }

            // UI11 has no hello animation view.
            AppUiType.UI11 -> helloAniView = null

            AppUiType.UI2 -> if (AppUtils.getMyGender() == 0) {
                helloAniView = View.inflate(
                    KBaseAgent.getContext().applicationContext, R.layout.hello_anim_view_four, null
                )
            } else {
                helloAniView = View.inflate(
                    KBaseAgent.getContext().applicationContext, R.layout.hello_anim_view_ui2_1, null
                )
            }

            AppUiType.UI6 ->
                if (AppUtils.getMyGender() == 0) {
                    helloAniView = View.inflate(
                        KBaseAgent.getContext().applicationContext, R.layout.hello_anim_view_hand, null
                    )
                } else {
                    helloAniView = View.inflate(
                        KBaseAgent.getContext().applicationContext, R.layout.hello_anim_view_ui6_1, null
                    )
                }

            AppUiType.UI3 ->
                if (AppUtils.getMyGender() == 0) {
                    helloAniView = View.inflate(
                        KBaseAgent.getContext().applicationContext, R.layout.hello_anim_view_ui3_hand, null
                    )
                } else {
                    helloAniView = View.inflate(
                        KBaseAgent.getContext().applicationContext, R.layout.hello_anim_view_ui3, null
                    )
                }

            else -> helloAniView = View.inflate(
                KBaseAgent.getContext().applicationContext, R.layout.hello_anim_view_ui5, null
            )
        }
    }

    private fun matchPaiPaiDaShanLayout(item: OnlineUserInfo): Int {
        // The when has no else branch, so as an expression it must list every AppUiType value, and
        // a new UI type needs a branch here. UI2 and UI6 are the only types whose choice also
        // depends on accost.
        return when (InitConfig.UI_TYPE) {
            AppUiType.UI1 -> if (AppUtils.getMyGender() == 1) {
                if (lineCount == 2) {
                    R.layout.dashan_view_ui1_2
                } else {
                    R.layout.dashan_view_ui1_1
                }
            } else {
                R.layout.paipai_view_ui1
            }

            AppUiType.UI5 -> if (AppUtils.getMyGender() == 0) {
                R.layout.dashan_view_ui5_girl
            } else {
                R.layout.dashan_view_ui5
            }

            AppUiType.UI4 ->
                if (AppUtils.getMyGender() == 1) {
                    if (lineCount == 2) R.layout.dashan_view_ui4_2 else R.layout.dashan_view_ui4_1
                } else {
                    R.layout.paipai_view_ui4
                }

            AppUiType.UI10 ->
                if (AppUtils.getMyGender() == 1) {
                    R.layout.dashan_view_ui10
                } else {
                    R.layout.paipai_view_ui10
                }

            // UI11 resolves the same named layout for both genders.
            AppUiType.UI11 -> {
                if (AppUtils.getMyGender() == 1) {
                    AppUtils.getLayoutId("eleven_dashan_view")
                } else {
                    AppUtils.getLayoutId("eleven_dashan_view")
                }
            }

            AppUiType.UI9 ->
                if (AppUtils.getMyGender() == 1) {
                    R.layout.dashan_view_ui9
                } else {
                    R.layout.paipai_view_ui9
                }

            // For UI2 and UI6, a gender other than 1 with accost true picks the paipai layout.
            // Every other case, including gender 0 without accost, picks the dashan layout.
            AppUiType.UI2 -> if (AppUtils.getMyGender() != 1 && item.accost) {
                R.layout.paipai_view_ui2
            } else {
                R.layout.dashan_view_ui2
            }

            AppUiType.UI6 ->
                if (AppUtils.getMyGender() != 1 && item.accost) {
                    R.layout.paipai_view_ui6
                } else {
                    R.layout.dashan_view_ui6
                }

            AppUiType.UI3 ->
                if (AppUtils.getMyGender() == 1) {
                    if (lineCount == 2) R.layout.dashan_view_ui3_2 else R.layout.dashan_view_ui3_1
                } else {
                    R.layout.paipai_view_ui3
                }
        }
    }

    private fun loadViewDaShan(paipaiParent: View, item: OnlineUserInfo) {
        // Every view is looked up as nullable, so layouts lacking any of them are styled only
        // partly, without error.
        val iconIv = paipaiParent.findViewById<ImageView?>(R.id.homeFraUserHelloIv)
        val nameTv = paipaiParent.findViewById<TextView?>(R.id.homeFraUserHelloName)
        val bgView: View? = paipaiParent.findViewById(R.id.homeFraUserHelloBg)
        // The label is set for every UI. UI3 changes only the icon, and types without a branch
        // keep the layout's look.
        nameTv?.text = "搭讪"
        when (InitConfig.UI_TYPE) {
            AppUiType.UI6 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui6_4)
                nameTv?.setTextColor(Color.parseColor("#7255EF"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui6_2)
            }

            AppUiType.UI9 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui9)
                nameTv?.setTextColor(Color.parseColor("#FF2B4D"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui9_3)
            }

            AppUiType.UI4 -> if (lineCount == 1) {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui4_2)
                nameTv?.setTextColor(Color.parseColor("#7B7B7B"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui4_5)
            } else {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui4_1)
                nameTv?.setTextColor(Color.parseColor("#FFFFFF"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui4_1)
            }

            AppUiType.UI11 -> {
                nameTv?.text = "搭讪"
                val bgViewS: RoundFrameLayout? =
                    paipaiParent.findViewById(AppUtils.getViewId("homeFraUserHelloBgParent"))
                bgViewS?.getDelegate()?.setBackgroundColors(
                    intArrayOf(
                        Color.parseColor("#33FFDC5E"),
                        Color.parseColor("#33FF7134")
                    )
                )
                nameTv?.setTextColor(Color.parseColor("#FFFF7134"))
                iconIv?.setBackgroundResource(AppUtils.getImageId("eleven_dashan_love_icon"))
            }

            AppUiType.UI2 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_9)
                nameTv?.setTextColor(Color.parseColor("#ffff6301"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_love_2)
            }

            AppUiType.UI3 -> iconIv?.setBackgroundResource(R.mipmap.ui3_home_dashan_icon)
            AppUiType.UI5 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_4)
                nameTv?.setTextColor(Color.parseColor("#FF6301"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_hand_1)
            }

            AppUiType.UI10 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui10_1)
                nameTv?.setTextColor(Color.parseColor("#1D2128"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui10_1)
            }

            // UI1 sets a background only in single-column mode; two-column cards keep the layout's
            // background.
            AppUiType.UI1 -> if (lineCount == 1) {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_1)
                nameTv?.setTextColor(Color.parseColor("#FC4646"))
                iconIv?.setBackgroundResource(R.mipmap.home_dashan_ui1_ic)
            } else {
                nameTv?.setTextColor(Color.parseColor("#FC4646"))
                iconIv?.setBackgroundResource(R.mipmap.home_dashan_ui1_ic)
            }

            else -> {}
        }
    }


    private fun loadViewChatDashan(paipaiParent: View, item: OnlineUserInfo) {
        // Chat variant used when accost is false for genders other than 0. The label differs by
        // type (私聊, 聊聊, 发消息), and UI9 keeps the layout's label.
        val iconIv = paipaiParent.findViewById<ImageView?>(R.id.homeFraUserHelloIv)
        val nameTv = paipaiParent.findViewById<TextView?>(R.id.homeFraUserHelloName)
        val bgView = paipaiParent.findViewById<View?>(R.id.homeFraUserHelloBg)
        when (InitConfig.UI_TYPE) {
            // UI1 uses 私聊 with its own background in single-column mode, and 聊聊 with no background
            // change in two-column mode.
            AppUiType.UI1 -> if (lineCount == 1) {
                nameTv?.setText("私聊")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_2)
                nameTv?.setTextColor(Color.parseColor("#FFFFFF"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_chat_1)
            } else {
                nameTv?.setText("聊聊")
                nameTv?.setTextColor(Color.parseColor("#A835F7"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui4_4)
            }

            AppUiType.UI4 -> {
                nameTv?.setText("发消息")
                if (lineCount == 1) {
                    bgView?.setBackgroundResource(R.mipmap.hello_bg_ui4_2)
                    nameTv?.setTextColor(Color.parseColor("#7B7B7B"))
                    iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui4_4)
                } else {
                    bgView?.setBackgroundResource(R.mipmap.hello_bg_ui4_1)
                    nameTv?.setTextColor(Color.parseColor("#FFFFFF"))
                    iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui4_2)
                }
            }

            // UI9 sets background, colour and icon but no text.
            AppUiType.UI9 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui9)
                nameTv?.setTextColor(Color.parseColor("#FF7F22"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui9_2)
            }

            AppUiType.UI10 -> {
                nameTv?.setText("聊聊")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui10_2)
                nameTv?.setTextColor(Color.parseColor("#1D2128"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui10_3)
            }

            AppUiType.UI5 -> {
                nameTv?.text = "私聊"
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_3)
                nameTv?.setTextColor(Color.parseColor("#FFFFFF"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_chat_2)
            }

            AppUiType.UI6 -> {
                nameTv?.setText("私聊")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui6_3)
                nameTv?.setTextColor(Color.parseColor("#7255EF"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui6_1)
            }

            AppUiType.UI11 -> {
                nameTv?.text = "私聊"
                val bgViewS: RoundFrameLayout? =
                    paipaiParent.findViewById(AppUtils.getViewId("homeFraUserHelloBgParent"))
                bgViewS?.getDelegate()?.setBackgroundColors(
                    intArrayOf(
                        Color.parseColor("#ffff6ddf"),
                        Color.parseColor("#ff763dd2")
                    )
                )
                nameTv?.setTextColor(Color.parseColor("#FFFFFFFF"))
                iconIv?.setBackgroundResource(AppUtils.getImageId("eleven_chat_icon"))
            }

            AppUiType.UI2 -> {
                nameTv?.setText("私聊")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_9)
                nameTv?.setTextColor(Color.parseColor("#ffff6301"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_chat_3)
            }

            AppUiType.UI3 -> {
                nameTv?.setText("发消息")
                iconIv?.setBackgroundResource(R.mipmap.ui3_home_dynamic_msg)
            }

            else -> {}
        }
    }


    private fun loadViewPaiPai(paipaiParent: View, item: OnlineUserInfo) {
        // Unlike the other three stylers, this one uses the name view without a null check. The
        // paipai layouts must therefore contain homeFraUserHelloName, or setText throws
        // NullPointerException.
        val iconIv = paipaiParent.findViewById<ImageView?>(R.id.homeFraUserHelloIv)
        val nameTv = paipaiParent.findViewById<TextView>(R.id.homeFraUserHelloName)
        val bgView = paipaiParent.findViewById<View?>(R.id.homeFraUserHelloBg)
        nameTv.setText("拍一拍")
        when (InitConfig.UI_TYPE) {
            AppUiType.UI9 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui9)
                nameTv.setTextColor(Color.parseColor("#ffff2b4d"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui9_1)
            }

            AppUiType.UI2 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_10)
                nameTv.setTextColor(Color.parseColor("#ffff6301"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_hand_1)
            }

            AppUiType.UI4 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui4_2)
                nameTv.setTextColor(Color.parseColor("#7B7B7B"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui4_3)
            }

            AppUiType.UI11 -> {
                nameTv.setText("拍一拍")
                val bgViewS: RoundFrameLayout? =
                    paipaiParent.findViewById(AppUtils.getViewId("homeFraUserHelloBgParent"))
                bgViewS?.getDelegate()?.setBackgroundColors(
                    intArrayOf(
                        Color.parseColor("#33FFDC5E"),
                        Color.parseColor("#33FF7134")
                    )
                )
                nameTv.setTextColor(Color.parseColor("#FFFF7134"))
                iconIv?.setBackgroundResource(AppUtils.getImageId("eleven_dashan_love_icon"))
            }

            AppUiType.UI5 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_5)
                nameTv.setTextColor(Color.parseColor("#ffff096c"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_hand_1)
            }

            AppUiType.UI6 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui6_2)
                nameTv.setTextColor(Color.parseColor("#7255EF"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_hand_1)
            }

            AppUiType.UI10 -> {
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui10_1)
                nameTv.setTextColor(Color.parseColor("#1D2128"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui10_2)
            }

            // UI3 only swaps the icon.
            AppUiType.UI3 -> iconIv?.setBackgroundResource(R.mipmap.hello_icon_style_1)

            else -> {}
        }
    }


    private fun loadViewChatPaiPai(paipaiParent: View, item: OnlineUserInfo) {
        // Chat variant for gender 0 when accost is false. There is no UI1 branch, so UI1 keeps its
        // layout's look.
        val iconIv = paipaiParent.findViewById<ImageView?>(R.id.homeFraUserHelloIv)
        val nameTv = paipaiParent.findViewById<TextView?>(R.id.homeFraUserHelloName)
        val bgView = paipaiParent.findViewById<View?>(R.id.homeFraUserHelloBg)
        when (InitConfig.UI_TYPE) {
            AppUiType.UI9 -> {
                nameTv?.setText("私聊")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui9)
                nameTv?.setTextColor(Color.parseColor("#FF7F22"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui9_2)
            }

            AppUiType.UI10 -> {
                nameTv?.setText("聊聊")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui10_2)
                nameTv?.setTextColor(Color.parseColor("#1D2128"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui10_3)
            }

            AppUiType.UI4 -> {
                nameTv?.setText("发消息")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui4_2)
                nameTv?.setTextColor(Color.parseColor("#7B7B7B"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui4_3)
            }

            AppUiType.UI6 -> {
                nameTv?.setText("私聊")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_ui6_3)
                nameTv?.setTextColor(Color.parseColor("#7255EF"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_ui6_1)
            }

            AppUiType.UI11 -> {
                nameTv?.setText("私聊")
                val bgViewS: RoundFrameLayout? =
                    paipaiParent.findViewById(AppUtils.getViewId("homeFraUserHelloBgParent"))
                bgViewS?.getDelegate()?.setBackgroundColors(
                    intArrayOf(
                        Color.parseColor("#ffff6ddf"),
                        Color.parseColor("#ff763dd2")
                    )
                )
                nameTv?.setTextColor(Color.parseColor("#FFFFFFFF"))
                iconIv?.setBackgroundResource(AppUtils.getImageId("eleven_chat_icon"))
            }

            AppUiType.UI5 -> {
                nameTv?.setText("私聊")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_3)
                nameTv?.setTextColor(Color.parseColor("#FFFFFF"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_chat_2)
            }

            AppUiType.UI2 -> {
                nameTv?.setText("私聊")
                bgView?.setBackgroundResource(R.mipmap.hello_bg_hor_9)
                nameTv?.setTextColor(Color.parseColor("#FF6301"))
                iconIv?.setBackgroundResource(R.mipmap.hello_icon_chat_3)
            }

            AppUiType.UI3 -> {
                nameTv?.setText("私聊")
                iconIv?.setBackgroundResource(R.mipmap.ui3_home_dynamic_msg)
            }

            else -> {}
        }
    }

    /**
     * A single animation view shared by the whole list; loadHelloAnimation moves it into one card
     * at a time.
     */
    private var helloAniView: View? = null
    /**
     * Hello slots of visible cards whose accost is true, rebuilt by each scan and indexed by
     * showHelloIndex.
     */
    private val helloListView: ArrayList<FrameLayout> = ArrayList<FrameLayout>()
    /**
     * Source of the random slot pick in loadHelloAnimation.
     */
    private val random = Random()
    private var showHelloIndex = 0

    fun loadDynamicInfo1(itemView: View, userInfo: OnlineUserInfo) {
        //UI6和UI2不显示动态封面
        if (InitConfig.UI_TYPE === AppUiType.UI6 || InitConfig.UI_TYPE === AppUiType.UI2) {
            // UI6 and UI2 return before the lists are built, so showDynamic keeps whatever value
            // it already had for these types.
            return
        }
        //先拿到了图片list，再进行显示
        initPhotoUrlList(userInfo)
        if (InitConfig.UI_TYPE === AppUiType.UI6) {
            loadSmallPhoto(itemView)
            return
        }
        // The parent is optional. Without it the lists are built but nothing is shown, and
        // showDynamic stays unchanged.
        val parent: ViewGroup = itemView.findViewById<ViewGroup>(R.id.homeFraUserDynamicParent) ?: return
        // The child count is read once, and each child must contain homeFraUserDynamicIv and
        // homeFraUserDynamicVideoIcon.
        val viewSize = parent.getChildCount()
        // showDynamic is set from this user's list; loadTextSignOne and loadVoiceSignOne read the
        // flag this sets.
        if (dynamicUrlList.size == 0) {
            userInfo.showDynamic = false
            parent.setVisibility(View.GONE)
        } else {
            userInfo.showDynamic = true
            parent.setVisibility(View.VISIBLE)
        }
        // Every child is visited. Child i shows entry i when both lists have it; otherwise it
        // becomes INVISIBLE and keeps its slot. With 2 entries and 4 children, children 0 and 1
        // are shown and 2 and 3 stay invisible.
        var i = 0
        while (i < viewSize) {
            LogUtil.print("当前加载的用户动态封面视频 viewSize:${viewSize}")
            val view = parent.getChildAt(i)
            if (view == null) {
                i++
                continue
            }
            val iconImg: ImageView = view.findViewById(R.id.homeFraUserDynamicIv)
            val typeIcon: ImageView =
                view.findViewById(R.id.homeFraUserDynamicVideoIcon)
            iconImg.setVisibility(View.INVISIBLE)
            view.setVisibility(View.INVISIBLE)
            // Type 3 shows the video icon on the thumbnail; other types hide it.
            if (i < dynamicUrlList.size && i < dynamicTypeList.size) {
                iconImg.setVisibility(View.VISIBLE)
                view.setVisibility(View.VISIBLE)
                GlideUtilNew.load(iconImg, dynamicUrlList.get(i))
                //类型3为视频，显示视频图标
                if (dynamicTypeList.get(i) == 3) {
                    typeIcon.setVisibility(View.VISIBLE)
                } else {
                    typeIcon.setVisibility(View.GONE)
                }
            }
            i++
        }
    }

    //动态类型：3视频封面，2相册
    private var dynamicTypeList = ArrayList<Int>()
    /**
     * Parallel to dynamicTypeList: index i of both lists describes one thumbnail, and
     * initPhotoUrlList always appends to both together.
     */
    private var dynamicUrlList = ArrayList<String>()

    //最大显示的动态个数
    private var dynamicSize = 3

    //最大显示的相册个数
    private var photoSize = 4
    /**
     * Builds the entries in order. First comes one type-3 video entry from v, then entries from t
     * with their own type a. Album entries of type 2 from s follow only while fewer than photoSize
     * entries exist.
     */
    private fun initPhotoUrlList(item: OnlineUserInfo) {
        dynamicTypeList.clear()
        dynamicUrlList.clear()
        LogUtil.print("当前加载的用户动态封面视频：${item.b}")
        val videoUrl = item.v
        // The video entry, when present, always comes first, so it lands in the first thumbnail
        // slot.
        if (!AppUtils.isEmpty(videoUrl)) {
            LogUtil.d("当前加载的用户动态封面视频：视频封面")
            val completePath = AppUtil.getUrlPath(ZyBaseAgent.getApplication(), videoUrl)
            dynamicTypeList.add(3)
            dynamicUrlList.add(completePath)
        }
        // UI10 raises the limit to 4 for the dynamic loop and to 5 afterwards. The next call sets
        // 4 again before the loop, so in UI10 the loop always runs with 4 and other types run with
        // 3.
        if (InitConfig.UI_TYPE === AppUiType.UI10) {
            dynamicSize = 4
        }
        val dynamicList = item.t
        if (dynamicList != null && dynamicList.size > 0) {
            LogUtil.d("当前加载的用户动态封面视频：动态：${dynamicList.size}")
            for (info in dynamicList) {
                // The check is size > dynamicSize before adding, so the list can reach dynamicSize
                // + 1. With limit 3 and a video entry, dynamics are added at sizes 1, 2 and 3,
                // stopping at 4.
                if (dynamicUrlList.size > dynamicSize) {
                    break
                }
                val imgUrl = info.b
                val completePath = AppUtil.getUrlPath(ZyBaseAgent.getApplication(), imgUrl)
                val type = info.a
                dynamicTypeList.add(type)
                dynamicUrlList.add(completePath)
            }
        }
        if (InitConfig.UI_TYPE === AppUiType.UI10) {
            dynamicSize = 5
        }
        // 不够的时候再取相册
        if (dynamicUrlList.size < photoSize) {
            // Album entries are added only when fewer than 4 entries exist, and the same > test
            // lets the list reach 5. With one dynamic and six photos, photos are added at sizes 1
            // to 4, ending at 5.
            val imgs = item.s
            if (imgs.isNotEmpty()) {
                LogUtil.d("当前加载的用户动态封面视频：相册：${imgs.size}")
                for (url in imgs) {
                    if (dynamicUrlList.size > photoSize) {
                        break
                    }
                    val completePath = AppUtil.getUrlPath(ZyBaseAgent.getApplication(), url)
                    dynamicTypeList.add(2)
                    dynamicUrlList.add(completePath)
                }
            }
        }
        LogUtil.d("当前加载的用户动态封面视频：总数：${dynamicUrlList.size}")
    }

    /**
     * Reused list of the three fixed photo views, cleared and refilled on each loadSmallPhoto
     * call.
     */
    private var photoIvList: MutableList<ImageView>? = ArrayList<ImageView>()
    private fun loadSmallPhoto(holder: View) {
        // Shows at most the first three entries of dynamicUrlList. Each view is hidden first and
        // shown only for a non-empty URL.
        val photoParent = holder.findViewById<LinearLayout>(R.id.homeFraUserPhotoParent)
        if (dynamicUrlList == null || dynamicUrlList.size == 0) {
            photoParent.setVisibility(View.GONE)
            return
        }
        if (photoIvList != null) {
            photoIvList!!.clear()
        } else {
            photoIvList = ArrayList<ImageView>()
        }
        val iv1: ImageView = photoParent.findViewById(R.id.homeFraUserPhoto1)
        val iv2: ImageView = photoParent.findViewById(R.id.homeFraUserPhoto2)
        val iv3: ImageView = photoParent.findViewById(R.id.homeFraUserPhoto3)
        photoIvList!!.add(iv1)
        photoIvList!!.add(iv2)
        photoIvList!!.add(iv3)
        val size = photoIvList!!.size
        for (j in 0 until size) {
            val photoIv = photoIvList!!.get(j)
            photoIv.setVisibility(View.GONE)
            if (j < dynamicUrlList.size) {
                val waitLoadUrl = dynamicUrlList.get(j)
                if (!TextUtils.isEmpty(waitLoadUrl)) {
                    GlideUtilNew.load(photoIv, AppUtils.getCompletePath(waitLoadUrl))
                    photoIv.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    //新人标记显示
    //一行显示
    fun loadNewcomerTag1(itemView: View, userInfo: OnlineUserInfo) {
        // Tab 3 returns without touching the view, so it keeps what the layout or a previous bind
        // left.
        if (tabId == 3) {
            return
        }
        val newcomerParent = itemView.findViewById<View>(R.id.homeFraUserNewComerParent)
        // Shown only when w is false and a3 is true. loadExcellent shows its icon only when w is
        // true, so a card never gets both from these methods.
        if (!userInfo.w && userInfo.a3) {
            val iconIv: ImageView = itemView.findViewById(R.id.homeFraNewComerIcon)
            if (AppUtils.getMyGender() == 0) {
                iconIv.setBackgroundResource(R.mipmap.newcomer_icon_home_girl)
            } else {
                iconIv.setBackgroundResource(R.mipmap.newcomer_tag_icon_little)
            }
            visible(newcomerParent)
        } else {
            gone(newcomerParent)
        }
    }

    //两行显示
    fun loadNewcomerTag2(itemView: View, userInfo: OnlineUserInfo) {
        // Same tab 3 exception and w and a3 rule as loadNewcomerTag1, with larger icons.
        if (tabId == 3) {
            return
        }
        val newcomerParent = itemView.findViewById<View>(R.id.homeFraUserNewComerParent)
        if (!userInfo.w && userInfo.a3) {
            val iconIv: ImageView = itemView.findViewById(R.id.homeFraNewComerIcon)
            if (AppUtils.getMyGender() == 0) {
                iconIv.setBackgroundResource(R.mipmap.newcomer_icon_home_girl)
            } else {
                // For genders other than 0, two-column cards use the big icon, with a separate
                // image for UI5.
                if (InitConfig.UI_TYPE === AppUiType.UI5) {
                    iconIv.setBackgroundResource(R.mipmap.eview_newcomer_tag_icon_big)
                } else {
                    iconIv.setBackgroundResource(R.mipmap.newcomer_tag_icon_big)
                }
            }
            visible(newcomerParent)
        } else {
            gone(newcomerParent)
        }
    }

    fun loadHighOne(itemView: View, userInfo: OnlineUserInfo) {
        // For gender 0 the method returns on UI11, where loadLocationOne puts the city into this
        // view, and on the UI2 to UI5 types of isOldStyle.
        if (AppUtils.getMyGender() == 0) {
            if (InitConfig.UI_TYPE === AppUiType.UI11) {
                return
            } else if (isOldStyle) {
                return
            }
        }
        val highCountTV = itemView.findViewById<View>(R.id.homeFraUserHighCount) as TextView
        val highParent = itemView.findViewById<View>(R.id.homeFraUserHighParent)
        highParent.setVisibility(View.GONE)
        // Shown only for height above 0; for example, 170 gives 170cm.
        if (userInfo.height > 0) {
            highCountTV.setText(userInfo.height.toString() + "cm")
            highParent.setVisibility(View.VISIBLE)
        }
    }


    fun loadProfession1(itemView: View, userInfo: OnlineUserInfo) {
        // The parent is hidden before the gender check, so on the early-return types the
        // profession stays hidden instead of showing an earlier user's value.
        val professionParent = itemView.findViewById<View>(R.id.homeFraUserProfessionParent)
        if (professionParent != null) {
            professionParent.setVisibility(View.GONE)
        }
        val professionTV = itemView.findViewById<TextView>(R.id.homeFraUserProfessionName)
        if (AppUtils.getMyGender() == 0) {
            if (InitConfig.UI_TYPE === AppUiType.UI11) {
                return
            } else if (isOldStyle) {
                return
            }
        }
        // job decides visibility; both views may be absent from the layout and are null-checked.
        val professionName = userInfo.job
        if (!TextUtils.isEmpty(professionName)) {
            if (professionTV != null) {
                professionTV.setText(professionName)
            }
            if (professionParent != null) {
                professionParent.setVisibility(View.VISIBLE)
            }
        }
    }

    fun loadVipIcon(itemView: View, userInfo: OnlineUserInfo) {
        // Acts only for gender 0 on UI5. x shows the svip image, otherwise k shows the vip image,
        // and with neither the icon stays gone.
        if (AppUtils.getMyGender() == 0) {
            if (InitConfig.UI_TYPE === AppUiType.UI5) {
                val vipIcon = itemView.findViewById<ImageView?>(R.id.homeFraUserVipIcon)
                if (vipIcon != null) {
                    gone(vipIcon)
                }
                if (userInfo.x) {
                    if (vipIcon != null) {
                        visible(vipIcon)
                    }
                    vipIcon?.setBackgroundResource(R.mipmap.svip_small_icon)
                } else if (userInfo.k) {
                    if (vipIcon != null) {
                        visible(vipIcon)
                    }
                    vipIcon?.setBackgroundResource(R.mipmap.vip_small_icon)
                }
            }
        }
    }

    fun loadLiveIconOne(itemView: View, userInfo: OnlineUserInfo) {
        // Gender 0 on the old-style types returns before any view is touched.
        if (AppUtils.getMyGender() == 0 && isOldStyle) {
            return
        }
        val liveBg: ImageView? = itemView.findViewById(R.id.homeNewLiveBg)
        if (liveBg != null) {
            when (InitConfig.UI_TYPE) {
                AppUiType.UI3 -> liveBg.setImageResource(R.mipmap.home_newboy_live_icon_c)
                AppUiType.UI1 -> liveBg.setImageResource(R.mipmap.home_newboy_live_icon_a)
                AppUiType.UI2 -> liveBg.setImageResource(R.mipmap.home_newboy_live_icon_b)
                AppUiType.UI4 -> liveBg.setImageResource(R.mipmap.home_newboy_live_icon_d)
                else -> liveBg.setImageResource(R.mipmap.home_newboy_live_icon)
            }
        }
        // The live badge and its SVGA start only when live is enabled in AppInit and a2 is true;
        // otherwise only the badge container is hidden.
        if (AppInit.isOpenLive() && userInfo.a2) {
            itemView.findViewById<View>(R.id.item_live_icon_re).setVisibility(View.VISIBLE)
            val svgaImageView = itemView.findViewById<View>(R.id.item_live_svga)
            (svgaImageView as SVGAImageView).startAnimation()
        } else {
            itemView.findViewById<View>(R.id.item_live_icon_re).setVisibility(View.GONE)
        }
    }

    fun loadTruePersonIconOne(itemView: View, userInfo: OnlineUserInfo) {
        // Gender 0 on UI5 toggles an optional icon and returns, and gender 0 on the other
        // old-style types returns untouched. Elsewhere, UI9 toggles a text view and other types an
        // icon, each shown exactly when h is 1.
        if (AppUtils.getMyGender() == 0) {
            if (InitConfig.UI_TYPE === AppUiType.UI5) {
                val trueIcon = itemView.findViewById<View>(R.id.homeFraUserTrueIcon)
                if (userInfo.h == 1) {
                    if (trueIcon != null) {
                        visible(trueIcon)
                    }
                } else {
                    if (trueIcon != null) {
                        gone(trueIcon)
                    }
                }
                return
            } else if (isOldStyle) {
                return
            }
        }
        if (InitConfig.UI_TYPE === AppUiType.UI9) {
            val trueTv = itemView.findViewById<TextView>(R.id.HomeFraUserTrueTv)
            if (userInfo.h == 1) {
                trueTv.setVisibility(View.VISIBLE)
            } else {
                trueTv.setVisibility(View.GONE)
            }
        } else {
            val trueIcon = itemView.findViewById<ImageView>(R.id.homeFraUserTrueIcon)
            if (userInfo.h == 1) {
                trueIcon.setVisibility(View.VISIBLE)
            } else {
                trueIcon.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Evaluated from InitConfig.UI_TYPE on every access, so it is true for UI2, UI3, UI4 and UI5
     * and follows any change to that setting.
     */
    private val isOldStyle: Boolean
        get() = (InitConfig.UI_TYPE === AppUiType.UI5 || InitConfig.UI_TYPE === AppUiType.UI4 || InitConfig.UI_TYPE === AppUiType.UI3 || InitConfig.UI_TYPE === AppUiType.UI2)
}
