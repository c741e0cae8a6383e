/*
 * Binds one IM SDK message into a RecyclerView chat row. load() first refreshes the chat partner's
 * profile from IMMsgDataHelper, then calls the loaders in a fixed sequence. Most loaders test the
 * holder's class and return at once unless the row is their kind, so only the matching ones touch
 * views. Content comes from the message's text, image or sound element, from JSON in its cloud or
 * local custom data, or from userInfo for the profile card. Clicks are forwarded as numbered
 * chat-page events through the inherited sendChatPageEvent, often with an IMRequestBack. The
 * message's local custom int records played, opened or answered state.
 */
package zyxd.fish.imnewlib.chatpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.callenia.baselibrary.bean.ChatInformation;
import com.callenia.baselibrary.bean.ChatInformationDynamic;
import com.callenia.baselibrary.bean.CustomGifBody;
import com.callenia.baselibrary.bean.CustomGifdata;
import com.callenia.baselibrary.bean.GiftInfoBean;
import com.callenia.baselibrary.bean.GiftListInfo;
import com.callenia.baselibrary.bean.GiftMsg;
import com.callenia.baselibrary.bean.ImQuestionRequest;
import com.callenia.baselibrary.bean.ServerTimeRes;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.callback.IMRequestBack;
import com.callenia.baselibrary.event.ChatPageEventRsp;
import com.callenia.baselibrary.manager.GiftAnimation;
import com.callenia.baselibrary.page.DialogStyle2;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GifUtil;
import com.callenia.baselibrary.utils.GlideEnum;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.bean.IMNCallBean;
import zyxd.fish.imnewlib.bean.IMNCallModel;
import zyxd.fish.imnewlib.bean.IMNFateAngelBean;
import zyxd.fish.imnewlib.bean.IMNMsgLocalBean;
import zyxd.fish.imnewlib.bean.IMNQuestionBean;
import zyxd.fish.imnewlib.bean.IMNQuestionBean2;
import zyxd.fish.imnewlib.bean.IMNSendBadBean;
import zyxd.fish.imnewlib.bean.IMNTipsBean;
import zyxd.fish.imnewlib.bean.IMNTipsMsgBean;
import com.callenia.baselibrary.bean.MsgCustomInfoBean;
import zyxd.fish.imnewlib.bean.sendQuestionBean;
import zyxd.fish.imnewlib.chatpage.emoji.IMChatPageFaceManager;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgBaseHolder;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCall;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCallBtn;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCallTime;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCardInfoUiFour;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderCustomTip;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderFateAngel;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderFreeTips;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderGIFImage;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderGift;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderGoldBtn;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderGuard;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderImage;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderIntimacyRaiseLv;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderLoveLetter;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderQuestionMsg;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderQuestionMsg2;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderRevoke;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderText;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderTipsBgBlack;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderTipsBgRed;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderTipsCallIntimacy;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgHolderVoice;
import zyxd.fish.imnewlib.chatpage.holder.IMNChatMsgSilkBagMsg;
import zyxd.fish.imnewlib.chatpage.holder.QuesitonAdapter;
import zyxd.fish.imnewlib.chatpage.parser.IMNChatMsgType;
import zyxd.fish.imnewlib.chatpage.parser.IMNSendMsgManger;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgTextHelper;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;
import zyxd.fish.imnewlib.gift.IMGiftAgent;
import zyxd.fish.imnewlib.manager.IMDressShowHelper;
import zyxd.fish.imnewlib.util.CenterImageSpan;
import zyxd.fish.imnewlib.util.IMNAppUtil;
import zyxd.fish.imnewlib.util.IMNDateTimeUtil;
import zyxd.fish.imnewlib.util.IMNMsgParser;
import zyxd.fish.imnewlib.util.IMNTranslateVoiceToText;

/**
 * Implements every row loader of IMNChatAdapterLoadImpl and inherits sendChatPageEvent from
 * IMSendChatEvent. One instance is reused for many rows, so its fields carry state from one bind
 * to the next.
 */
public class IMNChatAdapterLoadHelper extends IMSendChatEvent implements IMNChatAdapterLoadImpl {

    /**
     * Profile of the chat partner, re-read from the data helper on every load() call. Avatar
     * frame, bubble, profile card, voice-translate and guard logic all depend on it, and several
     * of them skip their work while it is null.
     */
    private impageinfo userInfo;
    /**
     * Set once to the application context on the first initData() call. It is used for emoji
     * bitmaps, colors, layout managers and tracking, never for starting activities.
     */
    private Context context;
    private IMMsgDataHelper dataHelper;
    private IMDressShowHelper dressShowHelper;
    /**
     * Fallback image size in pixels, 150dp wide and 200dp high. It is computed lazily and used
     * when the SDK reports a zero image dimension.
     */
    private int imageDefaultWidth;
    private int imageDefaultHeight;
    /**
     * One listener shared by every partner avatar, created on first use. Because it reads
     * Constants.chatPageUserId only when clicked, rebinding a row never needs a new instance.
     */
    private View.OnClickListener clickUserIconListener;
    /**
     * Shared listener that closes the emoji panel and keyboard. It is created on the first
     * clickEmptyContentListener call and then set on every later non-card row.
     */
    private View.OnClickListener clickContentListener;
    /**
     * Weak handle to the SVIP prompt view most recently shown by voiceMsgTranslateSVipRemind. It
     * is replaced on each show, so it never keeps a recycled row alive.
     */
    private WeakReference<View> translateSVipRef;

    /**
     * Entry point for binding one row. The dataHelper field must be assigned before initData(),
     * because initData reads the chat user info from it. Every loader below receives the same
     * holder and message, and each one ignores holder types it does not own.
     * clickEmptyContentListener runs last, so it decides the final click handler of the row's
     * itemView.
     */
    @Override
    public void load(RecyclerView.ViewHolder holderFather
            , IMMsgDataHelper dataHelper
            , V2TIMMessage currData
            , V2TIMMessage lastData
            , int position
            , Boolean loadMore) {
        // The field is overwritten on every bind, so callbacks created later by the retry, guard
        // and cancel listeners use the helper from the latest bind.
        this.dataHelper = dataHelper;
        this.initData();

        // Leaves the row untouched when any of these is null. In that case views keep whatever a
        // previous bind put into them.
        if (currData == null || dataHelper == null || holderFather == null || context == null) {
            return;
        }

        //用户头像
        this.loadIcon(holderFather, currData);
        //用户头像框
        this.loadIconCover(holderFather, currData);
        //用户聊天消息背景
        this.loadMsgContentBg(holderFather, currData);
        //聊天页面的时间记录
        this.chatTime(holderFather, currData, lastData, position);
        //加载文字消息
        this.loadTextMsg(holderFather, currData);
        //加载图片消息
        this.loadPictureMsg(holderFather, currData);

        //加载通话的视频功能
        this.loadCallVideo(holderFather, currData);

        // Separate from loadCallVideo: each one only acts on its own holder class,
        // IMNChatMsgHolderCallTime here and IMNChatMsgHolderCall there.
        this.loadCallVideoTime(holderFather, currData);

        //加载礼物
        this.loadGift(holderFather, currData);


        //加载 免费好友聊天提示 文案
        this.freeChatTips(holderFather, currData);

        // The profile card is filled from userInfo rather than from the message, so every card row
        // shows the current partner data.
        this.loadCardInfoMsg(holderFather, currData);

        this.revokeMsg(holderFather, currData);

        this.loadBlackTips(holderFather, currData);

        this.callVideoIntimacy(holderFather, currData);

        this.remindRecharge(holderFather, currData);

        this.loadVoiceMsg(holderFather, currData);

        this.loadBlackTips(holderFather, currData);

        // 天使来信
        this.angleFateMsg(holderFather, currData);

        //加载业务后台自定义的提示。
        this.customTips(holderFather, currData);

        //加载加载视频接通和不接通的提示加载提示
        this.callVideoTips(holderFather, currData);

        //加载一问一答消息
        this.questionAnswer(holderFather, currData);

        //脑筋急转弯
        this.brainteasers(holderFather, currData);
        //春色--拨动
        this.raiseTemperatureSilkBag(holderFather, currData);
        //加载可爱表情的显示 gif图
        this.cuteEmoJi(holderFather, currData);

        //情书
        this.loveLetter(holderFather, currData);

        //亲密度提升
        this.raiseIntimacyTips(holderFather, currData);

        //守护信息
        this.guardInformation(holderFather, currData);

        //点击消息空白处收起键盘
        this.clickEmptyContentListener(holderFather);
    }

    /**
     * Refreshes userInfo on each call. The default image size, the dress helper and the context
     * are created only while they are still zero or null, so the later calls are cheap.
     */
    private void initData() {
        userInfo = dataHelper.getChatUserInfo();

        if (imageDefaultWidth == 0) {
            imageDefaultWidth = AppUtils.dip2px(150);
        }
        if (imageDefaultHeight == 0) {
            imageDefaultHeight = AppUtils.dip2px(200);
        }
        if (dressShowHelper == null) {
            dressShowHelper = new IMDressShowHelper();
        }
        if (context == null) {
            // The application context is taken so that the long-lived helper does not keep an
            // Activity alive.
            context = KBaseAgent.Companion.getContext().getApplicationContext();
        }
    }

    /**
     * 加载用户头像
     */
    @Override
    public void loadIcon(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Chooses the avatar URL and a placeholder. For the own side it uses
        // AppUtils.getUserIcon(). For the partner it uses the cached Constants.chatPageUserIcon,
        // then the message face URL, then the completed path of userInfo's Z field. The image is
        // loaded with GlideUtilNew into holder.icon.
        if (holderFather instanceof IMNChatMsgBaseHolder) {
            IMNChatMsgBaseHolder holder = (IMNChatMsgBaseHolder) holderFather;
            if (holder.icon == null) {
                return;
            }
            String loadUrl = "";
            int defaultIcon = 0;
            // Placeholder by own gender, where 0 means female. A female user gets the girl
            // placeholder on her own messages, and the partner side gets the opposite one below.
            if (currData.isSelf()) {
                loadUrl = AppUtils.getUserIcon();
                LogUtil.print("聊天页面--我的头像= " + loadUrl);
                if (AppUtils.getMyGender() == 0) {
                    defaultIcon = R.mipmap.bs_iv_bg_rect_girl;
                } else {
                    defaultIcon = R.mipmap.bs_iv_bg_rect_boy;
                }
            } else {
                // Only partner avatars get the click listener. Own avatars keep whatever listener
                // the recycled view already had.
                clickUserIcon(holder.icon);
                // Once a partner URL has been cached in the static Constants field, later rows
                // reuse it and skip the lookup, even if a message carries a different face URL.
                if (!TextUtils.isEmpty(Constants.chatPageUserIcon)) {
                    loadUrl = Constants.chatPageUserIcon;
                } else {
                    loadUrl = currData.getFaceUrl();
                    if (TextUtils.isEmpty(loadUrl)) {
                        if (userInfo != null) {
                            loadUrl = AppUtils.getCompletePath(userInfo.getZ());
                        }
                    }
                    // Caches the URL even when it is still empty. An empty value fails the isEmpty
                    // check above, so the lookup simply repeats on the next row.
                    Constants.chatPageUserIcon = loadUrl;
                }
                if (AppUtils.getMyGender() == 0) {
                    defaultIcon = R.mipmap.bs_iv_bg_rect_boy;
                } else {
                    defaultIcon = R.mipmap.bs_iv_bg_rect_girl;
                }
                LogUtil.print("聊天页面--他人头像= " + loadUrl);
            }
            LogUtil.print("聊天页面--头像展示= " + loadUrl + "默认= " + defaultIcon);
            GlideUtilNew.load(holder.icon, loadUrl, defaultIcon);
        }
    }

