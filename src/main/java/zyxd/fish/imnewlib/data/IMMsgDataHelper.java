/*
 * Keeps the in-memory message list for one chat page and tells the page whenever that list
 * changes. Initial data comes either from a cached list (requestMessageCache) or from the history
 * helper (requestMessageRemote). Both paths go through parseInitData, which sorts by timestamp and
 * adds local-only marker messages: a profile card at the top and a half-screen prompt at the
 * bottom. A quick-greeting placeholder is added through notifyDataChange. Incoming, edited,
 * revoked and deleted messages then change the same dataList, and each path that redraws ends in
 * notifyDataChange, which hands the list to resultCallback on the UI thread. Gift messages are
 * marked through their local custom int so that a marked message is skipped on later passes, and
 * release clears all state when the page closes.
 */
package zyxd.fish.imnewlib.data;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.callenia.baselibrary.bean.CommonNewCustomImMsgBean;
import com.callenia.baselibrary.bean.GiftInfoBean;
import com.callenia.baselibrary.bean.GiftMsg;
import com.callenia.baselibrary.bean.IMCloudInfo;
import com.callenia.baselibrary.bean.MsgCustomInfoBean;
import com.callenia.baselibrary.bean.RedPkgTaskInfo;
import com.callenia.baselibrary.bean.chatReplyMsgData;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.callback.HistoryMsgCallback;
import com.callenia.baselibrary.manager.GiftAnimation;
import com.callenia.baselibrary.manager.GiftPlayHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qgame.animplayer.AnimView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.bean.IMNCallModel;
import zyxd.fish.imnewlib.bean.IMNCardInfoBean;
import zyxd.fish.imnewlib.bean.IMNMsgLocalBean;
import zyxd.fish.imnewlib.callback.IMHistoryResultCallback;
import zyxd.fish.imnewlib.callback.IMUserInfoCallback;
import zyxd.fish.imnewlib.chatpage.ChatPagePresenter;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgHelper;
import zyxd.fish.imnewlib.manager.RedPkgBoyHelper;
import zyxd.fish.imnewlib.util.IMNAppUtil;
import zyxd.fish.imnewlib.util.IMNMsgParser;

/**
 * 聊天界面消息辅助类，处理包括消息加载、状态修改、刷新通知页面数据变更等操作
 */
public class IMMsgDataHelper implements IMMsgDataHelperImpl {
    private static final String TAG = "IMMsgDataHelper";
    /**
     * Static, so it is shared by every instance and outlives release. requestMessageRemote only
     * reads it: any loaded message whose cloud-data uuid equals an entry's getA() gets that
     * entry's other fields written into its cloud data.
     */
    public static List<chatReplyMsgData> replyMsglist = new ArrayList<>();
    /**
     * Set by requestMessageCache. Each call to hideQuickHelleGirl and to the red-packet helpers
     * checks it for null first, so those steps are skipped until it is set.
     */
    private ChatPagePresenter chatPagePresenter;
    //新消息接收监听辅助类
    private IMNewMsgHelper newMsgHelper;
    //所有聊天消息数据列表，线程安全
    private CopyOnWriteArrayList<V2TIMMessage> dataList = new CopyOnWriteArrayList<>();
    //历史消息加载辅助类
    private IMHistoryMsgHelper historyMsgHelper;
    //聊天对象基础信息bean
    private impageinfo userBaseInfo;
    //用户信息回调
    private IMUserInfoCallback initCallback;
    //消息列表刷新回调
    private IMHistoryResultCallback resultCallback;
    //聊天信息卡片数据
    private V2TIMMessage cardInfoMsg;
    private HistoryMsgCallback msgCallbackCache;
    //控制当前是否存在半屏，用户可以手动点击去除半屏
    private V2TIMMessage halfScreenMsg;
    //控制当前是否存在空消息
    private V2TIMMessage emptySmallMsg;
    //当前是否已经手动移除半屏标示
    private boolean isRemoveHalfScreen;
    //当前是否有自己发送过的消息
    private boolean hasSendMsgSelf;

