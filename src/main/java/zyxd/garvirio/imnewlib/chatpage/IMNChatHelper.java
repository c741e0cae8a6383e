/*
 * Drives the chat page's UI for one conversation by binding click, focus, text and scroll
 * listeners to views on an IMNChatActivity and updating header, input-bar and gift widgets from
 * the impageinfo that an IMMsgDataHelper holds. Actions that need other components are sent as
 * numbered events through the inherited sendChatPageEvent, and many reply through an IMRequestBack
 * with data, message and an integer result code. The soft keyboard, emoji panel and voice/text
 * toggle share the fields keyboardHelper, showEmoJi and inputLeftIconType, and they keep the
 * layout consistent by rewriting the bottom margins of the input bar, message content and ad
 * banner together. initData must run before updateViewByUserInfo, which reads dataHelper without a
 * null check. release() resets the fields and cancels pending Handler tasks so the same instance
 * can be initialised again.
 */
package zyxd.garvirio.imnewlib.chatpage;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.b.f_2;
import com.opensource.svgaplayer.SVGAImageView;
import com.garvirio.baselibrary.bean.Gift2;
import com.garvirio.baselibrary.bean.GiftBean;
import com.garvirio.baselibrary.bean.GiftListInfo;
import com.garvirio.baselibrary.bean.GiftMsg;
import com.garvirio.baselibrary.bean.Gold;
import com.garvirio.baselibrary.bean.ImQuestionRequest;
import com.garvirio.baselibrary.bean.J1;
import com.garvirio.baselibrary.bean.Msg;
import com.garvirio.baselibrary.bean.MyHelloContentCfg;
import com.garvirio.baselibrary.bean.SendGift;
import com.garvirio.baselibrary.bean.emoteHotImgData;
import com.garvirio.baselibrary.bean.emoteHotImgList;
import com.garvirio.baselibrary.bean.impageinfo;
import com.garvirio.baselibrary.callback.IMRequestBack;
import com.garvirio.baselibrary.em.AppUiType;
import com.garvirio.baselibrary.event.ChatPageEventRsp;
import com.garvirio.baselibrary.manager.GiftAnimation;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.CacheData;
import com.garvirio.baselibrary.utils.CacheData3;
import com.garvirio.baselibrary.utils.CacheDataUtils;
import com.garvirio.baselibrary.utils.ConfigValue;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.KBaseAgent;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.PermissionAgent;
import com.garvirio.baselibrary.utils.ToastUtil;
import com.garvirio.baselibrary.utils.UploadMediaManager;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.RequestBack;
import com.garvirio.baselibrary.utils.http.RequestManagerNew;
import com.garvirio.baselibrary.view.GaoSiImageView;
import com.tencent.imsdk.conversation.Conversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zyxd.garvirio.imnewlib.R;
import zyxd.garvirio.imnewlib.bean.IMNCallModel;
import zyxd.garvirio.imnewlib.bean.sendQuestionBean;
import zyxd.garvirio.imnewlib.callback.IMHistoryResultCallback;
import zyxd.garvirio.imnewlib.callback.IMUserInfoCallback;
import zyxd.garvirio.imnewlib.chatpage.emoji.IMChatPageFaceManager;
import zyxd.garvirio.imnewlib.chatpage.emoji.IMFaceAdapter;
import zyxd.garvirio.imnewlib.chatpage.emoji.NewIMFaceAdapter2;
import zyxd.garvirio.imnewlib.chatpage.parser.IMNSendMsgManger;
import zyxd.garvirio.imnewlib.chatpage.record.IMChatPageRecordHelper;
import zyxd.garvirio.imnewlib.chatpage.send.IMSendMsgCustomHelper;
import zyxd.garvirio.imnewlib.chatpage.send.IMSendMsgImageHelper;
import zyxd.garvirio.imnewlib.chatpage.send.IMSendMsgTextHelper;
import zyxd.garvirio.imnewlib.data.IMMsgDataHelper;
import zyxd.garvirio.imnewlib.dialog.IMNIntimacyDialog;
import zyxd.garvirio.imnewlib.dialog.IntimacyTipsHelper;
import zyxd.garvirio.imnewlib.gift.IMGiftAgent;
import zyxd.garvirio.imnewlib.init.IMNAgent;
import zyxd.garvirio.imnewlib.manager.IMChatPageKeyboardHelper;
import zyxd.garvirio.imnewlib.util.IMNAppUtil;
import zyxd.garvirio.imnewlib.util.IMNLog;

/**
 * Implements IMNChatHelperImpl on top of IMSendChatEvent, which supplies sendChatPageEvent and the
 * base receiveChatPageEvent.
 */
public class IMNChatHelper extends IMSendChatEvent implements IMNChatHelperImpl {

    /**
     * Set by initData and nulled by release(); several send paths refill it from
     * IMNAppUtil.getDataHelper() when it is null, so the field can outlive release().
     */
    private IMMsgDataHelper dataHelper;
    /**
     * Created lazily by initSoftKeyBoard; because that method returns early while this is
     * non-null, only one keyboard listener is registered until release() drops it.
     */
    private IMChatPageKeyboardHelper keyboardHelper;
    /**
     * Pending Handler runnables for the next-user hint; each one nulls its own field when it runs,
     * so release() only removes tasks that are still queued.
     */
    private Runnable nextUserScaleTask, nextUserCloseTask;
    private IntimacyTipsHelper intimacyTipsHelper;
    /**
     * Last text written to the intimacy labels, such as "12°C"; intimacy() returns at once when
     * the new text equals it, and release() empties it so the next call redraws.
     */
    private String lastIntimacy;
    /**
     * Text of the input box just before the latest edit, captured in beforeTextChanged so
     * afterTextChanged can tell whether the characters really changed.
     */
    private String lastInputContent;
    /**
     * Latest numeric intimacy passed to intimacy(); release() resets it to 0.
     */
    private long intimacy;
    /**
     * 1 means the text box is shown with the voice icon; any other value shows the press-to-talk
     * text with the keyboard icon. clickVoiceIcon toggles it between 1 and 2.
     */
    private int inputLeftIconType = 1;
    private int count;
    private IMFaceAdapter emoJiAdapter;
    /**
     * Backing list shared by cuteEmoJiAdapter and IMChatPageFaceManager.setSearch_gifList; replies
     * refill it in place so both keep pointing at the same list object.
     */
    private List<emoteHotImgData> cuteEmoJiDataList;
    private NewIMFaceAdapter2 cuteEmoJiAdapter;
    /**
     * True from an emoji-icon tap until emoJiHide; while it is true, a keyboard-hidden callback
     * leaves the content, ad and business margins raised for the panel.
     */
    private boolean showEmoJi = false;

    // 资源使用完毕之后进行释放
    @Override
    public void release() {
        // Scalars go back to their start values; emptying lastIntimacy guarantees that the next
        // intimacy() call redraws even when the value has not changed.
        count = 0;
        intimacy = 0;
        lastIntimacy = "";
        lastInputContent = "";

        // The data helper is released before it is dropped, and it is set again only by initData
        // or by the lazy fallbacks in the send paths.
        if (dataHelper != null) {
            dataHelper.release();
            dataHelper = null;
        }

        // The keyboard listener is detached only while the page is still live, as judged by
        // AppUtils.isPageFinish. recycle() runs in either case, and the helper is then dropped.
        FragmentActivity activity = ZyBaseAgent.getActivity();
        // recycle() runs whether or not the page is finishing; only removing the listener depends
        // on AppUtils.isPageFinish.
        if (keyboardHelper != null) {
            if (!AppUtils.isPageFinish(activity)) {
                keyboardHelper.removeKeyboardListener(activity);
            }
            keyboardHelper.recycle();
            keyboardHelper = null;
        }
        // Cancelling the queued next-user tasks stops the scale animation and the hide step from
        // touching views of a page that has been torn down.
        if (nextUserScaleTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(nextUserScaleTask);
            nextUserScaleTask = null;
        }
        if (nextUserCloseTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(nextUserCloseTask);
            nextUserCloseTask = null;
        }

        if (intimacyTipsHelper != null) {
            intimacyTipsHelper.recycle();
            intimacyTipsHelper = null;
        }
        // The list is emptied before the adapter is notified, so an attached RecyclerView redraws
        // with no items before both references are dropped.
        if (cuteEmoJiDataList != null) {
            cuteEmoJiDataList.clear();
            cuteEmoJiDataList = null;
        }
        if (cuteEmoJiAdapter != null) {
            cuteEmoJiAdapter.notifyDataSetChanged();
            cuteEmoJiAdapter = null;
        }
    }