    /**
     * Lazily builds the single shared listener and attaches it. It posts chat-page event 7 with
     * the partner id that is current when the click happens.
     */
    private void clickUserIcon(ImageView icon) {
        if (clickUserIconListener == null) {
            clickUserIconListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMNChatAdapterLoadHelper.this.sendChatPageEvent(7, Constants.chatPageUserId);
                }
            };
        }
        icon.setOnClickListener(clickUserIconListener);
    }

    /**
     * 加载用户头像框
     */
    @Override
    public void loadIconCover(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Shows an avatar frame. headboxA is used for own messages and headboxB for the partner.
        // Only iconCoverVip is drawn; iconCoverSVip is only null-checked here.
        if (!(holderFather instanceof IMNChatMsgBaseHolder)) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        IMNChatMsgBaseHolder holder = (IMNChatMsgBaseHolder) holderFather;
        if (holder.iconCoverVip == null || holder.iconCoverSVip == null) {
            return;
        }
        String iconCover = "";
        //判断在显示 头像 属于我的还是消息的那一边
        if (currData.isSelf()) {
            iconCover = userInfo.getHeadboxA();
        } else {
            iconCover = userInfo.getHeadboxB();
        }
        String headBox = null;
        // The literal "default" skips the URL lookup, which forces the local resource path below.
        if (!TextUtils.equals("default", iconCover)) {
            headBox = AppUtils.getIconCoverUrl(iconCover);
        }
        // With no URL, dressShowHelper maps the frame key and the guard count to a drawable. A
        // result of 0 leaves the frame hidden, because the view is set to GONE first.
        if (TextUtils.isEmpty(headBox)) {
            //使用默认头像框
            int cover = dressShowHelper.getIconCover(iconCover, userInfo.getGuardNum());
            holder.iconCoverVip.setVisibility(View.GONE);
            if (cover != 0) {
                holder.iconCoverVip.setVisibility(View.VISIBLE);
                holder.iconCoverVip.setBackgroundResource(cover);
            }

        } else {
            // A URL frame is loaded with GlideUtilNew.loadNoBg into the same iconCoverVip view.
            holder.iconCoverVip.setVisibility(View.VISIBLE);
            GlideUtilNew.loadNoBg(holder.iconCoverVip, headBox);
        }
    }

    /**
     * 加载用户头像 消息信息背景
     */
    @Override
    public void loadMsgContentBg(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Picks the bubble background from dressShowHelper: the right bubble with qipaoA for own
        // messages, the left one with qipaoB for the partner, both also keyed by the guard count.
        if (!(holderFather instanceof IMNChatMsgBaseHolder)) {
            return;
        }
        IMNChatMsgBaseHolder holder = (IMNChatMsgBaseHolder) holderFather;
        if (userInfo == null) {
            return;
        }
        if (holder.contentBg == null) {
            return;
        }
        int bg = 0;
        //判断在显示 头像 属于我的还是消息的那一边
        if (currData.isSelf()) {
            bg = dressShowHelper.getMsgBgRight(userInfo.getQipaoA(), userInfo.getGuardNum());
        } else {
            bg = dressShowHelper.getMsgBgLeft(userInfo.getQipaoB(), userInfo.getGuardNum());
        }
        // A resource id of 0 makes Android clear the background instead of failing.
        holder.contentBg.setBackgroundResource(bg);
    }

    /**
     * 加载聊天页面的时间记录
     */
    @Override
    public void chatTime(RecyclerView.ViewHolder holder, V2TIMMessage currData, V2TIMMessage lastData, int position) {
        // Shows a time label above a message. Rows at position 0 and 1 always show it. Later rows
        // show it only when at least 300 seconds have passed since lastData. Rows without a
        // chatPageTime view are skipped.
        TextView time = holder.itemView.findViewById(R.id.chatPageTime);
        if (time == null) {
            return;
        }

        //统一转换成 10 位的秒级时间戳
        long currTimeS = currData.getTimestamp();
        // A zero SDK timestamp falls back to the time stored in the local custom data bean, which
        // covers locally inserted messages.
        if (currTimeS == 0) {
            IMNMsgLocalBean localBean = IMNMsgParser.getMsgLocalBean(currData);
            if (localBean != null) {
                currTimeS = localBean.getTimeStamp();
            }
        }

        String currTimeText = String.valueOf(currTimeS);
        // Millisecond values are cut to seconds. For example, 1234567890123 has 13 digits and
        // becomes 1234567890, while a 10-digit value stays as it is.
        if (currTimeText.length() > 10 && currTimeS > 0) {
            currTimeS = currTimeS / 1000;
        }
        long lastTimeS = 0;
        if (lastData != null) {
            //统一转换成 10 位的秒级时间戳
            lastTimeS = lastData.getTimestamp();
            if (lastTimeS == 0) {
                IMNMsgLocalBean localBean = IMNMsgParser.getMsgLocalBean(lastData);
                if (localBean != null) {
                    lastTimeS = localBean.getTimeStamp();
                }
            }
            String lastTimeText = String.valueOf(lastTimeS);
            //秒格式
            if (lastTimeText.length() > 10 && lastTimeS > 0) {
                lastTimeS = lastTimeS / 1000;
            }
        }
        // Without lastData, lastTimeS stays 0, so the gap equals the full timestamp and easily
        // passes the 300-second test.
        long distanceS = currTimeS - lastTimeS;
        //和上一条消息相隔 5 分钟以上才显示时间
        if (position > 1) {
            if (distanceS >= 300) {
                time.setVisibility(View.VISIBLE);
                // The seconds are turned back into milliseconds for Date, so every path formats a
                // millisecond instant.
                time.setText(IMNDateTimeUtil.getTimeFormatText(new Date(currTimeS * 1000)));
            } else {
                time.setVisibility(View.GONE);
            }
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText(IMNDateTimeUtil.getTimeFormatText(new Date(currTimeS * 1000)));
        }
    }


    /**
     * 加载文本消息，
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void loadTextMsg(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Resolves the text of a text row and hands it to three helpers: content with emoji, the
        // diamond badge and the send-state icons. msgStatus stays 0, which the state helper treats
        // as sending, when the message has no text element.
        if (!(holderFather instanceof IMNChatMsgHolderText)) {
            return;
        }
        IMNChatMsgHolderText holder = (IMNChatMsgHolderText) holderFather;
        if (holder.content == null) {
            return;
        }

        String content = "";
        int msgStatus = 0;
        V2TIMTextElem textElem = currData.getTextElem();
        if (textElem != null) {
            content = textElem.getText();//文字内容
            msgStatus = currData.getStatus(); //发送消息的状态 1 发送中 2发送成功 3发送失败
        }
        // With no SDK text, the text comes from the local custom bean's extra field.
        if (TextUtils.isEmpty(content)) {
            IMNMsgLocalBean localBean = IMNMsgParser.getMsgLocalBean(currData);
            if (localBean != null) {
                content = localBean.getExtra();//文字内容
                // Local type 37 forces the failed state, so the retry icon appears for such
                // locally stored messages.
                if (localBean.getMsgType() == 37) {
                    msgStatus = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                }
            }
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }
        //判断是否带有 提示字符
        if (content.contains("&FailMsg")) {
            // Keeps only the part before the marker. For example, "hello&FailMsgxyz" becomes
            // "hello".
            content = content.split("&FailMsg")[0];
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }


        // The cloud custom data is JSON for MsgCustomInfoBean. Parse errors are printed and
        // ignored, so malformed data leaves the text unchanged.
        try {
            String customData = currData.getCloudCustomData();//获取自定义字段: 这里存放违规的文本内容，然后给自己看的
            if (!TextUtils.isEmpty(customData)) {
                Gson gson = new Gson();
                MsgCustomInfoBean infoBean = gson.fromJson(customData, MsgCustomInfoBean.class);
                String desc = infoBean.getViolationContent();
                // Only own messages are replaced by the violation text. The partner never sees it.
                if (currData.isSelf() && !TextUtils.isEmpty(desc)) {
                    content = desc;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //加载文本消息的文字
        loadTextMsgContent(currData, holder.content, content);
        //是否加载钻石视图
        loadDiamond(currData, holder.diamondParent, holder.diamondCount, false);
        //文字发送状态显示
        loadTextMsgState(holder.sendStateProgress, holder.sendStateFailIcon, content, msgStatus);
    }


    /**
     * 加载文本和表情的内容 ==语音消息
     */
    private void loadTextMsgContent(V2TIMMessage currData, TextView content, String pageContent) {

        /**
         * 先判断是否存在违规提示内容（只对本人消息），
         * 存在就显示违规提示内容，否则显示消息内容
         */
        String violationDes = getViolationDes(currData);
        // For own messages with violation content, the plain violation text is shown and emoji
        // parsing is skipped.
        if (!TextUtils.isEmpty(violationDes)) {
            content.setText(violationDes);
            return;
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(pageContent);
        //是否是表情 判断
        Pattern p = Pattern.compile("\\[(\\S+?)\\]");
        Matcher m = p.matcher(pageContent);
        while (m.find()) {
            String emojiId = m.group();
            // Tokens unknown to IMChatPageFaceManager return null and stay as plain bracketed
            // text.
            Bitmap emojiBitmap = IMChatPageFaceManager.getEmotionBitmap(context, emojiId);
            if (emojiBitmap != null) {
                // Each emoji bitmap is resized with zoomImg to 70 by 70 before it replaces the
                // token.
                Bitmap bitmap = IMNAppUtil.zoomImg(emojiBitmap, 70, 70);
                if (bitmap != null) {
                    // The span covers exactly the token, from m.start() to m.end(), so the
                    // bracketed text is drawn as the image.
                    spannable.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        content.setText(spannable);
    }


    /**
     * 加载文本消息状态提示
     *
     * @param sendStateProgress
     * @param sendStateFailIcon
     * @param content
     * @param msgState
     */
    private void loadTextMsgState(ProgressBar sendStateProgress, ImageView sendStateFailIcon, String content, int msgState) {
        // Maps the SDK send status onto the spinner and the fail icon. Both views must exist.
        // Status 0 and sending show the spinner, success hides both, failure shows the icon. Any
        // other status leaves both views as they were.
        if (sendStateFailIcon == null || sendStateProgress == null) {
            return;
        }
        LogUtil.print("当前的文字消息状态：" + msgState + "_" + content);
        switch (msgState) {
            case 0:
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                sendStateFailIcon.setVisibility(View.INVISIBLE);
                sendStateProgress.setVisibility(View.VISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                sendStateFailIcon.setVisibility(View.INVISIBLE);
                sendStateProgress.setVisibility(View.INVISIBLE);
                break;
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                sendStateFailIcon.setVisibility(View.VISIBLE);
                sendStateProgress.setVisibility(View.INVISIBLE);
                //加载点击重试
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Retry sends the same text again to Constants.chatPageUserId as a new message. If
                // the field is null when clicked, the data helper is fetched from IMNAppUtil.
                sendStateFailIcon.setOnClickListener(v -> {
                    if (AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
                        return;
                    }
                    IMSendMsgTextHelper sendMsgTextHelper = new IMSendMsgTextHelper();
                    if (dataHelper == null) {
                        dataHelper = IMNAppUtil.getDataHelper();
                    }
                    sendMsgTextHelper.sendText(content, Constants.chatPageUserId, dataHelper);
                });
                break;
        }


    }


    /**
     * 加载图片消息
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void loadPictureMsg(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Sizes and loads the last image in the element's list and opens the first one when
        // tapped. Zero SDK dimensions fall back to the 150dp by 200dp defaults.
        if (!(holderFather instanceof IMNChatMsgHolderImage)) {
            return;
        }
        IMNChatMsgHolderImage holder = (IMNChatMsgHolderImage) holderFather;
        if (holder.contentIcon == null) {
            return;
        }

        V2TIMImageElem elem = currData.getImageElem();
        if (elem != null && holder.contentIcon != null) {
            List<V2TIMImageElem.V2TIMImage> imageList = elem.getImageList();
            if (imageList == null) {
                return;
            }
            int size = imageList.size();
            if (size <= 0) {
                return;
            }
            V2TIMImageElem.V2TIMImage timImage = imageList.get(size - 1);
            String url;
            int w = timImage.getWidth();
            int h = timImage.getHeight();
            if (w == 0) {
                if (imageDefaultWidth == 0) {
                    imageDefaultWidth = AppUtils.dip2px(150);
                }
                w = imageDefaultWidth;
            }
            if (h == 0) {
                if (imageDefaultHeight == 0) {
                    imageDefaultHeight = AppUtils.dip2px(200);
                }
                h = imageDefaultHeight;
            }
            url = timImage.getUrl();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentIcon.getLayoutParams();
            // The longer side is fixed at 540 px (0.75 of 720) and the other side keeps the aspect
            // ratio. For w=1000 and h=500, the width is 540 and the height is 500*540/1000=270.
            // For w=300 and h=600, the height is 540 and the width is 270.
            if (w > h) {
                int res = (int) (h * (0.75 * 720));
                layoutParams.width = (int) (0.75 * 720);
                // res is only used when positive. A product that overflows int, or a zero side,
                // leaves the other layout dimension unchanged.
                if (res > 0) {
                    layoutParams.height = res / w;
                }
            } else {
                int res = (int) (w * (0.75 * 720));
                layoutParams.height = (int) (0.75 * 720);
                if (res > 0) {
                    layoutParams.width = res / h;
                }
            }

            //是否是女生
            if (AppUtils.getMyGender() == 0) {
                GlideUtilNew.loadRound(holder.contentIcon, url, GlideEnum.ALL, 4);
            } else {
                GlideUtilNew.loadRoundIcon(holder.contentIcon, url, GlideEnum.ALL, 4);
            }

            // The viewer gets a one-item list holding the first image's URL.
            holder.contentIcon.setOnClickListener(v -> {
                List<String> list = new ArrayList<>();
                V2TIMImageElem.V2TIMImage timImage2 = imageList.get(0);
                if (timImage2 != null) {
                    list.add(timImage2.getUrl());
                    AppUtils.openPhoto(list, 0);
                }
            });

            //是否加载钻石视图
            loadDiamond(currData, holder.diamondParent, holder.diamondCount, false);

        }
    }

    /**
     * 加载名片信息 ==
     */
    @Override
    public void loadCardInfoMsg(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Needs userInfo and the card root view. It fills tags, verification badges, topics and
        // media thumbnails from the partner profile. A tap anywhere on the card posts event 7.
        if (!(holderFather instanceof IMNChatMsgHolderCardInfoUiFour)) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        IMNChatMsgHolderCardInfoUiFour holder = (IMNChatMsgHolderCardInfoUiFour) holderFather;
        if (holder.infoCardParent == null) {
            return;
        }
        //名片信息
        this.cardInfoTag(holder, userInfo);
        this.cardInfoVerify(holder, userInfo);
        this.cardInfoTopic(holder, userInfo);
        this.cardInfoDynamic(holder, userInfo);

        holder.infoCardParent.setOnClickListener(v -> {
            if (AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
                return;
            }
            sendChatPageEvent(7, Constants.chatPageUserId);
        });

    }

    /**
     * Rebuilds the thumbnail strip from scratch by removing old children. Media entries come
     * first, then image URLs as type 2, then the first video cover as type 3. A counter limits how
     * many are added.
     */
    private void cardInfoDynamic(IMNChatMsgHolderCardInfoUiFour holder, impageinfo userInfo) {
        holder.dynamicLl.setVisibility(View.VISIBLE);
        holder.dynamicParent.removeAllViews();
        //动态
        ChatInformation dynamicA = userInfo.getDynamicOrImageOrVideoCover();
        // No ChatInformation object hides the whole strip.
        if (dynamicA == null) {
            holder.dynamicLl.setVisibility(View.GONE);
            return;
        }

        holder.dynamicParent.setOnClickListener(v -> {
            if (AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
                return;
            }
            sendChatPageEvent(7, Constants.chatPageUserId);
        });

        List<ChatInformationDynamic> dynamics = dynamicA.getA();
        List<String> tags = dynamicA.getB();
        List<String> c = dynamicA.getC();

        // The strip is hidden only when all three lists are non-null and empty. A null list leaves
        // it visible with no thumbnails.
        if (dynamics != null && dynamics.size() <= 0) {
            if (tags != null && tags.size() <= 0) {
                if (c != null && c.size() <= 0) {
                    holder.dynamicLl.setVisibility(View.GONE);
                }
            }
        }

        int dynamicCount = 0;//已添加的数量，超过 10 个后不再添加
        //图片或者视频
        if (dynamics != null && dynamics.size() > 0) {
            for (ChatInformationDynamic dynamic : dynamics) {
                // The check comes before the increment, so counts 0 through 10 pass. Up to 11
                // thumbnails can come from the first two lists together.
                if (dynamicCount > 10) {
                    break;
                }
                dynamicCount++;
                Activity activity = ZyBaseAgent.getActivity();
                // Each item needs a live Activity for its LayoutInflater, so a finished page adds
                // nothing.
                if (!AppUtils.isPageFinish(activity)) {
                    cardInfoDynamicItem(activity, holder.dynamicParent, dynamic.getMediaArr(), dynamic.getType());
                }
            }
            // With more than 10 added, the later lists are not processed.
            if (dynamicCount > 10) {
                return;
            }
        }
        //图片
        if (tags != null && tags.size() > 0) {
            for (String st : tags) {
                if (dynamicCount > 10) {
                    break;
                }
                dynamicCount++;
                Activity activity = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(activity)) {
                    cardInfoDynamicItem(activity, holder.dynamicParent, st, 2);
                }
            }
            if (dynamicCount > 10) {
                return;
            }
        }
        //视频封面
        if (c != null && c.size() > 0) {
            // Only the first video cover is used, and only when it is not empty.
            String videoC = c.get(0);
            if (!TextUtils.isEmpty(videoC)) {
                Activity activity = ZyBaseAgent.getActivity();
                if (!AppUtils.isPageFinish(activity)) {
                    cardInfoDynamicItem(activity, holder.dynamicParent, videoC, 3);
                }
            }
        }

    }

    /**
     * Inflates one thumbnail, shows the play overlay for type 3, adds it to the strip and loads
     * the completed URL. A tap posts event 7 unless the activity has finished.
     */
    private void cardInfoDynamicItem(Activity activity, LinearLayout parent, String url, int type) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.chat_page_dynammic_ui_four, null, false);
        ImageView img = inflate.findViewById(R.id.chatDynamicIcon);
        if (type == 3) {
            ImageView video = inflate.findViewById(R.id.chatDynamicVideoIcon);
            video.setVisibility(View.VISIBLE);
        }

        img.setOnClickListener(v -> {
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            sendChatPageEvent(7, Constants.chatPageUserId);
        });

        parent.addView(inflate);
        GlideUtilNew.load(img, AppUtils.getCompletePath(url));
    }

    /**
     * Builds the topic line by wrapping each topic in quotes followed by a space. For example,
     * ["music","travel"] gives "\"music\" \"travel\" ", which is appended to the title text. An
     * empty or null list hides the section.
     */
    private void cardInfoTopic(IMNChatMsgHolderCardInfoUiFour holder, impageinfo userInfo) {
        LinearLayout suggestParent = holder.suggestParent;
        TextView suggest = holder.suggest;
        TextView title = holder.title;
        List<String> topicList = userInfo.getTopicList();
        if (topicList == null || topicList.size() == 0) {
            suggestParent.setVisibility(View.GONE);
            return;
        } else {
            suggestParent.setVisibility(View.VISIBLE);
            String topicString = "";
            for (String topic : topicList) {
                topicString = topicString + "\"" + topic + "\" ";
            }
            String titleStr = "可以跟他聊聊";
            // Own gender 0 shows the 他 form and any other value the 她 form, so the pronoun refers
            // to the partner.
            if (AppUtils.getMyGender() == 0) {
                titleStr = "可以跟他聊聊";
            } else {
                titleStr = "可以跟她聊聊";
            }
            title.setText(titleStr);
            suggest.setText(titleStr + topicString);
        }
    }

    /**
     * Fills age and hides height, job and city, each with its separator line, when the value is 0
     * or empty. These views are always set, so recycled rows do not keep stale values.
     */
    private void cardInfoTag(IMNChatMsgHolderCardInfoUiFour holder, impageinfo userInfo) {
        //年龄
        holder.userAge.setText(userInfo.getK() + "岁");
        //身高
        if (userInfo.getHeight() == 0) {
            holder.height.setVisibility(View.GONE);
            holder.heightLine.setVisibility(View.GONE);
        } else {
            holder.height.setText(userInfo.getHeight() + "cm");
            holder.height.setVisibility(View.VISIBLE);
            holder.heightLine.setVisibility(View.VISIBLE);
        }
        //职业
        if (TextUtils.isEmpty(userInfo.getJob())) {
            holder.profession.setVisibility(View.GONE);
            holder.professionLine.setVisibility(View.GONE);
        } else {
            holder.profession.setText(userInfo.getJob());
            holder.profession.setVisibility(View.VISIBLE);
            holder.professionLine.setVisibility(View.VISIBLE);
        }

        //城市
        String city = userInfo.getL1();
        //是否展示地址
        if (!TextUtils.isEmpty(city)) {
            holder.infocard_address_lin.setVisibility(View.VISIBLE);
            holder.address.setText(city);
            holder.address.setVisibility(View.VISIBLE);
        } else {
            holder.infocard_address_lin.setVisibility(View.GONE);
            holder.address.setVisibility(View.GONE);
        }
    }

    /**
     * 判断实名认证信息是否显示对应的
     */
    private void cardInfoVerify(IMNChatMsgHolderCardInfoUiFour holder, impageinfo userInfo) {

        // Three verification badges come from the N1, P1 and O1 flags. A true flag gives a colored
        // icon and text, a false one the unverified icon with gray #999999 text.
        if (userInfo.getN1()) {
            holder.chat_card_real_1.setBackgroundResource(R.mipmap.im_card_icon_real);
            holder.chat_card_real_1.setTextColor(Color.parseColor("#663FFF"));
        } else {
            holder.chat_card_real_1.setBackgroundResource(R.mipmap.im_card_icon_real_un);
            holder.chat_card_real_1.setTextColor(Color.parseColor("#999999"));
        }
        if (userInfo.getP1()) {
            holder.chat_card_real_2.setBackgroundResource(R.mipmap.im_card_icon_real2);
            holder.chat_card_real_2.setTextColor(Color.parseColor("#FF4C14"));
        } else {
            holder.chat_card_real_2.setBackgroundResource(R.mipmap.im_card_icon_real2_un);
            holder.chat_card_real_2.setTextColor(Color.parseColor("#999999"));
        }
        if (userInfo.getO1()) {
            holder.chat_card_real_3.setBackgroundResource(R.mipmap.im_card_icon_phone);
            holder.chat_card_real_3.setTextColor(Color.parseColor("#0DA794"));
        } else {
            holder.chat_card_real_3.setBackgroundResource(R.mipmap.im_card_icon_phone_un);
            holder.chat_card_real_3.setTextColor(Color.parseColor("#999999"));
        }

    }


    /**
     * 加载钻石视图
     *
     * @param currData
     * @param parent
     * @param content
     */
    @Override
    public void loadDiamond(V2TIMMessage currData, LinearLayout parent, TextView content, boolean isAngleFate) {
        // Hides the badge first. It then shows the income from the message's cloud custom data
        // only when the JSON has an "income" key and a value of at least 0. isAngleFate picks the
        // gray diamond icon. Parse errors are printed and leave the badge hidden.
        if (parent == null) {
            return;
        }
        if (content == null) {
            return;
        }
        parent.setVisibility(View.GONE);

        String customData = currData.getCloudCustomData();//获取自定义字段: 这里存放收益信息
        if (TextUtils.isEmpty(customData)) {
            return;
        }
        try {
            // A cheap text check skips Gson for custom data without any income field.
            if (!customData.contains("income")) {
                return;
            }

            Gson gson = new Gson();
            MsgCustomInfoBean infoBean = gson.fromJson(customData, MsgCustomInfoBean.class);
            // An income of -1, as written by loadCallVideoTime for calls this user did not earn
            // from, keeps the badge hidden. An income of 0 still shows "钻石+0".
            if (infoBean != null && infoBean.getIncome() >= 0) {
                content.setText("钻石+" + infoBean.getIncome());
                parent.setVisibility(View.VISIBLE);
                ImageView diamond = parent.findViewById(R.id.chatPageDiamond);
                if (isAngleFate) {
                    diamond.setBackgroundResource(R.mipmap.im_message_icon_diamond_hui);
                } else {
                    diamond.setBackgroundResource(R.mipmap.bs_diamond_icon_small);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取本人消息的违规提示内容
     *
     * @param msg
     * @return
     */
    @Override
    public String getViolationDes(V2TIMMessage msg) {
        // Returns the ViolationContent field from an own message's cloud custom data, or "" for
        // partner messages, missing data or an empty field.
        if (!msg.isSelf()) {
            return "";
        }

        String desc = "";
        String customData = msg.getCloudCustomData();//获取自定义字段: 这里存放违规的文本内容，然后给自己看的
        if (TextUtils.isEmpty(customData)) {
            return "";
        }
        // The substring check avoids parsing custom data that has no violation field.
        if (!customData.contains("ViolationContent")) {
            return "";
        }
        MsgCustomInfoBean infoBean = new Gson().fromJson(customData, MsgCustomInfoBean.class);
        desc = infoBean.getViolationContent();
        if (!TextUtils.isEmpty(desc)) {
            return desc;
        }
        return "";
    }

    /**
     * 加载语音消息
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void loadVoiceMsg(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Shows a voice message: the duration text, the send state without retry, the unread dot,
        // play on bubble tap, the translate button for received messages and the diamond badge.
        if (!(holderFather instanceof IMNChatMsgHolderVoice)) {
            return;
        }
        IMNChatMsgHolderVoice holder = (IMNChatMsgHolderVoice) holderFather;

        V2TIMSoundElem elem = currData.getSoundElem();
        if (elem == null) {
            return;
        }
        //语音时长
        int duration = elem.getDuration();
        // Values above 60 are treated as milliseconds. For example, 15000 becomes 15 and is shown
        // as 15'', while 45 stays 45.
        if (duration > 60) {
            duration = duration / 1000;
        }

        //加载显示 语音时长
        if (holder.content != null) {
            loadTextMsgContent(currData, holder.content, duration + "''");
        }

        //加载消息 的发送状态
        if (holder.sendStateProgress != null && holder.sendStateFailIcon != null) {
            // Passes an empty content, so a failed voice message shows the fail icon without a
            // retry action.
            loadTextMsgState(holder.sendStateProgress, holder.sendStateFailIcon, "", currData.getStatus());
        }

        //记载是否查看过这一条录音消息
        if (holder.readStateView != null) {
            // The local custom int is the played flag. Translation and playback both set it to 1.
            voiceMsgReadState(holder.readStateView, currData.getLocalCustomInt());
        }

        //点击当前语音消息播放展示内容
        voiceMsgClickPlay(currData, elem, holder);

        //语音消息转文字
        voiceMsgClickTranslate(currData, holder);

        //是否加载钻石视图
        loadDiamond(currData, holder.diamondParent, holder.diamondCount, false);

    }

    /**
     * 语音消息 读取状态
     */
    private void voiceMsgReadState(View view, int custom) {
        // A custom value of 0 means unplayed and shows the dot. Any other value hides it.
        if (view == null) {
            return;
        }
        if (custom == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 将语音消息转化为文字内容
     *
     * @param currData
     * @param holder
     */
    private void voiceMsgClickTranslate(V2TIMMessage currData, IMNChatMsgHolderVoice holder) {
        // Own voice messages get no translate action. For received ones, SVIP users get the
        // transcript and other users get the SVIP prompt.
        if (currData.isSelf()) {
            return;
        }
        if (holder.translateBt == null) {
            return;
        }
        holder.translateBt.setOnClickListener(v -> {
            // userInfo is read when the click happens, so it reflects the latest bind rather than
            // the bind that set the listener.
            if (userInfo != null && userInfo.isSvipA()) {
                this.voiceMsgTranslateContent(currData, holder);
            } else {
                this.voiceMsgTranslateSVipRemind(holder);
            }
        });
    }

    /**
     * 显示 svip 引导  转语音
     */
    private void voiceMsgTranslateSVipRemind(IMNChatMsgHolderVoice holder) {
        // Shows the SVIP upgrade prompt inside this row and remembers it weakly. A tap on the
        // prompt posts chat-page event 29.
        if (holder.translateRemindSVip == null) {
            return;
        }
        //显示之前先清除旧的引用
        if (translateSVipRef != null) {
            // The previous reference is cleared before a new one is stored, so the field only ever
            // points at the latest prompt.
            translateSVipRef.clear();
            translateSVipRef = null;
        }
        //绑定当前数据
        translateSVipRef = new WeakReference<>(holder.translateRemindSVip);
        holder.translateRemindSVip.setVisibility(View.VISIBLE);
        holder.translateRemindSVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMNChatAdapterLoadHelper.this.sendChatPageEvent(29);
            }
        });
    }


    /**
     * 语音消息-转化-文本内容
     */
    private void voiceMsgTranslateContent(V2TIMMessage currData, IMNChatMsgHolderVoice holder) {
        // Asks IMNTranslateVoiceToText for the text asynchronously. On result it marks the message
        // as played, shows the text and hides the translate button.
        if (holder.translateContent == null) {
            return;
        }
        IMNTranslateVoiceToText.translate(currData, text -> {
            // Setting the local flag to 1 also hides the unread dot the next time this row is
            // bound.
            currData.setLocalCustomInt(1);
            holder.translateContent.setText(text);
            holder.translateBt.setVisibility(View.GONE);
            holder.translateContent.setVisibility(View.VISIBLE);
        });
    }

    /**
     * 被点击了之后开始在线播放音频
     *
     * @param currData
     * @param elem
     * @param holder
     */
    private void voiceMsgClickPlay(V2TIMMessage currData, V2TIMSoundElem elem, IMNChatMsgHolderVoice holder) {
        // Disables the bubble for 2 seconds on tap, then fetches the sound URL from the SDK and
        // plays it through the IMNVoicePlayManager singleton. Errors from the URL request are
        // ignored.
        holder.contentBg.setOnClickListener(v -> {
            AppUtils.setViewClickableTime(holder.contentBg, 2000);
            elem.getUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    IMNVoicePlayManager.getInstance().startPlay(s);
                    if (currData != null) {
                        IMMsgDataHelper dataHelper = IMNAppUtil.getDataHelper();
                        // The played flag is written on the copy held by the data helper, not on
                        // currData, and only for received messages.
                        V2TIMMessage currLoadData = dataHelper.getLoadMoreDataByRemo(currData);
                        if (currLoadData != null && !currLoadData.isSelf()) {
                            currLoadData.setLocalCustomInt(1);
                            boolean up = dataHelper.saveMessageRemo(currLoadData, false);
                            // The red dot is hidden only when saving the updated message succeeds.
                            if (up) {
                                updateUnreadRedCircle(holder.readStateView, 1);
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        });
    }

    /**
     * 更新语音消息的未读红点
     */
    final void updateUnreadRedCircle(View readStateView, int playedState) {
        // A played state of 0 shows the unread dot. Any other value hides it.
        if (readStateView == null) {
            return;
        }
        if (playedState == 0) {
            readStateView.setVisibility(View.VISIBLE);
        } else {
            readStateView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载通话时长
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void loadCallVideo(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Parses the call record from the custom content, shows its description text with the same
        // emoji handling as text messages, and picks a video or voice icon.
        if (!(holderFather instanceof IMNChatMsgHolderCall)) {
            return;
        }
        IMNChatMsgHolderCall holder = (IMNChatMsgHolderCall) holderFather;

        String jsonVal = IMNMsgParser.customContent(currData);
        if (TextUtils.isEmpty(jsonVal)) {
            return;
        }
        IMNCallBean callBean = IMNMsgParser.callInfo(jsonVal);
        if (callBean == null) {
            return;
        }
        String contentDes = callBean.getCallDesc();

        //加载视频通话提示文字
        if (holder.content != null) {
            loadTextMsgContent(currData, holder.content, contentDes);
        }
        //加载视频图标
        if (holder.contentIcon != null) {
            loadCallVideoContentIcon(holder.contentIcon, currData, callBean);
        }


    }

    /**
     * Like loadCallVideo but shows the formatted call duration. It also rewrites the message's
     * cloud custom data with the call income before loadDiamond reads it.
     */
    @Override
    public void loadCallVideoTime(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        if (!(holderFather instanceof IMNChatMsgHolderCallTime)) {
            return;
        }
        IMNChatMsgHolderCallTime holder = (IMNChatMsgHolderCallTime) holderFather;

        String jsonVal = IMNMsgParser.customContent(currData);
        if (TextUtils.isEmpty(jsonVal)) {
            return;
        }
        IMNCallBean callBean = IMNMsgParser.callInfo(jsonVal);
        if (callBean == null) {
            return;
        }
        String callTimeDes = callBean.getCalledTimeFormat();

        //加载视频通话提示文字
        if (holder.content != null) {
            loadTextMsgContent(currData, holder.content, callTimeDes);
        }

        //加载视频图标
        if (holder.contentIcon != null) {
            loadCallVideoContentIcon(holder.contentIcon, currData, callBean);
        }

        MsgCustomInfoBean infoBean = new MsgCustomInfoBean();
        String userIdSelf = AppUtils.getUserIdStr();
        // The income is kept only when the income user id equals this user's id as a string.
        // Otherwise -1 makes loadDiamond hide the badge.
        if (TextUtils.equals(userIdSelf, String.valueOf(callBean.getIncomeUserId()))) {
            //自己的id 和自己接收到的id 相同才展示
            infoBean.setIncome(callBean.getIncome());
        } else {
            //不展示
            infoBean.setIncome(-1);
        }

        Gson gson = new Gson();
        String customDataInfo = gson.toJson(infoBean);
        // This replaces any existing cloud custom data on the in-memory message, so a violation
        // text stored there is no longer visible to getViolationDes.
        currData.setCloudCustomData(customDataInfo);
        //是否加载钻石视图
        loadDiamond(currData, holder.diamondParent, holder.diamondCount, false);
    }


    /**
     * 加载视频通话图标
     */
    private void loadCallVideoContentIcon(ImageView contentIcon, V2TIMMessage currData, IMNCallBean callBean) {
        //判断是否是本人消息
        boolean isSelf = currData.isSelf();
        // Four icons: video or voice call, each in a right-side version for own messages and a
        // left-side version for the partner.
        int bgRes = 0;
        if (callBean.isCalledVideo()) {
            //视频通话
            if (isSelf) {
                //自己拨打的
                bgRes = R.drawable.chat_video_icon_right;
            } else {
                bgRes = R.drawable.chat_video_icon_left;
            }
            contentIcon.setBackgroundResource(bgRes);
        } else {
            //语音通话
            if (isSelf) {
                //自己拨打的
                bgRes = R.drawable.chat_voice_icon_right;
            } else {
                bgRes = R.drawable.chat_voice_icon_left;
            }
            contentIcon.setBackgroundResource(bgRes);
        }


    }

    /**
     * 加载礼物信息
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void loadGift(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Parses two levels of JSON. The custom content becomes IMNCallModel, its videoGift string
        // is a JSON object, and that object's "data" field is a GiftMsg. Any failed step returns
        // without touching the row.
        if (!(holderFather instanceof IMNChatMsgHolderGift)) {
            return;
        }
        IMNChatMsgHolderGift holder = (IMNChatMsgHolderGift) holderFather;

        String jsonVal = IMNMsgParser.customContent(currData);
        if (TextUtils.isEmpty(jsonVal)) {
            return;
        }
        Gson gson = new Gson();
        IMNCallModel callBean = null;
        try {
            callBean = gson.fromJson(jsonVal, IMNCallModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (callBean == null) {
            return;
        }
        String videoGift = callBean.videoGift;
        if (TextUtils.isEmpty(videoGift)) {
            return;
        }
        GiftMsg giftMsg = null;
        try {
            JSONObject jsonObject = new JSONObject(videoGift);
            String dataJson = jsonObject.optString("data");
            giftMsg = gson.fromJson(dataJson, GiftMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (giftMsg == null) {
            return;
        }

        //文字
        String giftText = "送";
        //判断当前礼物消息 先判断是否是自己发的，如果是自己发的。显示性别
        if (!currData.isSelf()) {
            giftText += "你";
        } else {
            //自己发送给对方的
            giftText += AppUtils.getChatUserGenderName();
        }
        giftText += "" + giftMsg.getGiftName();
        if (holder.giftName != null) {
            holder.giftName.setText(giftText);
        }

        //价格
        String priceTex = "价值" + giftMsg.getGiftPrice() + "钻石";
        if (holder.giftPrice != null) {
            holder.giftPrice.setText(priceTex);
        }

        //图片
        String url = giftMsg.getGiftUrl() + giftMsg.getGiftId() + ".png";
        if (giftMsg.getGiftUrl().contains(".png")) {
            url = giftMsg.getGiftUrl();
        }
        if (holder.giftIcon != null) {
            GlideUtilNew.load(holder.giftIcon, url, R.mipmap.bs_iv_bg_gift);
        }


        //播放礼物动画。判断当前是否是没有读的礼物消息
        LogUtil.print("远端未读消息信息：" + currData.getLocalCustomInt());

        MsgCustomInfoBean infoBean = new MsgCustomInfoBean();
        // The gift price becomes the income shown by the diamond badge, through the same
        // cloud-custom-data path that loadDiamond reads.
        infoBean.setIncome(AppUtils.toInt(giftMsg.getGiftPrice()));

        Gson gson2 = new Gson();
        String customDataInfo = gson2.toJson(infoBean);
        currData.setCloudCustomData(customDataInfo);
        // The local flag makes the animation play only once per message object. It is set before
        // playing, so rebinding the row never repeats it.
        if (currData.getLocalCustomInt() == 0) {
            currData.setLocalCustomInt(1);
            this.playGiftAnimation(currData, giftMsg, jsonVal);
        }
        //是否加载钻石视图
        loadDiamond(currData, holder.diamondParent, holder.diamondCount, false);
    }

    /**
     * 播放礼物动画
     */
    private void playGiftAnimation(V2TIMMessage currData, GiftMsg giftMsg, String callBean) {
        // Plays only for unread messages of gift type 2, and only when the activity is alive and
        // has a chatPageGiftAnimation view. The .svga URL is built from the gift info that
        // AppUtils parses out of videoGift.
        if (currData.isRead()) {
            return;
        }

        if (giftMsg.getGiftType() != 2) {
            return;
        }
        Activity activity = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        SVGAImageView svgaImageView = activity.findViewById(R.id.chatPageGiftAnimation);
        if (svgaImageView == null) {
            return;
        }

        String videoGift = AppUtils.getJsonValue(callBean, "videoGift");
        if (TextUtils.isEmpty(videoGift)) {
            return;
        }

        GiftInfoBean infoBeanGift = AppUtils.parseGift(videoGift);
        if (infoBeanGift == null) {
            return;
        }
        GiftAnimation.showGiftAnimation(svgaImageView, infoBeanGift.getGiftUrl() + infoBeanGift.getGiftId() + ".svga");
    }

    /**
     * 加载 免费好友聊天提示 文案
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void freeChatTips(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Shows the free-chat tip with a notice icon, tinted and underlined link text, and a tap
        // that posts event 10 with a 1-second click lock.
        if (!(holderFather instanceof IMNChatMsgHolderFreeTips)) {
            return;
        }
        IMNChatMsgHolderFreeTips holder = (IMNChatMsgHolderFreeTips) holderFather;

        String jsonValue = IMNMsgParser.customContent(currData);
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        if (holder.tipsContent == null) {
            return;
        }


        String extra = "";
        //先从本地数据库里面获取消息对象
        String localCustomData = currData.getLocalCustomData();
        // Without local custom data the text comes from IMNMsgParser.getContent. If that is also
        // empty, the row is left as it was.
        if (TextUtils.isEmpty(localCustomData)) {
            //获取默认消息
            extra = IMNMsgParser.getContent(currData);
            if (TextUtils.isEmpty(extra)) {
                return;
            }
        }

        try {
            String desc = "";
            if (!TextUtils.isEmpty(localCustomData)) {
                Gson gson = new Gson();
                IMNMsgLocalBean imnSendMsgBean = gson.fromJson(localCustomData, IMNMsgLocalBean.class);
                desc = imnSendMsgBean.getExtra();//展示内容
            } else {
                desc = extra;
            }
            //加载提示图标
            SpannableString spanBFU = new SpannableString(desc);
            Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.im_message_notice_icon);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ImageSpan imageSpan = new CenterImageSpan(drawable);
                // The icon replaces the first character of the text, so the text is expected to
                // start with a placeholder character.
                spanBFU.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //末尾的文字设置颜色和下划线
            int redColor = context.getColor(R.color.color_b857f4);
            // Colors the characters from length-7 up to but not including the last one. For a
            // 20-character text, that is indices 13 to 18. A text shorter than 7 gives a negative
            // start, setSpan throws, and the catch below leaves the view unchanged.
            int redColorIndex = desc.length() - 7;
            int redColorIndex2 = desc.length() - 1;
            spanBFU.setSpan(new ForegroundColorSpan(redColor), redColorIndex, redColorIndex2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanBFU.setSpan(new UnderlineSpan(), redColorIndex, redColorIndex2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            holder.tipsContent.setText(spanBFU);

            holder.tipsContent.setOnClickListener(v -> {
                AppUtils.setViewClickableTime(v, 1000);
                sendChatPageEvent(10);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 撤销消息
     */
    @Override
    public void revokeMsg(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Revoked messages show a fixed line: "您撤回了一条消息" for own ones and "对方撤回了一条消息" for the
        // partner's.
        if (!(holderFather instanceof IMNChatMsgHolderRevoke)) {
            return;
        }
        IMNChatMsgHolderRevoke holder = (IMNChatMsgHolderRevoke) holderFather;

        if (holder.tipsContent == null) {
            return;
        }

        if (currData.isSelf()) {
            holder.tipsContent.setText("您撤回了一条消息");
        } else {
            holder.tipsContent.setText("对方撤回了一条消息");
        }
    }

    /**
     * 加载黑色或红色背景的提示
     */
    @Override
    public void loadBlackTips(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {

        // Handles both the black and the red tip holders. The text and the type come from the
        // local custom bean. Some types get overrides, and the view is then filled either by the
        // keyword coloring or by the icon followed by the text.
        TextView parent = null;
        if (holderFather instanceof IMNChatMsgHolderTipsBgBlack) {
            IMNChatMsgHolderTipsBgBlack holder = (IMNChatMsgHolderTipsBgBlack) holderFather;
            parent = holder.tipsContent;
        } else if (holderFather instanceof IMNChatMsgHolderTipsBgRed) {
            IMNChatMsgHolderTipsBgRed holder = (IMNChatMsgHolderTipsBgRed) holderFather;
            parent = holder.tipsContent;
        } else {
            return;
        }

        if (parent == null) {
            return;
        }
        //先从本地数据库里面获取消息对象
        String localCustomData = currData.getLocalCustomData();
        if (TextUtils.isEmpty(localCustomData)) {
            return;
        }

        IMNMsgLocalBean imnSendMsgBean;
        try {
            Gson gson = new Gson();
            imnSendMsgBean = gson.fromJson(localCustomData, IMNMsgLocalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (imnSendMsgBean == null) {
            return;
        }
        int msgType = imnSendMsgBean.getMsgType();
        String extra = imnSendMsgBean.getExtra();
        // Empty extra text falls back to the default text for this message type in
        // IMNChatMsgType.contentList.
        if (TextUtils.isEmpty(extra) && IMNChatMsgType.contentList.containsKey(msgType)) {
            extra = IMNChatMsgType.contentList.get(msgType);
        }
        if (msgType == 32) {
            // Type 32 always uses a fixed refusal text, chosen by who sent the message.
            if (currData.isSelf()) {
                extra = "已拒绝守护邀请";
            } else {
                extra = "对方已拒绝守护邀请";
            }
        }

        if (msgType == 30) {
            // Type 30 posts a ChatPageEventRsp with flag 50 on EventBus each time such a row is
            // bound, not only once.
            ChatPageEventRsp chatPageEventRsp = new ChatPageEventRsp();
            chatPageEventRsp.setFlag(50);
            EventBus.getDefault().post(chatPageEventRsp);
        }


        if (msgType == 40) {
            //系统风险提示#&,-需要独立处理一下  风控文案
            if (!TextUtils.isEmpty(extra) && extra != null) {
                if (extra.contains("系统风险提示#&")) {
                    //裁剪一下 获取后面的内容
                    String[] split = extra.split("#&");
                    if (split != null && split.length == 2) {
                        extra = split[1];
                    }
                }
            }
        }

        if (msgType == 42) {
            //小助手消息 文字颜色置成黑色
            parent.setTextColor(Color.BLACK);
        }
        String finalExtra = extra;
        // Types 38 and 41 trigger events 40 and 14. The listener is set for every type, so taps on
        // other types only run the finished-page check.
        parent.setOnClickListener(v -> {
            if (AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
                return;
            }
            //点击不同的消息 要做不同的跳转
            if (msgType == 38) {
                impageinfo chatUserInfo = this.userInfo;
                if (chatUserInfo != null) {
                    String riskTipsUrl = chatUserInfo.getRiskTipsUrl();
                    sendChatPageEvent(40, riskTipsUrl);
                }
            }
            if (msgType == 41) {
                //点击== 打开视频打招呼
                sendChatPageEvent(14, Constants.chatPageUserId);
            }
        });


        // When the keyword coloring handles the text, the icon-and-append path below is skipped.
        if (updateSpecialTextColor(parent, extra, msgType)) {
            return;
        }


        Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.im_message_notice_icon);
        if (drawable != null) {
            //加载提示图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ImageSpan imageSpan = new CenterImageSpan(drawable);
            SpannableString spanBFU = new SpannableString(extra);
            // The image span covers the whole string, so the text is drawn as the single icon. The
            // real text is then appended after a space.
            spanBFU.setSpan(imageSpan, 0, spanBFU.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            parent.setText(spanBFU);
        }
        parent.append(" " + finalExtra);
    }


    /**
     * Colors keywords of tip types that have entries in IMNMsgSpecialTextColor. The keyword list
     * and the color list must be non-empty and the same length, because keyword i uses color i. It
     * returns false so the caller can fall back to its default path.
     */
    private boolean updateSpecialTextColor(TextView parent, String finalExtra, int msgType) {

        if (TextUtils.isEmpty(finalExtra)) {
            return false;
        }
        if (!IMNMsgSpecialTextColor.msgColorList.containsKey(msgType)) {
            return false;
        }
        //是否需要走对应的颜色类型
        if (!IMNMsgSpecialTextColor.msgKeyWordList.containsKey(msgType)) {
            return false;
        }
        List<String> keyWords = IMNMsgSpecialTextColor.msgKeyWordList.get(msgType);
        if (keyWords == null || keyWords.size() == 0) {
            return false;
        }
        List<Integer> msgColorList = IMNMsgSpecialTextColor.msgColorList.get(msgType);
        if (msgColorList == null || msgColorList.size() == 0) {
            return false;
        }
        if (msgColorList.size() != keyWords.size()) {
            return false;
        }

        if (msgType == 33) {
            // Type 33 gets the "温馨提示：" prefix before it is matched and displayed.
            finalExtra = "温馨提示：" + finalExtra;
        }

        SpannableString spannableString = new SpannableString(finalExtra);
        SpannableString spanColor = new SpannableString(finalExtra);

        boolean isChange = false;

        for (int i = 0; i < keyWords.size(); i++) {
            int colorRes = msgColorList.get(i);
            String keyWord = keyWords.get(i);
            // The keyword "All" colors the whole text and returns at once, so any later keywords
            // are ignored.
            if (TextUtils.equals(keyWord, "All")) {
                parent.setTextColor(colorRes);
                parent.setText(finalExtra);
                return true;
            }
            // Only the first occurrence of each keyword is colored. For "abc VIP def" with the
            // keyword "VIP", the span covers indices 4 to 7.
            if (finalExtra.contains(keyWord)) {
                isChange = true;
                int indexNum = finalExtra.indexOf(keyWord);
                int leng = keyWord.length();
                Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.im_message_notice_icon);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ImageSpan imageSpan = new CenterImageSpan(drawable);
                    // spannableString becomes a single icon covering its whole length. It is shown
                    // first and spanColor is appended after it, so the view shows the icon and
                    // then the colored text.
                    spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                //设置局部的颜色
                spanColor.setSpan(new ForegroundColorSpan(colorRes), indexNum, indexNum + leng,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        if (isChange) {
            parent.setText(spannableString);
            parent.append(spanColor);
        }

        return isChange;
    }


    /**
     * Shows the intimacy tip from the local extra text formatted as "title#content". For example,
     * "A#B" puts "A" in the title and "B" in the body, and any other split count leaves both views
     * as they were. The call button posts event 14 and logs a tracking event.
     */
    @Override
    public void callVideoIntimacy(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        if (!(holderFather instanceof IMNChatMsgHolderTipsCallIntimacy)) {
            return;
        }

        //获取好友消息提示文案。前提是保存到本地数据库里面的。
        //先从本地数据库里面获取消息对象
        String localCustomData = currData.getLocalCustomData();
        LogUtil.print("当前的通话亲密度信息：" + localCustomData);
        if (TextUtils.isEmpty(localCustomData)) {
            return;
        }
        IMNChatMsgHolderTipsCallIntimacy holder = (IMNChatMsgHolderTipsCallIntimacy) holderFather;

        Gson gson = new Gson();
        try {
            IMNMsgLocalBean imnSendMsgBean = gson.fromJson(localCustomData, IMNMsgLocalBean.class);
            String msgExtra = imnSendMsgBean.getExtra();
            List<String> strings = Arrays.asList(AppUtils.split(msgExtra, "#"));
            if (strings.size() == 2) {
                holder.tipsTitle.setText(strings.get(0));
                holder.tipsContent.setText(strings.get(1));
            }

            holder.tipsCall.setOnClickListener(v -> {
                sendChatPageEvent(14, Constants.chatPageUserId);
                //视频亲密度浮层__点击立刻视频按钮
                AppUtils.trackEvent(ZyBaseAgent.getApplication(), "click_Video_IntimacyBox_InMsgPage");
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载业务后台自定义的提示。
     */
    @Override
    public void customTips(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Parses the body of an IMNFateAngelBean from the message content and picks the sender or
        // receiver text, with its link list, by message direction. An empty text leaves the row as
        // it was.
        if (!(holderFather instanceof IMNChatMsgHolderCustomTip)) {
            return;
        }
        IMNChatMsgHolderCustomTip holder = (IMNChatMsgHolderCustomTip) holderFather;

        String jsonValue = IMNMsgParser.getContent(currData);
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        Gson gson = new Gson();
        IMNFateAngelBean.BodyBean baseBean = null;

        try {
            IMNFateAngelBean fateAngelBean = gson.fromJson(jsonValue, IMNFateAngelBean.class);
            baseBean = fateAngelBean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (baseBean == null) {
            return;
        }
        String tips;
        List<IMNFateAngelBean.BodyBean.TipsHrefListBean> tipsHrefList;

        if (currData.isSelf()) {
            tips = baseBean.getSenderTips();
            tipsHrefList = baseBean.getSenderTipsHrefList();
        } else {
            tips = baseBean.getReceiverTips();
            tipsHrefList = baseBean.getReceiverTipsHrefList();
        }

        if (TextUtils.isEmpty(tips)) {
            return;
        }
        LogUtil.print("加载的提示内容信息：" + tips);

        //加载自定义类型消息展示样式
        customTipsContent(holder, tipsHrefList, tips);
    }


    /**
     * 加载自定义类型消息展示样式
     *
     * @param holder
     * @param tipsHrefList
     */
    private void customTipsContent(IMNChatMsgHolderCustomTip holder,
                                   List<IMNFateAngelBean.BodyBean.TipsHrefListBean> tipsHrefList, String tips) {
        //处理 图片展示问题
        Spanned spanned = Html.fromHtml(tips, source -> {
            //图片的宽高
            int imageDimension = AppUtils.dip2px(20);
            // Html.fromHtml asks this getter for each inline image. It returns a 20dp square
            // drawable from GlideUtilNew.getTipsBg, or null, which the HTML parser accepts.
            Drawable drawable = GlideUtilNew.getTipsBg(source, imageDimension);
            if (drawable != null) {
                drawable.setBounds(0, 0, imageDimension, imageDimension);
            }
            return drawable;
        }, null);

        // The link ranges from the server are applied to the parsed text. Each range is a start
        // and end in character offsets of the already parsed Spanned.
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);


        if (tipsHrefList != null && tipsHrefList.size() > 0) {
            //需要设置点击效果
            for (int i = 0; i < tipsHrefList.size(); i++) {
                IMNFateAngelBean.BodyBean.TipsHrefListBean bean = tipsHrefList.get(i);
                int start = 0;
                int end = 0;

                if (bean != null) {
                    start = bean.getStart();
                    end = bean.getEnd();
                    // Ranges outside the text make setSpan throw. Each span has its own try block,
                    // so one bad range does not stop the others.
                    try {
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                angleFateClick(bean);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#2D4DF9"));
                                ds.setUnderlineText(true);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        holder.tipsContent.setText(builder);
        // LinkMovementMethod is needed, or the ClickableSpans would not react to taps.
        holder.tipsContent.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 处理天使来信的消息体
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void angleFateMsg(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Parses the same body bean as customTips. Type 1 also shows an icon row with an expired
        // or a normal icon. The tips text is then rendered by angleFateContent, and an empty text
        // leaves the content views as they were.
        if (!(holderFather instanceof IMNChatMsgHolderFateAngel)) {
            return;
        }
        IMNChatMsgHolderFateAngel holder = (IMNChatMsgHolderFateAngel) holderFather;

        String jsonValue = IMNMsgParser.getContent(currData);
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        Gson gson = new Gson();
        IMNFateAngelBean.BodyBean baseBean = null;

        try {
            IMNFateAngelBean fateAngelBean = gson.fromJson(jsonValue, IMNFateAngelBean.class);
            baseBean = fateAngelBean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (baseBean == null) {
            return;
        }
        int type = baseBean.getType();
        boolean grayArrow = false;

        holder.item_fate_lin.setVisibility(View.GONE);

        if (type == 1) {
            holder.item_fate_lin.setVisibility(View.VISIBLE);
            long timeOut = baseBean.getExpireTime();//秒
            long startTime = baseBean.getStartTime();
            // startTime is in milliseconds and expireTime in seconds. For example, a start 600000
            // ms before now gives 600 s, which is past an expiry of 300, so the expired icon loads
            // and the diamond turns gray.
            long elapsedMs = System.currentTimeMillis() - startTime;
            long elapsedSeconds = elapsedMs / 1000;
            if (elapsedSeconds >= timeOut) {
                //已过期 显示过期图标
                grayArrow = true;
                GlideUtilNew.load(holder.item_fate_icon, baseBean.getTtlIcon());
            } else {
                grayArrow = false;
                GlideUtilNew.load(holder.item_fate_icon, baseBean.getIcon());
            }
        }

        String tips = baseBean.getTips();
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        //加载展示内容
        angleFateContent(currData, holder, baseBean, tips, grayArrow);
    }

    /**
     * 加载 天使来信 消息内容展示
     */
    private void angleFateContent(V2TIMMessage currData, IMNChatMsgHolderFateAngel holder,
                                  IMNFateAngelBean.BodyBean baseBean, String tipsText, boolean grayArrow) {
        //处理 图片展示问题
        Spanned spanned = Html.fromHtml(tipsText, source -> {
            //图片的宽高
            int imageDimension = AppUtils.dip2px(25);
            // The same HTML image handling as in customTipsContent, but with 25dp images.
            Drawable drawable = GlideUtilNew.getTipsBg(source, imageDimension);
            if (drawable != null) {
                drawable.setBounds(0, 0, imageDimension, imageDimension);
            }
            return drawable;
        }, null);

        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        //解析集合数据
        List<IMNFateAngelBean.BodyBean.TipsHrefListBean> tipsHrefList = baseBean.getTipsHrefList();
        if (tipsHrefList != null && tipsHrefList.size() > 0) {
            //需要设置点击效果
            for (int i = 0; i < tipsHrefList.size(); i++) {
                IMNFateAngelBean.BodyBean.TipsHrefListBean bean = tipsHrefList.get(i);
                if (bean != null) {
                    int start = bean.getStart();
                    int end = bean.getEnd();
                    // Ranges with a negative start or an end past the parsed length are skipped
                    // instead of being caught.
                    if (start < 0 || end > spanned.length()) {
                        continue;
                    }
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            angleFateClick(bean);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#2D4DF9"));
                            ds.setUnderlineText(true);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        int chatMsgType = baseBean.getType();
        // The message body text is set only for type 1. Other types keep the text the recycled
        // view already had.
        if (chatMsgType == 1) {
            //普通消息的时候才显示
            holder.content.setText(baseBean.getTextContent());
        }

        holder.chatPageTipsContent.setText(builder);
        holder.chatPageTipsContent.setMovementMethod(LinkMovementMethod.getInstance());
        //曝光事件
        AppUtils.trackEvent(context, "exposure_Triangle");

        boolean isGray = grayArrow;
        //是否加载钻石视图
        loadDiamond(currData, holder.diamondParent, holder.diamondCount, isGray);
    }


    /**
     * 点击 天使来信文案里面的 内容
     */
    private void angleFateClick(IMNFateAngelBean.BodyBean.TipsHrefListBean bean) {
        // Maps the link's page code to a destination. Code 0 opens a web page with the link URL,
        // code 6 stores the URL for the income page first, and the other codes open named
        // activities. Codes without a case, such as 10, do nothing.
        int page = bean.getPage();

        switch (page) {
            case 0:
                AppUtils.jumpToMyWebPage(ZyBaseAgent.getActivity(), bean.getUrl(), "", false);
                break;
            case 1:
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "RealPersonVerifyActivity");
                break;
            case 2:
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "MyRealPersonVerifyWebView");
                break;
            case 3:
                AppUtils.trackEvent(context, "click_wsxc_Triangle");
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "EditMyInfoPage");
                break;
            case 4:
                //设置视频封面
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "VideoCoverActivity");
                break;
            case 5:
                //语音签名的跳转
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "SoundSignActivity");
                break;
            case 6:
                //收益详情
                String url = bean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    CacheData.INSTANCE.setIncomeUrl(url);
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "MyInComeActivity");
                }
                break;
            case 7:
                //天使来信 开关点击设置
                AppUtils.trackEvent(context, "click_Triangle_Triangle");
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "FateAngelSetActivity");
                break;
            case 8:
                //真人认证中心
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "VerifyCentrePage");
                break;
            case 9:
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "RechargePageTwo");
                break;
            case 11:
                //可爱打招呼的配置
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "CustomHelloActivity");
                break;
            default:
                break;
        }
    }


    /**
     * Shows a tip with one button. Button type 1 gives the video label and icon; any other value
     * gives the gift label with the drawable and padding cleared, so recycled rows do not keep the
     * video icon.
     */
    @Override
    public void callVideoTips(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        if (!(holderFather instanceof IMNChatMsgHolderCallBtn)) {
            return;
        }
        //加载视频灰色的提示。
        IMNChatMsgHolderCallBtn holder = (IMNChatMsgHolderCallBtn) holderFather;
        String jsonValue = IMNMsgParser.getContent(currData);
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        Gson gson = new Gson();
        IMNTipsMsgBean.BodyBean baseBean;

        try {
            IMNTipsMsgBean tipsMsgBean = gson.fromJson(jsonValue, IMNTipsMsgBean.class);
            baseBean = tipsMsgBean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (baseBean == null) {
            return;
        }

        holder.chat_tip_text.setText(baseBean.getTip());


        if (baseBean.getButtonType() == 1) {
            holder.chat_tip_btn_text.setText("拨打视频");
            //加载图片
            Drawable drawable = AppUtils.getLocalDrawable(R.mipmap.bs_chat_icon_video);
            if (drawable != null) {
                holder.chat_tip_btn_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.chat_tip_btn_text.setCompoundDrawablePadding(10);
            }
        } else {
            holder.chat_tip_btn_text.setText("赠送礼物");
            holder.chat_tip_btn_text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.chat_tip_btn_text.setCompoundDrawablePadding(0);
        }
        holder.chat_tip_btn.setOnClickListener(v -> {
            //做个防抖的功能
            AppUtils.setViewClickableTime(v, 800);

            // The button type is read from the parsed bean when the click happens, so the action
            // always matches the label set above.
            if (baseBean.getButtonType() == 1) {
                //拨打视频
                callVideoTipsClickPlay();
            } else {
                //赠送礼物
                callVideoTipsClickSendGift();
            }
        });
    }

    /**
     * 拨打视频前先获取服务器时间，本地时间和服务器时间相差 30 秒以上时
     * 提示用户修改系统时间，并跳转到设置
     */
    private void callVideoTipsClickPlay() {
        // Event 43 returns the server time in milliseconds. The call continues with event 14
        // unless the local clock differs by at least 30 seconds. For example, local 1000040000 and
        // server 1000000000 give 40 s, which opens the settings dialog. A non-positive server time
        // skips the check, and a reply of any other type does nothing.
        sendChatPageEvent(43, (data, msg, errorCode, pos) -> {
            if (!(data instanceof ServerTimeRes)) {
                return;
            }
            ServerTimeRes res = (ServerTimeRes) data;
            long serverTime = res.getA();
            if (serverTime > 0) {
                //客户端时间-服务器时间
                long offsetSeconds = (System.currentTimeMillis() - serverTime) / 1000;
                if (Math.abs(offsetSeconds) >= 30) {
                    //和本地时间相差 半分钟，提示用户要自己同步一下时间
                    callVideoTipsAdjustTime();
                    return;
                }
            }
            sendChatPageEvent(14, Constants.chatPageUserId);
        });

    }

    /**
     * Shows a dialog that opens the system date settings. Failing to start that screen is caught
     * and only printed.
     */
    private void callVideoTipsAdjustTime() {
        Activity activity = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        new DialogStyle2().show(activity, "通话提醒", "由于您当前手机时间不是正确的北京时间，暂时无法拨打视频。请打开“自动设置时间”开关后再试", "去设置"
                , v -> {
                    try {
                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 赠送礼物
     */
    private void callVideoTipsClickSendGift() {
        // Event 1 requests the gift list for the partner. The reply opens the gift panel only when
        // the current activity is IMNChatActivity.
        IMRequestBack listener = (data, msg, errorCode, pos) -> {
            if (!(data instanceof GiftListInfo)) {
                return;
            }
            GiftListInfo listInfo = (GiftListInfo) data;
            Activity activity = ZyBaseAgent.getActivity();
            if (activity instanceof IMNChatActivity) {
                new IMGiftAgent().show(activity, listInfo, Constants.chatPageUserId
                        , Constants.chatPageUserName, 0, IMNAppUtil.getGiftPlay());
            }
        };
        sendChatPageEvent(1, "", Constants.chatPageUserId, 0, listener);

    }

    /**
     * @param holderFather
     * @param currData
     */
    @Override
    public void remindRecharge(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Fills the tip text. The first button opens DailyRewardActivity when the page is alive,
        // and the second posts event 10.
        if (!(holderFather instanceof IMNChatMsgHolderGoldBtn)) {
            return;
        }
        IMNChatMsgHolderGoldBtn holder = (IMNChatMsgHolderGoldBtn) holderFather;

        String jsonValue = IMNMsgParser.getContent(currData);
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        Gson gson = new Gson();
        IMNTipsMsgBean.BodyBean baseBean = null;

        try {
            IMNTipsMsgBean tipsMsgBean = gson.fromJson(jsonValue, IMNTipsMsgBean.class);
            baseBean = tipsMsgBean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (baseBean == null) {
            return;
        }

        holder.chat_tip_text.setText(baseBean.getTip());
        holder.chat_tip_btn.setOnClickListener(v -> {
            Activity activity = ZyBaseAgent.getActivity();
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            AppUtils.startActivity(activity, null, "DailyRewardActivity");
        });
        holder.chat_tip_btn2.setOnClickListener(v -> {
            sendChatPageEvent(10);
        });
    }

    /**
     * 情书【自定义消息】
     *
     * @param holderFather
     */
    @Override
    public void loveLetter(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Fills the love letter from IMNTipsBean: the background image, title, name followed by a
        // colon, and body text indented with two full-width spaces. The optional color must be a
        // string Color.parseColor accepts, such as #RRGGBB.
        if (!(holderFather instanceof IMNChatMsgHolderLoveLetter)) {
            return;
        }

        IMNTipsBean imnTipsBean = IMNMsgParser.getIMNTipsBean(currData);
        if (imnTipsBean == null) {
            return;
        }

        IMNChatMsgHolderLoveLetter holder = (IMNChatMsgHolderLoveLetter) holderFather;

        String imgUrl = imnTipsBean.getImgUrl();
        if (holder.loveLetterBg != null && !TextUtils.isEmpty(imgUrl)) {
            // Own gender 0 loads the background with GlideUtilNew.load and any other value with
            // loadIcon.
            if (AppUtils.getMyGender() == 0) {
                GlideUtilNew.load(holder.loveLetterBg, imgUrl);
            } else {
                GlideUtilNew.loadIcon(holder.loveLetterBg, imgUrl);
            }
        }

        String color = imnTipsBean.getColor();
        if (holder.loveLetterTittle != null) {
            holder.loveLetterTittle.setText(imnTipsBean.getTitle());
            if (!TextUtils.isEmpty(color)) {
                holder.loveLetterTittle.setTextColor(Color.parseColor(color));
            }
        }

        if (holder.loveLetterName != null) {
            holder.loveLetterName.setText(String.format("%s:", imnTipsBean.getName()));
            if (!TextUtils.isEmpty(color)) {
                holder.loveLetterName.setTextColor(Color.parseColor(color));
            }
        }

        if (holder.loveLetterContent != null) {
            holder.loveLetterContent.setText(String.format("　　%s", imnTipsBean.getContent()));
            if (!TextUtils.isEmpty(color)) {
                holder.loveLetterContent.setTextColor(Color.parseColor(color));
            }
        }

    }

    /**
     * 守护信息
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void guardInformation(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Builds the guard offer text from the type's default text in contentList, the number of
        // days and a fixed ending, plus the coin price in brackets. The cancel and confirm buttons
        // act on this message.
        if (!(holderFather instanceof IMNChatMsgHolderGuard)) {
            return;
        }

        IMNChatMsgHolderGuard holder = (IMNChatMsgHolderGuard) holderFather;

        IMNTipsBean imnTipsBean = IMNMsgParser.getIMNTipsBean(currData);
        if (imnTipsBean == null) {
            return;
        }
        IMNMsgLocalBean msgLocalBean = IMNMsgParser.getMsgLocalBean(currData);
        if (msgLocalBean == null) {
            return;
        }
        int msgType = msgLocalBean.getMsgType();
        String title = IMNChatMsgType.contentList.get(msgType) + imnTipsBean.getViewDays() + "天不离不弃！";
        if (holder.guardContent != null) {
            holder.guardContent.setText(title);
        }

        if (holder.guardCoins != null) {
            String gold = "(" + imnTipsBean.getViewGold() + "金币)";
            holder.guardCoins.setText(gold);
        }

        if (holder.guardCancel != null) {
            holder.guardCancel.setOnClickListener(v -> {
                // Cancel deletes the message locally and remotely first, then sends the refusal
                // and posts event 32 only while the page is alive.
                if (dataHelper != null) {
                    dataHelper.removeMessageLocal(currData);
                    dataHelper.removeMessageRemote(currData);
                }
                if (!AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
                    //拒绝
                    IMNSendMsgManger.refuseGuard(dataHelper);
                    sendChatPageEvent(32, Constants.chatPageUserId);
                }
            });
        }

        if (holder.guardSure != null) {
            holder.guardSure.setOnClickListener(v -> {
                //去购买
                guardDialog(currData);
            });
        }
    }

    /**
     * 展示付款弹窗
     */
    private void guardDialog(V2TIMMessage messageData) {
        // Event 9 carries a list in a fixed order: the message, the partner profile and the
        // partner id. The offer message is removed only when the reply data is a V2TIMMessage.
        IMRequestBack reqData = (data, msg, errorCode, pos) -> {
            if (data == null) {
                return;
            }
            if (!(data instanceof V2TIMMessage)) {
                return;
            }
            if (dataHelper != null) {
                dataHelper.removeMessageLocal(messageData);
                dataHelper.removeMessageRemote(messageData);
            }
        };
        List list = new ArrayList();
        list.add(messageData);
        list.add(userInfo);
        list.add(Constants.chatPageUserId);
        sendChatPageEvent(9, list, reqData);
    }

    /**
     * @param holderFather
     * @param currData     处理一问一答的消息类型
     */
    @Override
    public void questionAnswer(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // An answered question shows the question and answer on two lines. An unanswered one shows
        // the option list, icons and hint, with taps going to clickQuestionAnswer. The diamond
        // badge is loaded only for received messages.
        if (!(holderFather instanceof IMNChatMsgHolderQuestionMsg)) {
            return;
        }

        String jsonValue = IMNMsgParser.getContent(currData);
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        Gson gson = new Gson();
        IMNQuestionBean.BodyBean baseBean;

        try {
            IMNQuestionBean msgBean = gson.fromJson(jsonValue, IMNQuestionBean.class);
            baseBean = msgBean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (baseBean == null) {
            return;
        }
        IMNChatMsgHolderQuestionMsg holder = (IMNChatMsgHolderQuestionMsg) holderFather;
        String answer = baseBean.getAnswer();
        String question = baseBean.getQuestion();
        List<String> answerOption = baseBean.getAnswerOption();
        if (!TextUtils.isEmpty(answer)) {
            holder.item_question_re.setVisibility(View.VISIBLE);
            holder.item_question_lin.setVisibility(View.GONE);
            holder.item_question_tip_lin.setVisibility(View.GONE);
            //已经回答过的题
            String content = question + "\n" + answer;
            holder.chatPageContent.setText(content);
        } else {
            holder.item_question_re.setVisibility(View.GONE);
            holder.item_question_lin.setVisibility(View.VISIBLE);
            holder.item_question_tip_lin.setVisibility(View.VISIBLE);
            //获取问题列表
            RecyclerView item_question_list = holder.item_question_list;
            item_question_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The adapter gets the message's local flag, which lets it tell an already answered
            // question apart.
            QuesitonAdapter adapter = new QuesitonAdapter(R.layout.adapter_question, answerOption, currData.getLocalCustomInt());
            item_question_list.setAdapter(adapter);
            GlideUtilNew.load(holder.item_icon, baseBean.getQuestionIcon());
            GlideUtilNew.load(holder.item_question_tip_icon, baseBean.getTipIcon());
            holder.item_question.setText(question);
            holder.item_question_tip.setText(baseBean.getReceiveUserTip());

            // Each option tap locks the tapped view for 1.5 seconds, which limits repeated
            // requests.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                AppUtils.setViewClickableTime(view, 1500);
                Activity activity = ZyBaseAgent.getActivity();
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }
                this.clickQuestionAnswer(activity, currData, baseBean, adapter, position);
            });
        }

        if (!currData.isSelf()) {
            loadDiamond(currData, holder.diamondParent, holder.diamondCount, false);
        }
    }

    /**
     * 点击一问一答的选项
     *
     * @param activity
     * @param currData
     * @param baseBean
     * @param position
     */
    private void clickQuestionAnswer(Activity activity, V2TIMMessage currData, IMNQuestionBean.BodyBean baseBean, QuesitonAdapter adapter, int position) {
        // A message already flagged 1 ignores further taps. Otherwise it sends event 45 with the
        // user ids, the question index and type, the question and the chosen answer. A position
        // outside the options leaves the answer empty.
        if (currData.getLocalCustomInt() == 1) {
            return;
        }
        long userId = CacheData.INSTANCE.getMUserId();
        long chatUserId = AppUtils.toLong(currData.getUserID());
        //题目索引
        int index = baseBean.getFunnyType();
        String question = baseBean.getQuestion();
        //问题的id
        int functionId = baseBean.getQuestionType();
        //答案内容
        String answerName = "";
        List<String> answerOption = baseBean.getAnswerOption();
        if (answerOption != null && answerOption.size() > 0) {
            if (position < answerOption.size()) {
                answerName = answerOption.get(position);
            }
        }
        //回调
        IMRequestBack back = (data, msg, errorCode, pos) -> {
            AppUtils.updateChatPageInfo();
            // Error code 0 continues with the result. Code 5 posts event 10. Any other code shows
            // the server message as a toast. Chat page info is refreshed in every case.
            switch (errorCode) {
                case 0:
                    questionAnswerClickContent(activity, currData, data, baseBean, adapter);
                    break;
                case 5:
                    //余额不足
                    sendChatPageEvent(10);
                    break;
                default:
                    ToastUtil.showToast(msg);
                    break;
            }
        };
        ImQuestionRequest requestBean = new ImQuestionRequest(userId, chatUserId, index, question,
                answerName, functionId);
        this.sendChatPageEvent(45, requestBean, back);
    }

    /**
     * 一问一答 获取回调结果
     *
     * @param activity
     * @param currData
     * @param data
     * @param baseBean
     */
    private void questionAnswerClickContent(Activity activity, V2TIMMessage currData, Object data, IMNQuestionBean.BodyBean baseBean, QuesitonAdapter adapter) {
        // Converts the untyped reply to sendQuestionBean by serializing it to JSON and parsing
        // that JSON again. It flags the message as answered, grays every option, shows the
        // returned gift icon on the chat page and tracks the tap by gender.
        Gson gson = new Gson();

        sendQuestionBean sendQuestionBean = null;
        try {
            String dataJson = new Gson().toJson(data);
            sendQuestionBean = gson.fromJson(dataJson, sendQuestionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (sendQuestionBean == null) {
            return;
        }
        currData.setLocalCustomInt(1);//标记当前消息 已经点过了

        for (int i = 0; i < baseBean.getAnswerOption().size(); i++) {
            // getViewByPosition returns null for rows not currently laid out, so only visible
            // options are grayed. The rest use the flag passed to the adapter on the next bind.
            TextView content = (TextView) adapter.getViewByPosition(i, R.id.item_answer_text);
            if (content != null) {
                content.setTextColor(Color.parseColor("#D1D1D1"));
                content.setBackgroundResource(R.drawable.bg_answer3);
            }
        }
        //展示当前发送的信息的礼物
        if (!AppUtils.isPageFinish(activity) && activity instanceof IMNChatActivity) {
            sendQuestionBean.giftBean giftBean = sendQuestionBean.getA();
            ImageView imageView = activity.findViewById(R.id.chat_gift_icon);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
                // The gift icon is shown only when the gift bean's A flag is true. Otherwise the
                // view stays hidden.
                if (giftBean != null && giftBean.getA()) {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtilNew.load(imageView, giftBean.getB().getB());
                }
            }
        }

        if (CacheData.INSTANCE.getMSex() == 0) {
            AppUtils.trackEvent(context, "click_AnswerOptions_Female_InMsgPage");
        } else {
            AppUtils.trackEvent(context, "click_AnswerOptions_Male_InMsgPage");
        }

    }


    /**
     * 脑筋急转弯
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void brainteasers(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Fills the brainteaser card from IMNQuestionBean2. The answer row is shown for own
        // messages, and for received messages it is hidden and the diamond badge is loaded
        // instead.
        if (!(holderFather instanceof IMNChatMsgHolderQuestionMsg2)) {
            return;
        }

        String jsonValue = IMNMsgParser.getContent(currData);
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        Gson gson = new Gson();
        IMNQuestionBean2.BodyBean baseBean = null;

        try {
            IMNQuestionBean2 msgBean = gson.fromJson(jsonValue, IMNQuestionBean2.class);
            baseBean = msgBean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (baseBean == null) {
            return;
        }
        IMNChatMsgHolderQuestionMsg2 holder = (IMNChatMsgHolderQuestionMsg2) holderFather;

        //加载图片
        GlideUtilNew.load(holder.item_icon, baseBean.getIcon());

        //加载图片
        GlideUtilNew.load(holder.item_question_icon, baseBean.getQuestionIcon());
        //加载图片
        GlideUtilNew.load(holder.item_answer_icon, baseBean.getAnswerIcon());

        holder.item_question_title.setText(baseBean.getTitle());

        String question = baseBean.getQuestion();
        holder.item_question.setText(question);

        String answer = baseBean.getSendUserAnswer();
        holder.item_answer.setText(answer);

        if (currData.isSelf()) {
            //已经回答过的题
            holder.item_answer_lin.setVisibility(View.VISIBLE);
        } else {
            holder.item_answer_lin.setVisibility(View.GONE);
            loadDiamond(currData, holder.diamondParent, holder.diamondCount, false);
        }


    }

    /**
     * 加载春色--拨动 温度提升
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void raiseTemperatureSilkBag(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Turns the last four characters of the text already in holder.content into a purple,
        // underlined link. For a 10-character text that is indices 6 to 10. A shorter text starts
        // the link at 0.
        if (!(holderFather instanceof IMNChatMsgSilkBagMsg)) {
            return;
        }
        String jsonValue = IMNMsgParser.getContent(currData);

        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        Gson gson = new Gson();
        IMNSendBadBean baseBean;

        try {
            baseBean = gson.fromJson(jsonValue, IMNSendBadBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (baseBean == null) {
            return;
        }
        IMNChatMsgSilkBagMsg holder = (IMNChatMsgSilkBagMsg) holderFather;

        // The text is read from the view, so this loader works with whatever text was bound
        // earlier. An empty view is left as it is.
        String text = AppUtils.getStringByTv(holder.content);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.setViewClickableTime(widget, 1500);
                Activity activity = ZyBaseAgent.getActivity();
                if (AppUtils.isPageFinish(activity)) {
                    return;
                }
                // The click only sends a request when the current activity is IMNChatActivity and
                // is not finishing.
                if (activity instanceof IMNChatActivity) {
                    raiseTemperatureClickRequest(activity, currData, baseBean);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B857F4"));
                ds.setUnderlineText(true);
            }
        };
        int end = text.length();
        int start = text.length() - 4;
        if (start < 0) {
            start = 0;
        }
        try {
            builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.content.setText(builder);
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理 春色--拨动 提升消息 获取对应礼物
     */
    private void raiseTemperatureClickRequest(Activity activity, V2TIMMessage currData, IMNSendBadBean baseBean) {
        // Sends event 45 unless the message is already flagged, in which case it shows an
        // already-opened toast. Compared with clickQuestionAnswer, the bean's B value goes into
        // the fourth argument and the fifth argument is empty.
        if (currData.getLocalCustomInt() == 1) {
            ToastUtil.showToast("锦囊已打开");
            return;
        }

        long userId = AppUtils.getUserId();
        long chatUserId = AppUtils.toLong(currData.getUserID());
        //回答内容
        String giftRootId = "";
        //问题内容
        String answerName = baseBean.getB();
        //题目索引
        int index = baseBean.getC();
        //问题类型
        int funnyId = baseBean.getD();

        IMRequestBack back = (data, msg, errorCode, pos) -> {
            AppUtils.updateChatPageInfo();
            // The error codes are handled as in clickQuestionAnswer: 0 for success, 5 posts event
            // 10, and anything else shows a toast.
            switch (errorCode) {
                case 0:
                    //点击礼物成功
                    raiseTemperatureClickResult(activity, currData, data);
                    break;
                case 5:
                    //余额不足
                    sendChatPageEvent(10);
                    break;
                default:
                    ToastUtil.showToast(msg);
                    break;
            }
        };
        ImQuestionRequest requestBean = new ImQuestionRequest(userId, chatUserId, index,
                answerName, giftRootId, funnyId);
        this.sendChatPageEvent(45, requestBean, back);
    }

    /**
     * 获取 提升消息 的 礼物回调结果 ==发送对应的礼物
     */
    private void raiseTemperatureClickResult(Activity activity, V2TIMMessage currData, Object data) {
        // Parses the reply as sendQuestionBean, hides the chatPageSmile2 animation and flags the
        // message as opened. If a gift is present, it shows the gift icon, then calls
        // IMNSendMsgManger.tipsBlackList with the profile.
        Gson gson = new Gson();

        sendQuestionBean sendQuestionBean = null;
        try {
            String dataJson = new Gson().toJson(data);
            sendQuestionBean = gson.fromJson(dataJson, sendQuestionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (sendQuestionBean == null) {
            return;
        }
        SVGAImageView svgImage = activity.findViewById(R.id.chatPageSmile2);
        if (svgImage != null) {
            svgImage.setVisibility(View.GONE);
        }


        // The flag is set before the gift check, so a reply without a gift still marks the message
        // as opened.
        currData.setLocalCustomInt(1);//标记当前消息 已经点过了

        sendQuestionBean.giftBean giftBean = sendQuestionBean.getA();
        if (giftBean == null) {
            return;
        }
        ImageView imageView = activity.findViewById(R.id.chat_gift_icon);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
            if (giftBean.getA()) {
                imageView.setVisibility(View.VISIBLE);
                sendQuestionBean.giftBean2 giftBean2 = giftBean.getB();
                if (giftBean2 != null) {
                    GlideUtilNew.load(imageView, giftBean2.getB());
                }
            }
        }
        IMNSendMsgManger.tipsBlackList(userInfo);

    }

    /**
     * 趣味表情加载
     * 可爱表情。
     */
    @Override
    public void cuteEmoJi(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Emote type 1 loads a still image with Glide. Any other type plays as a GIF through
        // GifUtil and needs a live Activity.
        if (!(holderFather instanceof IMNChatMsgHolderGIFImage)) {
            return;
        }

        String jsonValue = IMNMsgParser.getContent(currData);
        if (TextUtils.isEmpty(jsonValue)) {
            return;
        }

        Gson gson = new Gson();
        CustomGifdata baseBean = null;

        try {
            CustomGifBody imageBean = gson.fromJson(jsonValue, CustomGifBody.class);
            baseBean = imageBean.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (baseBean == null) {
            return;
        }
        IMNChatMsgHolderGIFImage holder = (IMNChatMsgHolderGIFImage) holderFather;

        if (baseBean.getEmoteType() == 1) {
            //静态表情加载
            GlideUtilNew.load(holder.contentIcon, baseBean.getGifUrl());
        } else {
            Activity activity = ZyBaseAgent.getActivity();
            if (!AppUtils.isPageFinish(activity)) {
                //加载动态表情
                GifUtil.show2(activity, holder.contentIcon, baseBean.getGifUrl());
            }
        }


    }

    /**
     * 亲密度提升文案展示
     *
     * @param holderFather
     * @param currData
     */
    @Override
    public void raiseIntimacyTips(RecyclerView.ViewHolder holderFather, V2TIMMessage currData) {
        // Shows the local extra text. Without a local bean, the view keeps its previous text.
        if (!(holderFather instanceof IMNChatMsgHolderIntimacyRaiseLv)) {
            return;
        }

        IMNChatMsgHolderIntimacyRaiseLv holder = (IMNChatMsgHolderIntimacyRaiseLv) holderFather;

        IMNMsgLocalBean msgLocalBean = IMNMsgParser.getMsgLocalBean(currData);
        if (msgLocalBean != null) {
            holder.intimacyLvContentTv.setText(msgLocalBean.getExtra());
        }
    }

    @Override
    public void tipsLayout(RecyclerView.ViewHolder holder, V2TIMMessage m) {

    }

    /**
     * Card rows keep their own click handling and are skipped. Every other row gets the one shared
     * listener, which asks the chat activity's helper to close the emoji panel and keyboard.
     */
    @Override
    public void clickEmptyContentListener(RecyclerView.ViewHolder holderFather) {

        if (holderFather instanceof IMNChatMsgHolderCardInfoUiFour) {
            //聊天页面名牌信息
            return;
        }
        // After the first call the same listener instance is reused, so nothing is allocated per
        // row.
        if (clickContentListener != null) {
            holderFather.itemView.setOnClickListener(clickContentListener);
            return;
        }
        //点击空白处收起键盘
        clickContentListener = v -> {
            Activity activity = ZyBaseAgent.getActivity();
            if (AppUtils.isPageFinish(activity)) {
                return;
            }
            if (activity instanceof IMNChatActivity) {
                IMNChatActivity chatActivity = (IMNChatActivity) activity;
                IMNChatHelper mChatHelper = chatActivity.getChatHelper();
                if (mChatHelper == null) {
                    return;
                }
                mChatHelper.closeEmoJiSoftKeyBord(chatActivity);
            }
        };

        holderFather.itemView.setOnClickListener(clickContentListener);
    }

}
