/*
 * Wires the views of IMNChatActivity's chat page to behavior: the input bar with its text, voice,
 * emoji, GIF and more-panel modes, the soft keyboard, gift sending, and the top relationship and
 * intimacy header. The activity calls initData first, which runs release and then keeps the
 * IMMsgDataHelper that the send, gift and layout code share; most other methods install click or
 * text listeners on views found by id. Keyboard, emoji and more-panel changes all end in the same
 * group of update*BottomMargin methods, so the message list, media bar and corner operation areas
 * move together. Network and page work is handed off as numbered chat page events with
 * IMRequestBack callbacks, and each callback looks the chat page up again through IMNAppUtil and
 * stops if it is finishing.
 */
package zyxd.fish.imnewlib.chatpage;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.ChatBottomInfo;
import com.callenia.baselibrary.bean.ChatBottomTab;
import com.callenia.baselibrary.bean.Gift2;
import com.callenia.baselibrary.bean.GiftBean;
import com.callenia.baselibrary.bean.GiftListInfo;
import com.callenia.baselibrary.bean.GiftMsg;
import com.callenia.baselibrary.bean.Gold;
import com.callenia.baselibrary.bean.ImQuestionRequest;
import com.callenia.baselibrary.bean.J1;
import com.callenia.baselibrary.bean.Msg;
import com.callenia.baselibrary.bean.SendGift;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.bean.c2cmsgData;
import com.callenia.baselibrary.bean.emoteHotImgData;
import com.callenia.baselibrary.bean.emoteHotImgList;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.bean.typingStatusData;
import com.callenia.baselibrary.callback.IMRequestBack;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.event.ChatPageEventRsp;
import com.callenia.baselibrary.event.EventHtmlTask;
import com.callenia.baselibrary.manager.GiftPlayHelper;
import com.callenia.baselibrary.manager.VideoPlayManager;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.CacheDataUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.HtmlHelper;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.PermissionAgent;
import com.callenia.baselibrary.utils.SoftKeyBoardHelper;
import com.callenia.baselibrary.utils.SvgaPlayUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.UploadMediaManager;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RequestBack;
import com.callenia.baselibrary.utils.http.RequestManagerNew;
import com.callenia.baselibrary.view.GaoSiImageView;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qgame.animplayer.AnimView;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.daltavia.pins_common.widget.HeartbeatWaveView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.adapter.BottomMoreAdapter;
import zyxd.fish.imnewlib.bean.IMNCallModel;
import zyxd.fish.imnewlib.bean.sendQuestionBean;
import zyxd.fish.imnewlib.callback.IMHistoryResultCallback;
import zyxd.fish.imnewlib.callback.IMUserInfoCallback;
import zyxd.fish.imnewlib.chatpage.emoji.IMChatPageFaceManager;
import zyxd.fish.imnewlib.chatpage.emoji.IMFaceAdapter;
import zyxd.fish.imnewlib.chatpage.emoji.NewIMFaceAdapter2;
import zyxd.fish.imnewlib.chatpage.parser.IMNSendMsgManger;
import zyxd.fish.imnewlib.chatpage.record.IMChatPageRecordHelper;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgCustomHelper;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgImageHelper;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgTextHelper;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;
import zyxd.fish.imnewlib.gift.IMGiftAgent;
import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.imnewlib.manager.IntimacyRaiseHelper;
import zyxd.fish.imnewlib.util.IMNAppUtil;

/**
 * Holds per-conversation UI state in instance fields plus a few static countdown fields; release
 * clears most of the instance state and initData calls it before adopting a new data helper, so
 * one instance can be reused across chats.
 */
public class IMNChatHelper extends IMSendChatEvent implements IMNChatHelperImpl {

    /**
     * Message data helper set by initData and nulled by release; send paths that find it null
     * fetch the current one from IMNAppUtil.getDataHelper instead of giving up.
     */
    private IMMsgDataHelper dataHelper;

    /**
     * Time of the last typing-status message sent under the 15-second rule in the input watcher; 0
     * means none has been sent, so the first qualifying edit always sends.
     */
    private long InputTime = 0L;
    /**
     * 面部表情的适配器
     */
    private IMFaceAdapter emoJiAdapter;

    private NewIMFaceAdapter2 cuteEmoJiAdapter;//可爱表情搜索gif的适配器
    /**
     * This list instance is shared by cuteEmoJiAdapter and IMChatPageFaceManager; checkCuteEmoJi
     * clears and refills it rather than replacing it, so the adapter keeps seeing current data.
     */
    private List<emoteHotImgData> cuteEmoJiDataList;//可爱搜索的gif数据

    /**
     * Cached bottom tab list and full response; once both are set, requestBottomTabData reuses
     * them instead of requesting again.
     */
    private List<ChatBottomTab> bottomTabList;
    private ChatBottomInfo bottomInfo;
    private banner currentBanner;

    /**
     * Created lazily on the first input touch or showSoftKeyBoard call; several paths close and
     * null it, and a null helper is read as the keyboard being hidden.
     */
    private SoftKeyBoardHelper softKeyBoardHelper;
    /**
     * Input text captured in beforeTextChanged and compared in afterTextChanged to skip emoji
     * conversion when the text did not change.
     */
    private String lastInputContent;

    /**
     * 1 means the text input is shown, 2 means the press-to-talk button is shown; clickVoiceIcon
     * flips it and updateInputLeftIcon applies it to the views.
     */
    private int inputLeftIconType = 1;

    /**
     * Last typing state sent to the peer: 0 after an in-progress message, 1 after an end message;
     * within the 15-second window a status is sent only when this changes.
     */
    private long InputType= 0L;
    /**
     * True while the emoji panel is open; closeKeyBoard reads it to leave the content and corner
     * margins raised for the panel.
     */
    private boolean showEmoJi = false;
    private boolean showVideoShow = false;
    /**
     * Pending handler runnables for the next-user card animation, kept in fields so release can
     * remove them from ZyBaseAgent.HANDLER.
     */
    private Runnable nextUserScaleTask;
    private Runnable nextUserCloseTask;
    private boolean showTopRelationAnim = false;
    private int mVideoContainerarginBottom = AppUtils.dip2px(80);
    private boolean isClickBottomMore;
    /**
     * 键盘的间距
     */
    private int keyBordMargin = 0;
    /**
     * Timestamp for the 800 ms repeat-tap guard on the video button; 0 means no earlier tap, and
     * clickGiftTime plays the same role for the gift button.
     */
    private long clickVideoTime = 0;
    private VideoPlayManager videoCoverPlayManager;
    private int testCount = -1;
    /**
     * Static, so the red packet countdown is shared by all instances; showReplyRedPacket starts a
     * new one only while this is null.
     */
    public static CountDownTimer timer = null;
    /**
     * Seconds remaining and elapsed progress for the red packet countdown, changed by one on each
     * tick.
     */
    public static int time = 0;
    public static int time2 = 0;

    private long clickGiftTime = 0;

    private int count = 0;//对方的亲密度
    /**
     * Copied from count by userRelation; the intimacy UI loaders choose colors and images by
     * whether it is 0.
     */
    private long intimacy = 0;
    private String lastIntimacy = "";//当前之前的亲密度

    private boolean showFace = false;
    private boolean isClickInput = false;

    private boolean hasInitNext = false;

    /**
     * Resets the intimacy text caches and input memory, then releases owned helpers: the data
     * helper, the keyboard helper, any next-user runnables still queued on the shared handler, and
     * the cute emoji list. The adapter is notified after its list is emptied, before its reference
     * is dropped, so a bound list shows no stale items.
     */
    @Override
    public void release() {
        count = 0;
        intimacy = 0;
        lastIntimacy = "";
        this.lastInputContent = "";
        if (dataHelper != null) {
            dataHelper.release();
            dataHelper = null;
        }
        if (softKeyBoardHelper != null) {
            softKeyBoardHelper.close();
            softKeyBoardHelper = null;
        }
        if (nextUserScaleTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(nextUserScaleTask);
            nextUserScaleTask = null;
        }
        if (nextUserCloseTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(nextUserCloseTask);
            nextUserCloseTask = null;
        }
        if (cuteEmoJiDataList != null) {
            cuteEmoJiDataList.clear();
            cuteEmoJiDataList = null;
        }
        if (cuteEmoJiAdapter != null) {
            cuteEmoJiAdapter.notifyDataSetChanged();
            cuteEmoJiAdapter = null;
        }
        if (videoCoverPlayManager != null) {
            videoCoverPlayManager.destroy();
        }
        showVideoShow = false;
    }

