/*
 * Loads one-to-one chat history from Tencent IM in pages of 20, moving back in time, and keeps the
 * state needed to page further. An init call resets that state and requests the newest cloud page.
 * Each later "more" call requests the page older than lastMessage, the last message of the
 * previous page, and moves that anchor on success. Empty pages are retried through a retryCount
 * shared by all paths. The target-user overloads collect every page in lastDataList, which also
 * serves to drop a repeated single message. Each request's callback is held in a field until it
 * completes, and recycle clears all of this state.
 */
package zyxd.garvirio.imnewlib.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garvirio.baselibrary.callback.HistoryMsgCallback;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.Constants;
import com.garvirio.baselibrary.utils.LogUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zyxd.garvirio.imnewlib.bean.IMNMsgLocalBean;
import zyxd.garvirio.imnewlib.callback.IMHistoryMsgCallback;
import zyxd.garvirio.imnewlib.chatpage.parser.IMNChatMsgType;
import zyxd.garvirio.imnewlib.page.IMNChatPageData;
import zyxd.garvirio.imnewlib.util.IMNLog;
import zyxd.garvirio.imnewlib.util.IMNMsgParser;

public class IMHistoryMsgHelper implements IMHistoryMsgManagerImpl {
    private static final String TAG = "IMChatPageMsgManager_";
    /**
     * Each request callback is kept in a field while its request is pending and is set to null
     * when onSuccess runs; the error paths of the init and paging requests leave it set.
     */
    private V2TIMValueCallback<List<V2TIMMessage>> initHistoryMsgCallback;
    private V2TIMValueCallback<List<V2TIMMessage>> localHistoryMsgCallback;
    private V2TIMValueCallback<List<V2TIMMessage>> moreHistoryMsgCallback;
    private boolean hasInit = false;
    /**
     * Shared by the init path and both paging paths. It is reset only after a successful init
     * callback and in recycle, so empty retries during paging use up the same budget for later
     * calls.
     */
    private int retryCount;
    /**
     * Holds the init page plus every non-duplicate page from the targeted getMoreHistoryMsg; the
     * paging callback returns this whole list, not just the new page.
     */
    private List<V2TIMMessage> lastDataList = new ArrayList<>();
    /**
     * Anchor for the next older page: the last element of the most recent non-empty page, or null
     * to start from the newest message.
     */
    private V2TIMMessage lastMessage;

    public void recycle() {
        retryCount = 0;
        initHistoryMsgCallback = null;
        moreHistoryMsgCallback = null;
        localHistoryMsgCallback = null;
        lastDataList.clear();
        lastMessage = null;
    }

    /**
     * 按指定用户初始化聊天数据
     */
    @Override
    public void initHistoryMsg(String targetUserId, IMHistoryMsgCallback msgListCallback) {
        // An empty id returns without calling msgListCallback.
        if (TextUtils.isEmpty(targetUserId)) {
            return;
        }

        // Clearing the anchor and the collected pages makes this a fresh load; the retry path
        // re-enters here, so each retry also starts from an empty lastDataList.
        lastMessage = null;
        hasInit = false;
        lastDataList.clear();
        initHistoryMsgCallback = null;
        //准备 V2TIMMessageListGetOption，拉取云端历史消息
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(targetUserId);
        option.setLastMsg(null);

        //初始化返回实体类
        initHistoryMsgCallback(targetUserId, msgListCallback);
        //拉取最新的
        V2TIMManager.getMessageManager().getHistoryMessageList(option, initHistoryMsgCallback);
    }

    /**
     * 按当前聊天页用户初始化聊天数据
     */
    public void initHistoryMsg(IMHistoryMsgCallback msgListCallback) {
        // Same as the targeted overload, but reads the user from Constants.chatPageUserId; its
        // retries go through the targeted overload with the id captured at this call.
        if (TextUtils.isEmpty(Constants.chatPageUserId)) {
            return;
        }

        lastMessage = null;
        hasInit = false;
        lastDataList.clear();
        initHistoryMsgCallback = null;
        //准备 V2TIMMessageListGetOption，拉取云端历史消息
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(Constants.chatPageUserId);
        option.setLastMsg(null);

        //初始化返回实体类
        initHistoryMsgCallback(Constants.chatPageUserId, msgListCallback);
        //拉取最新的
        V2TIMManager.getMessageManager().getHistoryMessageList(option, initHistoryMsgCallback);
    }