    @Override
    public void initSoftKeyBoard(IMNChatActivity activity) {
        // Any later call returns here, including the calls made from the focus, emoji and voice
        // listeners, so the listener below is attached only once per helper.
        if (keyboardHelper != null) {
            return;
        }
        keyboardHelper = new IMChatPageKeyboardHelper();
        keyboardHelper.addKeyboardListener(activity, state -> {
            LogUtil.print("当前的软键盘状态：" + state);
            // A state of 2 is handled as the keyboard showing: the emoji panel is closed,
            // half-screen messages are removed, and every bottom-anchored view is lifted by the
            // helper's margin. Any other state drops the input bar to 0 and, unless showEmoJi is
            // set, also resets the content, ad and business margins to their base values.
            if (state == 2) {
                emoJiHide(activity);
                if (dataHelper != null) {
                    dataHelper.removeHalfScreenMsg();
                }
                // The margin is read from the helper at callback time, so each show event uses the
                // current keyboard height.
                int margin = keyboardHelper.getMargin();
                LogUtil.print("当前的软键盘状态,show margin" + state);
                updateMediaBottomMargin(activity, margin);
                updateContentBottomMargin(activity, margin);
                updateAdPositionBottomMargin(activity, margin);
                updateBusinessPositionBottomMargin(activity, margin);

            } else {
                updateMediaBottomMargin(activity, 0);
                // While the emoji panel is opening, the keyboard hides after showEmoJi is set, so
                // this branch keeps the 190 dp lift from clickEmoJiIcon and does not collapse the
                // content under the panel.
                if (!showEmoJi) {
                    updateAdPositionBottomMargin(activity, 0);
                    updateContentBottomMargin(activity, 0);
                    updateBusinessPositionBottomMargin(activity, 0);
                }
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param activity              聊天页面
     * @param dataHelper            数据操作类
     * @param callback              历史消息回调
     * @param userCallback          用户信息回调
     */
    @Override
    public void initData(IMNChatActivity activity,
                         IMMsgDataHelper dataHelper,
                         IMHistoryResultCallback callback,
                         IMUserInfoCallback userCallback) {
        // Calling release() first means a second initData on the same instance drops the previous
        // data helper, keyboard listener and queued tasks before the new helper is wired.
        release();
        this.dataHelper = dataHelper;
        // Both callbacks are attached before requestMessageCache() is called, so any result that
        // call delivers can reach them.
        this.dataHelper.setInitCallback(userCallback);
        this.dataHelper.setResultCallback(callback);
        this.dataHelper.requestMessageCache();

        // The blurred background uses Constants.chatPageUserIcon as it stands at this moment, and
        // it has effect only on the UI6 layout.
        setGaoSiBg(activity);
    }

    @Override
    public void back(IMNChatActivity activity) {
        View view = activity.findViewById(R.id.chatPageBackClick);
        view.setOnClickListener(view1 -> {
            // release(true) runs only while the page is not finishing, so a tap during teardown
            // does nothing.
            if (!AppUtils.isPageFinish(activity)) {
                activity.release(true);
            }
        });
    }


    /**
     * 聊天页面顶部用户信息（用户头像，登录用户头像）
     *
     * @param activity 聊天页面
     * @param info     用户数据
     */
    @Override
    public void topUserIcon(IMNChatActivity activity, impageinfo info) {
        ImageView avatarImg = activity.findViewById(R.id.chatPageIconLeft);
        ImageView avatarSelfImg = activity.findViewById(R.id.chatPageIconRight);
        // Constants.chatPageUserIcon is filled from info.getZ() only when it is empty, so a value
        // set earlier takes priority; setGaoSiBg reads the same field.
        if (TextUtils.isEmpty(Constants.chatPageUserIcon) && info != null) {
            Constants.chatPageUserIcon = info.getZ();
        }
        int bg, bgSelf;
        // Placeholders follow CacheData's getMSex(): with 0 the peer avatar uses the boy circle
        // and the own avatar uses the girl circle, and any other value swaps them.
        if (CacheData.INSTANCE.getMSex() == 0) {
            bg = R.mipmap.bs_iv_bg_circle_boy;
            bgSelf = R.mipmap.bs_iv_bg_circle_girl;
        } else {
            bg = R.mipmap.bs_iv_bg_circle_girl;
            bgSelf = R.mipmap.bs_iv_bg_circle_boy;
        }
        GlideUtilNew.loadCircle(avatarImg, Constants.chatPageUserIcon, bg);
        GlideUtilNew.loadCircle(avatarSelfImg, CacheData.INSTANCE.getMAvatar(), bgSelf);
        // Tapping the peer avatar sends event 7 with the peer id stored in
        // Constants.chatPageUserId.
        avatarImg.setOnClickListener(view -> sendChatPageEvent(7, Constants.chatPageUserId));
    }

    /**
     * 在线状态
     *
     * @param activity 聊天页面
     * @param info     用户数据
     */
    @Override
    public void onlineSate(IMNChatActivity activity, impageinfo info) {
        ImageView onlineSate = activity.findViewById(R.id.chatPageOnlineIcon);
        // info is dereferenced without a null check, so callers must pass a loaded impageinfo.
        if (info.isOnline()) {
            onlineSate.setVisibility(View.VISIBLE);
        } else {
            onlineSate.setVisibility(View.GONE);
        }
    }

    /**
     * 亲密度
     *
     * @param activity 聊天页面
     * @param info     用户数据
     */
    @Override
    public void intimacy(IMNChatActivity activity, impageinfo info, long intimacy) {
        // The label text is the value followed by "°C", so 36 becomes "36°C"; matching
        // lastIntimacy skips all view work when the same value arrives twice.
        String intimacyText = intimacy + "°C";
        if (TextUtils.equals(lastIntimacy, intimacyText)) {
            return;
        }
        View guardContentParent = activity.findViewById(R.id.chatPageGuardContainer);
        LinearLayout intimateParent = activity.findViewById(R.id.chatPageIntimacyContainer);
        TextView guardTxt = activity.findViewById(R.id.chatPageIntimacyGuardCount);
        TextView intimacyTxt = activity.findViewById(R.id.chatPageIntimacyCount);
        ImageView intimacyBg = activity.findViewById(R.id.chatPageIntimacyBg);
        // 这里必须判断对方是否是守护者，如果是守护者守护者身份，显示守护者，如果不是显示普通的
        if (info != null) {
            // With getGuardLogo() true, only the guard container is shown; otherwise the normal
            // container is shown and coloured by the value. A null info changes neither container,
            // but the text is still updated below.
            if (info.getGuardLogo()) {
                LogUtil.logLogic("更新亲密度啊 展示守护");
                intimateParent.setVisibility(View.GONE);
                guardContentParent.setVisibility(View.VISIBLE);
            } else {
                LogUtil.logLogic("更新亲密度啊 展示默认");
                intimateParent.setVisibility(View.VISIBLE);
                guardContentParent.setVisibility(View.GONE);
                // A value of 0 gets grey text with the black icon, and any other value, negatives
                // included, gets red text with the red icon.
                if (intimacy == 0) {
                    intimacyTxt.setTextColor(Color.parseColor("#999999"));
                    intimacyBg.setBackgroundResource(R.mipmap.im_chat_intimacy_icon_black);
                } else {
                    intimacyTxt.setTextColor(Color.parseColor("#DE4D48"));
                    intimacyBg.setBackgroundResource(R.mipmap.im_chat_intimacy_icon_red);
                }
            }
        } else {
            LogUtil.logLogic("更新亲密度啊 baseInfo=null");
        }

        // The numeric field is stored before the second check, so it follows the latest call even
        // when the label already shows the same text.
        this.intimacy = intimacy;
        CharSequence intimacyCs = intimacyTxt.getText();
        String intimacyValue = intimacyCs != null ? intimacyCs.toString() : "";
        // This second check reads the label itself, which covers the case after release() where
        // lastIntimacy is empty but the view still shows the value; lastIntimacy then stays
        // unchanged.
        if (TextUtils.equals(intimacyText, intimacyValue)) {
            return;
        }
        LogUtil.logLogic("更新亲密度啊 更新当前的亲密度值" + intimacyText);
        lastIntimacy = intimacyText;
        // Both labels get the text so that whichever container becomes visible later already shows
        // the current value.
        guardTxt.setText(intimacyText);
        intimacyTxt.setText(intimacyText);
    }

    /**
     * 聊天页面tips风险提示 顶部点击去辟谣
     *
     * @param activity 聊天页面
     * @param info     用户数据
     */
    @Override
    public void remindRisk(IMNChatActivity activity, impageinfo info) {
        TextView topTipsTxt = activity.findViewById(R.id.notice_content);
        TextView topTipsTxtExtra = activity.findViewById(R.id.notice_content_extra);
        // info is dereferenced at bind time, while getRefutesRumors() is read only when the extra
        // text is tapped; an empty link sends no event.
        topTipsTxt.setText(info.getG());
        topTipsTxtExtra.setOnClickListener(v -> {
            String mRefuteRumors = info.getRefutesRumors();
            LogUtil.logLogic("风险提示链接：" + mRefuteRumors);
            if (!TextUtils.isEmpty(mRefuteRumors)) {
                sendChatPageEvent(12, mRefuteRumors);
            }
        });

    }

    /**
     * 聊天页面右上角视频
     *
     * @param activity 聊天页面
     * @param info     用户数据
     */
    @Override
    public void clickVideo(IMNChatActivity activity, impageinfo info) {
        ImageView videoIcon = activity.findViewById(R.id.chatPageCallVideo);
        videoIcon.setOnClickListener(view -> {
            // The view passes 800 to setViewClickableTime before event 14 is sent with the peer
            // id.
            AppUtils.setViewClickableTime(videoIcon, 800);
            sendChatPageEvent(14, Constants.chatPageUserId);
        });
    }

    // 聊天页面底部礼物按钮跳转
    @Override
    public void clickSendGiftMsg(IMNChatActivity activity, impageinfo info) {
        ImageView giftIcon = activity.findViewById(R.id.chatPageGift);
        giftIcon.setOnClickListener(view -> {
            if (info == null) {
                return;
            }
            AppUtils.setViewClickableTime(view, 800);
            // The risk step (event 28) runs first only when isPayWarn() is true and
            // CacheDataUtils' getForbidSendGift() is false; every other case goes straight to the
            // gift list.
            if (info.isPayWarn() && !CacheDataUtils.INSTANCE.getForbidSendGift()) {
                giftRiskDialog(activity, info);
            } else {
                showGift(activity, info);
            }

        });
    }

    private void giftRiskDialog(IMNChatActivity activity, impageinfo info) {
        // The reply's data and code are ignored: any reply while the page is alive and info is
        // non-null moves on to showGift.
        sendChatPageEvent(28, (data, msg, code, count) -> {
            if (info == null) {
                return;
            }
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            showGift(activity, info);
        });
    }

    private void showGift(IMNChatActivity activity, impageinfo info) {
        // Only a GiftListInfo whose getB() list is non-empty opens the gift panel; any other
        // reply, or an empty list, shows nothing.
        IMRequestBack callback = (data, msg, code, count) -> {
            if (!(data instanceof GiftListInfo)) {
                return;
            }
            GiftListInfo giftListInfo = (GiftListInfo) data;
            if (giftListInfo.getB() != null && giftListInfo.getB().size() > 0) {
                SVGAImageView giftAnimationView = activity.findViewById(R.id.chatPageGiftAnimation);
                // A fresh IMGiftAgent is built for each reply and given this helper's current
                // dataHelper, which may be null after release().
                IMGiftAgent giftAgent = new IMGiftAgent();
                giftAgent.setDataHelper(dataHelper);
                giftAgent.show(activity, giftAnimationView, giftListInfo, Constants.chatPageUserId, info.getTName(), 0);
            }
        };
        sendChatPageEvent(1, Constants.chatPageUserId, callback);
    }


    // 问答发送消息【相当于主动发送一条消息】
    @Override
    public void questionAnswerMsg(IMNChatActivity activity, impageinfo info) {
        ImageView funQAView = activity.findViewById(R.id.chatPageSmile2);
        // info is dereferenced without a null check; the icon appears only when getJ1() is
        // non-null and its getA() is true.
        J1 data = info.getJ1();
        funQAView.setVisibility(View.GONE);
        if (data != null && data.getA()) {
            funQAView.setVisibility(View.VISIBLE);
            funQAView.setOnClickListener(view -> {
                LogUtil.print("点击问答消息");
                // J1 is cleared on info before the request, so a later questionAnswerMsg with the
                // same info hides the icon; each J1 can be sent only once.
                info.setJ1(null);
                AppUtils.setViewClickableTime(view, 1500);
                funQAView.setVisibility(View.GONE);
                getQuestionAnswerData(activity, funQAView, info, data);
            });
        } else {
            funQAView.setVisibility(View.GONE);
        }
    }

    private void getQuestionAnswerData(IMNChatActivity activity, ImageView qaView, impageinfo info, J1 data) {
        IMRequestBack backCallback = (infoData, msg, code, userId) -> {
            LogUtil.print("点击问答消息：" + code);
            // Code 5 sends event 10 instead of a toast, and every other non-zero code shows the
            // server message.
            if (code != 0) {
                if (code == 5) {
                    // 跳转充值页面
                    sendChatPageEvent(10);
                } else {
                    ToastUtil.showToast(msg);
                }
            } else {
                try {
                    // The reply is turned into a sendQuestionBean by passing it through f_2's a
                    // overloads twice; any exception here is caught and only printed, leaving the
                    // views as they were.
                    sendQuestionBean bean = new f_2().a(new f_2().a((Object) infoData), sendQuestionBean.class);
                    sendQuestionBean.giftBean mG = bean.getA();
                    ImageView chatGift = activity.findViewById(R.id.chat_gift_icon);
                    if (mG != null) {
                        // The random-gift icon is shown and loaded from the nested getB() URL only
                        // when the bean's getA() is true; a null gift bean leaves the icon
                        // untouched.
                        if (mG.getA()) {
                            chatGift.setVisibility(View.VISIBLE);
                            GlideUtilNew.load(chatGift, mG.getB().getB());
                        } else {
                            chatGift.setVisibility(View.GONE);
                        }
                    }
                    qaView.setVisibility(View.GONE);
                    IMNSendMsgManger.tipsBlackList(info);
                    AppUtils.trackEvent("click_SpecialEffectBT_InMsgPage");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This refresh runs for every reply, successful or not.
            AppUtils.updateChatPageInfo();
        };
        // The request carries the own user id, the peer id parsed to a long, fields c, b and d of
        // the J1 data, and an empty string in the fifth position.
        ImQuestionRequest request = new ImQuestionRequest(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId), data.getC(),
                data.getB(), "", data.getD());
        sendChatPageEvent(45, request, backCallback);
    }

    // 聊天页面，亲密度弹框
    @Override
    public void intimacyRaiseTips(IMNChatActivity activity, impageinfo info) {
            // Each call replaces the field with a new IntimacyTipsHelper, and release() recycles
            // only the one stored last.
            intimacyTipsHelper = new IntimacyTipsHelper();
            intimacyTipsHelper.show(activity, info.getIntimacyLev(), Constants.chatPageUserId);
    }

    // 聊天页面-视频免费显示
    @Override
    public void callVideoFreeTips(IMNChatActivity activity, impageinfo info) {
        // Returns when getMyGender() is 0 or info is null; otherwise the tip is hidden and shown
        // again only when getY() >= getE(), so 3 against 3 shows it and 2 against 3 hides it.
        if (AppUtils.getMyGender() == 0) {
            return;
        }
        if (info == null) {
            return;
        }
        View videoTipsView = activity.findViewById(R.id.chatPageCallVideoTips);
        videoTipsView.setVisibility(View.GONE);
        if (info.getY() >= info.getE()) {
            videoTipsView.setVisibility(View.VISIBLE);
        }
    }

    // 点击守护显示
    @Override
    public void guard(IMNChatActivity activity, impageinfo info) {
        // Event 8 carries info, the peer id, 0 and null.
        sendChatPageEvent(8, info, Constants.chatPageUserId, 0, null);
    }

    @Override
    public void clickInputText(IMNChatActivity context) {
        TextView sendMsgTxt = context.findViewById(R.id.chatPageSend);
        EditText inputTxt = context.findViewById(R.id.chatPageInput);
        inputTxt.setHint("请输入文字");
        // Focus on the input box lazily creates the keyboard helper and requests the soft
        // keyboard.
        setInputViewFocusChange(context, inputTxt);
        RecyclerView cuteEmoJiRecycleView = context.findViewById(R.id.chatgif_list);
        // The keyword-GIF strip starts hidden and becomes visible only after a non-empty search
        // reply in checkCuteEmoJi.
        cuteEmoJiRecycleView.setVisibility(View.GONE);
        // Every call adds another watcher, so this method is meant to run once per input view.
        inputTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.logLogic("触发点击了啊 beforeTextChanged");
                if (s != null) {
                    // The pre-edit text is saved so afterTextChanged can compare the result with
                    // it.
                    IMNChatHelper.this.lastInputContent = s.toString();
                } else {
                    IMNChatHelper.this.lastInputContent = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.logLogic("触发点击了啊 onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.logLogic("触发点击了啊 afterTextChanged" + s.toString());
                String inputStr = null;
                if (s != null) {
                    inputStr = s.toString();
                    // 文字有变化时才刷新表情显示
                    if (!TextUtils.equals(inputStr, lastInputContent)) {
                        IMChatPageFaceManager.updateEmotionText(context, inputTxt, inputStr, true);
                    }
                }
                // The send button is visible only while the box holds text, so clearing the box
                // after a send hides it again.
                if (TextUtils.isEmpty(inputStr)) {
                    sendMsgTxt.setVisibility(View.GONE);
                } else {
                    sendMsgTxt.setVisibility(View.VISIBLE);
                }
                // Runs on every edit, including an emptied box; checkCuteEmoJi then hides the
                // strip and returns.
                checkCuteEmoJi(context, cuteEmoJiRecycleView, inputStr);
            }
        });
    }

    private void setInputViewFocusChange(IMNChatActivity activity, EditText inputTxt) {
        inputTxt.setOnFocusChangeListener((v, hasFocus) -> {
            // Focus can arrive before initSoftKeyBoard has run, so the helper is created here
            // before showSoftInput is called.
            if (keyboardHelper == null) {
                initSoftKeyBoard(activity);
            }
            if (hasFocus) {
                keyboardHelper.showSoftInput(inputTxt);
            }
        });
    }

    @Override
    public void checkCuteEmoJi(IMNChatActivity activity, RecyclerView gifList, String inputStr) {
        // Hiding first means every early return below leaves the strip hidden; only a successful
        // non-empty reply shows it.
        gifList.setVisibility(View.GONE);
        if (dataHelper == null) {
            return;
        }
        if (TextUtils.isEmpty(inputStr)) {
            return;
        }
        impageinfo info = dataHelper.getChatUserInfo();
        if (info == null) {
            return;
        }
        boolean isSearch = false;
        // A search is sent only when the input contains at least one non-empty keyword from
        // info.getU1(); with keywords ["hi"], "oh hi" matches and "hey" does not, and empty
        // entries are skipped so that "" never matches.
        List<String> searchList = info.getU1();
        if (searchList == null || searchList.size() == 0) {
            return;
        }
        for (String emoJi : searchList) {
            if (!TextUtils.isEmpty(emoJi) && inputStr.contains(emoJi)) {
                isSearch = true;
                break;
            }
        }
        if (!isSearch) {
            gifList.setVisibility(View.GONE);
            return;
        }
        // One network request is made for each qualifying text change, and the reply is applied
        // only while the page is alive.
        RequestManagerNew.getCuteEmoJi(inputStr, new RequestBack() {
            @Override
            public void onFail(String msg, int code, int userId) {
                super.onFail(msg, code, userId);
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int userId) {
                super.onSuccess(data, msg, code, userId);
                // Non-zero codes show the server message and leave the strip hidden.
                if (code != 0) {
                    ToastUtil.showToast(msg);
                    return;
                }
                if (!(data instanceof emoteHotImgList)) {
                    return;
                }
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }
                emoteHotImgList dataList = (emoteHotImgList) data;
                // The list is created on the first reply and then reused for all later replies.
                if (cuteEmoJiDataList == null) {
                    cuteEmoJiDataList = new ArrayList<>();
                }
                List<emoteHotImgData> list = dataList.getA();
                // An empty reply empties an existing adapter's list so stale GIFs are not left
                // behind; the strip stays hidden from the start of the method.
                if (list == null || list.size() == 0) {
                    if (cuteEmoJiAdapter != null) {
                        cuteEmoJiDataList.clear();
                        cuteEmoJiAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                cuteEmoJiDataList.clear();
                cuteEmoJiDataList.addAll(list);
                gifList.setVisibility(View.VISIBLE);
                // The adapter and horizontal layout manager are set up once, and the same list is
                // registered with IMChatPageFaceManager; later replies only refill that list and
                // notify.
                if (cuteEmoJiAdapter == null) {
                    cuteEmoJiAdapter = new NewIMFaceAdapter2(activity, cuteEmoJiDataList);
                    IMChatPageFaceManager.setSearch_gifList(cuteEmoJiDataList);
                    gifList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    gifList.setAdapter(cuteEmoJiAdapter);
                }
                cuteEmoJiAdapter.notifyDataSetChanged();
            }
        });
    }

    // 聊天页面，发送按钮点击发送消息
    @Override
    public void clickSendMsg(IMNChatActivity activity) {
        TextView sendMsg = activity.findViewById(R.id.chatPageSend);
        EditText inputTxt = activity.findViewById(R.id.chatPageInput);
        sendMsg.setOnClickListener(view -> {
            Editable text = inputTxt.getText();
            // Each tap uses a new IMSendMsgTextHelper; when this page's dataHelper has been
            // released, the field is replaced by the one from IMNAppUtil.getDataHelper().
            if (text != null) {
                IMSendMsgTextHelper textHelper = new IMSendMsgTextHelper();
                if (this.dataHelper == null) {
                    this.dataHelper = IMNAppUtil.getDataHelper();
                }
                textHelper.sendText(text.toString(), Constants.chatPageUserId, dataHelper);
                // Clearing the box fires the text watcher, which hides the send button and the
                // keyword-GIF strip.
                inputTxt.setText("");
            }
        });
    }

    // 聊天页面，选择图片发送消息
    @Override
    public void clickSendImageMsg(IMNChatActivity activity) {
        ImageView imagePicture = activity.findViewById(R.id.chatPagePicture);
        imagePicture.setOnClickListener(view -> {
            // A local copy is read once per tap, and a null helper or missing user info ends the
            // tap silently.
            IMMsgDataHelper dataHelper = this.dataHelper;
            if (dataHelper == null) {
                return;
            }
            impageinfo info = dataHelper.getChatUserInfo();
            if (info == null) {
                return;
            }
            // 如果亲密度不够，不允许发送图片
            if (info.getR() < info.getU()) {
                sendImageIntimacyTips(activity, info);
            } else {
                // 亲密度足够，允许发送图片
                sendImageNotice(activity);
            }
        });
    }

    private void sendImageNotice(IMNChatActivity activity) {
        String tag = CacheData.INSTANCE.getChat_img_tag();
        // The notice dialog (event 21) appears only when CacheData's chat_img_tag is exactly "1";
        // any other value, including null, goes straight to the picker.
        if (!TextUtils.equals("1", tag)) {
            sendImageChoicePic(activity);
            return;
        }
        String content = "照片请勿作假，涉黄，如被举报并核实，系统将会自动禁用图片功能，" + " 严重者冻结账号。";
        sendChatPageEvent(21, "", content, (data, msg, code, count) -> {
            // Only code 2 from the notice continues to the picker; any other code drops the send.
            if (code == 2) {
                sendImageChoicePic(activity);
            }
        });
    }

    private void sendImageChoicePic(IMNChatActivity activity) {
        UploadMediaManager manager = new UploadMediaManager();
        // The camera option is the negation of Constants.isShowFloatVideo.
        if (!Constants.isShowFloatVideo) {
            manager.setCameraState(true);
        } else {
            manager.setCameraState(false);
        }
        LogUtil.print("当前是否是在视频小窗：" + Constants.isShowFloatVideo);
        manager.getPhotoLocalPath(activity, null, 1, 1, (pathList, isCut) -> {
            // Only the first returned path is sent; a null or empty list, or an empty first path,
            // sends nothing.
            if (pathList != null && pathList.size() != 0) {
                String filePath = pathList.get(0);
                if (!TextUtils.isEmpty(filePath)) {
                    IMSendMsgImageHelper imageHelpler = new IMSendMsgImageHelper();
                    if (this.dataHelper == null) {
                        this.dataHelper = IMNAppUtil.getDataHelper();
                    }
                    if (dataHelper != null) {
                        imageHelpler.sendPicture(filePath, Constants.chatPageUserId, dataHelper);
                    }
                }
            }
        });
    }

    private void sendImageIntimacyTips(IMNChatActivity activity, impageinfo info) {
        // The tip text embeds info.getU() followed by "°C".
        String tipsTxt = "亲密度达" + info.getU() + "°C解锁发图片功能哦," +
                "  快去和ta聊天或送礼物增加亲密度吧";
        sendChatPageEvent(22, tipsTxt, (data, msg, code, count) -> {
            // Only code 2 from the tips dialog goes on to request the gift list; any other code
            // ends here.
            if (code != 2) {
                return;
            }
            // Unlike showGift, event 1 is sent here without a user id, and the peer name comes
            // from Constants.chatPageUserName.
            IMRequestBack giftCallback = (data1, msg1, code1, count1) -> {
                if (!(data1 instanceof GiftListInfo)) {
                    return;
                }
                GiftListInfo giftListInfo = (GiftListInfo) data1;
                if (giftListInfo.getB() != null && giftListInfo.getB().size() > 0) {
                    SVGAImageView giftAnimationView = activity.findViewById(R.id.chatPageGiftAnimation);
                    IMGiftAgent giftAgent = new IMGiftAgent();
                    giftAgent.show(activity, giftAnimationView, giftListInfo, Constants.chatPageUserId, Constants.chatPageUserName, 0);
                }
            };
            sendChatPageEvent(1, giftCallback);
        });
    }

    @Override
    public void clickEmoJiIcon(IMNChatActivity activity) {
        ImageView emoJIIcon = activity.findViewById(R.id.chatPageSmile);
        EditText inputTxt = activity.findViewById(R.id.chatPageInput);
        View bottomMediaParent = activity.findViewById(R.id.chatPageMediaParent);
        emoJIIcon.setOnClickListener(view -> {
            // Makes sure the keyboard helper exists, because it is dereferenced just below.
            initSoftKeyBoard(activity);
            // showEmoJi is set before the keyboard is hidden, so the keyboard-hidden callback
            // keeps the panel's margins instead of dropping them to their base values.
            showEmoJi = true;
            if (keyboardHelper.isShowKeyboard()) {
                keyboardHelper.hideSoftInput(inputTxt);
            }

            // Opening the panel always returns the bar to text mode, showing the input box.
            updateInputLeftIcon(activity, 1);

            bottomMediaParent.setVisibility(View.GONE);
            if (dataHelper != null) {
                dataHelper.removeHalfScreenMsg();
            }

            // With a 190 dp lift the content margin becomes 190 + 110 dp and the ad banner margin
            // 190 + 170 dp.
            int marginBottom = AppUtils.dip2px(190f);
            updateContentBottomMargin(activity, marginBottom);
            updateAdPositionBottomMargin(activity, marginBottom);
            updateBusinessPositionBottomMargin(activity, marginBottom);

            // The panel is shown 100 ms after the tap, after hideSoftInput has been requested.
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emoJiShow(activity);
                }
            }, 100);
            // Tab listeners are bound again on every open, and GIF data is fetched only when
            // IMChatPageFaceManager has none cached.
            emoJiDeleteListener(activity);
            emoJiGiftListener(activity);
            emoJiCommonListener(activity);
            initEmoJiGifData(activity);
        });
    }

    @Override
    public void receiveChatPageEvent(ChatPageEventRsp rsp) {
        // Adds no handling of its own; every event goes to IMSendChatEvent's implementation.
        super.receiveChatPageEvent(rsp);
    }

    private void updateInputLeftIcon(IMNChatActivity activity, int type) {
        // The field is stored before the views are switched, so the toggle in clickVoiceIcon reads
        // the mode that is actually shown.
        inputLeftIconType = type;
        TextView pressVoiceTxt = activity.findViewById(R.id.chatPagePressVoice);
        EditText inputTxt = activity.findViewById(R.id.chatPageInput);
        ImageView inputLeftIcon = activity.findViewById(R.id.chatPageInoutLeftIcon);
        if (inputLeftIconType == 1) {
            pressVoiceTxt.setVisibility(View.GONE);
            inputTxt.setVisibility(View.VISIBLE);
            inputLeftIcon.setBackgroundResource(R.mipmap.im_chat_page_bottom_voice_icon);
        } else {
            inputTxt.setVisibility(View.GONE);
            pressVoiceTxt.setVisibility(View.VISIBLE);
            inputLeftIcon.setBackgroundResource(R.mipmap.im_chat_page_bottom_keyboard_icon);
        }
    }

    @Override
    public void clickVoiceIcon(IMNChatActivity activity) {
        EditText inputTxt = activity.findViewById(R.id.chatPageInput);
        ImageView inputLeftIcon = activity.findViewById(R.id.chatPageInoutLeftIcon);
        inputLeftIcon.setOnClickListener(view -> {
            initSoftKeyBoard(activity);
            // Toggles between 1 and 2; any value other than 1 becomes 1.
            if (inputLeftIconType == 1) {
                inputLeftIconType = 2;
            } else {
                inputLeftIconType = 1;
                // 切回文字输入时让输入框重新获取焦点
                inputTxt.setFocusable(true);
                inputTxt.setFocusableInTouchMode(true);
                inputTxt.requestFocus();
            }
            // Entering voice mode closes the emoji panel and keyboard and puts every bottom margin
            // back to its base value.
            if (inputLeftIconType == 2) {
                emoJiHide(activity);
                if (keyboardHelper != null) {
                    keyboardHelper.hideSoftInput(inputTxt);
                }
                updateMediaBottomMargin(activity, 0);
                updateContentBottomMargin(activity, 0);
                updateAdPositionBottomMargin(activity, 0);
                updateBusinessPositionBottomMargin(activity, 0);
            }
            updateInputLeftIcon(activity, inputLeftIconType);
        });
    }

    /**
     * A new IMFaceAdapter is built on each show; with auto-play off and swiping disabled, pages
     * change only through the tab icons calling setCurrentItem.
     */
    final void emoJiShow(IMNChatActivity activity) {
        Banner faceBanner = activity.findViewById(R.id.chatPageFaceBanner);
        faceBanner.setVisibility(View.VISIBLE);
        View faceBottomView = activity.findViewById(R.id.chatPageFaceBottomLin);
        faceBottomView.setVisibility(View.VISIBLE);
        EditText inputTxt = activity.findViewById(R.id.chatPageInput);
        inputTxt.setVisibility(View.VISIBLE);
        IMFaceAdapter adapter = new IMFaceAdapter(activity);
        faceBanner.setAutoPlay(false);
        faceBanner.getViewPager2().setUserInputEnabled(false);
        faceBanner.setAdapter(adapter);
    }

    private void emoJiHide(IMNChatActivity activity) {
        // Clearing the flag lets the next keyboard-hidden callback reset all margins, and the
        // media row comes back in place of the panel.
        showEmoJi = false;
        View bottomMediaParent = activity.findViewById(R.id.chatPageMediaParent);
        View faceBanner = activity.findViewById(R.id.chatPageFaceBanner);
        bottomMediaParent.setVisibility(View.VISIBLE);
        faceBanner.setVisibility(View.GONE);
        View faceBottomView = activity.findViewById(R.id.chatPageFaceBottomLin);
        faceBottomView.setVisibility(View.GONE);

    }


    private void updateMediaBottomMargin(IMNChatActivity activity, int margin) {
        LinearLayout bottomMediaParent = activity.findViewById(R.id.chatPageBottomParentContainer);
        ViewGroup.LayoutParams params = bottomMediaParent.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
            // Margins of 0 or less set 0, so -5 gives 0; layout params that are not
            // MarginLayoutParams leave the view untouched.
            if (margin > 0) {
                layoutParams.bottomMargin = margin;
            } else {
                layoutParams.bottomMargin = 0;
            }
            bottomMediaParent.setLayoutParams(layoutParams);
        }
    }

    private void updateContentBottomMargin(IMNChatActivity activity, int margin) {
        LogUtil.print("更新全文距离底部高度：" + margin);
        LinearLayout contentParent = activity.findViewById(R.id.chatPageContainer);
        ViewGroup.LayoutParams params = contentParent.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
            // The content keeps a base of 110 dp above any margin: with a 600 px keyboard margin
            // and dip2px(110f) returning 330, the margin becomes 930 px, and 0 gives just 330.
            if (margin > 0) {
                layoutParams.bottomMargin = margin + AppUtils.dip2px(110f);
            } else {
                layoutParams.bottomMargin = AppUtils.dip2px(110f);
            }
            contentParent.setLayoutParams(layoutParams);
        }
    }