    //设置对方的基础信息
    public void setUserBaseInfo(impageinfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    /**
     * The order matters here: cacheUserInfoToLocalMsg still needs dataList and userBaseInfo, so it
     * runs before either is cleared.
     */
    @Override
    public void release() {
        //仅仅缓存用户数据到本地消息
        cacheUserInfoToLocalMsg();
        dataList.clear();
        emptySmallMsg = null;
        cardInfoMsg = null;
        halfScreenMsg = null;
        userBaseInfo = null;
        // Resetting the flags lets the half-screen prompt and the quick-greeting placeholder be
        // built again the next time the page loads.
        isRemoveHalfScreen = false;
        hasSendMsgSelf = false;

        initCallback = null;
        resultCallback = null;
        msgCallbackCache = null;

        // The listener is removed before the field is nulled so no further receiveNewMsg calls
        // arrive. Nulling it also lets initReceiveNewMsg register again later, because that method
        // returns early while the field is set.
        if (newMsgHelper != null) {
            newMsgHelper.removeReceiveListener();
            newMsgHelper = null;
        }

        if (historyMsgHelper != null) {
            historyMsgHelper.recycle();
            historyMsgHelper = null;
        }
        GiftAnimation.onDestroy();
    }

    @Override
    public boolean hasSendMsgSelf() {
        // The flag is set by the first own message seen in updateMessage, receiveNewMsg or the
        // sort comparator, and only release clears it.
        return hasSendMsgSelf;
    }

    /**
     * 外界获取聊天用户的基础信息实体类
     */
    @Override
    public impageinfo getChatUserInfo() {
        return userBaseInfo;
    }

    /**
     * 加载聊天页面缓存数据 显示消息
     */
    @Override
    public void requestMessageCache(ChatPagePresenter chatPagePresenter, List<V2TIMMessage> initImMsgList) {
        //缓存快速打招呼，控制是否隐藏半屏
        this.chatPagePresenter = chatPagePresenter;
        // The per-message log loop runs only when ConfigValue.isOpenLog is on and does not touch
        // the list.
        if (ConfigValue.isOpenLog) {
            if (initImMsgList != null && initImMsgList.size() > 0) {
                for (V2TIMMessage item : initImMsgList) {
                    LogUtil.print("当前的消息信息详情页：" + IMNMsgParser.getContent(item));
                }
            }
        }
        // The value 1 marks cached data, so parseInitData skips checkGift here. Gift animations
        // start only from remote history and from later pages.
        parseInitData(initImMsgList, 1);
    }

    @Override
    public void requestMessageRemote(impageinfo userInfo) {
        // This replaces any earlier info, so the profile card built in parseInitData uses this
        // user's fields.
        this.userBaseInfo = userInfo;
        if (historyMsgHelper == null) {
            historyMsgHelper = new IMHistoryMsgHelper();
        }
        historyMsgHelper.initHistoryMsg(initMsgList -> {
            LogUtil.print("资料夹加载信息 远端" + replyMsglist.size());
            // The if covers only the posted block below; parseInitData at the end of the callback
            // runs whether or not replyMsglist has entries.
            if (replyMsglist.size() > 0)

                ZyBaseAgent.HANDLER.post(() -> {
                    //遍历所有的消息列表信息
                    for (chatReplyMsgData item : replyMsglist) {
                        // Every reply entry is checked against every loaded message, so the work
                        // grows with both list sizes. On a uuid match, getB, getC and getD become
                        // the default content, expire content and expire time. The rewritten JSON
                        // is stored on the message and sent through IMSendMsgHelper.modifyMsg.
                        for (V2TIMMessage item1 : initMsgList) {
                            if (item1.getCloudCustomData() != null) {
                                String cloudCustomData = item1.getCloudCustomData();
                                if (!TextUtils.isEmpty(cloudCustomData)) {
                                    Gson gson = new Gson();
                                    MsgCustomInfoBean customInfoBean = gson.fromJson(cloudCustomData, MsgCustomInfoBean.class);
                                    if (item.getA().equals(customInfoBean.getUuid())) {
                                        customInfoBean.setDefaultContent(item.getB());
                                        customInfoBean.setExpireContent(item.getC());
                                        customInfoBean.setExpireTime(item.getD());
                                        String customData = gson.toJson(customInfoBean);
                                        item1.setCloudCustomData(customData);
                                        IMSendMsgHelper sendMsgHelper = new IMSendMsgHelper();
                                        sendMsgHelper.modifyMsg(item1);
                                    }
                                }
                            }
                        }
                    }
                });
            // The reply edits above are only queued on the handler, so this call builds and shows
            // the list without waiting for them.
            parseInitData(initMsgList, 2);
        });
        // The new-message listener is registered as soon as the history request starts, not when
        // it completes.
        initReceiveNewMsg();
    }


    /**
     * 初始化新消息接收监听
     */
    @Override
    public void initReceiveNewMsg() {
        // The guard makes repeated calls harmless, so only one listener is active per helper until
        // release.
        if (newMsgHelper != null) {
            return;
        }
        newMsgHelper = new IMNewMsgHelper();
        // The helper is given this instance together with the chat user id held in Constants.
        newMsgHelper.init(this, Constants.chatPageUserId);
    }

    /**
     * 解析初始化数据，包括缓存数据和远端数据
     */
    private void parseInitData(List<V2TIMMessage> initMsgList, int from) {
        // Only remote history (from == 2) is checked for gifts; cached data passes 1 and is never
        // animated.
        if (from == 2) {
            checkGift(initMsgList);
        }
        // Clearing first drops any card, prompt or placeholder from an earlier load; those entries
        // are rebuilt below or in notifyDataChange.
        dataList.clear();
        if (initMsgList != null && initMsgList.size() > 0) {
            // The sort works on the caller's list in place, and its comparator may set
            // hasSendMsgSelf as a side effect.
            sortMessageList(initMsgList);
            dataList.addAll(initMsgList);
        }
        //添加个人信息卡片数据
        initCardInfoData();
        //消息记录较少时，添加个人信息卡片
        if (dataList.size() < 20) {
            // The card object is rebuilt on every load. For example, 12 messages give a card at
            // index 0. With 25 messages no card is added here; getMoreMessage adds it once history
            // runs out.
            dataList.add(0, cardInfoMsg);
        }
        //初始化半屏提示消息
        initHafScreenData();
        // initHafScreenData counts whatever is in dataList at this point, card included. For
        // example, 10 messages plus the card make 11, which is over 10, so the prompt is appended
        // as the last entry.
        if (halfScreenMsg != null && !isRemoveHalfScreen) {
            dataList.add(halfScreenMsg);
        }

        // This is a full reload (isLoadMore false), and the value 1 only tags the log line.
        notifyDataChange(false, 1);
    }

    /**
     * 检查对方发送的礼物消息，播放礼物动画
     */
    private void checkGift(List<V2TIMMessage> initMsgList) {
        // A null or empty list gives nothing to check.
        if (initMsgList == null || initMsgList.size() == 0) {
            return;
        }
        for (V2TIMMessage msg : initMsgList) {
            if (msg == null) {
                continue;
            }
            // Own messages are skipped, so only gifts from the other side start an animation from
            // history. getMoreMessage uses this same overload for older pages.
            if (msg.isSelf()) {
                continue;
            }
            checkGift(msg);
        }
    }

    /**
     * Nothing is done while a call is being placed or answered, or when the message's local custom
     * int is already non-zero. Two payload shapes are handled: an in-call gift (action 8,
     * businessID chatGift) and a plain GIFT custom message. In both cases the message is marked
     * with local int 1 before any parsing, so a later failure still leaves it marked.
     */
    public void checkGift(V2TIMMessage msg) {
        if (CacheData.INSTANCE.getIscall() || CacheData.INSTANCE.getIsanswer()) {//如果正在接打电话则不显示
            return;
        }
        if (msg.getLocalCustomInt() != 0) {
            return;
        }
        String content = IMNMsgParser.customContent(msg);
        // The test is a plain substring match on the raw JSON text, so the key order and spacing
        // in the payload must match exactly for either branch to fire.
        if (content.contains("action\":8,\"businessID\":\"chatGift")) {
            //通话中赠送的礼物消息，标记为已处理
            if (msg.getLocalCustomInt() == 0) {
                msg.setLocalCustomInt(1);
                IMCloudInfo cloudInfo = IMNMsgParser.getCloudInfo(msg);
                // The click state is read for the side that owns the message (sender or receiver),
                // and 0 means not clicked. A missing cloud info counts as 0.
                int clickState = 0;
                if (cloudInfo != null) {
                    boolean isSelf = msg.isSelf();
                    if (isSelf) {
                        clickState = cloudInfo.getSenderClickState();
                    } else {
                        clickState = cloudInfo.getReceiverClickState();
                    }
                }
                //点击过这条消息，直接break
                if (clickState != 0) {
                    // By now the message is already marked locally, so a gift that was clicked
                    // before is never played here.
                    return;
                }
                MsgCustomInfoBean customInfo = IMNMsgParser.getCustomInfo(msg);
                if (customInfo == null) {
                    customInfo = new MsgCustomInfoBean();
                }
                IMCloudInfo info = customInfo.getCloudInfo();
                if (info == null) {
                    info = new IMCloudInfo();
                }
                // Click state 1 is written for the same side that was read above, and
                // modifyCloudInfo2 stores it. A later load therefore reads a non-zero state and
                // returns early.
                if (msg.isSelf()) {
                    info.setSenderClickState(1);
                } else {
                    info.setReceiverClickState(1);
                }
                customInfo.setCloudInfo(info);
                LogUtil.print("当前礼物的点击状态信息：" + clickState);
                //修改自定义消息状态
                IMNMsgParser.modifyCloudInfo2(msg, customInfo);

                IMNCallModel callModel = null;
                try {
                    // The whole content parses as IMNCallModel. Its videoGift field is itself a
                    // JSON string whose "data" member holds the GiftMsg, hence the two-step parse
                    // below.
                    callModel = new Gson().fromJson(content, IMNCallModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callModel == null) {
                    return;
                }
                String videoGift = callModel.videoGift;
                GiftMsg giftMsg = null;
                try {
                    JSONObject object = new JSONObject(videoGift);
                    String data = object.optString("data");
                    Gson gson = new Gson();
                    giftMsg = gson.fromJson(data, GiftMsg.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any parse failure in either step leaves giftMsg null and ends the method
                // quietly.
                if (giftMsg == null) {
                    return;
                }

                // The views are looked up on whichever activity IMNAppUtil reports as the chat
                // page. If that page is gone or lacks the SVGA view, nothing plays.
                AppCompatActivity chatPage = IMNAppUtil.getChatPage();
                if (chatPage == null) {
                    return;
                }
                if (chatPage.findViewById(R.id.chatPageGiftAnimation) == null) {
                    return;
                }
                SVGAImageView sgavImage = chatPage.findViewById(R.id.chatPageGiftAnimation);
                // When the AnimView exists, the gift type chooses the player. Type 2 queues an
                // .svga file as task type 5, type 3 queues an .mp4 file as task type 4, and any
                // other type returns without playing.
                if (chatPage.findViewById(R.id.chat_animview) != null) {
                    AnimView animview = chatPage.findViewById(R.id.chat_animview);
                    if (giftMsg.getGiftType() == 2) {//播放SVGA礼物
                        if (AppUtils.isPageFinish(chatPage)) {
                            return;
                        }
                        if (sgavImage == null) {
                            return;
                        }
                        // The URL is read again from the raw content under the "videoGift" key and
                        // parsed by AppUtils.parseGift, not taken from giftMsg.
                        String url = AppUtils.getJsonValue(content, "videoGift");

                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        GiftInfoBean giftInfoBean = AppUtils.parseGift(url);
                        if (giftInfoBean == null) {
                            return;
                        }
                        // The file name is the gift URL followed by the gift id and ".svga"; for
                        // example, a URL "g/" with id 7 gives "g/7.svga".
                        String filename = giftInfoBean.getGiftUrl() + giftInfoBean.getGiftId() + ".svga";
                        //用于显示礼物
                        // 通过缓存获取礼物
                        GiftPlayHelper giftPlayHelper = IMNAppUtil.getGiftPlay();
                        if (giftPlayHelper != null) {
                            giftPlayHelper.addTask(filename, 5, "IMNChatActivity", false);
                        }
                        return;
                    }
                    if (giftMsg.getGiftType() == 3) {
                        // This name is built from giftMsg's own fields; for example, URL "g/" with
                        // id 9 gives "g/9.mp4".
                        String filename = giftMsg.getGiftUrl() + giftMsg.getGiftId() + ".mp4";
                        //用于显示礼物
                        // 通过缓存获取礼物
                        GiftPlayHelper giftPlayHelper = IMNAppUtil.getGiftPlay();
                        if (giftPlayHelper != null) {
                            giftPlayHelper.addTask(filename, 4, "IMNChatActivity", false);
                        }
                    }
                    return;
                }
                // Without the AnimView, every gift type falls back to the SVGA path below, using
                // the same checks and task type 5.
                if (AppUtils.isPageFinish(chatPage)) {
                    return;
                }
                if (sgavImage == null) {
                    return;
                }
                String url = AppUtils.getJsonValue(content, "videoGift");

                if (TextUtils.isEmpty(url)) {
                    return;
                }
                GiftInfoBean giftInfoBean = AppUtils.parseGift(url);
                if (giftInfoBean == null) {
                    return;
                }
                String filename = giftInfoBean.getGiftUrl() + giftInfoBean.getGiftId() + ".svga";
                //用于显示礼物
                // 通过缓存获取礼物
                GiftPlayHelper giftPlayHelper = IMNAppUtil.getGiftPlay();
                if (giftPlayHelper != null) {
                    giftPlayHelper.addTask(filename, 5, "IMNChatActivity", false);
                }
            }
        } else if (content.contains("businessID\":\"GIFT")) {
            //自定义消息为礼物的时候，特殊处理一下
            if (msg.getLocalCustomInt() == 0) {
                // The message is marked before parsing, so malformed content is not parsed again
                // on later passes.
                msg.setLocalCustomInt(1);
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic type at runtime, so Gson can build the body
                    // as GiftMsg instead of a plain map.
                    CommonNewCustomImMsgBean<GiftMsg> customImMsgBean = gson.fromJson(content, new TypeToken<CommonNewCustomImMsgBean<GiftMsg>>() {
                    }.getType());
                    GiftMsg giftMsg = customImMsgBean.getBody();
                    // Only types 2 and 3 are queued, using the show URL with task type 1. A null
                    // body or any other type is ignored.
                    if (giftMsg != null && (giftMsg.getGiftType() == 2 || giftMsg.getGiftType() == 3)) {
                        //用于显示礼物
                        // 通过缓存获取礼物
                        GiftPlayHelper giftPlayHelper = IMNAppUtil.getGiftPlay();
                        if (giftPlayHelper != null) {
                            giftPlayHelper.addTask(giftMsg.getShowUrl(), 1, "IMNChatActivity", false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void requestUserInfoRemote(IMUserInfoCallback callback) {

    }

    @Override
    public void requestUserInfoCache(IMUserInfoCallback callback) {
        // The callback is called at once on the calling thread, with the cached info or with null
        // when none is set.
        if (userBaseInfo != null && callback != null) {
            callback.onCallback(userBaseInfo);
        } else {
            if (callback != null) {
                callback.onCallback(null);
            }
        }
    }

    /**
     * The intimacy is stored through setR on the current user info when it exists. The page is
     * then asked to refresh with code 8 even when the info is null.
     */
    public void updateGiftIntimacy(long intimacy) {
        impageinfo userInfo = getChatUserInfo();
        if (userInfo != null) {
            userInfo.setR(intimacy);
        }
        LogUtil.d("BeautyHelper", "更新礼物的 updateGiftIntimacy" + intimacy);
        AppUtils.updateChatPageInfo(8);
    }

    /**
     * 获取更多聊天页面数据
     */
    @Override
    public void getMoreMessage() {
        //历史消息加载未初始化
        if (historyMsgHelper == null) {
            // historyMsgHelper is only created by requestMessageRemote, so calls before that
            // return without sending any refresh.
            return;
        }
        //IM 获取更多历史消息
        historyMsgHelper.getMoreHistoryMsg(list -> {
            if (list != null && list.size() > 0) {
                // The older page is placed at index 0, ahead of whatever is already shown, and
                // then checked for gifts from the other side.
                dataList.addAll(0, list);
                checkGift(list);
            }
            //没有更多数据了，添加聊天卡片信息
            if (list == null || list.size() == 0) {
                // An empty result means history has ended, so the card is rebuilt. It is inserted
                // at the top only when the first entry does not already carry the card marker,
                // which keeps repeated end-of-history calls from stacking cards. An empty dataList
                // gets no card.
                initCardInfoData();
                if (dataList != null && dataList.size() > 0) {
                    String localCustomData = dataList.get(0).getLocalCustomData();
                    if (TextUtils.isEmpty(localCustomData) || !localCustomData.contains("cardInfoMsgTag")) {
                        dataList.add(0, cardInfoMsg);
                    }
                }
            }
            // isLoadMore is true here so the page can tell a prepended page apart from a full
            // reload.
            notifyDataChange(true, 2);
        });
    }

    @Override
    public void initCardInfoData() {
        LogUtil.print("资料夹加载信息");
        if (userBaseInfo == null) {
            LogUtil.print("资料夹加载信息 base null");

            cardInfoMsg = new V2TIMMessage();
            IMNCardInfoBean cardInfoBean = new IMNCardInfoBean();
            cardInfoBean.setMsgType(11);
            cardInfoBean.setName(Constants.chatPageUserName);
            cardInfoBean.setIconPath(Constants.chatPageUserIcon);
            cardInfoBean.setTag("cardInfoMsgTag");
            IMNMsgLocalBean localBean = new IMNMsgLocalBean();
            localBean.setCardInfo(cardInfoBean);
            localBean.setMark("cardInfoMsgTag");
            localBean.setMsgType(11);
            String localCustomData = new Gson().toJson(localBean);
            cardInfoMsg.setLocalCustomData(localCustomData);
        } else {
            LogUtil.print("资料夹加载信息 create");
            cardInfoMsg = new V2TIMMessage();
            IMNCardInfoBean cardInfoBean = new IMNCardInfoBean();
            // The card fields are copied from the user info getters as they stand; the type and
            // tag match the other branch.
            cardInfoBean.setIconPath(userBaseInfo.getZ());
            cardInfoBean.setAge(userBaseInfo.getK());
            cardInfoBean.setName(userBaseInfo.getTName());
            cardInfoBean.setGender(userBaseInfo.getH());
            cardInfoBean.setOutstanding(userBaseInfo.isSuperUser());
            cardInfoBean.setCity(userBaseInfo.getL());
            cardInfoBean.setHometown(userBaseInfo.getProvince());
            cardInfoBean.setProfession(userBaseInfo.getJob());
            cardInfoBean.setCharacter(userBaseInfo.getCharacter());
            cardInfoBean.setMsgType(11);
            cardInfoBean.setSign(userBaseInfo.getO());
            cardInfoBean.setTag("cardInfoMsgTag");
            cardInfoBean.setShowAddress(userBaseInfo.getG1());
            try {
                IMNMsgLocalBean localBean = new IMNMsgLocalBean();
                localBean.setMark("cardInfoMsgTag");
                localBean.setMsgType(11);
                localBean.setCardInfo(cardInfoBean);
                String localCustomData = new Gson().toJson(localBean);
                cardInfoMsg.setLocalCustomData(localCustomData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 初始化半屏提示消息
     */
    @Override
    public void initHafScreenData() {
        // Once the user has removed the prompt, it is not rebuilt until release clears the flag.
        if (isRemoveHalfScreen) {
            return;
        }
        //消息超过10条时才创建半屏消息
        if (dataList.size() > 10) {
            // The prompt is a local-only message of type 50 with the "initHafScreenData" mark.
            // cacheUserInfoToLocalMsg uses that mark to avoid writing user data into it.
            halfScreenMsg = new V2TIMMessage();
            IMNMsgLocalBean localBean = new IMNMsgLocalBean();
            //半屏样式
            localBean.setMsgType(50);
            localBean.setMark("initHafScreenData");
            String localCustomData = null;
            try {
                localCustomData = new Gson().toJson(localBean);
                halfScreenMsg.setLocalCustomData(localCustomData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化空消息（快速打招呼）
     */
    public void initEmptySmallData() {
        //已创建过则不再创建
        if (emptySmallMsg == null) {
            // The placeholder is built once and then reused. Because addEmptySmallMsg removes the
            // same instance before adding it, the list never holds two copies.
            emptySmallMsg = new V2TIMMessage();
            IMNMsgLocalBean localBean = new IMNMsgLocalBean();
            //空消息样式
            localBean.setMsgType(54);
            localBean.setMark("initEmptySmallData");
            String localCustomData = null;
            try {
                localCustomData = new Gson().toJson(localBean);
                emptySmallMsg.setLocalCustomData(localCustomData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否显示半屏样式
     */
    public boolean showHalfMsg() {
        // This is true while a prompt object exists. removeHalfScreenMsg sets the field back to
        // null.
        return halfScreenMsg != null;
    }

    @Override
    public void removeHalfScreenMsg() {
        if (halfScreenMsg != null) {
            // The flag is set first so later calls to parseInitData and initHafScreenData do not
            // bring the prompt back.
            isRemoveHalfScreen = true;
            if (dataList != null && dataList.size() > 0) {
                dataList.remove(halfScreenMsg);
                // The page is refreshed only when the list had entries, but the field is cleared
                // in either case.
                notifyDataChange(false, 3);
            }
            halfScreenMsg = null;
        }
    }

    @Override
    public void removeEmptySmallMsg() {
        if (emptySmallMsg != null) {
            if (dataList != null && dataList.size() > 0) {
                // No refresh happens here. receiveNewMsg calls this and then refreshes itself once
                // the new message is in the list.
                dataList.remove(emptySmallMsg);
            }
            emptySmallMsg = null;
        }
    }

    @Override
    public void removeMessageLocal(V2TIMMessage msg) {
        if (msg == null) {
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        try {
            // The list removes the first entry that equals msg and then refreshes. If nothing
            // matches, the list is unchanged but the refresh still runs.
            dataList.remove(msg);
            notifyDataChange(false, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeMessageRemote(V2TIMMessage removeMsg) {
        if (removeMsg == null) {
            return;
        }
        //删除IM中的消息，成功后同时删除本地列表中的消息
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(removeMsg), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                removeMessageLocal(removeMsg);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void updateMessage(V2TIMMessage msg, int from) {
        if (msg == null) {
            return;
        }
        if (dataList.size() == 0) {
            return;
        }
        if (!hasSendMsgSelf) {
            if (msg.isSelf()) {
                hasSendMsgSelf = true;
                if (chatPagePresenter != null) {
                    chatPagePresenter.hideQuickHelleGirl(3);
                }
            }
        }
        String msgID = msg.getMsgID();
        // For a message without an id, only local int 3 is handled: the same object is looked up
        // and set back, then the page refreshes. Any other value returns without a refresh.
        if (TextUtils.isEmpty(msgID)) {
            int localCustomInt = msg.getLocalCustomInt();
            //没有消息ID时，按对象引用查找并替换
            if (localCustomInt == 3) {
                try {
                    // The loop reads a snapshot but writes by index into the live list. The
                    // indexes match only while no other thread changes dataList in between.
                    CopyOnWriteArrayList<V2TIMMessage> dataListCache = new CopyOnWriteArrayList<>(dataList);
                    for (int i = 0; i < dataListCache.size(); i++) {
                        V2TIMMessage item = dataListCache.get(i);
                        if (item == null) {
                            continue;
                        }
                        if (item == msg) {
                            dataList.set(i, msg);
                            break;
                        }
                    }
                    notifyDataChange(false, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        LogUtil.print("新增消息信息,updateMsg：" + IMNMsgParser.getContent(msg));
        LogUtil.print("消息刷新内容入口 刷新入口：" + from);
        try {
            CopyOnWriteArrayList<V2TIMMessage> dataListCache = new CopyOnWriteArrayList<>(dataList);
            for (int i = 0; i < dataListCache.size(); i++) {
                V2TIMMessage item = dataListCache.get(i);
                if (item == null) {
                    continue;
                }
                // Only the first entry with the same id is replaced by the new object. If no entry
                // matches, the page still refreshes with code 5.
                if (TextUtils.equals(item.getMsgID(), msgID)) {
                    dataList.set(i, msg);
                    break;
                }
            }
            notifyDataChange(false, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This does the same id-based replacement without a refresh and without the id-less case.
     * saveMessageRemo uses it and decides itself whether to refresh.
     */
    public void updateMessage(V2TIMMessage msg) {
        if (msg == null) {
            return;
        }
        if (dataList.size() == 0) {
            return;
        }
        if (!hasSendMsgSelf) {
            if (msg.isSelf()) {
                hasSendMsgSelf = true;
                if (chatPagePresenter != null) {
                    chatPagePresenter.hideQuickHelleGirl(4);
                }
            }
        }
        String msgID = msg.getMsgID();
        if (TextUtils.isEmpty(msgID)) {
            return;
        }
        LogUtil.print("新增消息信息,updateMsg：" + IMNMsgParser.getContent(msg));
        try {
            CopyOnWriteArrayList<V2TIMMessage> dataListCache = new CopyOnWriteArrayList<>(dataList);
            for (int i = 0; i < dataListCache.size(); i++) {
                V2TIMMessage item = dataListCache.get(i);
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(item.getMsgID(), msgID)) {
                    dataList.set(i, msg);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void receiveRedPkgTask(V2TIMMessage msg) {
        if (msg == null) {
            return;
        }
        // The red-packet step runs only when the user info reports getP2() as true and a presenter
        // is set. The message goes to RedPkgBoyHelper.receiver unless the task info reports
        // getL_Finish() as true.
        boolean isGirl = userBaseInfo != null && userBaseInfo.getP2();
        if (isGirl) {
            LogUtil.d("reportRedPkgTask 0_1");
            if (chatPagePresenter != null) {
                LogUtil.d("reportRedPkgTask 0_2");
                RedPkgBoyHelper redPkgHelper = chatPagePresenter.getRedPkgHelper();
                RedPkgTaskInfo redPkgInfo = chatPagePresenter.getRedPkgInfo();
                if (!(redPkgInfo != null && redPkgInfo.getL_Finish())) {
                    LogUtil.d("reportRedPkgTask 0_4");
                    redPkgHelper.receiver(chatPagePresenter, msg);
                } else {
                    LogUtil.d("reportRedPkgTask 0_3");
                }
            }
        }
    }

    @Override
    public void receiveNewMsg(V2TIMMessage msg, boolean isFromMsg) {
        if (msg == null) {
            return;
        }
        LogUtil.d("reportRedPkgTask 0" + ":" + msg.getStatus());

        String customContent = IMNMsgParser.getContent(msg);
        LogUtil.print("新消息接收内容解析加载信息哈哈：" + msg.getUserID() + "_" + msg.getSender() + "_" + customContent);
        // The check is a substring match on an escaped hangup command inside the parsed content. A
        // match asks the page to refresh with code 5 before the message is added.
        if (!TextUtils.isEmpty(customContent) && customContent.contains("{\\\"cmd\\\":\\\"hangup\\\"")) {
            AppUtils.updateChatPageInfo(5);
        }

        if (msg.isSelf()) {
            if (chatPagePresenter != null) {
                chatPagePresenter.hideQuickHelleGirl(5);
            }
        }
        // Only the first message received while the presenter has no last message is stored there;
        // later ones leave it unchanged.
        if (chatPagePresenter != null && chatPagePresenter.getLastMessageInit() == null) {
            chatPagePresenter.setLastMessageInit(msg);
        }
        if (!hasSendMsgSelf) {
            if (msg.isSelf()) {
                hasSendMsgSelf = true;
                // The placeholder goes away on the first own message. The addEmptySmallMsg call
                // inside notifyDataChange then stops adding it, because hasSendMsgSelf is now
                // true.
                removeEmptySmallMsg();
                if (chatPagePresenter != null) {
                    chatPagePresenter.hideQuickHelleGirl(6);
                }
            }
        }
        // While the prompt exists it is the last entry, so the new message goes just before it.
        // For example, a list of size 13 gets the message at index 12 and the prompt moves to 13.
        if (halfScreenMsg != null) {
            if (dataList.size() > 0) {
                dataList.add(dataList.size() - 1, msg);
            }
        } else {
            // Without a prompt the message is appended, possibly after the placeholder. The
            // notifyDataChange below then moves the placeholder back to the end.
            dataList.add(msg);
        }
        String cloudCustomData = msg.getCloudCustomData();
        if (!TextUtils.isEmpty(cloudCustomData)) {
            try {
                // The relation fields are copied on every parse, but intimacy is copied only when
                // it is above 0, so a message without intimacy does not reset the stored value.
                MsgCustomInfoBean customInfoBean = new Gson().fromJson(cloudCustomData, MsgCustomInfoBean.class);
                if (userBaseInfo != null) {
                    if (customInfoBean.getIntimacy() > 0) {
                        userBaseInfo.setR(customInfoBean.getIntimacy());
                    }
                    userBaseInfo.setA3(customInfoBean.isShowRelationUI());
                    userBaseInfo.setB3(customInfoBean.getRelationDesc());
                    userBaseInfo.setC3(customInfoBean.getRelationProgress());
                    LogUtil.d(TAG, "当前新的消息亲密度值 " +
                            "解析：亲密度 = " + customInfoBean.getIntimacy() + "  ShowRelationUI= " + customInfoBean.isShowRelationUI() +
                            "  RelationDesc= " + customInfoBean.getRelationDesc() + "  RelationProgress= " + customInfoBean.getRelationProgress());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        notifyDataChange(false, 6);

    }

    @Override
    public void receiveRevokeMsg(String msgId) {
        try {
            // A matching entry has its local custom data replaced by a bare type-12 bean, which
            // drops any card or user data it held. The page refreshes even when no id matched.
            CopyOnWriteArrayList<V2TIMMessage> dataListCache = new CopyOnWriteArrayList<>(dataList);
            for (int i = 0; i < dataListCache.size(); i++) {
                V2TIMMessage item = dataListCache.get(i);
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(item.getMsgID(), msgId)) {
                    IMNMsgLocalBean localBean = new IMNMsgLocalBean();
                    localBean.setMsgType(12);
                    item.setLocalCustomData(new Gson().toJson(localBean));
                    dataList.set(i, item);
                    break;
                }
            }
            notifyDataChange(false, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不存在半屏数据且有快速回复配置时，展示快速打招呼数据
     */
    @Override
    public void addEmptySmallMsg() {
        // The placeholder is shown only when no own message exists, no prompt is set, and the user
        // has at least one quick reply text.
        if (hasSendMsgSelf) {
            return;
        }
        if (halfScreenMsg != null) {
            return;
        }
        if (userBaseInfo == null) {
            return;
        }
        List<String> quickReplyList = userBaseInfo.getQuickReplyTextList();
        if (quickReplyList == null || quickReplyList.size() <= 0) {
            return;
        }
        initEmptySmallData();
        //添加空消息
        LogUtil.print("刷新聊天页面数据 添加空消息");
        // Removing before adding keeps exactly one copy and always moves it to the end of the
        // list. This method does not refresh; it runs inside notifyDataChange just before the list
        // is handed over.
        dataList.remove(emptySmallMsg);
        dataList.add(emptySmallMsg);
    }

    public void setInitCallback(IMUserInfoCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void setResultCallback(IMHistoryResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * 消息内容刷新触发入口
     */
    public void notifyDataChange(boolean isLoadMore, int from) {
        // The live dataList is passed, not a copy, so the page sees later changes to it. Off the
        // UI thread the call is posted to ZyBaseAgent.HANDLER, and resultCallback is checked only
        // when the task runs, so a refresh posted before release is dropped.
        LogUtil.print("消息刷新内容入口：" + from);
        addEmptySmallMsg();
        if (AppUtils.isUiThread()) {
            if (resultCallback != null) {
                LogUtil.print("当前有自己发送过的消息：" + hasSendMsgSelf);
                resultCallback.onCallback(dataList, isLoadMore);
                LogUtil.print("刷新聊天页面数据 1");
            }
        } else {
            ZyBaseAgent.HANDLER.post(() -> {
                if (resultCallback != null) {
                    LogUtil.print("当前有自己发送过的消息：" + hasSendMsgSelf);
                    resultCallback.onCallback(dataList, isLoadMore);
                    LogUtil.print("刷新聊天页面数据 2");
                }
            });
        }
    }

    /**
     * 消息按时间戳排序
     */
    private void sortMessageList(List<V2TIMMessage> initMsgList) {
        try {
            // The comparator orders messages by time in milliseconds, oldest first.
            // Collections.sort is stable, so messages with equal times keep their incoming order.
            Collections.sort(initMsgList, (v2TIMMessage1, v2TIMMessage2) -> {

                long time1 = v2TIMMessage1.getTimestamp();
                long time2 = v2TIMMessage2.getTimestamp();
                // As a side effect, the first compared pair containing an own message sets
                // hasSendMsgSelf and hides the quick greeting with code 7. A one-element list is
                // never compared, so that message does not set the flag here.
                if (!hasSendMsgSelf) {
                    boolean isSelf1 = v2TIMMessage1.isSelf();
                    boolean isSelf2 = v2TIMMessage2.isSelf();
                    if (isSelf1 || isSelf2) {
                        hasSendMsgSelf = true;
                        if (chatPagePresenter != null) {
                            chatPagePresenter.hideQuickHelleGirl(7);
                        }
                    }
                }
                // A 10-digit value is treated as seconds and scaled up: 1234567890 becomes
                // 1234567890000. A 13-digit value is left as it is.
                int length1 = String.valueOf(time1).length();
                int length2 = String.valueOf(time2).length();
                if (length1 == 10) {
                    time1 = time1 * 1000;
                }
                if (length2 == 10) {
                    time2 = time2 * 1000;
                }

                // A positive timeStamp in a message's local bean overrides the message's own time,
                // and it is used without any scaling.
                IMNMsgLocalBean msgLocalBean1 = IMNMsgParser.getMsgLocalBean(v2TIMMessage1);
                if (msgLocalBean1 != null) {
                    long timeStamp = msgLocalBean1.getTimeStamp();
                    if (timeStamp > 0) {
                        time1 = timeStamp;
                    }
                }
                IMNMsgLocalBean msgLocalBean2 = IMNMsgParser.getMsgLocalBean(v2TIMMessage2);
                if (msgLocalBean2 != null) {
                    long timeStamp = msgLocalBean2.getTimeStamp();
                    if (timeStamp > 0) {
                        time2 = timeStamp;
                    }
                }
                if (time1 != time2) {
                    return Long.compare(time1, time2);
                }
                return 0;

            });
        } catch (Exception e) {
            // If the sort throws, the error is only logged, and parseInitData goes on to use the
            // list in whatever order it is left.
            e.printStackTrace();
        }
    }

    /**
     * 聊天界面退出时，缓存用户基础信息到本地消息
     */
    @Override
    public void cacheUserInfoToLocalMsg() {
        // The walk starts from the newest entry of a reversed copy and stops at the first message
        // that can take the data. That is either a message with empty local data, or one whose
        // local data contains "IMNMsgLocalBean", carries none of the three marker tags, and does
        // not parse to type 50. userBaseInfo is written into that message's local custom data.
        if (dataList.size() <= 0) {
            return;
        }
        CopyOnWriteArrayList<V2TIMMessage> dataListCopy = new CopyOnWriteArrayList<>(dataList);
        Collections.reverse(dataListCopy);
        IMNMsgLocalBean localBean = null;
        for (V2TIMMessage item : dataListCopy) {
            String localCustomData = item.getLocalCustomData();
            LogUtil.print("缓存聊天用户信息,准备：" + IMNMsgParser.getContent(item));
            LogUtil.print("缓存聊天用户信息,准备：" + localCustomData);
            if (!TextUtils.isEmpty(localCustomData)) {

                boolean validData = true;

                // Any other non-empty local data, such as data without that text or with a marker
                // tag, is skipped so synthetic entries never receive user data.
                if (localCustomData.contains("IMNMsgLocalBean")) {

                    if (!(localCustomData.contains("cardInfoMsgTag") || localCustomData.contains("initHafScreenData") || localCustomData.contains("initEmptySmallData"))) {
                        try {
                            localBean = new Gson().fromJson(localCustomData, IMNMsgLocalBean.class);
                            if (localBean.getMsgType() == 50) {
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        validData = false;
                    }

                } else {
                    validData = false;
                }
                if (!validData) {
                    continue;
                }
            }
            // Empty local data gets a new bean. A parsed bean keeps its own fields and only gains
            // the user info.
            if (localBean == null) {
                localBean = new IMNMsgLocalBean();
            }
            localBean.setUserInfo(userBaseInfo);
            String saveUserData = new Gson().toJson(localBean);
            item.setLocalCustomData(saveUserData);
            LogUtil.print("缓存聊天用户信息，成功：" + saveUserData);
            break;
        }
    }

    public CopyOnWriteArrayList<V2TIMMessage> getDataList() {
        // This is the live list: anything a caller changes through it shows on the next refresh.
        return dataList;
    }


    /**
     * 列表中与 msg 同一消息 ID 的那条消息，没有时返回 null
     */
    public V2TIMMessage getLoadMoreDataByRemo(V2TIMMessage msg) {
        // Lookup is by message id only. A null message or one without an id never matches.
        if (msg == null || TextUtils.isEmpty(msg.getMsgID())) {
            return null;
        }
        for (V2TIMMessage item : dataList) {
            if (item != null && TextUtils.equals(item.getMsgID(), msg.getMsgID())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 把改过的消息写回列表，refresh 为 true 时刷新页面；列表中没有这条消息时返回 false
     */
    public boolean saveMessageRemo(V2TIMMessage msg, boolean refresh) {
        // Messages not already in the list are refused, so this only edits entries and never adds
        // one. The replacement may also set hasSendMsgSelf, and the page refreshes only when
        // refresh is true.
        if (getLoadMoreDataByRemo(msg) == null) {
            return false;
        }
        updateMessage(msg);
        if (refresh) {
            notifyDataChange(false, 0);
        }
        return true;
    }

}