    /**
     * 软键盘弹出时隐藏表情并调整各区域的底部间距
     *
     * @param context
     */
    private void openKeyBord(IMNChatActivity context, int bordMargin) {
        // Resets the panel flags because the keyboard replaces the emoji and more panels, hides
        // the emoji panel at once and drops any half-screen message.
        showFace = false;
        isClickBottomMore = false;
        isClickInput = false;
        emoJiHide(context);

        if (dataHelper != null) {
            dataHelper.removeHalfScreenMsg();
        }

        // Kept in a field so the delayed runnable below reads the latest height; if the keyboard
        // reports a new height before it runs, the newer value is applied.
        keyBordMargin = bordMargin;
        LogUtil.print("当前的软键盘状态,show margin" + bordMargin);
        // After 100 ms on the shared handler, hides the emoji panel again, lifts the media bar,
        // content, left corner and business areas by the keyboard height and scrolls the list;
        // e.g. a 700 px keyboard sets the media bar margin to 700 px and the content margin to 700
        // px plus 100 or 150 dp.
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.print("更新全文距离底部高度：showKeyBord");
                emoJiHide(context);
                videoCoverOut(context, 1);
                updateMediaBottomMargin(context, keyBordMargin);
                updateContentBottomMargin(context, keyBordMargin);
                updateAdPositionBottomMargin(context, keyBordMargin);
                updateBusinessPositionBottomMargin(context, keyBordMargin);
                if (context != null) {
                    context.scrollRecycleView();
                }

            }
        }, 100);
    }

    @Override
    public void initData(IMNChatActivity activity, IMMsgDataHelper msgDataHelper, IMHistoryResultCallback resultCallback, IMUserInfoCallback infoCallback, ChatPagePresenter presenter) {
        // Clears state left from an earlier conversation before adopting the new helper and wiring
        // the user info and history callbacks into it.
        release();
        this.dataHelper = msgDataHelper;
        this.dataHelper.setInitCallback(infoCallback);
        this.dataHelper.setResultCallback(resultCallback);
        // Only the UI6 and UI10 layouts get the blurred avatar background; other UI types skip it.
        switch (ConfigValue.UI_TYPE) {
            case UI6:
            case UI10:
                setGaoSiBg(activity);
                break;
        }
    }

    @Override
    public void back(IMNChatActivity activity) {
        // Ignores taps while the page is already finishing; release(true) is the activity's own
        // teardown.
        activity.findViewById(R.id.chatPageBackClick).setOnClickListener(v -> {
            if (!AppUtils.isPageFinish(activity)) {
                activity.release(true);
            }
        });
    }

    @Override
    public void topUserIcon(IMNChatActivity activity, impageinfo info) {
        ImageView leftIcon = activity.findViewById(R.id.chatPageIconLeft);
        ImageView rightIcon = activity.findViewById(R.id.chatPageIconRight);
        // The peer avatar URL in Constants is filled from info.getZ() only while it is still
        // empty, so a value set earlier keeps priority.
        if (TextUtils.isEmpty(Constants.chatPageUserIcon) && info != null) {
            Constants.chatPageUserIcon = info.getZ();
        }
        CacheData cacheData = CacheData.INSTANCE;
        // Placeholder circles depend on the local user's sex: with getMSex() 0 the peer gets the
        // boy placeholder and the local user the girl one, otherwise they are swapped.
        int userIcon = R.mipmap.iv_bg_circle_boy;
        int myIcon = R.mipmap.iv_bg_circle_girl;
        if (!(cacheData.getMSex() == 0)) {
            userIcon = R.mipmap.iv_bg_circle_girl;
            myIcon = R.mipmap.iv_bg_circle_boy;
        }
        GlideUtilNew.loadCircle(leftIcon, Constants.chatPageUserIcon, userIcon);
        GlideUtilNew.loadCircle(rightIcon, cacheData.getMAvatar(), myIcon);

        GlideUtilNew.loadCircle(activity.findViewById(R.id.certificate_img2), cacheData.getMAvatar(), myIcon);
        GlideUtilNew.loadCircle(activity.findViewById(R.id.certificate_img3), Constants.chatPageUserIcon, userIcon);
        // Tapping the peer's avatar raises chat page event 7 with the peer user id.
        leftIcon.setOnClickListener(v -> {
            sendChatPageEvent(7, Constants.chatPageUserId);
        });
    }

    @Override
    public void onlineSate(IMNChatActivity activity, impageinfo info) {
        View isOnlineIcon = activity.findViewById(R.id.chatPageOnlineIcon);
        // Shows the online dot only when info reports online; info must not be null here.
        if (info.isOnline()) {
            isOnlineIcon.setVisibility(View.VISIBLE);
        } else {
            isOnlineIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void intimacy(IMNChatActivity activity, impageinfo info, long r) {
        // Only logs the passed value together with info.getR(); no view is changed.
        LogUtil.d("礼物处理_", "礼物处理_intimacy:" + r + "_" + info.getR());
    }

    /**
     * Sets the top intimacy area for the default layout: with no info it shows the plain container
     * with the black icon; with a guard logo it swaps to the guard container; otherwise it colors
     * the count and picks the black or red icon by whether the intimacy field is 0. The guard
     * count text, looked up by name, is recolored only when it exists and intimacy is 0.
     */
    private void loadIntimacyUiDefault(IMNChatActivity activity, impageinfo info) {
        TextView intimacyCount = activity.findViewById(R.id.chatPageIntimacyCount);
        View chatPageGuardContainer = activity.findViewById(R.id.chatPageGuardContainer);
        View chatPageIntimacyContainer = activity.findViewById(R.id.chatPageIntimacyContainer);
        View chatPageIntimacyBg = activity.findViewById(R.id.chatPageIntimacyBg);
        TextView chatPageIntimacyGuardCount = activity.findViewById(AppUtils.getViewId("chatPageIntimacyGuardCount"));
        if (info == null) {
            chatPageIntimacyBg.setBackgroundResource(R.mipmap.chat_intimacy_icon_black);
            chatPageIntimacyContainer.setVisibility(View.VISIBLE);
        } else {
            LogUtil.logLogic("更新亲密度啊 展示守护");
            if (info.getGuardLogo()) {//守护显示
                chatPageIntimacyContainer.setVisibility(View.GONE);
                chatPageGuardContainer.setVisibility(View.VISIBLE);
            } else {
                LogUtil.logLogic("更新亲密度啊 展示默认");
                //默认状态展示
                chatPageGuardContainer.setVisibility(View.GONE);
                chatPageIntimacyContainer.setVisibility(View.VISIBLE);
                if (intimacy == 0) {
                    intimacyCount.setTextColor(Color.parseColor("#999999"));
                    chatPageIntimacyBg.setBackgroundResource(R.mipmap.chat_intimacy_icon_black);
                } else {
                    intimacyCount.setTextColor(Color.parseColor("#DE4D48"));
                    chatPageIntimacyBg.setBackgroundResource(R.mipmap.chat_intimacy_icon_red);
                }
                if (chatPageIntimacyGuardCount != null) {
                    if (intimacy == 0) {
                        chatPageIntimacyGuardCount.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }
        }
    }

    /**
     * Variant for layouts with line decorations: it returns early when any decorated view is
     * absent, and picks image set 0 for missing info or zero intimacy, set 2 for a guard and set 1
     * otherwise, each with its own count color.
     */
    private void loadIntimacyUi11(IMNChatActivity activity, impageinfo info) {
        TextView intimacyCount = activity.findViewById(R.id.chatPageIntimacyCount);
        View chatPageIntimacyBg = activity.findViewById(AppUtils.getViewId("chatPageIntimacyBg"));
        View chatPageIntimacyLineLeft = activity.findViewById(AppUtils.getViewId("chatPageIntimacyLineLeft"));
        View chatPageIntimacyLineRight = activity.findViewById(AppUtils.getViewId("chatPageIntimacyLineRight"));
        if (chatPageIntimacyBg == null ||
                chatPageIntimacyLineLeft == null ||
                chatPageIntimacyLineRight == null) {
            return;
        }
        if (info == null || intimacy == 0) {
            intimacyCount.setTextColor(Color.parseColor("#FFA092AB"));
            chatPageIntimacyBg.setBackgroundResource(AppUtils.getImageId("chat_intimacy_love_icon0"));
            chatPageIntimacyLineLeft.setBackgroundResource(AppUtils.getImageId("chat_intimacy_line_left0"));
            chatPageIntimacyLineRight.setBackgroundResource(AppUtils.getImageId("chat_intimacy_line_right0"));
        } else {
            if (info.getGuardLogo()) {
                intimacyCount.setTextColor(Color.parseColor("#FFFF434F"));
                chatPageIntimacyBg.setBackgroundResource(AppUtils.getImageId("chat_intimacy_love_icon2"));
                chatPageIntimacyLineLeft.setBackgroundResource(AppUtils.getImageId("chat_intimacy_line_left2"));
                chatPageIntimacyLineRight.setBackgroundResource(AppUtils.getImageId("chat_intimacy_line_right2"));
            } else {
                intimacyCount.setTextColor(Color.parseColor("#ffee65d0"));
                chatPageIntimacyBg.setBackgroundResource(AppUtils.getImageId("chat_intimacy_love_icon1"));
                chatPageIntimacyLineLeft.setBackgroundResource(AppUtils.getImageId("chat_intimacy_line_left1"));
                chatPageIntimacyLineRight.setBackgroundResource(AppUtils.getImageId("chat_intimacy_line_right1"));
            }
        }
    }

    /**
     * Puts info.getG() into the notice view and marks it selected, which lets a marquee TextView
     * scroll; the extra label raises event 12 with the refutesRumors link only when that link is
     * non-empty. Layouts without notice_content skip all of this.
     */
    @Override
    public void remindRisk(IMNChatActivity activity, impageinfo info) {
        LogUtil.print("当前风险提示aaaaa");
        TextView riskTv = activity.findViewById(R.id.notice_content);
        if (riskTv != null) {
            riskTv.setSelected(true);
            TextView extra = activity.findViewById(R.id.notice_content_extra);
            riskTv.setText(info.getG());
            extra.setOnClickListener(v -> {
                String refutesRumors = info.getRefutesRumors();
                LogUtil.logLogic("风险提示链接：" + refutesRumors);
                if (!TextUtils.isEmpty(refutesRumors)) {
                    sendChatPageEvent(12, refutesRumors);
                }
            });
        }
    }

    @Override
    public void clickVideo(IMNChatActivity activity, impageinfo info) {
        // Resetting the timestamp here means the first tap after re-binding is never blocked.
        clickVideoTime = 0;
        ImageView video = activity.findViewById(R.id.chatMediaVideo);
        video.setOnClickListener(v -> {
            LogUtil.print("点击视频通话啊啊啊啊啊啊");
            // Drops taps within 800 ms of the last accepted one; e.g. taps at 1000 ms and 1500 ms
            // give one track event, and a tap at 1900 ms gives a second, because only accepted
            // taps move the timestamp.
            if (clickVideoTime != 0) {
                if (System.currentTimeMillis() - clickVideoTime < 800) {
                    return;
                }
            }
            clickVideoTime = System.currentTimeMillis();
            // Only reports tracking event 14 with the peer id and the page label; the call itself
            // is started outside this method.
            sendTrack(14, Constants.chatPageUserId, "私聊页面");
        });
    }

    @Override
    public void clickSendGiftMsg(IMNChatActivity activity, impageinfo info) {
        SVGAImageView chat_media_gift = activity.findViewById(R.id.chatMediaGift);
        ImageView media_gift_tag = activity.findViewById(R.id.chatMediaGiftTag);

        LogUtil.print("当前加载的图片的位置大小：" + testCount);
        testCount++;
        if (testCount == 4) {
            testCount = 0;
        }

        // The gift tag badge starts hidden and is shown only when info.getH1() gives a non-empty
        // image URL.
        media_gift_tag.setVisibility(View.GONE);
        if (info != null) {
            String giftTag = info.getH1();
            if (!TextUtils.isEmpty(giftTag)) {
                media_gift_tag.setVisibility(View.VISIBLE);
                GlideUtilNew.loadNoBg(media_gift_tag, giftTag);
            }
        }
        // Hides the gift background view 100 ms later on the shared handler rather than
        // immediately.
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            activity.findViewById(R.id.chatMediaGiftBg).setVisibility(View.GONE);
        }, 100);
        // Opening the gift dialog also closes the keyboard; the helper object is kept, so a later
        // show reuses it.
        chat_media_gift.setOnClickListener(v -> {
            showGiftDialog(activity, info);
            if (softKeyBoardHelper != null) {
                softKeyBoardHelper.close();
            }
        });
    }

    public void showGiftDialog(Activity activity, impageinfo info) {
        // Returns early without info, then applies the same 800 ms repeat-tap guard as the video
        // button using clickGiftTime.
        if (info == null) {
            return;
        }

        if (clickGiftTime != 0) {
            if (System.currentTimeMillis() - clickGiftTime < 800) {
                return;
            }
        }
        clickGiftTime = System.currentTimeMillis();
        // When info.isPayWarn() is set and sending gifts is not forbidden in cached data, a risk
        // confirmation (event 28) is shown first and the gift list opens only from its callback;
        // in every other case the list opens directly.
        if (info.isPayWarn()) {
            if (!CacheDataUtils.INSTANCE.getForbidSendGift()) {
                giftRiskDialog(info);
                return;
            }
        }
        showGift(info, activity.findViewById(R.id.chat_animview));
    }

    private void giftRiskDialog(impageinfo info) {
        // The callback looks the chat page up again because the activity that was current when the
        // dialog opened may be gone by the time it answers.
        sendChatPageEvent(28, (result, msg, code, extra) -> {
            final AppCompatActivity activity = IMNAppUtil.getChatPage();
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            if (info == null) {
                return;
            }
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            AnimView animView = activity.findViewById(R.id.chat_animview);
            showGift(info, animView);
        });
    }

    private void showGift(impageinfo info, AnimView animView) {
        // Callback for the gift list request (event 1 with the peer id): it ignores anything that
        // is not a GiftListInfo, stops if the page is finishing, and opens IMGiftAgent only when
        // getB() has entries, handing it the shared data helper and the global gift player.
        IMRequestBack requestBack = (result, msg, code, extra) -> {
            if (!(result instanceof GiftListInfo)) {
                return;
            }
            AppCompatActivity page = IMNAppUtil.getChatPage();
            if (AppUtils.isPageFinish(page)) {
                return;
            }
            GiftListInfo t = (GiftListInfo) result;
            if (t.getB() != null && t.getB().size() > 0) {
                SVGAImageView svgaImageView = page.findViewById(R.id.chatPageGiftAnimation);
                IMGiftAgent agent = new IMGiftAgent();
                agent.setDataHelper(dataHelper);
                agent.show(page, t, Constants.chatPageUserId, info.getTName(), 0, IMNAppUtil.getGiftPlay());
            }
        };
        //请求礼物列表
        sendChatPageEvent(1, Constants.chatPageUserId, requestBack);
    }

    @Override
    public void questionAnswerMsg(IMNChatActivity activity, impageinfo info) {
        ImageView chatPageSmile2 = activity.findViewById(R.id.chatPageSmile2);
        J1 j1 = info.getJ1();
        // The question button shows only when info.getJ1() exists and its getA() is true; anything
        // else hides it.
        if (j1 != null && j1.getA()) {
            chatPageSmile2.setVisibility(View.GONE);
            chatPageSmile2.setVisibility(View.VISIBLE);
            chatPageSmile2.setOnClickListener((View v) -> {
                LogUtil.print("点击问答消息");
                // Clearing J1 on the info means a later refresh through updateViewByUserInfo hides
                // the button instead of offering it again; the tapped view is also blocked for
                // 1500 ms.
                info.setJ1(null);
                AppUtils.setViewClickableTime(v, 1500);
                chatPageSmile2.setVisibility(View.GONE);
                this.getQuestionAnswerData(info, j1);
            });
        } else {
            chatPageSmile2.setVisibility(View.GONE);
        }
    }

    private void getQuestionAnswerData(impageinfo info, J1 j1) {
        // On code 0 the loosely typed result is turned into sendQuestionBean by a Gson round trip
        // to JSON and back; if its gift part's getA() is true the gift icon shows the image from
        // getB().getB(), otherwise it is hidden. Code 5 only reports a track event, and any other
        // nonzero code shows msg as a toast.
        IMRequestBack requestBack = (result, msg, code, extra) -> {
            LogUtil.print("点击问答消息：" + code);
            final Activity activity = IMNAppUtil.getChatPage();
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            if (code == 0) {
                try {
                    String jsonStr = new Gson().toJson(result);
                    sendQuestionBean bean = new Gson().fromJson(jsonStr, sendQuestionBean.class);
                    sendQuestionBean.giftBean t = bean.getA();
                    ImageView imageView = activity.findViewById(R.id.chat_gift_icon);
                    if (t != null) {
                        if (t.getA()) {
                            imageView.setVisibility(View.VISIBLE);
                            GlideUtilNew.load(imageView, t.getB().getB());
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                    ImageView chatPageSmile2 = activity.findViewById(R.id.chatPageSmile2);
                    chatPageSmile2.setVisibility(View.GONE);
                    IMNSendMsgManger.tipsBlackList(info);
                    AppUtils.trackEvent("click_SpecialEffectBT_InMsgPage");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (code != 5) {
                    ToastUtil.showToast(msg);
                } else {
                    sendTrack(10, "私聊：问答消息");
                }
            }
            // Runs after every response, success or failure, as long as the page is still alive.
            AppUtils.updateChatPageInfo(4);

        };
        // The request carries the local user id, the peer id as a long, J1's getC, getB and getD
        // values and an empty string, and is sent as event 45.
        ImQuestionRequest request = new ImQuestionRequest(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId),
                j1.getC(), j1.getB(), "", j1.getD());
        sendChatPageEvent(45, request, requestBack);
    }

    @Override
    public void intimacyRaiseTips(IMNChatActivity activity, impageinfo info) {
        // Delegates entirely to IntimacyRaiseHelper with the peer id as a long; the activity and
        // info arguments are not used.
        IntimacyRaiseHelper.INSTANCE.show(AppUtils.toLong(Constants.chatPageUserId));
    }

    @Override
    public void callVideoFreeTips(IMNChatActivity activity, impageinfo info) {
        // Nothing happens for getMyGender() 0 or missing info. Otherwise the video tag is hidden,
        // then shown with the getK2() text when that is non-empty, or shown with its existing text
        // when K2 is empty and getY() is at least getE(); e.g. Y 30 and E 20 shows it, Y 10 and E
        // 20 leaves it hidden.
        if (AppUtils.getMyGender() == 0) {
            return;
        }
        if (info == null) {
            return;
        }

        TextView mediaVideoTag = activity.findViewById(R.id.chatMediaVideoTag);
        mediaVideoTag.setVisibility(View.GONE);
        if (TextUtils.isEmpty(info.getK2())) {
            if (info.getY() >= info.getE()) {
                mediaVideoTag.setVisibility(View.VISIBLE);
            }
        } else {
            mediaVideoTag.setVisibility(View.VISIBLE);
            mediaVideoTag.setText(info.getK2());
        }
    }

    @Override
    public void clickInputText(IMNChatActivity context, impageinfo userInfo) {
        // Installs the touch behavior and a text watcher on the input; the GIF suggestion row
        // starts hidden and is reopened only by checkCuteEmoJi.
        TextView send = context.findViewById(R.id.chatPageSend);
        EditText input = context.findViewById(R.id.chatPageInput);
        setInputViewFocusChange(context, input);
        RecyclerView gifRecycleView = context.findViewById(R.id.chatgif_list);
        gifRecycleView.setVisibility(View.GONE);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.logLogic("触发点击了啊 beforeTextChanged");
                if (s != null) {
                    lastInputContent = s.toString();
                } else {
                    lastInputContent = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.logLogic("触发点击了啊 onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.logLogic("触发点击了啊 afterTextChanged" + s.toString());
                String inputText = s.toString();
                // Only text that differs from the pre-edit value goes through emoji conversion, so
                // when the conversion writes back identical text the watcher does not convert it
                // again.
                if (!TextUtils.equals(inputText, lastInputContent)) {
                    IMChatPageFaceManager.updateEmotionText(context, input, inputText, true);
                }
                // The send button follows the content: shown for any non-empty text and hidden
                // once the input is empty, including after the clear done by the send button
                // itself.
                if (TextUtils.isEmpty(inputText)) {
                    send.setVisibility(View.GONE);
                } else {
                    send.setVisibility(View.VISIBLE);
                }
                //检查可爱表情
                checkCuteEmoJi(context, gifRecycleView, inputText);
                //开启输入状态时，向对方发送正在输入或结束输入的状态消息
                if (userInfo != null) {
                    // Typing status is sent only when info.getE2() is true and
                    // CacheData.INSTANCE.isInput() is on; a null E2 counts as off.
                    if (userInfo.getE2() != null) {
                        if (userInfo.getE2()) {
                            // If more than 15 s passed since the last timed send, a status is
                            // always sent, in-progress for non-empty text and end for empty, and
                            // the clock restarts; within 15 s a status goes out only when it
                            // differs from InputType. E.g. typing at 0 s sends in-progress, more
                            // typing at 2 s sends nothing, clearing at 4 s sends end, typing at 6
                            // s sends in-progress.
                            if (CacheData.INSTANCE.isInput()) {
                                //检测当前的状态
                                if (System.currentTimeMillis() - InputTime > 15000) {
                                    InputTime = System.currentTimeMillis();
                                    if (s.length() > 0) {
                                        InputType = 0;
                                        // The status is a typingStatusData serialized with Gson;
                                        // the second argument is 1 for in-progress and 0 for end,
                                        // and the other arguments are the same in every send.
                                        typingStatusData typingStatus = new typingStatusData("user_typing_status", 1, 1, 14, "EIMAMSG_InputStatus_Ing");
                                        String msgSend = new Gson().toJson(typingStatus);
                                        sendInputMessage(msgSend);
                                    } else {
                                        InputType = 1;
                                        typingStatusData typingStatus = new typingStatusData("user_typing_status", 0, 1, 14, "EIMAMSG_InputStatus_End");
                                        String msgSend = new Gson().toJson(typingStatus);
                                        sendInputMessage(msgSend);
                                    }
                                } else {
                                    if (s.length() > 0) {
                                        if (InputType == 1) {
                                            InputType = 0;
                                            typingStatusData typingStatus = new typingStatusData("user_typing_status", 1, 1, 14, "EIMAMSG_InputStatus_Ing");
                                            String msgSend = new Gson().toJson(typingStatus);
                                            sendInputMessage(msgSend);
                                        }
                                    } else {
                                        if (InputType == 0) {
                                            InputType = 1;
                                            typingStatusData typingStatus = new typingStatusData("user_typing_status", 0, 1, 14, "EIMAMSG_InputStatus_End");
                                            String msgSend = new Gson().toJson(typingStatus);
                                            sendInputMessage(msgSend);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setInputViewFocusChange(IMNChatActivity context, EditText input) {
        // The focus listener only logs; opening the keyboard is driven by the touch listener
        // below.
        input.setOnFocusChangeListener((v, hasFocus) -> {
            LogUtil.print("点击选中输入框聊天啊AAA");
        });

        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up, opens the keyboard through showSoftKeyBoard unless the helper
                // reports it is already showing. Returning false in every case leaves the
                // EditText's own touch handling, such as cursor placement, in effect.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (softKeyBoardHelper == null) {
                        softKeyBoardHelper = new SoftKeyBoardHelper();
                    }
                    LogUtil.print("点击选中输入框聊天啊AAA  111:" + event.getAction() + "_" + softKeyBoardHelper.isShow());
                    if (softKeyBoardHelper.isShow()) {
                        return false;
                    }
                    showSoftKeyBoard(context);
                    LogUtil.print("点击选中输入框聊天啊AAA  点击弹起键盘吧");
                }
                return false;
            }
        });
    }

    public void showSoftKeyBoard(IMNChatActivity context) {
        // Creates the helper if needed and asks it to show the keyboard for the input; the height
        // callback may arrive off the UI thread, so doKeyBoard is called directly on the UI thread
        // or posted to ZyBaseAgent.HANDLER otherwise.
        if (softKeyBoardHelper == null) {
            softKeyBoardHelper = new SoftKeyBoardHelper();
        }
        if (softKeyBoardHelper != null && !softKeyBoardHelper.isShow()) {
            EditText input = context.findViewById(R.id.chatPageInput);
            softKeyBoardHelper.show(context, input, margin -> {
                LogUtil.print("IMNChatHelper", "当前软键盘返回高度：" + margin);
                if (AppUtils.isUiThread()) {
                    doKeyBoard(context, margin);
                } else {
                    ZyBaseAgent.HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            doKeyBoard(context, margin);
                        }
                    });
                }

            });
        }
    }

    /**
     * A height of 0 means the keyboard closed: the helper is dropped and closeKeyBoard restores
     * the layout, but only if a helper existed, so repeated zero reports restore once. Any other
     * height goes to openKeyBord.
     */
    private void doKeyBoard(IMNChatActivity context, int keyBordHeight) {
        if (keyBordHeight == 0) {
            isClickInput = false;
            if (softKeyBoardHelper != null) {
                softKeyBoardHelper = null;
                closeKeyBoard(context);
            }
        } else {
            openKeyBord(context, keyBordHeight);
        }
    }

    private void closeKeyBoard(IMNChatActivity context) {
        // The media bar always returns to 0, while the content and corner areas are reset only
        // when the emoji panel is closed, since clickEmoJiIcon raised them by 190 dp for that
        // panel.
        showVideoCover(context);
        updateMediaBottomMargin(context, 0);
        if (!showEmoJi) {
            updateAdPositionBottomMargin(context, 0);
            updateContentBottomMargin(context, 0);
            updateBusinessPositionBottomMargin(context, 0);
        }

    }

    @Override
    public void checkCuteEmoJi(IMNChatActivity context, RecyclerView gifRecycleView, String inputText) {
        // Hides the suggestion row first so every early return leaves it hidden; a request is made
        // only when the input contains at least one non-empty keyword from the chat user info's
        // getU1() list.
        gifRecycleView.setVisibility(View.GONE);
        if (dataHelper == null) {
            return;
        }
        if (TextUtils.isEmpty(inputText)) {
            return;
        }
        impageinfo bean = dataHelper.getChatUserInfo();
        if (bean == null) {
            return;
        }
        List<String> list = bean.getU1();
        if (list == null || list.size() == 0) {
            return;
        }
        boolean check = false;
        for (String en : list) {
            if (TextUtils.isEmpty(en)) {
                continue;
            }
            if (inputText.contains(en)) {
                check = true;
                break;
            }
        }
        if (!check) {
            gifRecycleView.setVisibility(View.GONE);
            return;
        }
        // The whole input text, not just the matched keyword, is sent to getCuteEmoJi; e.g. with
        // the keyword list ["cat"] the text "my cat" triggers a request and "dog" does not.
        RequestManagerNew.getCuteEmoJi(inputText, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int requestCode) {
                super.onFail(msg, code, requestCode);
            }

            @Override
            public void onSuccess(Object result, String message, int code, int requestCode) {
                super.onSuccess(result, message, code, requestCode);
                // A nonzero code shows the server message; a result of another type or a finishing
                // page is ignored.
                if (code != 0) {
                    ToastUtil.showToast(message);
                    return;
                }
                if (!(result instanceof emoteHotImgList)) {
                    return;
                }
                final AppCompatActivity activity = IMNAppUtil.getChatPage();
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }
                RecyclerView recycleView = activity.findViewById(R.id.chatgif_list);
                emoteHotImgList t = (emoteHotImgList) result;
                if (cuteEmoJiDataList == null) {
                    cuteEmoJiDataList = new ArrayList<>();
                }
                List<emoteHotImgData> bList = t.getA();
                // An empty result clears the shared list and refreshes the adapter if one exists,
                // without changing the row's visibility.
                if (bList == null || bList.size() == 0) {
                    if (cuteEmoJiAdapter != null) {
                        cuteEmoJiDataList.clear();
                        cuteEmoJiAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                cuteEmoJiDataList.clear();
                cuteEmoJiDataList.addAll(bList);
                recycleView.setVisibility(View.VISIBLE);
                // The adapter and horizontal layout manager are created once; the same list is
                // handed to IMChatPageFaceManager so face handling reads the current search
                // results.
                if (cuteEmoJiAdapter == null) {
                    cuteEmoJiAdapter = new NewIMFaceAdapter2(activity, cuteEmoJiDataList);
                    IMChatPageFaceManager.setSearch_gifList(cuteEmoJiDataList);
                    recycleView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    recycleView.setAdapter(cuteEmoJiAdapter);
                }
                cuteEmoJiAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void clickSendMsg(IMNChatActivity activity) {
        TextView send = activity.findViewById(R.id.chatPageSend);
        EditText input = activity.findViewById(R.id.chatPageInput);
        // On tap, the full input text goes to a new IMSendMsgTextHelper addressed to the peer,
        // then the input is cleared, which fires the watcher and hides the send button.
        send.setOnClickListener(v -> {
            Editable editable = input.getText();
            if (editable != null) {
                IMSendMsgTextHelper textHelper = new IMSendMsgTextHelper();
                if (dataHelper == null) {
                    dataHelper = IMNAppUtil.getDataHelper();
                }
                textHelper.sendText(editable.toString(), Constants.chatPageUserId, dataHelper);
                input.setText("");
            }
        });
    }

    @Override
    public void clickSendImageMsg(IMNChatActivity activity) {
    }

    public void sendImageNotice(IMNChatActivity activity) {
        CacheData cacheData = CacheData.INSTANCE;
        // A cached chat_img_tag of "1" first shows the photo notice (event 21) and opens the
        // picker only when that callback returns code 2; any other value opens the picker
        // directly.
        if (!TextUtils.equals("1", cacheData.getChat_img_tag())) {
            //直接选取图片吧
            sendImageChoicePic(activity);
        } else {
            String content = "照片请勿作假，涉黄，如被举报并核实，系统将会自动禁用图片功能， 严重者冻结账号。";
            sendChatPageEvent(21, "", content, (result, msg, code, extra) -> {
                if (code == 2) {
                    IMNChatActivity chatPage = IMNAppUtil.getChatPage();
                    if (AppUtils.isPageFinish(chatPage)) {
                        return;
                    }
                    sendImageChoicePic(chatPage);
                }
            });
        }
    }

    private void sendImageChoicePic(IMNChatActivity activity) {
        UploadMediaManager mediaManager = new UploadMediaManager();
        //视频小窗显示时不启用相机
        if (Constants.isShowFloatVideo) {
            mediaManager.setCameraState(false);
        } else {
            mediaManager.setCameraState(true);
        }
        LogUtil.print("当前是否是在视频小窗：" + Constants.isShowFloatVideo);
        // Requests a single photo; only the first path is used, an empty list or blank path ends
        // quietly, and the image is sent only when a data helper can be found.
        mediaManager.getPhotoLocalPath((IMNChatActivity) activity, null, 1, 1, (keyList, adapter) -> {
            if (keyList == null || keyList.size() == 0) {
                return;
            }
            //选择了照片 进行操作吧
            String localPath = keyList.get(0);
            if (TextUtils.isEmpty(localPath)) {
                return;
            }
            if (dataHelper == null) {
                dataHelper = IMNAppUtil.getDataHelper();
            }
            if (dataHelper != null) {
                IMSendMsgImageHelper helper = new IMSendMsgImageHelper();
                helper.sendPicture(localPath, Constants.chatPageUserId, dataHelper, null);
            }
        });
    }

    private void sendImageIntimacyTips(IMNChatActivity activity, impageinfo info,AnimView animView) {
        // Puts the required value info.getU() into the notice text followed by °C; code 2 from
        // that dialog requests the gift list (event 1) and opens IMGiftAgent when it has entries.
        int requiredIntimacy= info.getU();
        String tipText= "亲密度达" + requiredIntimacy + "°C解锁发图片功能哦,  快去和ta聊天或送礼物增加亲密度吧";
        sendChatPageEvent(22, tipText, (result, msg, code, extra) -> {
            if (code == 2) {
                sendChatPageEvent(1, (result1, msg1, code1, extra1) -> {
                    if (!(result1 instanceof GiftListInfo)) {
                        return;
                    }
                    GiftListInfo t = (GiftListInfo) result1;
                    if (t.getB() != null && t.getB().size() > 0) {
                        SVGAImageView svgaImageView = activity.findViewById(R.id.chatPageGiftAnimation);
                        IMGiftAgent agent = new IMGiftAgent();
                        agent.show(activity, t, Constants.chatPageUserId, Constants.chatPageUserName, 0, IMNAppUtil.getGiftPlay());
                    }
                });
            }
        });
    }

    @Override
    public void clickEmoJiIcon(IMNChatActivity activity) {
        ImageView chat_media_emojis = activity.findViewById(R.id.chatMediaEmojis);
        EditText input = activity.findViewById(R.id.chatPageInput);
        View mediaParent = activity.findViewById(R.id.chatPageMediaParent);
        // Opening the emoji panel collapses the more panel and closes the keyboard, shows the text
        // input, hides the media row, drops the media bar to 0 and raises the content and corner
        // areas by 190 dp. The panel listeners and the GIF preload are bound again on every tap.
        chat_media_emojis.setOnClickListener(v -> {
            this.initSoftKeyBoard(activity);
            showEmoJi = true;
            showFace = true;
            isClickBottomMore = false;
            hideBottomMore(activity);
            if (softKeyBoardHelper != null) {
                softKeyBoardHelper.close();
            }
            updateInputLeftIcon(activity, 1);
            mediaParent.setVisibility(View.GONE);
            if (dataHelper != null) {
                dataHelper.removeHalfScreenMsg();
            }
            int showKeyBordMargin = AppUtils.dip2px(190);
            updateMediaBottomMargin(activity, 0);
            updateContentBottomMargin(activity, showKeyBordMargin);
            updateAdPositionBottomMargin(activity, showKeyBordMargin);
            updateBusinessPositionBottomMargin(activity, showKeyBordMargin);
            //加载表情
            emoJiShow(activity);
            emoJiDeleteListener(activity);
            emoJiGiftListener(activity);
            emoJiCommonListener(activity);
            initEmoJiGifData(activity);
        });
    }

    @Override
    public void receiveChatPageEvent(ChatPageEventRsp eventRsp) {
        super.receiveChatPageEvent(eventRsp);
    }

    /**
     * Stores the mode and swaps the visible control: type 1 shows the EditText with the voice
     * icon, any other value shows the press-to-talk button with the keyboard icon.
     */
    private void updateInputLeftIcon(IMNChatActivity activity, int type) {
        this.inputLeftIconType = type;
        TextView pressVoice = activity.findViewById(R.id.chatPagePressVoice);
        EditText input = activity.findViewById(R.id.chatPageInput);
        ImageView inoutLeftIcon = activity.findViewById(R.id.chatPageInoutLeftIcon);
        if (type == 1) {
            pressVoice.setVisibility(View.GONE);
            input.setVisibility(View.VISIBLE);
            inoutLeftIcon.setBackgroundResource(R.mipmap.chat_page_bottom_voice_icon);
        } else {
            input.setVisibility(View.GONE);
            pressVoice.setVisibility(View.VISIBLE);
            inoutLeftIcon.setBackgroundResource(R.mipmap.chat_page_bottom_keyboard_icon);
        }
    }

    @Override
    public void clickVoiceIcon(IMNChatActivity activity) {
        EditText input = activity.findViewById(R.id.chatPageInput);
        ImageView inoutLeftIcon = activity.findViewById(R.id.chatPageInoutLeftIcon);
        inoutLeftIcon.setOnClickListener(v -> {
            this.initSoftKeyBoard(activity);
            // Flips between text (1) and voice (2); returning to text also makes the input
            // focusable and requests focus.
            if (inputLeftIconType == 1) {
                inputLeftIconType = 2;
            } else {
                inputLeftIconType = 1;
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
            }
            // Entering voice mode closes the emoji and more panels and the keyboard, drops the
            // keyboard helper and resets all four margins to 0, since no panel is left open.
            if (inputLeftIconType == 2) {
                emoJiHide(activity);
                isClickInput = false;
                isClickBottomMore = false;
                showFace = false;
                hideBottomMore(activity);
                //需要关闭键盘
                if (softKeyBoardHelper != null) {
                    softKeyBoardHelper.close();
                    softKeyBoardHelper = null;
                }
                updateMediaBottomMargin(activity, 0);
                updateContentBottomMargin(activity, 0);
                updateAdPositionBottomMargin(activity, 0);
                updateBusinessPositionBottomMargin(activity, 0);
            }
            updateInputLeftIcon(activity, inputLeftIconType);
        });
    }

    @Override
    public void initSoftKeyBoard(IMNChatActivity activity) {
    }

    private void emoJiShow(IMNChatActivity activity) {
        // Shows the face pager with a new IMFaceAdapter each time; auto-play and swiping are
        // turned off, so pages change only through the two category buttons wired in
        // emoJiGiftListener and emoJiCommonListener.
        if (activity == null) {
            return;
        }
        Banner faceBanner = activity.findViewById(R.id.chatPageFaceBanner);
        faceBanner.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.chatPageFaceBottomLin).setVisibility(View.VISIBLE);
        EditText input = activity.findViewById(R.id.chatPageInput);
        input.setVisibility(View.VISIBLE);
        IMFaceAdapter adapter = new IMFaceAdapter(activity);
        faceBanner.setAutoPlay(false);
        faceBanner.getViewPager2().setUserInputEnabled(false);
        faceBanner.setAdapter(adapter);
    }

    private void emoJiHide(IMNChatActivity activity) {
        if (activity == null) {
            return;
        }
        // Clears the emoji flag and puts the media row back in place of the face pager; margins
        // are left to the caller.
        showEmoJi = false;
        View mediaParent = activity.findViewById(R.id.chatPageMediaParent);
        View faceBanner = activity.findViewById(R.id.chatPageFaceBanner);
        mediaParent.setVisibility(View.VISIBLE);
        faceBanner.setVisibility(View.GONE);
        activity.findViewById(R.id.chatPageFaceBottomLin).setVisibility(View.GONE);
    }

    private void updateMediaBottomMargin(IMNChatActivity context, int bottomMargin) {
        LinearLayout linearLayout = context.findViewById(R.id.chatPageBottomParentContainer);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // A positive margin also collapses the more panel, since the bar is being lifted for
            // the keyboard; margins of 0 or less set 0.
            if (bottomMargin > 0) {
                hideBottomMore(context);
                marginParams.bottomMargin = bottomMargin;
            } else {
                marginParams.bottomMargin = 0;
            }
            linearLayout.setLayoutParams(marginParams);
        }
    }

    private void updateOperationBottomRightMargin(IMNChatActivity context, int bottomMargin) {
        LinearLayout linearLayout = context.findViewById(R.id.OperationRightStableView);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // The right column always keeps a 180 dp base: a margin of 600 px gives 600 px plus
            // 180 dp, and 0 gives just 180 dp.
            if (bottomMargin > 0) {
                marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(180);
            } else {
                marginParams.bottomMargin = AppUtils.dip2px(180);
            }
            linearLayout.setLayoutParams(marginParams);
        }
    }

    /**
     * 更新全文的 内容身上的间距
     *
     * @param context
     */
    private void updateContentBottomMargin(IMNChatActivity context, int bottomMargin) {
        LogUtil.print("更新全文距离底部高度 updateContentBottomMargin：" + bottomMargin);
        LinearLayout linearLayout = context.findViewById(R.id.chatPageContainer);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // The gap above the given margin is 150 dp when the chat user info's getF2().getB() is
            // positive and 100 dp otherwise, including when the helper, info or F2 is null; both
            // branches use this same rule, so a margin of 0 yields 100 or 150 dp.
            if (bottomMargin > 0) {
                if (dataHelper != null) {
                    if (dataHelper.getChatUserInfo() != null) {
                        if (dataHelper.getChatUserInfo().getF2() != null) {
                            if (dataHelper.getChatUserInfo().getF2().getB() > 0) {
                                marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(150);
                            } else {
                                marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(100);
                            }
                        } else {
                            marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(100);
                        }
                    } else {
                        marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(100);
                    }
                } else {
                    marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(100);
                }
            } else {
                if (dataHelper != null) {
                    if (dataHelper.getChatUserInfo() != null) {
                        if (dataHelper.getChatUserInfo().getF2() != null) {
                            if (dataHelper.getChatUserInfo().getF2().getB() > 0) {
                                marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(150);
                            } else {
                                marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(100);
                            }
                        } else {
                            marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(100);
                        }
                    } else {
                        marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(100);
                    }
                } else {
                    marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(100);
                }
            }
            linearLayout.setLayoutParams(marginParams);
        }
    }

    /**
     * 更新左下角的所有数据
     *
     * @param context
     * @param bottomMargin
     */
    private void updateAdPositionBottomMargin(IMNChatActivity context, int bottomMargin) {
        // Delegates to updateOperationLeftBottomMargin, so the left corner parent follows its 180
        // dp base rule.
        updateOperationLeftBottomMargin(context, bottomMargin);
    }

    /**
     * 更新左下角的所有数据
     *
     * @param context
     * @param bottomMargin
     */
    public void updateOperationLeftBottomMargin(IMNChatActivity context, int bottomMargin) {
        LinearLayout linearLayout = context.findViewById(R.id.chatPageLeftBottomOperationParent);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // Adds the margin to a fixed 180 dp base; e.g. 400 px becomes 400 px plus 180 dp, and
            // 0 or less becomes 180 dp.
            if (bottomMargin > 0) {
                marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(180);
            } else {
                marginParams.bottomMargin = AppUtils.dip2px(180);
            }
            linearLayout.setLayoutParams(marginParams);
        }
    }

    /**
     * 更新右下角的所有数据
     *
     * @param context
     * @param bottomMargin
     */
    public void updateOperationRightBottomMargin(IMNChatActivity context, int bottomMargin) {
        LinearLayout linearLayout = context.findViewById(R.id.OperationRightStableView);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            if (bottomMargin > 0) {
                marginParams.bottomMargin = bottomMargin + AppUtils.dip2px(180);
            } else {
                marginParams.bottomMargin = AppUtils.dip2px(180);
            }
            linearLayout.setLayoutParams(marginParams);
        }
    }

    private void updateBusinessPositionBottomMargin(IMNChatActivity context, int bottomMargin) {
        LogUtil.print("软键盘的设置加载位置边距：" + bottomMargin);
        // The activity moves its own operation area and refreshes its hello tag first, then this
        // method decides the quick-hello panel's visibility.
        context.updateOperationMarginBottom(bottomMargin);
        LinearLayout linearLayout = context.findViewById(R.id.chatPageSayHelloGirlParent);
        context.getHelloTag();
        // With no margin, the panel hides once the local user has sent a message; otherwise, for
        // getMyGender() 0 it follows presenter.getShowQuickHello(), and for other values its
        // visibility is left unchanged.
        if (bottomMargin == 0) {
            ChatPagePresenter presenter = context.getPresenter();
            if (presenter.getHasSelfMsg()) {
                linearLayout.setVisibility(View.GONE);
            } else {
                if (AppUtils.getMyGender() == 0) {
                    if (presenter.getShowQuickHello()) {
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // With a margin, the panel is hidden only when the user info's getF2().getB() is
            // positive; otherwise its visibility is unchanged.
            impageinfo bean = context.getUserBaseInfo();
            if (bean != null) {
                c2cmsgData data = bean.getF2();
                if (data != null) {
                    if (data.getB() != null && data.getB() > 0) {
                        linearLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void longClickRecordVoice(IMNChatActivity activity) {
        //检查录音权限
        List<String> lPermissions = Arrays.asList(new String[]{"android.permission.MODIFY_AUDIO_SETTINGS",
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"});
        // When the permissions are already granted (state 1) the long-press recorder is attached;
        // otherwise a tap on the voice button asks for them through recordVoiceCheckPermission.
        PermissionAgent.checkPermission(activity, state -> {
            if (state == 1) {
                new IMChatPageRecordHelper()
                        .longClickRecordVoice(activity, dataHelper, Constants.chatPageUserId);
            } else {
                TextView pressVoice = activity.findViewById(R.id.chatPagePressVoice);
                pressVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recordVoiceCheckPermission(activity, pressVoice);
                    }
                });
            }
        }, lPermissions);
    }

    private void recordVoiceCheckPermission(IMNChatActivity activity, TextView pressVoice) {
        //申请录音权限
        String[] permissions = {"android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // After a granted request (state 1) the recorder is attached so a later long press
        // records; a refusal leaves the tap listener in place to ask again.
        PermissionAgent.checkRequest2(activity, state -> {
            if (state == 1) {
                new IMChatPageRecordHelper()
                        .longClickRecordVoice(activity, dataHelper, Constants.chatPageUserId);
            }
        }, permissions);
    }

    @Override
    public void loadChatContent(IMNChatActivity context, RecyclerView recycleView, List<V2TIMMessage> messageList, int curPage, int pageSize, boolean scrollToBottom) {
    }

    /**
     * 更新任何需要通过userInfo来更新的数据
     *
     * @param activity
     * @param info
     */
    public void updateViewByUserInfo(IMNChatActivity activity, impageinfo info) {
        // Entry point for refreshing everything that depends on user info; each step below reads
        // info on its own, and a null info skips all of them.
        if (info == null) {
            return;
        }
        LogUtil.print("礼物处理_", "当前新的消息亲密度值 刷新：" + info.getR());
        intimacy(activity, info, info.getR());
        //拨打视频
        callVideoFreeTips(activity, info);
        //快捷招呼
        quickHelloAdd(activity, info);
        //检测当前的账户状态
        forbidDialog(activity, info);
        //检测问答消息
        questionAnswerMsg(activity, info);

        //用户关系
        updateUserRelationship(activity,info);
    }

    @Override
    public void loadChatBg(IMNChatActivity activity, impageinfo info) {
    }

    @Override
    public void businessPosition(IMNChatActivity activity, impageinfo info) {
    }

    @Override
    public void quickHelloData(IMNChatActivity activity, impageinfo info) {
        // Needs both a data helper and info; the container is hidden when no quick replies are
        // sent down or the presenter says not to show them.
        if (dataHelper == null) {
            LogUtil.print("快捷招呼：helper null");
            return;
        }
        if (info == null) {
            LogUtil.print("快捷招呼：info null");
            return;
        }
        LinearLayout parent = activity.findViewById(R.id.chatPageHelloBoyContainer);
        List<String> list = info.getQuickReplyTextList();
        if (list == null || list.size() == 0) {
            LogUtil.print("快捷招呼：无下发");
            parent.setVisibility(View.GONE);
            return;
        }
        if (!activity.getPresenter().getShowQuickMessage()) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        LogUtil.print("快捷招呼 load");
        // Items are built only once: if the container already has children, a later call just
        // keeps it visible.
        if (parent.getChildCount() > 0) {
            LogUtil.print("快捷招呼 已加载");
            return;
        }
        for (String en : list) {
            if (TextUtils.isEmpty(en)) {
                continue;
            }
            LayoutInflater inflater = activity.getLayoutInflater();
            View item = inflater.inflate(R.layout.chat_page_say_hello_boy_item, null, false);
            LinearLayout bg = item.findViewById(R.id.chatPageHelloBoyBg);
            TextView tv = item.findViewById(R.id.chatPageHelloBoyContent);
            tv.setText(en);
            parent.addView(item);
            // Each tap blocks the item for 1500 ms, shows the pressed background for 300 ms and
            // sends that text to the peer with the extra argument 1 passed to sendText.
            item.setOnClickListener((View v) -> {
                LogUtil.print("快捷招呼 发送");
                AppUtils.setViewClickableTime(item, 1500);
                bg.setBackgroundResource(R.drawable.chat_page_shape_pressed);
                ZyBaseAgent.HANDLER.postDelayed(() -> {
                    bg.setBackgroundResource(R.drawable.chat_page_say_hello_boy_bg);
                }, 300);
                IMSendMsgTextHelper textHelper = new IMSendMsgTextHelper();
                if (dataHelper == null) {
                    dataHelper = IMNAppUtil.getDataHelper();
                }
                textHelper.sendText(en, Constants.chatPageUserId, dataHelper, 1);
            });
        }
    }

    @Override
    public void quickHelloAdd(IMNChatActivity activity, impageinfo info) {
    }

    @Override
    public void moreDialog(IMNChatActivity activity, impageinfo info) {
        LinearLayout more = activity.findViewById(R.id.chatPageMoreClick);
        // Blocks the button for 800 ms, records the tracking event, then raises event 11 with the
        // info captured when the listener was set and the peer id.
        more.setOnClickListener(v -> {
            //更多
            AppUtils.setViewClickableTime(more, 800);
            AppUtils.trackEvent("click_ViewData_InMsgPage_More");
            sendChatPageEvent(11, info, Constants.chatPageUserId);
        });
    }

    @Override
    public void clickRandomGift(IMNChatActivity activity, impageinfo info) {
        //随机送礼物
        ImageView giftIcon = activity.findViewById(R.id.chat_gift_icon);
        if (giftIcon == null) {
            return;
        }
        if (info == null) {
            return;
        }
        giftIcon.setOnClickListener(v -> {
            // AppUtils.updateViewTime(1500) gates repeated taps; a false result drops the tap.
            if (!AppUtils.updateViewTime(1500)) {
                return;
            }
            IMRequestBack unbind = (result, msg, code, extra) -> {
                // Response handling: code 5 reports a track event, code 6 raises event 34 with the
                // message, other nonzero codes are ignored, and code 0 with a Gold result runs
                // pareRandomGift on the current chat page.
                if (code == 5) {
                    sendTrack(10, "私聊：随机赠送礼物");
                    return;
                }
                if (code == 6) {
                    sendChatPageEvent(34, msg);
                    return;
                }
                if (code != 0) {
                    return;
                }
                if (result instanceof Gold) {
                    final IMNChatActivity chatPage = IMNAppUtil.getChatPage();
                    if (AppUtils.isPageFinish(chatPage)) {
                        return;
                    }
                    Gold t = (Gold) result;
                    pareRandomGift(chatPage, info, t);
                }
            };
            if (info.getM1() == null) {
                return;
            }
            if (info.getM1().getB() == null) {
                return;
            }
            // Sends one unit of the current random gift: the list holds getM1().getB().getA()
            // joined with ":1", e.g. a value of 123 gives "123:1".
            List<String> gList = new ArrayList<>();
            gList.add(info.getM1().getB().getA() + ":" + 1);
            SendGift sendGift = new SendGift(AppUtils.getUserId(), gList, AppUtils.toLong(Constants.chatPageUserId), 0);
            sendChatPageEvent(2, sendGift, unbind);
        });
        // Icon visibility at bind time: shown with the gift image only when M1 exists, its getA()
        // is true and getB() is present; every other case hides it.
        GiftBean t = info.getM1();
        if (t != null) {
            if (t.getA()) {
                Gift2 gift2 = t.getB();
                if (gift2 == null) {
                    giftIcon.setVisibility(View.GONE);
                    return;
                }
                giftIcon.setVisibility(View.VISIBLE);
                GlideUtilNew.load(giftIcon, gift2.getB());
            } else {
                giftIcon.setVisibility(View.GONE);
            }
        } else {
            giftIcon.setVisibility(View.GONE);
        }
    }

    private void pareRandomGift(IMNChatActivity activity, impageinfo info, Gold t) {
        //控制亲密度
        if (info == null) {
            return;
        }
        // Order matters: intimacy is updated from Gold.getF() first, then the animation plays and
        // the gift message is sent, and only then is the icon refreshed, because that refresh
        // replaces info's M1 that the earlier steps read.
        if (dataHelper != null) {
            dataHelper.updateGiftIntimacy(t.getF());
        }
        //动画播放
        randomGiftPlayAnimation(activity, info);
        //发送消息
        randomGiftSendMessage(activity, info);
        //刷新随机礼物图标
        randomGiftViewRefresh(activity, info, t);
    }

    private void randomGiftPlayAnimation(IMNChatActivity activity, impageinfo info) {
        GiftBean gift = info.getM1();
        if (gift == null) {
            return;
        }
        Gift2 gift2 = gift.getB();
        if (gift2 == null) {
            return;
        }
        // Animation type comes from Gift2.getC(): 2 queues the getE() URL as player type 1, only
        // when the SVGA view exists; 3 queues it as type 2; other types play nothing.
        int type = gift2.getC();
        AnimView animView = activity.findViewById(R.id.chat_animview);
        SVGAImageView svgaImageView = activity.findViewById(R.id.chatPageGiftAnimation);
        if (type == 2) {
            if (svgaImageView != null) {
                addGiftAnimTask(gift2.getE(), 1);
            }
        } else if (type == 3) {
            Log.e("giftesx", gift.getB().getG());
            addGiftAnimTask(gift2.getE(), 2);
        }
    }

    private void randomGiftSendMessage(IMNChatActivity activity, impageinfo info) {
        GiftBean gift = info.getM1();
        if (gift == null) {
            return;
        }
        Gift2 gift2 = gift.getB();
        if (gift2 == null) {
            return;
        }
        String avatar = CacheData.INSTANCE.getMAvatar();
        String nickName = CacheData.INSTANCE.getMNick();
        String userId = String.valueOf(CacheData.INSTANCE.getMUserId());
        int level = CacheData.INSTANCE.getMUserLv();
        int avatarLevel = CacheData.INSTANCE.getMUserAvatarLv();
        // Describes the gift as sent from the local user's cached profile to the peer with a count
        // of 1; the remaining fixed arguments are passed as they are.
        GiftMsg giftMsg = new GiftMsg(
                gift2.getA(),
                gift2.getF(),
                1,
                userId,
                avatar,
                "0",
                Constants.chatPageUserId,
                nickName,
                gift2.getC(),
                gift2.getG(),
                level,
                avatarLevel,
                "1",
                0,
                1,
                String.valueOf(gift2.getH()),
                Constants.chatPageUserName,
                0,
                "",
                "",
                "",
                "",
                false,
                "",
                ""
        );
        // The gift payload is wrapped as Msg type 3 and serialized, then carried inside an
        // IMNCallModel with businessID chatGift and action 8, whose roomId is the local user id as
        // an int; that model is serialized again and sent as a custom message.
        String msgStr = new Gson().toJson(new Msg(3, giftMsg));
        IMNCallModel model = new IMNCallModel();
        model.requestUser = Constants.chatPageUserId;
        model.businessID = "chatGift";
        model.duration = 0;
        model.videoGift = msgStr;
        model.callType = 0;
        model.action = 8;
        model.roomId = AppUtils.toInt(userId);
        String json = new Gson().toJson(model);
        LogUtil.d("IMNChatHelper", "上报礼物状态：发送礼物消息：" + json);
        IMSendMsgCustomHelper helper = new IMSendMsgCustomHelper();
        if (dataHelper == null) {
            dataHelper = IMNAppUtil.getDataHelper();
        }
        helper.sendCustom(json, Constants.chatPageUserId, dataHelper);
    }

    private void randomGiftViewRefresh(IMNChatActivity activity, impageinfo info, Gold t) {
        ImageView giftIcon = activity.findViewById(R.id.chat_gift_icon);
        if (giftIcon == null) {
            return;
        }
        GiftBean past = t.getH();
        // The icon is hidden first and shown again only when Gold.getH() exists with getA() true;
        // in that case info's M1 is replaced so the next tap sends the new gift.
        giftIcon.setVisibility(View.GONE);
        if (past == null) {
            return;
        }
        if (past.getA()) {
            info.setM1(t.getH());
            giftIcon.setVisibility(View.VISIBLE);
            Gift2 gift2 = past.getB();
            if (gift2 != null) {
                GlideUtilNew.load(giftIcon, gift2.getB());
            }
        }
    }

    @Override
    public void forbidDialog(IMNChatActivity activity, impageinfo info) {
        if (info == null) {
            return;
        }
        // Cached info is skipped, so a warning is raised only from fresh data. An account flagged
        // by getX() 1 takes precedence over getLogout() 2; either one raises event 23 with the
        // peer id and the message.
        if (info.isCache()) {
            return;
        }
        LogUtil.print("当前返回的用户后台信息：" + info.isCache());
        if (info.getX() == 1) {//封号
            showForbidDialog("对方违反平台相关规定，已被封号。谨防受骗！");
        } else if (info.getLogout() == 2) {
            showForbidDialog("对方已注销账号");
        }
    }

    private void showForbidDialog(String msg) {
        LogUtil.d("xxxx", "当前账户不可用信息 消息：" + msg);
        sendChatPageEvent(23, Constants.chatPageUserId, msg);
    }

    @Override
    public void scrollScreen(IMNChatActivity activity, impageinfo info, int height) {
        HorizontalScrollView screenScroll = activity.findViewById(R.id.screenScroll);
    }

    @Override
    public void loadUserName(IMNChatActivity activity, impageinfo info) {
    }

    @Override
    public void initNextUser(IMNChatActivity activity) {
    }

    private void doNextScaleTask(IMNChatActivity activity, LinearLayout result) {
        // Schedules a two-step hide: after 3000 ms the scale animation starts, and 250 ms later
        // the view is hidden and its animation cleared unless the page is finishing. Each runnable
        // nulls its own field first, so release only removes runnables that are still pending.
        nextUserScaleTask = () -> {
            nextUserScaleTask = null;
            Animation scaleAnimation = AnimationUtils.loadAnimation(activity, R.anim.chat_page_right_scal);
            result.startAnimation(scaleAnimation);
            nextUserCloseTask = () -> {
                nextUserCloseTask = null;
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }
                result.setVisibility(View.GONE);
                result.clearAnimation();
            };
            ZyBaseAgent.HANDLER.postDelayed(nextUserCloseTask, 250);
        };
        ZyBaseAgent.HANDLER.postDelayed(nextUserScaleTask, 3000);
    }

    public void jumpToNextConversation(IMNChatActivity activity, V2TIMConversation conversation) {
        // Closes and drops the keyboard helper, releases the current page with release(false),
        // finishes it and opens the chat for the conversation's user id, name and face URL with
        // the next-chat transition animation.
        EditText input = activity.findViewById(R.id.chatPageInput);
        if (input != null) {
            if (softKeyBoardHelper != null) {
                softKeyBoardHelper.close();
                softKeyBoardHelper = null;
            }
        }
        activity.release(false);
        activity.finish();
        IMNAgent.startChatActivity(activity, conversation.getUserID(), conversation.getShowName(), conversation.getFaceUrl(), "私聊下一个");
        activity.finish();
        activity.overridePendingTransition(R.anim.chat_page_next_in,R.anim.chat_page_next_out);

    }

    @Override
    public void updateMsgAllRead() {
        // Marks the peer's messages as read through event 19.
        sendChatPageEvent(19, Constants.chatPageUserId);
    }

    @Override
    public void clickTopCentreIntimacyIcon(IMNChatActivity activity, impageinfo info) {
        // Binds to the intimacy parent view or, when the layout lacks it, the heart medal; nothing
        // is bound if neither exists.
        View view = activity.findViewById(R.id.chatPageIntimacyParent);
        if (view == null){
            view = activity.findViewById(R.id.ivHeartMedal);
        }
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            LogUtil.d("IMNChatHelper", "点击亲密度弹窗 " + 1);
            String url = HtmlHelper.INSTANCE.getIntimacyUrl();
            LogUtil.d("IMNChatHelper", "点击亲密度弹窗 ：" + url);
            if (!TextUtils.isEmpty(url)  && url != null) {
                LogUtil.d("IMNChatHelper", "点击亲密度弹窗 " + 2);
                String frontUrl;
                // Appends the user and peer ids as query parameters: a URL with a query gets '&'
                // unless it already ends with '?' or '&', and one without gets '?'. For example
                // page?a=1 becomes page?a=1&userId=5&otherId=9, and page? becomes
                // page?userId=5&otherId=9.
                if (url.contains("?")) {
                    frontUrl = url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + "userId=" + AppUtils.getUserId() +
                            "&otherId=" + Constants.chatPageUserId;
                } else {
                    frontUrl = url + "?" + "userId=" + AppUtils.getUserId() +
                            "&otherId=" + Constants.chatPageUserId;
                }
                LogUtil.d("IMNChatHelper", "点击亲密度图标:" + frontUrl);
                LogUtil.d("IMNChatHelper", "点击亲密度弹窗 send:" + frontUrl);
                // The finished URL is posted on the default EventBus as an EventHtmlTask with an
                // empty first argument.
                EventBus.getDefault().post(new EventHtmlTask("", frontUrl));
            } else {
                LogUtil.d("IMNChatHelper", "点击亲密度弹窗 null");
            }
        });
    }

    @Override
    public void emoJiDeleteListener(IMNChatActivity activity) {
        // Deletes from the input through IMChatPageFaceManager, skipped when the page is
        // finishing.
        activity.findViewById(R.id.face_delete).setOnClickListener(v -> {
            if (!AppUtils.isPageFinish(activity)) {
                IMChatPageFaceManager.deleteEmotion(activity);
            }
        });
    }

    @Override
    public void emoJiGiftListener(IMNChatActivity activity) {
        Banner faceBanner = activity.findViewById(R.id.chatPageFaceBanner);
        activity.findViewById(R.id.chatPageFaceIcon2).setOnClickListener(v -> {
            // Selects page 2 of the face pager and highlights this button over the other category
            // button.
            faceBanner.getViewPager2().setCurrentItem(2);
            activity.findViewById(R.id.chatPageFaceIcon2).setBackgroundColor(Color.parseColor("#F2F2F7"));
            activity.findViewById(R.id.chatPageFaceIcon1).setBackgroundColor(Color.parseColor("#FFFFFF"));
        });
    }

    @Override
    public void emoJiCommonListener(IMNChatActivity activity) {
        Banner faceBanner = activity.findViewById(R.id.chatPageFaceBanner);
        activity.findViewById(R.id.chatPageFaceIcon1).setOnClickListener(v -> {
            // Selects page 1 and highlights this button; together with emoJiGiftListener this is
            // the only way to switch pages, since swiping is turned off in emoJiShow.
            faceBanner.getViewPager2().setCurrentItem(1);
            activity.findViewById(R.id.chatPageFaceIcon1).setBackgroundColor(Color.parseColor("#F2F2F7"));
            activity.findViewById(R.id.chatPageFaceIcon2).setBackgroundColor(Color.parseColor("#FFFFFF"));
        });
    }

    /**
     * 本地没有缓存的gif表情时请求一次
     */
    private void initEmoJiGifData(IMNChatActivity activity) {
        // Skips the request when IMChatPageFaceManager already holds GIFs; a successful non-empty
        // result is stored there, while an empty one leaves the cache empty so the next opening of
        // the panel asks again.
        List<emoteHotImgData> gifList = IMChatPageFaceManager.getGifList();
        if (gifList != null && gifList.size() > 0) {
            return;
        }
        RequestManagerNew.getEmoJiGif(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int requestCode) {
                super.onFail(msg, code, requestCode);
            }

            @Override
            public void onSuccess(Object result, String message, int code, int requestCode) {
                super.onSuccess(result, message, code, requestCode);
                if (code != 0) {
                    ToastUtil.showToast(message);
                    return;
                }
                if (!(result instanceof emoteHotImgList)) {
                    return;
                }
                if (AppUtils.isPageFinish(IMNAppUtil.getChatPage())) {
                    return;
                }
                List<emoteHotImgData> bList = ((emoteHotImgList) result).getA();
                if (bList != null && bList.size() != 0) {
                    IMChatPageFaceManager.setGifList(bList);
                }
            }
        });
    }

    @Override
    public void contentScrollListener(IMNChatActivity activity) {
        RecyclerView recycleView = activity.findViewById(R.id.chatPageRecycle);
        // Any scroll state change, including the start of a drag, collapses the more and emoji
        // panels, closes the keyboard and resets the margins.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isClickBottomMore = false;
                showFace = false;
                isClickInput = false;
                hideBottomMore(activity);
                closeEmoJiSoftKeyBord(activity);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void setGaoSiBg(IMNChatActivity activity) {
        if (activity == null) {
            return;
        }
        // The blur source is the peer avatar URL from Constants; the fallback image is a local
        // resource chosen by the local user's sex.
        String url = Constants.chatPageUserIcon;
        int defId = R.mipmap.default_error;
        if (!(CacheData.INSTANCE.getMSex() == 0)) {
            defId = R.mipmap.default_girl_icon;
        }
        try {
            GaoSiImageView mGaosImg = activity.findViewById(R.id.chatGaoSiImg);
            int finalDefId = defId;
            // Decoding and blurring run on a new background thread. A URL is blurred with radius
            // 20 through GaoSiImageView.getBitmap; if that throws or no URL is set, the fallback
            // resource is decoded and blurred with 25. Constants.isLoadDefaultHead records which
            // source was used, and the bitmap is applied with a mask color on the UI thread only
            // when one was produced.
            new Thread(() -> {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(url)) {
                    LogUtil.d("IMNChatHelper", "头像--不为空" + url);
                    try {
                        bitmap = mGaosImg.getBitmap(url, 20);
                        Constants.isLoadDefaultHead = false;
                    } catch (Exception e) {
                        LogUtil.d("IMNChatHelper", "头像--高斯模糊背景失败= " + e.getMessage());
                        Bitmap bit = decodeRawBitmap(activity, finalDefId);
                        if (bit != null) {
                            bitmap = mGaosImg.setGaussblur(bit, 25f);
                        }
                        Constants.isLoadDefaultHead = true;
                    }
                } else {
                    LogUtil.d("IMNChatHelper", "头像--为空，读取本地图片");
                    Bitmap bit = decodeRawBitmap(activity, finalDefId);
                    if (bit != null) {
                        bitmap = mGaosImg.setGaussblur(bit, 25f);
                    }
                    Constants.isLoadDefaultHead = true;
                }
                if (bitmap != null) {
                    Bitmap finalBitmap = bitmap;
                    activity.runOnUiThread(() -> {
                        mGaosImg.setImageBitmap(finalBitmap);
                        mGaosImg.setMaskColor(activity.getColor(R.color.color_CC27211B));
                        mGaosImg.showMask();
                    });
                }
            }).start();
        } catch (Exception e) {
            LogUtil.d("IMNChatHelper", "头像--高斯模糊背景失败= " + e.getMessage());
            e.printStackTrace();
        }
    }

    private Bitmap decodeRawBitmap(Activity activity, int resId) {
        Bitmap bit = null;
        // Reads the resource through a try-with-resources stream so it is closed on every path;
        // returns null when reading fails or the data cannot be decoded.
        try (InputStream in = activity.getResources().openRawResource(resId)) {
            bit = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bit;
    }

    public void closeEmoJiSoftKeyBord(IMNChatActivity activity) {
        LogUtil.print("聊天详情页的onResume 关闭软键盘");
        LogUtil.print("弹窗消失 关闭软键盘3");
        EditText input = activity.findViewById(R.id.chatPageInput);
        // Hides the emoji panel and asks the helper to close, then 100 ms later also hides the
        // soft input through InputMethodManager with the input's window token, only printing any
        // exception. Finally the more panel is collapsed and all four margins return to 0.
        emoJiHide(activity);
        if (softKeyBoardHelper != null) {
            LogUtil.print("弹窗消失 关闭软键盘4");
            softKeyBoardHelper.close();
        }
        ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0); //隐藏键盘
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);

        hideBottomMore(activity);
        updateMediaBottomMargin(activity, 0);
        updateContentBottomMargin(activity, 0);
        updateAdPositionBottomMargin(activity, 0);
        updateBusinessPositionBottomMargin(activity, 0);
    }

    private void videoCoverOut(Activity activity, int flag) {
        LogUtil.print("视频秀悬浮窗 收缩,flag:" + flag + "_" + showVideoShow);
        // Runs only while the video show flag is set; plays the out animation, then hides the
        // cover and clears its animation 1000 ms later.
        if (!showVideoShow) {
            return;
        }
        View videoCover = activity.findViewById(R.id.chatPageVideoCover);
        videoCover.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.chat_page_video_cover_out));
        ZyBaseAgent.HANDLER.postDelayed(() -> {
            videoCover.setVisibility(View.GONE);
            videoCover.clearAnimation();
        }, 1000);
    }

    private void showVideoCover(Activity activity) {
        if (!showVideoShow) {
            return;
        }
        LogUtil.print("视频秀悬浮窗 打开");
        View videoCover = activity.findViewById(R.id.chatPageVideoCover);
        videoCover.setVisibility(View.VISIBLE);
        ZyBaseAgent.HANDLER.postDelayed(() -> {
        }, 1000);
        //从右侧渐显滑入
        AnimationSet animationSet = new AnimationSet(true);
        // Fade and slide run together for 1000 ms: alpha goes from 0 to 1 and x from the full
        // screen width in pixels to 0, so the cover enters from the right edge.
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        Animation translateAnimation = new TranslateAnimation(AppUtils.getWidthPx(KBaseAgent.Companion.getContext()
                .getApplicationContext()), 0f, 0f, 0f);
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);
        videoCover.startAnimation(animationSet);
    }

    @Override
    public void clickBottomMore(IMNChatActivity activity) {
        // The badge on the plus button is shown when user info has a non-empty getW1() image; with
        // null info it is hidden, and with an empty W1 its visibility is left as it was.
        impageinfo info = IMNAppUtil.getUserInfo();
        ImageView moreTag = activity.findViewById(R.id.chatMediaMoreTag);
        if (info != null) {
            LogUtil.print("当前的+号角标链接：" + info.getW1());
            if (!TextUtils.isEmpty(info.getW1())) {
                moreTag.setVisibility(View.VISIBLE);
                GlideUtilNew.loadNoBg(moreTag, info.getW1());
            }
        } else {
            moreTag.setVisibility(View.GONE);
        }
        ImageView more = activity.findViewById(R.id.chatMediaMore);
        //1：当前收起，2：当前展开
        more.setTag(1);
        // The tag read here is the state before the tap and is toggled at once: 1 (collapsed)
        // opens the panel, 2 (open) closes it.
        more.setOnClickListener(v -> {
            int tag = (Integer) v.getTag();
            LogUtil.print("当前点击的标记信息：" + tag);
            if (tag == 1) {
                v.setTag(2);
            } else {
                v.setTag(1);
            }
            if (dataHelper != null) {
                dataHelper.removeHalfScreenMsg();
            }
            isClickBottomMore = true;
            if (tag == 1) {
                more.setBackgroundResource(R.mipmap.chat_icon_close);
                int moreMargin = AppUtils.dip2px(158);
                // When opening, the media bar drops to 0 and the content and business areas rise
                // by 158 dp; if the keyboard is showing it is closed first, and the left corner
                // area is moved only in the other branch.
                if (softKeyBoardHelper != null && softKeyBoardHelper.isShow()) {
                    EditText input = activity.findViewById(R.id.chatPageInput);
                    softKeyBoardHelper.close();
                    updateMediaBottomMargin(activity, 0);
                    updateContentBottomMargin(activity, moreMargin);
                    updateBusinessPositionBottomMargin(activity, moreMargin);
                } else {
                    updateMediaBottomMargin(activity, 0);
                    updateContentBottomMargin(activity, moreMargin);
                    updateAdPositionBottomMargin(activity, moreMargin);
                    updateBusinessPositionBottomMargin(activity, moreMargin);
                }
                Banner moreBanner = activity.findViewById(R.id.chatPageMoreBanner);
                moreBanner.setVisibility(View.VISIBLE);
                // The opening path ends here after loading the tab data; the closing steps below
                // run only for tag 2.
                requestBottomTabData();
                return;
            }
            // On close, the activity's operation margin is reset only if the keyboard is not
            // showing, so an open keyboard keeps its own spacing.
            if (softKeyBoardHelper == null || !softKeyBoardHelper.isShow()) {
                activity.updateOperationMarginBottom(0);
            }
            hideBottomMore(activity);
        });
    }

    public void requestBottomTabData() {
        LogUtil.print("请求底部按钮的信息：" + bottomTabList);
        // Uses the cached response with loadType 1 when both the list and info are cached;
        // otherwise requests the tabs for the peer id and loads them with loadType 0.
        if (bottomTabList != null && bottomInfo != null) {
            loadBottomMore(bottomInfo, 1);
            return;
        }
        RequestManagerNew.requestChatBottomTabInfo(AppUtils.toLong(Constants.chatPageUserId), new RequestBack() {
            @Override
            public void onFail(String msg, int code, int requestCode) {
                super.onFail(msg, code, requestCode);
            }

            @Override
            public void onSuccess(Object result, String message, int code, int requestCode) {
                super.onSuccess(result, message, code, requestCode);
                LogUtil.print("底部按钮的信息：" + result);
                // The old list is dropped before the type check, so a response of the wrong type
                // leaves no tab list and the panel is not loaded.
                if (bottomTabList != null) {
                    bottomTabList.clear();
                    bottomTabList = null;
                }
                if (!(result instanceof ChatBottomInfo)) {
                    return;
                }
                bottomInfo = (ChatBottomInfo) result;
                bottomTabList = bottomInfo.getA();
                loadBottomMore(bottomInfo, 0);
            }
        });
    }

    private void loadBottomMore(ChatBottomInfo info, int loadType) {
        AppCompatActivity activity = IMNAppUtil.getChatPage();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        if (bottomTabList == null) {
            return;
        }
        // Shows the pager and split line and gives the pager a new BottomMoreAdapter; a page
        // indicator is added only when the adapter has more than one item.
        Banner moreBanner = activity.findViewById(R.id.chatPageMoreBanner);
        moreBanner.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.chatPageMoreBannerSplitLine).setVisibility(View.VISIBLE);
        BottomMoreAdapter adapter = new BottomMoreAdapter(bottomTabList, info, loadType);
        if (adapter.getItemCount() > 1) {
            IndicatorView indicatorView = new IndicatorView(activity);
            indicatorView.setIndicatorColor(Color.parseColor("#CCCCCC"));
            indicatorView.setIndicatorSelectorColor(Color.parseColor("#AA52F5"));
            moreBanner.setIndicator(indicatorView);
        }
        moreBanner.setAutoPlay(false);
        moreBanner.setAdapter(adapter);
    }

    private void hideBottomMore(IMNChatActivity activity) {
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        // Restores the plus button image and hides the pager and split line; the button's tag is
        // not reset here.
        ImageView more = activity.findViewById(R.id.chatMediaMore);
        more.setBackgroundResource(R.mipmap.chat_icon_emojis);
        activity.findViewById(R.id.chatPageMoreBannerSplitLine).setVisibility(View.GONE);
        Banner moreBanner = activity.findViewById(R.id.chatPageMoreBanner);
        moreBanner.setVisibility(View.GONE);
    }

    /**
     * 发送输入状态的自定义消息
     */
    private void sendInputMessage(String state) {
        // Sends the status JSON as the bytes of a custom IM message straight to the peer user,
        // with no group id and no offline push info; the outcome is only logged.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(state.getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, Constants.chatPageUserId, null, 2, true, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        Log.e("inputlog", "输入状态消息发送成功  " + state);
                        if (state.equals("输入关闭")) {
                            InputTime = 0;
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e("inputlog", "输入状态消息发送失败" + code + "  " + desc);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    @Override
    public void showReplyRedPacket(IMNChatActivity activity, impageinfo info) {
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        // Runs only with info carrying F2 and while no static timer exists, so calls made while a
        // timer exists do nothing.
        if (info != null && info.getF2() != null && timer == null) {
            LinearLayout chat_seekbar_lin = activity.findViewById(R.id.chat_seekbar_lin);
            chat_seekbar_lin.setOnClickListener(v -> {
                // The explanation dialog opens only past the 1500 ms tap gate and when F2's getD()
                // title is non-empty; both of its buttons simply dismiss it.
                if (AppUtils.updateViewTime2(1500) && info.getF2().getD() != null && !info.getF2().getD().equals("")) {
                    AlertDialog dialog = new AlertDialog.Builder(activity).setContentView(R.layout.dialog_love)
                            .setText(R.id.love_title, info.getF2().getD())
                            .setText(R.id.love_content, info.getF2().getE()).setCancelable(false).setHeight(320)
                            .create();
                    dialog.setOnClickListener(R.id.love_yes, v1 -> dialog.dismiss());
                    dialog.setOnClickListener(R.id.love_close, v1 -> dialog.dismiss());
                    dialog.show();
                }
            });
            if (info.getF2().getB() > 0) {
                chat_seekbar_lin.setVisibility(View.VISIBLE);
                // The bar runs from getG() - getB() toward getG(): e.g. G 60 and B 20 start the
                // bar at 40 of 60 with 20 s left, and each tick moves it one step, showing the
                // seconds as plain text when F2.getF() is 1 or through timeConversion otherwise.
                // The strip hides when the timer finishes, and hides at once when getB() is 0 or
                // less.
                time = info.getF2().getB();
                time2 = info.getF2().getG() - info.getF2().getB();
                SeekBar seekBar = activity.findViewById(R.id.chat_seekbar);
                TextView chat_progess_text3 = activity.findViewById(R.id.chat_progess_text3);
                chat_progess_text3.setText(info.getF2().getC());
                TextView chat_progess_text2 = activity.findViewById(R.id.chat_progess_text2);
                seekBar.setMax(info.getF2().getG());
                //每秒倒计时并推进进度条
                timer = new CountDownTimer(info.getF2().getB() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        time--;
                        time2++;
                        seekBar.setProgress(time2);
                        if (info.getF2().getF() == 1) {
                            chat_progess_text2.setText(time + "秒");
                        } else {
                            chat_progess_text2.setText(activity.timeConversion(time));
                        }
                    }

                    @Override
                    public void onFinish() {
                        chat_seekbar_lin.setVisibility(View.GONE);
                    }
                }.start();
            } else {
                chat_seekbar_lin.setVisibility(View.GONE);
            }
        }
    }

    public void playGIftAnim(String url) {
        // Queues the URL on the shared gift player as type 1.
        addGiftAnimTask(url, 1);
    }

    private void addGiftAnimTask(String url, int type) {
        // Tasks are tagged with the activity name and the false flag; nothing is queued when no
        // gift player is available.
        GiftPlayHelper giftPlay = IMNAppUtil.getGiftPlay();
        if (giftPlay != null) {
            giftPlay.addTask(url, type, "IMNChatActivity", false);
        }
    }

    /*****************************用户关系视图**************************************/
    public void updateUserRelationship(IMNChatActivity activity, impageinfo info) {
        if (info == null) {
            return;
        }
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        ImageView topRelationBg = activity.findViewById(R.id.ivTopBarBackground);
        View ivHeartBeat = activity.findViewById(R.id.svgaHeartbeat);
        Group relationGroup = activity.findViewById(R.id.relationGroup);
        TextView tvNickname = activity.findViewById(R.id.tvNickname);
        LinearLayout chat_notice_lin = activity.findViewById(R.id.chat_notice_lin);

        if (topRelationBg != null) {
            // Skips the refresh when the relation group is already visible, getR() is positive and
            // getB3() is empty, leaving the current relation header as it is.
            if (relationGroup.getVisibility() == View.VISIBLE && info.getR() > 0 && TextUtils.isEmpty(info.getB3())){
                return;
            }

            // getA3() chooses between the relation header (background, heartbeat and group, no
            // nickname) and the plain header with the nickname; the notice strip style and
            // nickname text are updated in both cases, preferring Constants.chatPageUserName when
            // it is set.
            if (info.getA3()) { // 是关系
                handleRelationUIStyle(activity,info);
                topRelationBg.setVisibility(View.VISIBLE);
                ivHeartBeat.setVisibility(View.VISIBLE);
                relationGroup.setVisibility(View.VISIBLE);
                tvNickname.setVisibility(View.GONE);
            } else {
                topRelationBg.setVisibility(View.GONE);
                ivHeartBeat.setVisibility(View.GONE);
                relationGroup.setVisibility(View.GONE);
                tvNickname.setVisibility(View.VISIBLE);
                topRelationBg.setBackground(null);
            }
            // 顶部提示文字 UI 处理（背景色 + 透明处理）
            handleChatNoticeUIStyle(chat_notice_lin, info.getA3(), info.getGuardLogo());
            // 统一设置昵称文本（关系与非关系都要设置）
            tvNickname.setText(TextUtils.isEmpty(Constants.chatPageUserName) ? info.getTName() : Constants.chatPageUserName);
        }
    }

    private void handleRelationUIStyle(IMNChatActivity activity, impageinfo info) {
        // Guard and normal relations use different background, medal and looping SVGA assets;
        // afterwards the avatars, online dot and intimacy text are refreshed.
        boolean isGuard = info.getGuardLogo();
        ImageView topBg = activity.findViewById(R.id.ivTopBarBackground);
        ImageView heartIcon = activity.findViewById(R.id.ivHeartMedal);
        SVGAImageView svgaHeartbeat = activity.findViewById(R.id.svgaHeartbeat);
        if (isGuard) {
            topBg.setImageResource(R.mipmap.chat_page_top_bg_guard);
            SvgaPlayUtil.playLoop(svgaHeartbeat, "chat_page_intimacy_animation_guard.svga");
            heartIcon.setBackgroundResource(R.mipmap.chat_heart_wave_overlay_guard_ic);
        } else {
            topBg.setImageResource(R.mipmap.chat_page_top_bg_normal);
            heartIcon.setBackgroundResource(R.mipmap.chat_heart_wave_overlay_normal_ic);
            SvgaPlayUtil.playLoop(svgaHeartbeat, "chat_page_intimacy_animation_normal.svga");
        }
        topUserIcon(activity, info);
        onlineSate(activity, info);
        userRelation(activity, info);
        svgaHeartbeat.startAnimation();
        // The avatar shake plays once per helper instance, 500 ms after being posted on the
        // heartbeat view; release does not reset showTopRelationAnim.
        if (!showTopRelationAnim) {
            showTopRelationAnim = true;
            svgaHeartbeat.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isPageFinish(activity)){
                        activity.runOnUiThread(() -> {
                            View left = activity.findViewById(R.id.chatPageIconLeftGroup);
                            ImageView right = activity.findViewById(R.id.chatPageIconRight);
                            startTopAvatarAnim(left, true);
                            startTopAvatarAnim(right, false);
                        });
                    }
                }
            }, 500);
        }

    }

    @Override
    public void userRelation(IMNChatActivity activity, impageinfo info) {
        if (info == null || AppUtils.isPageFinish(activity)) {
            return;
        }

        // Only relation users get the text: getB3(), or when that is empty the count field
        // followed by °C, e.g. 0°C.
        if (!info.getA3()) {
            return;
        }

        String intimacyText = info.getB3();

        if (TextUtils.isEmpty(intimacyText)) {
            intimacyText = count + "°C";
        }

        // 避免重复赋值相同内容
        if (TextUtils.equals(lastIntimacy, intimacyText)) {
            return;
        }
        // intimacy and lastIntimacy are updated before the view lookup, so the repeat check above
        // applies even when the layout lacks the text view.
        intimacy = count;
        lastIntimacy = intimacyText;
        TextView chatPageIntimacyCount = activity.findViewById(AppUtils.getViewId("tvIntimacyDesc"));
        HeartbeatWaveView chatPageViewHeartWave = activity.findViewById(R.id.viewHeartWave);
        if (chatPageIntimacyCount != null) {
            // 同样避免重复设置 UI 文本
            CharSequence currentText = chatPageIntimacyCount.getText();
            // A text view already showing the same text causes an early return, which also skips
            // the heart wave update.
            if (TextUtils.equals(intimacyText, currentText != null ? currentText.toString() : "")) {
                return;
            }
            chatPageIntimacyCount.setText(intimacyText);
        }
        if (chatPageViewHeartWave != null) {
            // The wave level is info.getC3() parsed by AppUtils.stringToFloat.
            chatPageViewHeartWave.setWaveLevelRatio(AppUtils.stringToFloat(info.getC3()));
        }
    }

    /**
     * 头像动画
     *
     * @param view
     */
    private void startTopAvatarAnim(View view, boolean isLeft) {
        ObjectAnimator animator;
        // Both avatars move through the same offsets in opposite directions for 500 ms and end at
        // 0, so they settle where they started; e.g. the left one goes 0, -24, 20, -12, 8, 0.
        if (isLeft) {
            // 左头像
            animator = ObjectAnimator.ofFloat(
                    view, "translationX",
                    0f, -24f, 20f, -12f, 8f, 0f
            );
        } else {
            // 右头像
            animator = ObjectAnimator.ofFloat(
                    view, "translationX",
                    0f, 20f, -24f, 8f, -12f, 0f
            );
        }
        animator.setDuration(500);
        animator.start();
    }

    private void handleChatNoticeUIStyle(LinearLayout chatNoticeLin, boolean hasRelation, boolean isGuard) {
        // Only a visible notice strip is restyled. A relation without guard gets the transparent
        // background; a guard or no relation gets the normal one, and only the no-relation case
        // resets alpha to 1.
        if (chatNoticeLin == null || chatNoticeLin.getVisibility() != View.VISIBLE) return;
        if (hasRelation) {
            if (isGuard) {
                chatNoticeLin.setBackgroundResource(R.color.chat_page_top_notice_normal_bg_color);
            } else {
                // 透明背景
                chatNoticeLin.setBackgroundResource(R.color.chat_page_top_notice_transparent_bg_color);
            }
        } else {
            // 恢复默认样式
            chatNoticeLin.setBackgroundResource(R.color.chat_page_top_notice_normal_bg_color); // 原背景
            chatNoticeLin.setAlpha(1.0f);
        }
    }
    /*****************************用户关系视图 end **************************************/

    private void initVideoShow(IMNChatActivity activity, impageinfo info) {
    }

    private void updateInitKeyboard(IMNChatActivity activity, EditText input, boolean isShow) {
    }

    @Override
    public void initBusiness() {
    }


    public void initOperationBottomRightMargin(IMNChatActivity activity, impageinfo info) {
    }

    @Override
    public void hideSVipBg(IMNChatActivity activity, impageinfo c2cMsg) {
    }

    @Override
    public void quickHello(IMNChatActivity activity, impageinfo info) {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void loadVideoCover() {

    }

    @Override
    public void callVideoEndUpdateUserInfo(IMNChatActivity activity) {
    }

    @Override
    public void giftTagIcon(IMNChatActivity activity, impageinfo info) {
    }

    @Override
    public void guard(IMNChatActivity activity, impageinfo info) {
    }
}