    private void updateAdPositionBottomMargin(IMNChatActivity activity, int margin) {
        LinearLayout contentParent = activity.findViewById(R.id.chatPageBannerParent);
        ViewGroup.LayoutParams params = contentParent.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
            // Same scheme with a 170 dp base, so the ad banner stays above the input bar at every
            // keyboard state.
            if (margin > 0) {
                layoutParams.bottomMargin = margin + AppUtils.dip2px(170f);
            } else {
                layoutParams.bottomMargin = AppUtils.dip2px(170f);
            }
            contentParent.setLayoutParams(layoutParams);
        }
    }


    // 声音长按发送
    @Override
    public void longClickRecordVoice(IMNChatActivity activity) {
        // Four audio and storage permissions are checked together, and the result is a single
        // code.
        List<String> permission = Arrays.asList(Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionAgent.checkPermission(activity, perResult -> {
            // A result of 1 starts recording; any other result binds a plain click on the voice
            // text that asks again through recordVoiceCheckPermission.
            if (perResult == 1) {
                // 语音录制
                IMChatPageRecordHelper recordHelper = new IMChatPageRecordHelper();
                recordHelper.longClickRecordVoice(activity, dataHelper, Constants.chatPageUserId);
            } else {
                // 点击时重新申请权限
                TextView voiceTxt = activity.findViewById(R.id.chatPagePressVoice);
                voiceTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recordVoiceCheckPermission(activity, voiceTxt);
                    }
                });
            }
        }, permission);
    }

    /**
     * The same four permissions as an array for checkRequest2.
     */
    final void recordVoiceCheckPermission(IMNChatActivity activity, TextView voiceTxt) {
        String[] permissionArray = {Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionAgent.checkRequest2(activity, perResult -> {
            // Only a result of 1 records; a refusal does nothing, and the click listener stays in
            // place so the user can tap again.
            if (perResult == 1) {
                // 语音录制
                IMChatPageRecordHelper recordHelper = new IMChatPageRecordHelper();
                recordHelper.longClickRecordVoice(activity, dataHelper, Constants.chatPageUserId);
            }
        }, permissionArray);
    }

    // 根据用户信息更新页面
    public void updateViewByUserInfo(IMNChatActivity activity) {
        // dataHelper is dereferenced without a null check, so this needs initData first;
        // callVideoEndUpdateUserInfo checks for null before it calls here.
        impageinfo info = dataHelper.getChatUserInfo();
        if (info == null) {
            return;
        }
        // 亲密度
        intimacy(activity, info, info.getR());
        // 视频免费
        callVideoFreeTips(activity, info);
        // 快捷短语
        quickHelloData(activity, info);
        // 快捷短语加号
        quickHelloAdd(activity, info);
        // 被禁言弹框
        forbidDialog(activity, info);
        // 问答功能显示
        questionAnswerMsg(activity, info);
    }

    @Override
    public void initBusiness(IMNChatActivity activity) {
        // Event 15's reply is cast to a raw List and shown as task cards once the page is
        // confirmed alive.
        sendChatPageEvent(15, (data, msg, code, count) -> {
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            List taskInfoList = (List) data;
            LinearLayout taskParent = activity.findViewById(R.id.chatTaskBannerLl);
            taskParent.setVisibility(View.VISIBLE);
            Banner taskBanner = activity.findViewById(R.id.chatTaskBanner);
            IMNChatBusinessAdapter adapter = new IMNChatBusinessAdapter(R.layout.chat_task_banner_view, taskInfoList);
            // The indicator and 3000 ms auto-turning are set only for more than one item; a single
            // item gives a static banner.
            if (taskInfoList.size() > 1) {
                IndicatorView indicatorView = new IndicatorView(KBaseAgent.Companion.getContext().getApplicationContext());
                indicatorView.setIndicatorColor(Color.parseColor("#CCCCCC"));
                indicatorView.setIndicatorSelectorColor(Color.parseColor("#AA52F5"));
                taskBanner.setIndicator(indicatorView);
                taskBanner.setAutoPlay(true);
                taskBanner.setAutoTurningTime(3000L);
            }
            taskBanner.setAdapter(adapter);
        });
    }

    // 初始化下一个用户功能
    @Override
    public void initNextUser(IMNChatActivity activity) {
        // The read report (event 19) is sent on every call, even when the next-user feature is
        // switched off.
        updateMsgAllRead();

        if (!CacheData3.INSTANCE.getShowNextUnreadOnChat()) {
            return;
        }
        LinearLayout nextUserParent = activity.findViewById(R.id.chatPageNextParent);
        LinearLayout nextUserContent = activity.findViewById(R.id.chatPageNextContent);
        // The next-user button stays hidden until a Conversation reply arrives.
        nextUserParent.setVisibility(View.GONE);
        IMRequestBack nextCallBack = (next, msg, code, userId) -> {
            // Every path that shows no button resets Constants.isFromNextUser, so the next page
            // plays the intro hint again.
            if (next == null) {
                Constants.isFromNextUser = false;
                return;
            }
            if (!(next instanceof Conversation)) {
                Constants.isFromNextUser = false;
                return;
            }
            if (AppUtils.isPageFinish(activity)) {
                Constants.isFromNextUser = false;
                return;
            }
            nextUserParent.setVisibility(View.VISIBLE);
            Conversation conversation = (Conversation) next;
            // A page opened through the next button skips the scale hint and hides the content at
            // once; the flag is set to true in the click handler just before the jump.
            if (!Constants.isFromNextUser) {
                doNextScaleTask(activity, nextUserContent);
            } else {
                nextUserContent.setVisibility(View.GONE);
            }
            nextUserParent.setOnClickListener(view -> {
                Constants.isFromNextUser = true;
                // The running animation is cleared before leaving, so it does not keep acting on
                // the closing page.
                nextUserContent.clearAnimation();
                AppUtils.setViewClickableTime(nextUserParent, 1000);
                jumpToNextConversation(activity, conversation);
                AppUtils.trackEvent(ZyBaseAgent.getApplication(), "click_NextBT_InMsgPage");
            });
        };
        sendChatPageEvent(46, Constants.chatPageUserId, nextCallBack);
    }

    private void doNextScaleTask(IMNChatActivity activity, LinearLayout nextUserContent) {
        // Timeline: 3000 ms after binding the scale animation starts, and 250 ms later the content
        // is hidden, 3250 ms in all.
        nextUserScaleTask = () -> {
            nextUserScaleTask = null;
            Animation scaleAnim = AnimationUtils.loadAnimation(activity, R.anim.chat_page_right_scal);
            nextUserContent.startAnimation(scaleAnim);
            nextUserCloseTask = () -> {
                nextUserCloseTask = null;
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }
                nextUserContent.setVisibility(View.GONE);
                nextUserContent.clearAnimation();
            };
            // The close task is queued only after the scale task has run, so release() cancels at
            // most one of the two at any moment.
            ZyBaseAgent.HANDLER.postDelayed(nextUserCloseTask, 250);
        };
        ZyBaseAgent.HANDLER.postDelayed(nextUserScaleTask, 3 * 1000);
    }

    private void jumpToNextConversation(IMNChatActivity activity, Conversation conversation) {
        // The keyboard is hidden before the page is released, while keyboardHelper is still set.
        EditText inputTxt = activity.findViewById(R.id.chatPageInput);
        if (inputTxt != null) {
            if (keyboardHelper != null) {
                keyboardHelper.hideSoftInput(inputTxt);
            }
        }
        // release(false) runs before the new chat starts, and the custom transition is applied
        // after startChatActivity.
        activity.release(false);
        activity.finish();
        IMNAgent.startChatActivity(activity, conversation.getC2cUserID(), conversation.getC2cNickname(), conversation.getC2cFaceUrl());
        activity.finish();
        activity.overridePendingTransition(R.anim.chat_page_next_in, R.anim.chat_page_next_out);
    }

    @Override
    public void updateMsgAllRead() {
        // Event 19 carries the peer id.
        sendChatPageEvent(19, Constants.chatPageUserId);
    }


    // 快捷打招呼数据
    @Override
    public void quickHelloData(IMNChatActivity activity, impageinfo info) {
        // Needs both the helper and info; a missing one logs and leaves the row as it was.
        if (dataHelper == null) {
            LogUtil.print("快捷招呼：helper null");
            return;
        }
        if (info == null) {
            LogUtil.print("快捷招呼：info null");
            return;
        }
        LinearLayout sayHelloWrap = activity.findViewById(R.id.chatPageHelloBoyContainer);
        List<String> list = info.getQuickReplyTextList();
        if (list == null || list.size() == 0) {
            LogUtil.print("快捷招呼：无下发");
            sayHelloWrap.setVisibility(View.GONE);
            return;
        }
        // 当前是否有自我消息的判断
        if (dataHelper.hasSendMsgSelf()) {
            LogUtil.print("快捷招呼：有自我消息");
            sayHelloWrap.setVisibility(View.GONE);
            return;
        }
        sayHelloWrap.setVisibility(View.VISIBLE);
        LogUtil.print("快捷招呼 load");
        // Children already present mean the row was built before, so a changed list is not
        // reflected until the row is emptied.
        if (sayHelloWrap.getChildCount() > 0) {
            LogUtil.print("快捷招呼 已加载");
            return;
        }
        for (String content : list) {
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            // Each non-empty phrase gets its own inflated item; empty strings are skipped.
            View contentView = activity.getLayoutInflater().inflate(R.layout.chat_page_say_hello_boy_item, null, false);
            LinearLayout contentBg = contentView.findViewById(R.id.chatPageHelloBoyBg);
            TextView contentTxt = contentView.findViewById(R.id.chatPageHelloBoyContent);
            contentTxt.setText(content);
            sayHelloWrap.addView(contentView);
            contentView.setOnClickListener(v -> {
                LogUtil.print("快捷招呼 发送");
                AppUtils.setViewClickableTime(contentView, 1500);
                // The pressed background is restored after 300 ms, and the same phrase is sent as
                // an ordinary text message.
                contentBg.setBackgroundResource(R.drawable.chat_page_shape_pressed);
                ZyBaseAgent.HANDLER.postDelayed(() -> contentBg.setBackgroundResource(R.drawable.chat_page_say_hello_boy_bg), 300);
                IMSendMsgTextHelper textHelper = new IMSendMsgTextHelper();
                if (dataHelper == null) {
                    dataHelper = IMNAppUtil.getDataHelper();
                }
                textHelper.sendText(content, Constants.chatPageUserId, dataHelper);
            });
        }
    }

    /**
     * 快捷打招呼女生加号显示
     *
     * @param activity
     * @param info
     */
    @Override
    public void quickHelloAdd(IMNChatActivity activity, impageinfo info) {
        // Returns when getMyGender() is 1, and when the helper or info is null.
        if (AppUtils.getMyGender() == 1) {
            return;
        }
        if (dataHelper == null) {
            LogUtil.print("快捷招呼 Add：helper null");
            return;
        }
        if (info == null) {
            LogUtil.print("快捷招呼 Add：info null");
            return;
        }
        LinearLayout sayHelloWrap = activity.findViewById(R.id.chatPageHelloBoyContainer);
        LinearLayout sayHelloAdd = activity.findViewById(R.id.chatPageSayHelloGirlParent);
        // After any own message, both the greeting row and the add row are hidden and no config is
        // requested.
        if (dataHelper.hasSendMsgSelf()) {
            LogUtil.print("快捷招呼 Add：有自我消息");
            sayHelloWrap.setVisibility(View.GONE);
            sayHelloAdd.setVisibility(View.GONE);
            return;
        }
        // Event 16 must reply with code 0 and a MyHelloContentCfg while the page is alive;
        // otherwise the row is not built.
        sendChatPageEvent(16, (data, msg, code, count) -> {
            if (code != 0) {
                ToastUtil.showToast(msg);
                return;
            }
            if (!(data instanceof MyHelloContentCfg)) {
                return;
            }
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            MyHelloContentCfg contentCfg = (MyHelloContentCfg) data;
            quickHelloAddParse(activity, contentCfg);
        });
    }

    private void quickHelloAddParse(IMNChatActivity activity, MyHelloContentCfg contentCfg) {
        LogUtil.print("快捷招呼");
        List mP = contentCfg.getA1();
        List mS = contentCfg.getB1();
        List mT = contentCfg.getC1();
        LinearLayout sayHelloAdd = activity.findViewById(R.id.chatPageSayHelloGirlParent);
        sayHelloAdd.setVisibility(View.VISIBLE);
        ImageView addBg = activity.findViewById(R.id.chatPageSayHelloGirlAddIcon);
        TextView addTxt = activity.findViewById(R.id.chatPageSayHelloGirlContent);
        // If any of the three config lists is non-empty the label reads send and the plus icon is
        // hidden; with getA1() empty and getB1() holding 2 items, the send mode is chosen.
        if (((mP != null && mP.size() > 0)
                || (mS != null && mS.size() > 0)
                || (mT != null && mT.size() > 0))) {
            addBg.setVisibility(View.GONE);
            addTxt.setText("发送快捷消息");
        } else {
            addBg.setVisibility(View.VISIBLE);
            addTxt.setText("添加快捷消息");
        }
        // 点击跳转页面
        sayHelloAdd.setOnClickListener(view -> {
            // The click re-checks the lists captured when the row was bound: send mode opens the
            // dialog, and otherwise event 17 is sent.
            if (((mP != null && mP.size() > 0)
                    || (mS != null && mS.size() > 0)
                    || (mT != null && mT.size() > 0))) {
                quickHelloDialog(activity, sayHelloAdd, contentCfg);
            } else {
                sendChatPageEvent(17);
            }

        });
    }

    private void quickHelloDialog(IMNChatActivity activity, LinearLayout sayHelloAdd, MyHelloContentCfg contentCfg) {
        // Any reply while the page is alive hides the add row, whatever its code.
        IMRequestBack callback = (d, m, c, u) -> {
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            sayHelloAdd.setVisibility(View.GONE);
        };
        sendChatPageEvent(18, contentCfg, Constants.chatPageUserId, callback);
    }

    /**
     * 更多弹框
     *
     * @param activity 聊天页面
     * @param info     用户数据
     */
    @Override
    public void moreDialog(IMNChatActivity activity, impageinfo info) {
        LinearLayout moreClickParent = activity.findViewById(R.id.chatPageMoreClick);
        moreClickParent.setOnClickListener(view -> {
            AppUtils.setViewClickableTime(moreClickParent, 800);

            AppUtils.trackEvent("click_ViewData_InMsgPage_More");
            // Event 11 carries info and the peer id.
            sendChatPageEvent(11, info, Constants.chatPageUserId);
        });
    }

    /**
     * 聊天页面-点击随机礼物
     *
     * @param activity
     * @param info
     */
    @Override
    public void clickRandomGift(IMNChatActivity activity, impageinfo info) {
        ImageView giftIcon = activity.findViewById(R.id.chat_gift_icon);
        // These guards run once at bind time, and the click reads getM1() again, so it sends
        // whichever gift info holds at that moment.
        if (giftIcon == null) {
            return;
        }
        if (info == null) {
            return;
        }
        if (info.getM1() == null) {
            return;
        }
        if (info.getM1().getB() == null) {
            return;
        }
        giftIcon.setOnClickListener(view -> {
            IMRequestBack callback = (data, msg, code, count) -> {
                // Code 5 sends event 10, code 6 sends event 34 with the message, and other
                // non-zero codes stop silently.
                if (code == 5) {
                    // 需要充值
                    sendChatPageEvent(10);
                    return;
                }
                if (code == 6) {
                    sendChatPageEvent(34, msg);
                    return;
                }
                if (code != 0) {
                    return;
                }
                if (data instanceof Gold) {
                    Gold gold = (Gold) data;
                    pareRandomGift(activity, info, gold);
                }
            };
            List<String> giftList = new ArrayList<>();
            // The entry joins the gift's getA() value with count 1, so 42 becomes "42:1".
            giftList.add(info.getM1().getB().getA() + ":" + 1);
            SendGift sendGift = new SendGift(AppUtils.getUserId(), giftList, AppUtils.toLong(Constants.chatPageUserId), 0);

            sendChatPageEvent(2, sendGift, callback);
        });
    }


    private void pareRandomGift(IMNChatActivity activity, impageinfo info, Gold gold) {
        if (info == null) {
            return;
        }
        // 更新亲密度
        info.setR(gold.getF());
        // 礼物动画
        randomGiftPlayAnimation(activity, info);
        // 礼物消息
        randomGiftSendMessage(activity, info);
        // 更新随机礼物视图
        randomGiftViewRefresh(activity, info, gold);
    }

    // 礼物动画
    private void randomGiftPlayAnimation(IMNChatActivity activity, impageinfo info) {
        GiftBean giftBean = info.getM1();
        if (giftBean == null) {
            return;
        }
        Gift2 giftInfo = giftBean.getB();
        if (giftInfo == null) {
            return;
        }
        // 类型为2时播放SVGA动画
        if (giftInfo.getC() == 2) {
            SVGAImageView giftAnimationView = activity.findViewById(R.id.chatPageGiftAnimation);
            if (giftAnimationView != null) {
                GiftAnimation.showGiftAnimation(giftAnimationView, giftInfo.getE());
            }
        }
    }

    private void randomGiftSendMessage(IMNChatActivity activity, impageinfo info) {
        GiftBean giftBean = info.getM1();
        if (giftBean == null) {
            return;
        }
        Gift2 giftInfo = giftBean.getB();
        if (giftInfo == null) {
            return;
        }
        String mAvatar = CacheData.INSTANCE.getMAvatar();
        String mNickName = CacheData.INSTANCE.getMNick();
        String userId = String.valueOf(CacheData.INSTANCE.getMUserId());
        int mLevel = CacheData.INSTANCE.getMUserLv();
        int mVip = CacheData.INSTANCE.getMUserAvatarLv();
        // Own avatar, nickname, id, level and avatar level come from CacheData, and the peer id
        // and name come from Constants.
        GiftMsg giftMsg = new GiftMsg(giftInfo.getA(), giftInfo.getF(), 1,
                userId, mAvatar, "0",
                Constants.chatPageUserId, mNickName, giftInfo.getC(), giftInfo.getG(),
                mLevel, mVip, "1", 0,
                1, String.valueOf(info.getE()), Constants.chatPageUserName);
        f_2 gson = new f_2();
        // The gift message is wrapped as Msg type 3 and turned into a String by f_2.a, then nested
        // as videoGift inside an IMNCallModel that is turned into a String again.
        Msg msg = new Msg(3, giftMsg);
        String msgStr = gson.a(msg);
        IMNCallModel callModel = new IMNCallModel();
        callModel.requestUser = Constants.chatPageUserId;
        callModel.businessID = "chatGift";
        callModel.duration = 0;
        callModel.videoGift = msgStr;
        callModel.callType = 0;
        callModel.action = 8;
        // roomId is the own user id converted to an int.
        callModel.roomId = AppUtils.toInt(userId);
        String result = gson.a(callModel);
        IMNLog.e("上报礼物状态：发送礼物消息：" + result);
        IMSendMsgCustomHelper customHelper = new IMSendMsgCustomHelper();
        if (dataHelper == null) {
            dataHelper = IMNAppUtil.getDataHelper();
        }
        customHelper.sendCustom(result, Constants.chatPageUserId, dataHelper);
    }

    private void randomGiftViewRefresh(IMNChatActivity activity, impageinfo info, Gold gold) {
        ImageView giftIcon = activity.findViewById(R.id.chat_gift_icon);
        if (giftIcon == null) {
            return;
        }
        GiftBean mGift = gold.getH();
        // The icon is hidden first and shown again only when the new bean's getA() is true; a null
        // bean or getA() false leaves it hidden and keeps the old M1.
        giftIcon.setVisibility(View.GONE);
        if (mGift == null) {
            return;
        }
        if (mGift.getA()) {
            // Storing the new bean means the next tap sends the replacement gift.
            info.setM1(gold.getH());
            giftIcon.setVisibility(View.VISIBLE);
            Gift2 giftInfo = mGift.getB();
            if (giftInfo != null) {
                GlideUtilNew.load(giftIcon, giftInfo.getB());
            }
        }
    }

    @Override
    public void callVideoEndUpdateUserInfo(IMNChatActivity activity) {
        if (dataHelper == null) {
            return;
        }
        // The remote user info is fetched again, and the page is refreshed only if it is still
        // alive.
        dataHelper.requestUserInfoRemote(mdata -> {
            LogUtil.print("通话时长信息 4");
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            LogUtil.print("通话时长信息 5");
            updateViewByUserInfo(activity);

        });

    }

    /**
     * 禁言弹框显示
     *
     * @param activity
     * @param info
     */
    @Override
    public void forbidDialog(IMNChatActivity activity, impageinfo info) {
        if (info == null) {
            return;
        }
        // 仅在对方被封号时提示
        if (info.getX() != 1) {
            return;
        }

        String forbidTxt = "对方违反平台相关规定，已被封号。谨防受骗！";
        // 弹出一个提示框
        sendChatPageEvent(23, forbidTxt);
    }

    /**
     * 聊天页面滚动屏幕
     *
     * @param activity     聊天Activity页面
     * @param info         用户数据
     */
    @Override
    public void scrollScreen(IMNChatActivity activity, impageinfo info, int marketShowId) {
        HorizontalScrollView horizontalScrollView = activity.findViewById(R.id.screenScroll);
        if (horizontalScrollView == null) {

        }
    }

    /**
     * 点击聊天页面顶部的亲密度图标
     *
     * @param activity 聊天页面
     * @param info     用户数据
     */
    @Override
    public void clickTopCentreIntimacyIcon(IMNChatActivity activity, impageinfo info) {
        View intimacyParent = activity.findViewById(R.id.chatPageIntimacyParent);
        // Returns quietly when the layout has no intimacy parent; the dialog gets this helper,
        // info and the peer id as a long.
        if (intimacyParent == null) return;
        intimacyParent.setOnClickListener(view -> {
            LogUtil.print("点击亲密度图标");
            new IMNIntimacyDialog().show(activity, IMNChatHelper.this, info, AppUtils.toLong(Constants.chatPageUserId));
        });
    }

    @Override
    public void emoJiDeleteListener(IMNChatActivity activity) {
        View deleteView = activity.findViewById(R.id.face_delete);
        deleteView.setOnClickListener(view -> {
            // Deletion runs only while the page is alive.
            if (!AppUtils.isPageFinish(activity)) {
                IMChatPageFaceManager.deleteEmotion(activity);
            }
        });
    }

    @Override
    public void emoJiGiftListener(IMNChatActivity activity) {
        Banner faceBanner = activity.findViewById(R.id.chatPageFaceBanner);
        View iconView = activity.findViewById(R.id.chatPageFaceIcon2);
        iconView.setOnClickListener(view -> {
            // Selects panel page 2 and highlights its tab, turning the other tab white.
            faceBanner.getViewPager2().setCurrentItem(2);
            activity.findViewById(R.id.chatPageFaceIcon2).setBackgroundColor(Color.parseColor("#F2F2F7"));
            activity.findViewById(R.id.chatPageFaceIcon1).setBackgroundColor(Color.parseColor("#FFFFFF"));
        });
    }

    @Override
    public void emoJiCommonListener(IMNChatActivity activity) {
        Banner faceBanner = activity.findViewById(R.id.chatPageFaceBanner);
        View iconView = activity.findViewById(R.id.chatPageFaceIcon1);
        iconView.setOnClickListener(view -> {
            // Selects panel page 1 with the highlight reversed.
            faceBanner.getViewPager2().setCurrentItem(1);
            activity.findViewById(R.id.chatPageFaceIcon1).setBackgroundColor(Color.parseColor("#F2F2F7"));
            activity.findViewById(R.id.chatPageFaceIcon2).setBackgroundColor(Color.parseColor("#FFFFFF"));
        });
    }

    private void initEmoJiGifData(IMNChatActivity activity) {
        // A cached non-empty GIF list skips the request, so it runs at most until the first
        // success.
        List<emoteHotImgData> list = IMChatPageFaceManager.getGifList();
        if (list != null && list.size() > 0) {
            return;
        }
        RequestManagerNew.getEmoJiGif(new RequestBack() {
            @Override
            public void onFail(String msg, int code, int userId) {
                super.onFail(msg, code, userId);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int userId) {
                super.onSuccess(data, msg, code, userId);
                // Failures in onFail are silent, while non-zero codes show a toast; a result is
                // stored in IMChatPageFaceManager and not bound to any adapter here.
                if (code != 0) {
                    ToastUtil.showToast(msg);
                    return;
                }
                if (!(data instanceof emoteHotImgList)) {
                    return;
                }
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }
                emoteHotImgList dataList = (emoteHotImgList) data;
                List<emoteHotImgData> list = dataList.getA();
                if (list == null || list.size() == 0) {
                    return;
                }
                IMChatPageFaceManager.setGifList(list);
            }
        });
    }


    public void closeEmoJiSoftKeyBord(IMNChatActivity activity) {
        EditText inputTxt = activity.findViewById(R.id.chatPageInput);
        // Performs the same reset as switching to voice: panel closed, keyboard hidden, and every
        // margin back to its base value.
        emoJiHide(activity);
        if (keyboardHelper != null) {
            keyboardHelper.hideSoftInput(inputTxt);
        }
        updateMediaBottomMargin(activity, 0);
        updateContentBottomMargin(activity, 0);
        updateAdPositionBottomMargin(activity, 0);
        updateBusinessPositionBottomMargin(activity, 0);
    }

    /**
     * 消息上滑监听
     *
     * @param activity 聊天页面
     */
    @Override
    public void contentScrollListener(IMNChatActivity activity) {
        RecyclerView mRecyclerView = activity.findViewById(R.id.chatPageRecycle);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change, including settling to idle, closes the panel and the
                // keyboard.
                closeEmoJiSoftKeyBord(activity);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * 高斯模糊
     *
     * @param activity 聊天页面
     */
    @Override
    public void setGaoSiBg(IMNChatActivity activity) {
        if (activity == null) {
            return;
        }
        // Only the UI6 layout has the blurred background; other UI types return at once.
        if (ConfigValue.UI_TYPE != AppUiType.UI6) {
            return;
        }

        // The avatar URL is read on the calling thread before the worker starts, so later changes
        // to the constant do not affect this run.
        String chatUserImg = Constants.chatPageUserIcon;
        try {
            final GaoSiImageView mIv = activity.findViewById(R.id.chatGaoSiImg);
            // Loading and blurring run on a new thread, and only the final image and mask are
            // applied on the UI thread.
            new Thread(() -> {
                Bitmap bitmap;
                if (!TextUtils.isEmpty(chatUserImg)) {
                    LogUtil.d("头像--不为空" + chatUserImg);
                    // A remote avatar is blurred with radius 20, and the local default with 25.
                    bitmap = mIv.getBitmap(chatUserImg, 20);
                    Constants.isLoadDefaultHead = false;
                } else {
                    LogUtil.d("头像--为空，读取本地图片");
                    int isBoy = CacheData.INSTANCE.getMSex();
                    // getMSex() 0 picks bs_default_error, and any other value picks the girl
                    // default icon.
                    int defaultIcon = isBoy == 0 ? R.mipmap.bs_default_error : R.mipmap.bs_default_girl_icon;
                    Bitmap bitmapChange = null;
                    try (InputStream inputStream = activity.getResources().openRawResource(defaultIcon)) {
                        bitmapChange = BitmapFactory.decodeStream(inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    bitmap = mIv.setGaussblur(bitmapChange, 25);
                    // Records which path produced the background.
                    Constants.isLoadDefaultHead = true;
                }

                // A null bitmap leaves the view unchanged.
                if (bitmap != null) {
                    Bitmap finalBitmap = bitmap;
                    activity.runOnUiThread(() -> {
                        mIv.setImageBitmap(finalBitmap);
                        mIv.setMaskColor(activity.getColor(R.color.color_CC27211B));
                        mIv.showMask();
                    });
                }
            }).start();

        } catch (Exception e) {
            LogUtil.d("头像--高斯模糊背景失败= " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 聊天页面-快捷短语
     *
     * @param activity   聊天页面
     * @param impageinfo 当前聊天页面用户信息
     */
    @Override
    public void quickHello(IMNChatActivity activity, impageinfo impageinfo) {
    }

    /**
     * 聊天页面-礼物标签图标
     *
     * @param activity
     * @param info
     */
    @Override
    public void giftTagIcon(IMNChatActivity activity, impageinfo info) {

    }

    /**
     * 隐藏S会员背景
     *
     * @param activity
     * @param info
     */
    @Override
    public void hideSVipBg(IMNChatActivity activity, impageinfo info) {

    }

    /**
     * 聊天页面背景
     *
     * @param activity
     * @param info
     */
    @Override
    public void loadChatBg(IMNChatActivity activity, impageinfo info) {

    }

    @Override
    public void loadChatContent(IMNChatActivity activity, RecyclerView recyclerView, List<V2TIMMessage> dataList, int intimacy, int type, boolean isCache) {

    }


    /**
     * 聊天页面底部运营位置
     *
     * @param activity
     * @param info
     */
    @Override
    public void businessPosition(IMNChatActivity activity, impageinfo info) {

    }


    private void updateBusinessPositionBottomMargin(IMNChatActivity activity, int margin) {

    }
}
