/*
 * Keeps the in-memory message list for one chat page and pushes it to the page through
 * resultCallback. Loading runs in a fixed chain: requestMessageCache reads cached user info and
 * local history, parseInitData rebuilds the list and then starts requestMessageRemote, which
 * refetches user info and history and then registers the new-message listener. Around the real
 * messages the list carries up to three placeholder messages built here: a card at the top, a
 * half-screen tip at the end, and a small empty tip. These are told apart by marks in their local
 * custom data. Every list change ends in notifyDataChange, and release tears the state down.
 */
package zyxd.garvirio.imnewlib.data;

import android.text.TextUtils;

import com.google.b.f_2;
import com.garvirio.baselibrary.bean.QuickTipsRequest;
import com.garvirio.baselibrary.bean.impageinfo;
import com.garvirio.baselibrary.callback.HistoryMsgCallback;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;
import com.garvirio.baselibrary.utils.http.RequestBack;
import com.garvirio.baselibrary.utils.http.RequestManagerNew;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import zyxd.garvirio.imnewlib.bean.IMNCardInfoBean;
import zyxd.garvirio.imnewlib.bean.IMNMsgLocalBean;
import zyxd.garvirio.imnewlib.bean.MsgCustomInfoBean;
import zyxd.garvirio.imnewlib.callback.IMHistoryResultCallback;
import zyxd.garvirio.imnewlib.callback.IMUserInfoCallback;
import zyxd.garvirio.imnewlib.util.IMNMsgParser;

/**
 * 数据处理代理实现
 */
public class IMMsgDataHelper implements IMMsgDataHelperImpl {
    //消息列表
    private CopyOnWriteArrayList<V2TIMMessage> dataList = new CopyOnWriteArrayList<>();
    //发出后会消失的小型空数据提示消息
    private V2TIMMessage emptySmallMsg;
    //名片消息
    private V2TIMMessage cardInfoMsg;
    //半屏提示消息
    private V2TIMMessage halfScreenMsg;
    //用户详情
    private impageinfo userBaseInfo;
    //是否移除半屏消息
    private boolean isRemoveHalfScreen;
    //是否有自己发送的消息（没有的话，显示小型空数据消息）
    private boolean hasSendMsgSelf;
    //请求用户信息接口，初始化数据
    private IMUserInfoCallback initCallback;
    //刷新聊天页面
    private IMHistoryResultCallback resultCallback;
    //消息历史代理
    private IMHistoryMsgHelper historyMsgHelper;
    //接收新消息代理
    private IMNewMsgHelper newMsgHelper;
    //缓存的消息数据回调
    private HistoryMsgCallback msgCallbackCache;

    //释放资源
    @Override
    public void release() {
        // Runs before anything is cleared, because it needs both dataList and userBaseInfo to
        // write the user info onto a stored message.
        cacheUserInfoToLocalMsg();

        dataList.clear();
        emptySmallMsg = null;
        cardInfoMsg = null;
        halfScreenMsg = null;
        userBaseInfo = null;
        isRemoveHalfScreen = false;
        hasSendMsgSelf = false;
        initCallback = null;
        resultCallback = null;
        msgCallbackCache = null;

        // Each helper is stopped before its reference is dropped, so the receive listener and the
        // history loader do not keep calling into this object after release.
        if (null != newMsgHelper) {
            newMsgHelper.removeReceiveListener();
            newMsgHelper = null;
        }
        if (null != historyMsgHelper) {
            historyMsgHelper.recycle();
            historyMsgHelper = null;
        }
    }

    //是否有发送的消息
    @Override
    public boolean hasSendMsgSelf() {
        return hasSendMsgSelf;
    }

    //获取用户信息
    @Override
    public impageinfo getChatUserInfo() {
        return userBaseInfo;
    }