    @Override
    public void initHistoryMsgCallback(String targetUserId, IMHistoryMsgCallback msgListCallback) {
        initHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> dataList) {
                // Runs on the raw result before the emptiness check, so an empty page sets the
                // quick-hello flag to true even when a retry follows.
                checkShowQuickHello(dataList);
                initHistoryMsgCallback = null;

                int size = 0;
                if (dataList != null) {
                    size = dataList.size();
                }

                if (size > 0) {
                    lastMessage = dataList.get(size - 1);
                }

                // Retries while retryCount is 0 to 3, so up to five requests are made. After the
                // fourth empty retry the count is 4, and the fifth empty result is passed to
                // msgListCallback as it is, possibly null.
                if (size == 0 && retryCount <= 3) {
                    retryCount++;
                    initHistoryMsg(targetUserId, msgListCallback);
                    return;
                }

                if (size > 0) {
                    lastDataList.addAll(dataList);
                }
                retryCount = 0;
                IMNLog.e(TAG + "\u83b7\u53d6\u5386\u53f2\u6d88\u606f:\u6210\u529f,size\u3010" + size);
                if (msgListCallback != null) {
                    msgListCallback.onCallback(dataList);
                }
            }

            @Override
            public void onError(int code, String desc) {
                IMNLog.e(TAG + "\u83b7\u53d6\u5386\u53f2\u6d88\u606f:\u5931\u8d25,\u3010" + code + "_" + desc);
            }
        };
    }

    /**
     * 如果消息中有用户自己发送的，则不显示快捷消息，否则显示。
     */
    private void checkShowQuickHello(List<V2TIMMessage> v2TIMMessages) {
        // Starts from false, then sets true for a null or empty list or when no message was sent
        // by the current user (AppUtils.getUserIdStr()); one own message sets false and stops the
        // scan.
        IMNChatPageData.getInstance().setShowQuickHello(false);
        if (v2TIMMessages == null || v2TIMMessages.size() == 0) {
            IMNChatPageData.getInstance().setShowQuickHello(true);
            return;
        }

        for (V2TIMMessage v2TIMMessage : v2TIMMessages) {
            if (v2TIMMessage != null
                    && TextUtils.equals(AppUtils.getUserIdStr(), v2TIMMessage.getSender())) {
                LogUtil.logLogic(TAG + "\u4e0d\u5c55\u793a\u5feb\u6377\u6d88\u606f:" + Constants.chatPageUserId);
                IMNChatPageData.getInstance().setShowQuickHello(false);
                return;
            }
        }
        IMNChatPageData.getInstance().setShowQuickHello(true);
    }

    /**
     * 获取本地缓存的消息
     */
    @Override
    public void getHistoryMsgLocal(final HistoryMsgCallback callback) {
        // Resets the anchor, so a later targeted getMoreHistoryMsg derives it from the displayed
        // list unless this fetch returns messages.
        lastMessage = null;
        //准备 V2TIMMessageListGetOption，拉取本地历史消息
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(3);
        option.setCount(20);
        option.setUserID(Constants.chatPageUserId);
        option.setLastMsg(null);

        localHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                localHistoryMsgCallback = null;

                // A non-empty result makes its last element the anchor for the next older page.
                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                    lastMessage = v2TIMMessages.get(v2TIMMessages.size() - 1);
                }

                if (callback != null) {
                    LogUtil.logLogic(TAG + "\u672c\u5730\u7f13\u5b58\u4fe1\u606f\uff1a" + (v2TIMMessages == null ? 0 : v2TIMMessages.size()));
                    callback.onBack(v2TIMMessages);
                }
            }

            @Override
            public void onError(int code, String desc) {
                localHistoryMsgCallback = null;
                if (callback != null) {
                    // Failure is reported to the caller as a null list.
                    callback.onBack(null);
                }
            }
        };
        V2TIMManager.getMessageManager().getHistoryMessageList(option, localHistoryMsgCallback);
    }

    @Override
    public void getMoreHistoryMsg(final List<V2TIMMessage> dataList,
                                  final String targetUserId,
                                  IMHistoryMsgCallback msgListCallback) {
        //准备 V2TIMMessageListGetOption
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(targetUserId);
        // An anchor is derived from the caller's list through getLastMessage only when none is
        // held.
        if (lastMessage == null) {
            lastMessage = getLastMessage(dataList);
        }

        if (lastMessage != null) {
            LogUtil.logLogic("\u83b7\u53d6\u5386\u53f2\u6d88\u606f:\u66f4\u591a\u6210\u529f\uff0c\u6700\u540e\u5185\u5bb9\uff1a" + IMNMsgParser.getContent(lastMessage));
        }
        option.setLastMsg(lastMessage);

        moreHistoryMsgCallback = null;
        moreHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> dataList1) {
                moreHistoryMsgCallback = null;

                int size = 0;
                if (dataList1 != null) {
                    size = dataList1.size();
                }

                if (size > 0) {
                    lastMessage = dataList1.get(size - 1);
                    LogUtil.logLogic("\u83b7\u53d6\u5386\u53f2\u6d88\u606f:\u66f4\u591a\u6210\u529f\uff0c\u6700\u540e\u5185\u5bb9\uff1a" + IMNMsgParser.getContent(lastMessage));
                }

                // Same five-request limit as init; the retry re-enters with the anchor unchanged,
                // because an empty page does not move it.
                if (size == 0 && retryCount <= 3) {
                    retryCount++;
                    getMoreHistoryMsg(dataList, targetUserId, msgListCallback);
                    return;
                }

                //当size=1的时候判断这条消息的id是否已存在lastDataList当中
                if (size == 1 && lastDataList.size() > 0) {
                    for (V2TIMMessage v2TIMMessage : dataList1) {
                        for (V2TIMMessage dataMessage : lastDataList) {
                            if (TextUtils.equals(dataMessage.getMsgID(), v2TIMMessage.getMsgID())) {
                                size = 0;
                            }
                        }
                    }
                }


                // The page is appended only when size was not forced to 0.
                if (size > 0) {
                    lastDataList.addAll(dataList1);
                }

                // msgListCallback gets null both for a duplicate page and for an empty page after
                // retries; otherwise it gets the whole collected list. Example: a 20-message init
                // page plus a 20-message page here gives a 40-entry list.
                if (size == 0) {
                    if (msgListCallback != null) {
                        msgListCallback.onCallback(null);
                    }
                } else {
                    IMNLog.e(TAG + "\u83b7\u53d6\u5386\u53f2\u6d88\u606f:\u66f4\u591a\u6210\u529f,size\u3010" + size);
                    if (msgListCallback != null) {
                        msgListCallback.onCallback(lastDataList);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                IMNLog.e(TAG + "\u83b7\u53d6\u5386\u53f2\u6d88\u606f:\u66f4\u591a\u5931\u8d25,\u3010" + code + "_" + desc);
            }
        };
        V2TIMManager.getMessageManager().getHistoryMessageList(option, moreHistoryMsgCallback);
    }

    /**
     * Pages from lastMessage as it stands, using the current chat user; a null anchor requests the
     * newest page. Unlike the targeted overload, it neither fills lastDataList nor removes
     * duplicates.
     */
    public void getMoreHistoryMsg(IMHistoryMsgCallback msgListCallback) {
        //准备 V2TIMMessageListGetOption
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setCount(20);
        option.setUserID(Constants.chatPageUserId);
        if (lastMessage != null) {
            LogUtil.logLogic("\u83b7\u53d6\u5386\u53f2\u6d88\u606f:\u66f4\u591a\u6210\u529f\uff0c\u6700\u540e\u5185\u5bb9\uff1a" + IMNMsgParser.getContent(lastMessage));
        }
        option.setLastMsg(lastMessage);

        moreHistoryMsgCallback = null;
        moreHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> dataList) {
                moreHistoryMsgCallback = null;
                V2TIMManager.getMessageManager().getHistoryMessageList(option, null);

                if (dataList == null || dataList.size() == 0) {
                    // After four empty retries the empty or null list is passed through, and
                    // retryCount is not reset on this path.
                    if (retryCount <= 3) {
                        retryCount++;
                        getMoreHistoryMsg(msgListCallback);
                        return;
                    }
                } else {
                    // The anchor is taken before reversing, so it is the last element in SDK
                    // order, while msgListCallback receives the page in reverse order.
                    lastMessage = dataList.get(dataList.size() - 1);
                    Collections.reverse(dataList);
                }

                if (msgListCallback != null) {
                    msgListCallback.onCallback(dataList);
                }
            }

            @Override
            public void onError(int code, String desc) {
                IMNLog.e(TAG + "\u83b7\u53d6\u5386\u53f2\u6d88\u606f:\u66f4\u591a\u5931\u8d25,\u3010" + code + "_" + desc);
            }
        };
        V2TIMManager.getMessageManager().getHistoryMessageList(option, moreHistoryMsgCallback);
    }

    @Override
    public V2TIMMessage getLastMessage(List<V2TIMMessage> dataListLocal) {
        // Returns null for an empty list. Otherwise it scans a copy from index 0 and returns the
        // first message that has no local custom data or whose parsed msgType is in
        // COMMON_MSG_LIST. Example: with [A typed outside that list, B with no local data], it
        // returns B.
        if (dataListLocal.size() == 0) {
            return null;
        }

        List<V2TIMMessage> dataList = new ArrayList<>(dataListLocal);

        IMNMsgLocalBean imnMsgLocalBean;
        V2TIMMessage v2TIMMessage;
        String localCustomStr;
        for (int i = 0; i < dataList.size(); i++) {
            try {
                v2TIMMessage = dataList.get(i);
                localCustomStr = v2TIMMessage.getLocalCustomData();
                if (TextUtils.isEmpty(localCustomStr)) {
                    return v2TIMMessage;
                }

                Gson gson = new Gson();
                imnMsgLocalBean = gson.fromJson(localCustomStr, IMNMsgLocalBean.class);
                if (IMNChatMsgType.COMMON_MSG_LIST.contains(imnMsgLocalBean.getMsgType())) {
                    return v2TIMMessage;
                }

                imnMsgLocalBean.getMsgType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void parseHistoryMsg(List<V2TIMMessage> dataList) {

    }
}