    //获取聊天消息数据：缓存
    @Override
    public void requestMessageCache() {
        // requestUserInfoCache calls back at once with the cached user info, or null. The lambda
        // therefore runs straight away and starts the local history load either way.
        requestUserInfoCache(userInfo -> {
            msgCallbackCache = dataList -> {
                //先走缓存
                LogUtil.print("刷新聊天页面数据 入参1");
                //先缓存用户信息
                parseCacheUserInfo(dataList);
                //再刷新页面
                parseInitData(dataList, 1);
            };
            // A new history helper is created on each cache request. requestMessageRemote and
            // getMoreMessage later reuse it and do nothing while it is null.
            historyMsgHelper = new IMHistoryMsgHelper();
            historyMsgHelper.getHistoryMsgLocal(msgCallbackCache);//加载本地消息记录

            // initCallback only ever receives a non-null user; with no cached info the page waits
            // for the remote request to call it.
            if (null != initCallback && null != userBaseInfo) {
                initCallback.onCallback(userInfo);
            }
        });
    }

    //缓存用户信息
    private void parseCacheUserInfo(List<V2TIMMessage> list) {
        // Nothing to scan on an empty list. Cached info is also never read over a user already
        // known in memory.
        if (null == list || list.size() == 0) {
            LogUtil.print("缓存聊天用户信息，获取 1");
            return;
        }
        //缓存用户信息
        if (null != userBaseInfo) {
            LogUtil.print("缓存聊天用户信息，获取 2");
            return;
        }
        LogUtil.print("缓存聊天用户信息，获取 size:" + list.size());
        // Takes the first message, in list order, whose local data parses to a bean with user
        // info; cacheUserInfoToLocalMsg is what writes that info.
        for (V2TIMMessage msg : list) {
            String mark = msg.getLocalCustomData();
            LogUtil.print("缓存聊天用户信息，获取 localData:" + mark);
            if (TextUtils.isEmpty(mark)) {
                LogUtil.print("缓存聊天用户信息，获取 3");
                continue;
            }
            // Local data not containing this text is skipped before parsing, which keeps other
            // local-data formats out of the parse call.
            if (!mark.contains("IMNMsgLocalBean")) {
                LogUtil.print("缓存聊天用户信息，获取 4");
                continue;
            }
            try {
                // A parse failure only logs and the loop goes on to the next message.
                IMNMsgLocalBean localBean = new f_2().a(mark, IMNMsgLocalBean.class);
                if (null != localBean.getUserInfo()) {
                    userBaseInfo = localBean.getUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.print("缓存聊天用户信息，获取 error");
            }
            if (null != userBaseInfo) {
                LogUtil.print("缓存聊天用户信息，获取成功");
                break;
            }
        }
    }

    //获取简介
    @Override
    public void requestMessageRemote() {
        // Called from parseInitData after the cache pass, so the page is drawn twice: first from
        // local data, then from remote data with from = 2, which does not start another remote
        // round.
        requestUserInfoRemote(userInfo -> {
            if (null != historyMsgHelper) {
                historyMsgHelper.initHistoryMsg(list -> parseInitData(list, 2));//刷新页面
            }
            if (null != initCallback && null != userBaseInfo) {
                initCallback.onCallback(userInfo);
            }

            // Runs on success and on failure of the user-info request; initReceiveNewMsg guards
            // against a second listener.
            initReceiveNewMsg();
        });
    }

    //1.2 初始化接收新消息监听
    @Override
    public void initReceiveNewMsg() {
        // Returning early keeps one listener per page even when the remote chain runs more than
        // once.
        if (null != newMsgHelper) return;
        newMsgHelper = new IMNewMsgHelper();
        newMsgHelper.init(this, Constants.chatPageUserId);
    }

    //处理刷新页面数据
    private void parseInitData(List<V2TIMMessage> list, int from) {
        // A one-element list gives the sort comparator no pair to compare, so the isSelf check in
        // sortMessageList never runs for it; this line covers that case.
        if (!hasSendMsgSelf && null != list && list.size() == 1) {
            hasSendMsgSelf = list.get(0).isSelf();//历史拉到了自己的发出消息
        }

        //刷新页面数据
        dataList.clear();
        // dataList has just been cleared, so a null or empty list leaves only the placeholders
        // added below.
        if (list != null && list.size() > 0) {
            sortMessageList(list);
            dataList.addAll(list);
        }
        //名片列表
        initCardInfoData();
        // The card goes on top only for short histories. For example, 5 messages give 6 items with
        // the card first, while 25 messages get no card here. getMoreMessage adds the card later,
        // once paging runs out.
        if (dataList.size() < 20) {
            dataList.add(0, cardInfoMsg);
        }

        //半屏消息
        initHafScreenData();
        // initHafScreenData counts dataList after the card has been added. 8 messages plus the
        // card make 9 items, so no tip; 15 plus the card make 16, so the tip is appended last.
        if (null != halfScreenMsg && !isRemoveHalfScreen) {
            dataList.add(halfScreenMsg);
        }

        //添加空数据
        notifyDataChange(false);

        //缓存，请求远程数据
        if (from == 1) {
            // Only the cache pass chains into the remote request; the remote pass arrives with
            // from = 2 and stops here.
            requestMessageRemote();
        }
    }

    //1.1 请求用户详情，再刷新首页数据：缓存
    @Override
    public void requestUserInfoCache(IMUserInfoCallback callback) {
        // With a null callback nothing is called at all. Otherwise the callback gets the cached
        // user, or null when there is none yet.
        if (null == userBaseInfo || null == callback) {
            if (null != callback) {
                callback.onCallback(null);
            }
            return;
        }
        callback.onCallback(userBaseInfo);
    }

    //简介
    @Override
    public void requestUserInfoRemote(IMUserInfoCallback callback) {
        // On failure, or when data is not an impageinfo, the callback is called with the user
        // info already known, which may be null.
        RequestManagerNew.getChatPageBaseInfo(new QuickTipsRequest(AppUtils.getUserId(), AppUtils.toLong(Constants.chatPageUserId)), null, 0, new RequestBack() {
            @Override
            public void onSuccess(Object data, String msg, int code, int pageIndex) {
                super.onSuccess(data, msg, code, pageIndex);
                // A success carrying another type keeps the previous userBaseInfo, and the
                // callback still fires with it.
                if (data instanceof impageinfo) {
                    userBaseInfo = (impageinfo) data;
                }
                if (null != callback) {
                    callback.onCallback(userBaseInfo);
                }
            }

            @Override
            public void onFail(String msg, int code, int pageIndex) {
                super.onFail(msg, code, pageIndex);
                if (null != callback) {
                    callback.onCallback(userBaseInfo);
                }
            }
        });
    }

    //加载更多消息记录
    @Override
    public void getMoreMessage() {
        if (null == historyMsgHelper) return;

        // Older messages are prepended, so index 0 stays the oldest item shown.
        historyMsgHelper.getMoreHistoryMsg(list -> {
            if (null != list && list.size() > 0) {
                dataList.addAll(0, list);
            }

            // An empty page means the history has run out, so the card is put at the top if it is
            // not already there.
            if (null == list || list.size() == 0) {//加载不到数据，就显示名片
                initCardInfoData();
                if (null != dataList && dataList.size() > 0) {
                    String localData = dataList.get(0).getLocalCustomData();
                    // The card is recognised by its tag in the local data. This stops a second
                    // card being added on repeated empty pages.
                    if (TextUtils.isEmpty(localData) || !localData.contains("cardInfoMsgTag")) {//判断名片是否已经添加了
                        dataList.add(0, cardInfoMsg);
                    }
                }
            }

            notifyDataChange(true);
        });
    }

    //1.4 初始化名片消息
    @Override
    public void initCardInfoData() {
        // Without user info the card is built only from the name and icon in Constants. Both
        // branches store a new V2TIMMessage whose local data holds the bean tagged cardInfoMsgTag.
        if (null == userBaseInfo) {
            cardInfoMsg = new V2TIMMessage();

            IMNCardInfoBean baseInfoBean = new IMNCardInfoBean();
            baseInfoBean.setMsgType(11);
            baseInfoBean.setName(Constants.chatPageUserName);
            baseInfoBean.setIconPath(Constants.chatPageUserIcon);
            baseInfoBean.setTag("cardInfoMsgTag");

            IMNMsgLocalBean localCardInfoBean = new IMNMsgLocalBean();
            localCardInfoBean.setCardInfo(baseInfoBean);
            localCardInfoBean.setMark("cardInfoMsgTag");
            localCardInfoBean.setMsgType(11);

            String localeCustomData = new f_2().a(localCardInfoBean);
            cardInfoMsg.setLocalCustomData(localeCustomData);
            return;
        }

        //初始化名片数据
        cardInfoMsg = new V2TIMMessage();
        // Copies the profile fields of userBaseInfo into the card bean; the getters are used as
        // they stand.
        IMNCardInfoBean baseInfoBean = new IMNCardInfoBean();
        baseInfoBean.setIconPath(userBaseInfo.getZ());
        baseInfoBean.setAge(userBaseInfo.getK());
        baseInfoBean.setName(userBaseInfo.getTName());
        baseInfoBean.setGender(userBaseInfo.getH());
        baseInfoBean.setOutstanding(userBaseInfo.isSuperUser());
        baseInfoBean.setCity(userBaseInfo.getL());
        baseInfoBean.setHometown(userBaseInfo.getProvince());
        baseInfoBean.setProfession(userBaseInfo.getJob());
        baseInfoBean.setCharacter(userBaseInfo.getCharacter());
        baseInfoBean.setMsgType(11);
        baseInfoBean.setSign(userBaseInfo.getO());
        baseInfoBean.setTag("cardInfoMsgTag");
        baseInfoBean.setShowAddress(userBaseInfo.getG1());

        try {
            IMNMsgLocalBean localCardInfoBean = new IMNMsgLocalBean();
            localCardInfoBean.setMark("cardInfoMsgTag");
            localCardInfoBean.setMsgType(11);
            localCardInfoBean.setCardInfo(baseInfoBean);

            String localeCustomData = new f_2().a(localCardInfoBean);
            cardInfoMsg.setLocalCustomData(localeCustomData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 1.5 初始化半屏消息
    @Override
    public void initHafScreenData() {
        // Once the user has dismissed the tip it is never rebuilt, even when parseInitData runs
        // again.
        if (isRemoveHalfScreen) return;
        // The tip is only built when the list holds more than 10 items.
        if (dataList.size() <= 10) return;

        halfScreenMsg = new V2TIMMessage();
        IMNMsgLocalBean halfScreenMsgBean = new IMNMsgLocalBean();
        halfScreenMsgBean.setMsgType(50);
        halfScreenMsgBean.setMark("initHafScreenData");
        try {
            String localCustomData = new f_2().a(halfScreenMsgBean);
            halfScreenMsg.setLocalCustomData(localCustomData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化小型空数据
    public void initEmptySmallData() {
        // One instance is kept, so the remove in addEmptySmallMsg finds the copy it added earlier.
        if (null != emptySmallMsg) return;
        emptySmallMsg = new V2TIMMessage();
        IMNMsgLocalBean localBean = new IMNMsgLocalBean();
        localBean.setMsgType(54);
        localBean.setMark("initEmptySmallData");
        try {
            String localCustomData = new f_2().a(localBean);
            emptySmallMsg.setLocalCustomData(localCustomData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //移除半屏幕消息
    @Override
    public void removeHalfScreenMsg() {
        if (null == halfScreenMsg) return;
        // The flag is set first so later rebuilds skip the tip even if the list is empty now.
        isRemoveHalfScreen = true;
        if (null != dataList && dataList.size() > 0) {
            dataList.remove(halfScreenMsg);
            notifyDataChange(false);
        }
        halfScreenMsg = null;
    }

    //移除空提示消息
    @Override
    public void removeEmptySmallMsg() {
        if (null == emptySmallMsg) return;
        if (null != dataList && dataList.size() > 0) {
            // The list is not refreshed here. receiveNewMsg, the caller, refreshes right after.
            dataList.remove(emptySmallMsg);
        }
        emptySmallMsg = null;
    }

    /**
     * 移除已删除的消息：本地
     *
     * @param removeMsg 移除的消息
     */
    @Override
    public void removeMessageLocal(V2TIMMessage removeMsg) {
        if (removeMsg == null) return;

        // An empty list has nothing to remove, so no refresh is sent.
        final int size = dataList.size();
        if (size == 0) {
            return;
        }

        try {
            dataList.remove(removeMsg);
            notifyDataChange(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除已删除的消息：远程
     *
     * @param removeMsg 移除的消息
     */
    @Override
    public void removeMessageRemote(V2TIMMessage removeMsg) {
        if (removeMsg == null) return;
        List<V2TIMMessage> v2TIMMessages = Collections.singletonList(removeMsg);
        // The SDK deletes the message. Only a successful delete also removes it from the page
        // list; on error the list stays unchanged.
        V2TIMManager.getMessageManager().deleteMessages(v2TIMMessages, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                removeMessageLocal(removeMsg);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 更新消息数据：本地
     *
     * @param updateMsg 消息
     */
    @Override
    public void updateMessage(V2TIMMessage updateMsg) {
        if (null == updateMsg) return;

        int size = dataList.size();
        if (size == 0) return;

        // An update of the user's own message, such as a send result, marks that the user has sent
        // something. Later refreshes then stop adding the empty tip.
        if (!hasSendMsgSelf && updateMsg.isSelf()) {//有第一条消息
            hasSendMsgSelf = true;
        }

        String updateMsgID = updateMsg.getMsgID();
        if (TextUtils.isEmpty(updateMsgID)) return;

        //替换更新的消息
        LogUtil.print("新增消息信息,updateMsg：" + IMNMsgParser.getContent(updateMsg));
        try {
            // Scans a snapshot and writes to the same index in dataList. Only the first message
            // with a matching msgID is replaced.
            CopyOnWriteArrayList<V2TIMMessage> cacheList = new CopyOnWriteArrayList<>(dataList);
            for (int i = 0; i < cacheList.size(); i++) {
                V2TIMMessage sendMsg = cacheList.get(i);
                if (null != sendMsg && TextUtils.equals(sendMsg.getMsgID(), updateMsgID)) {//找到替换的消息
                    dataList.set(i, updateMsg);//更新服务端消息
                    break;
                }
            }

            notifyDataChange(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //2.2 推送模块通知收到新消息
    @Override
    public void receiveNewMsg(V2TIMMessage newMsg) {
        if (null == newMsg) return;
        final String content = IMNMsgParser.getContent(newMsg);
        LogUtil.print("新消息接收内容：" + content);

        // Content containing the hangup cmd fragment makes AppUtils refresh the chat page info.
        // The message is still added to the list below.
        if (!TextUtils.isEmpty(content) && content.contains("{\\\"cmd\\\":\\\"hangup\\\"")) {//刷新聊天首页
            AppUtils.updateChatPageInfo();
        }

        // The user's first own message removes the empty tip at once. hasSendMsgSelf then keeps
        // addEmptySmallMsg from adding it back.
        if (!hasSendMsgSelf && newMsg.isSelf()) {//有第一条消息
            hasSendMsgSelf = true;//设置第一条消息标记
            removeEmptySmallMsg();//删除小型空数据提示消息
        }

        //3.添加消息到最后
        if (null != halfScreenMsg) {
            //放到最后一条的前面面
            if (dataList.size() > 0) {
                // While the half-screen tip exists the empty tip is never added, so the last item
                // is the tip and new messages go just before it. For example, [a, b, tip] becomes
                // [a, b, new, tip].
                dataList.add(dataList.size() - 1, newMsg);
            }
        } else {
            dataList.add(newMsg);
        }

        //4.更新用户感情值
        String localData = newMsg.getCloudCustomData();
        // Cloud custom data is parsed as MsgCustomInfoBean. Only a positive intimacy is stored
        // into the known user through setR.
        if (!TextUtils.isEmpty(localData)) {
            try {
                MsgCustomInfoBean infoBean = new f_2().a(localData, MsgCustomInfoBean.class);
                if (null != userBaseInfo && infoBean.getIntimacy() > 0) {
                    userBaseInfo.setR(infoBean.getIntimacy());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        notifyDataChange(false);
    }

    //2.3 收到消息撤回
    @Override
    public void receiveRevokeMsg(String msgID) {
        try {
            // Finds the message by msgID in a snapshot and swaps its local data for a bean of msg
            // type 12. The object is changed in place and the list is not refreshed here.
            CopyOnWriteArrayList<V2TIMMessage> cacheList = new CopyOnWriteArrayList<>(dataList);
            //替换更新的消息
            for (int i = 0; i < cacheList.size(); i++) {
                V2TIMMessage sendMsg = cacheList.get(i);
                if (null != sendMsg) {
                    String sendMsgID = sendMsg.getMsgID();
                    if (TextUtils.equals(sendMsgID, msgID)) {
                        IMNMsgLocalBean newLocalBean = new IMNMsgLocalBean();
                        newLocalBean.setMsgType(12);
                        String localeCustomData = new f_2().a(newLocalBean);
                        sendMsg.setLocalCustomData(localeCustomData);
                        dataList.set(i, sendMsg);//更新消息
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加空数据
    @Override
    public void addEmptySmallMsg() {
        // The empty tip is added only when the user has not sent anything yet, there is no
        // half-screen tip, user info is loaded and it has at least one quick-reply text.
        if (hasSendMsgSelf) return;

        if (null != halfScreenMsg) return;
        if (null == userBaseInfo) return;

        List<String> textList = userBaseInfo.getQuickReplyTextList();
        if (null == textList || textList.size() <= 0) return;

        initEmptySmallData();//初始化小型空消息提示

        LogUtil.print("刷新聊天页面数据 添加空消息");

        // Removing before adding keeps one copy and moves it to the end, after any message added
        // since.
        dataList.remove(emptySmallMsg);
        dataList.add(emptySmallMsg);
    }

    //初始化用户信息回调
    public void setInitCallback(IMUserInfoCallback callback) {
        initCallback = callback;
    }

    //刷新页面数据回调
    public void setResultCallback(IMHistoryResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    //刷新页面数据
    private void notifyDataChange(boolean isMoreData) {
        // The empty tip check runs on every refresh, so each list change can add or move it before
        // the page sees the list.
        addEmptySmallMsg();

        // On the UI thread the callback runs at once. Otherwise it is posted to
        // ZyBaseAgent.HANDLER, and the callback is checked again when the post runs. Both paths
        // pass the live dataList.
        if (AppUtils.isUiThread()) {
            if (null != resultCallback) {
                LogUtil.print("当前有自己发送过的消息：" + hasSendMsgSelf);
                resultCallback.onCallback(dataList, isMoreData);
                LogUtil.print("刷新聊天页面数据 1");
            }
            return;
        }

        ZyBaseAgent.HANDLER.post(() -> {
            if (null != resultCallback) {
                LogUtil.print("当前有自己发送过的消息：" + hasSendMsgSelf);
                resultCallback.onCallback(dataList, isMoreData);
                LogUtil.print("刷新聊天页面数据 2");
            }
        });
    }

    //排序消息列表
    private void sortMessageList(List<V2TIMMessage> list) {
        try {
            Collections.sort(list, (m1, m2) -> {
                long t1 = m1.getTimestamp();
                long t2 = m2.getTimestamp();

                // Sorting doubles as a scan: any self message compared sets hasSendMsgSelf.
                if (!hasSendMsgSelf && (m1.isSelf() || m2.isSelf())) {
                    hasSendMsgSelf = true;
                }
                //转成毫秒值
                if (String.valueOf(t1).length() == 10) {
                    // Ten-digit timestamps are taken as seconds and scaled to milliseconds. For
                    // example, 1234567890 becomes 1234567890000, so these compare correctly with
                    // 13-digit values.
                    t1 = t1 * 1000;
                }
                if (String.valueOf(t2).length() == 10) {
                    t2 = t2 * 1000;
                }
                //判断优化后的消息
                IMNMsgLocalBean lBean1 = IMNMsgParser.getMsgLocalBean(m1);
                // A positive timestamp in the message's local bean overrides the SDK timestamp for
                // sorting.
                if (lBean1 != null && lBean1.getTimeStamp() > 0) {
                    t1 = lBean1.getTimeStamp();
                }
                IMNMsgLocalBean lBean2 = IMNMsgParser.getMsgLocalBean(m2);
                if (lBean2 != null && lBean2.getTimeStamp() > 0) {
                    t2 = lBean2.getTimeStamp();
                }

                //比较时间

                return t1 == t2 ? 0 : Long.compare(t1, t2);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //缓存用户信息到最后一条消息
    @Override
    public void cacheUserInfoToLocalMsg() {
        if (dataList.size() <= 0) return;
        // Walks from the newest message back, so the user info lands on the latest real message.
        CopyOnWriteArrayList<V2TIMMessage> cacheList = new CopyOnWriteArrayList<>(dataList);
        Collections.reverse(cacheList);//反转列表

        IMNMsgLocalBean localBean = null;
        for (V2TIMMessage infoBean : cacheList) {
            String mark = infoBean.getLocalCustomData();
            LogUtil.print("缓存聊天用户信息,准备：" + IMNMsgParser.getContent(infoBean));
            LogUtil.print("缓存聊天用户信息,准备：" + mark);
            if (!TextUtils.isEmpty(mark)) {
                // Messages with local data are skipped when it lacks IMNMsgLocalBean or is the
                // card, half-screen or empty-tip placeholder. A message with empty local data is
                // taken as is.
                if (!mark.contains("IMNMsgLocalBean")) {
                    continue;
                }
                //名片消息忽略
                if (mark.contains("cardInfoMsgTag")) {
                    continue;
                }
                //半屏消息忽略
                if (mark.contains("initHafScreenData")) {
                    continue;
                }
                //小型空数据消息忽略
                if (mark.contains("initEmptySmallData")) {
                    continue;
                }
                //解析本地数据，跳过半屏消息
                try {
                    localBean = new f_2().a(mark, IMNMsgLocalBean.class);
                    // A parsed bean of msg type 50 is also skipped; the half-screen placeholder
                    // uses that type.
                    if (localBean.getMsgType() == 50) {
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A message with no local data gets a fresh bean, so the first usable message always
            // receives the user info.
            if (null == localBean) {
                localBean = new IMNMsgLocalBean();
            }
            // parseCacheUserInfo reads this user info back when the page next loads from the local
            // cache.
            localBean.setUserInfo(userBaseInfo);
            String localCustomData = new f_2().a(localBean);
            infoBean.setLocalCustomData(localCustomData);
            LogUtil.print("缓存聊天用户信息，成功：" + localCustomData);
            break;
        }
    }
}
