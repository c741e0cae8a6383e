/*
 * Pages through one-to-one chat history in blocks of 20 using the V2TIM message manager.
 * lastMessage serves as the paging cursor and holds the last element of the most recent page,
 * while lastDataList collects the pages. initHistoryMsg clears that state and fetches a first page
 * with no cursor; getHistoryMsgLocal also fetches a first page but only moves the cursor; the two
 * getMoreHistoryMsg variants continue from the cursor. Empty pages are retried, and a single
 * retryCount is shared by the init and more paths. Each request stores its SDK callback in a
 * field, which the callback clears on success.
 */
package zyxd.fish.imnewlib.data;

import android.text.TextUtils;

import com.callenia.baselibrary.callback.HistoryMsgCallback;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zyxd.fish.imnewlib.bean.IMNMsgLocalBean;
import zyxd.fish.imnewlib.callback.IMHistoryMsgCallback;
import zyxd.fish.imnewlib.chatpage.ChatPagePresenter;
import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.chatpage.parser.IMNChatMsgType;
import zyxd.fish.imnewlib.util.IMNAppUtil;
import zyxd.fish.imnewlib.util.IMNMsgParser;

public class IMHistoryMsgHelper implements IMHistoryMsgManagerImpl{

    private static final String TAG = "IMChatPageMsgManager_";
    private boolean hasInit = false;// 记录是否 init
    /**
     * Pages collected by initHistoryMsg and by the list-taking getMoreHistoryMsg, which also hands
     * this list back and checks it for duplicates; the callback-only getMoreHistoryMsg never adds
     * to it.
     */
    private List<V2TIMMessage> lastDataList = new ArrayList<>();
    /**
     * Counts consecutive empty-page retries across both fetch paths; a retry happens only while it
     * is 0 to 3, so an empty result leads to at most four repeat requests.
     */
    private int retryCount;

    /**
     * Passed as setLastMsg for the next page and set from the last element of each non-empty page,
     * so overlapping requests would reuse the same cursor.
     */
    private V2TIMMessage lastMessage;// 最后一条消息

    private V2TIMValueCallback<List<V2TIMMessage>> initHistoryMsgCallback;
    private V2TIMValueCallback<List<V2TIMMessage>> moreHistoryMsgCallback;
    private V2TIMValueCallback<List<V2TIMMessage>> localHistoryMsgCallback;
    /**
     * Set when the callback-only getMoreHistoryMsg starts with no cursor; while it is true, a
     * non-empty page is thrown away and the next page is fetched instead.
     */
    private boolean lastMessageIsNull = false;// 最后一条是否为null，如果是null ，需要在界面获取一次

    /**
     * Resets paging state and drops pending callbacks; hasInit and lastMessageIsNull keep their
     * values.
     */
    public void recycle() {
            retryCount = 0 ;
            initHistoryMsgCallback=null;
            moreHistoryMsgCallback=null;
            localHistoryMsgCallback=null;
        lastDataList.clear();
        lastMessage = null;
    }


    /**
     * 初始化获取历史消息列表信息
     * param historyMsgCallback
     */
    @Override
    public void initHistoryMsg(String userId, IMHistoryMsgCallback historyMsgCallback) {
        // A null or empty user id makes this a no-op: no request is sent and the callback is never
        // called.
        if (TextUtils.isEmpty(userId)) return;
        // State is reset before every first-page request, including the automatic retries from
        // onSuccess, so each retry starts with an empty list and no cursor.
        lastMessage = null;
        hasInit = false;// 记录是否 init
        lastDataList.clear();
        initHistoryMsgCallback = null;
        final V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setCount(20);
        option.setUserID(userId);
        option.setLastMsg(null);

        // Builds the callback into the field first; the next line passes that field, so swapping
        // the two lines would give the SDK a null callback.
        initHistoryMsgCallback(userId, historyMsgCallback);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, initHistoryMsgCallback);
    }

    /**
     * 初始化获取历史消息列表信息
     * param historyMsgCallback
     */
    public void initHistoryMsg(IMHistoryMsgCallback historyMsgCallback) {
        // Reads the peer from Constants.chatPageUserId; its retries go through the userId variant
        // with the id captured at this call.
        if (TextUtils.isEmpty(Constants.chatPageUserId)) return;
        lastMessage = null;
        hasInit = false;// 记录是否 init
        lastDataList.clear();
        initHistoryMsgCallback = null;
        final V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setCount(20);
        option.setUserID(Constants.chatPageUserId);
        option.setLastMsg(null);

        initHistoryMsgCallback(Constants.chatPageUserId, historyMsgCallback);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, initHistoryMsgCallback);
    }

    /**
     * 初始化获取消息的回调
     */
    @Override
    public void initHistoryMsgCallback(String userId, IMHistoryMsgCallback msgListCallback) {
        // The callback captures userId and msgListCallback, so each retry repeats the same request
        // for the same listener.
        initHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> data) {
                initHistoryMsgCallback = null;
                int size = 0;
                if (data != null) {
                    size = data.size();
                }
                // The cursor is set before the retry check, but a retry calls initHistoryMsg,
                // which clears it again.
                if (size > 0){
                    lastMessage = data.get(size - 1);
                }
                // Example for a conversation that stays empty: retryCount goes 0→1, 1→2, 2→3, 3→4
                // with a new request each time. The fifth empty result sees 4 > 3, resets the
                // count to 0 and passes the empty (possibly null) data to the listener.
                if (size == 0 && retryCount <= 3) {
                    retryCount++;
                    initHistoryMsg(userId, msgListCallback);
                    return;
                }
                if (size > 0) {
                    lastDataList.addAll(data);
                }
                retryCount = 0;
                LogUtil.d(TAG, "获取历史消息:成功,size【" + size);
                // The listener gets only this page, not lastDataList.
                if (msgListCallback != null) msgListCallback.onCallback(data);
            }

            @Override
            public void onError(int code, String desc) {
                // Failures are only logged: the listener is never called and the callback field is
                // not cleared.
                LogUtil.d(TAG, "获取历史消息:失败,【" + code + "_" + desc);
            }
        };
    }

    @Override
    public void parseHistoryMsg(List<V2TIMMessage> data) {

    }

    @Override
    public void getHistoryMsgLocal(HistoryMsgCallback historyMsgCallback) {
        // Clears the cursor so this page is read without one; the callback then moves the cursor
        // to this page's last element so a following getMoreHistoryMsg continues from it.
        lastMessage = null;
        final V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // Uses get type 3, where every other request here uses 1; this method never touches
        // lastDataList or retryCount.
        option.setGetType(3);
        option.setCount(20);
        option.setUserID(Constants.chatPageUserId);
        option.setLastMsg(null);
        localHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                localHistoryMsgCallback = null;
                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                    lastMessage = v2TIMMessages.get(v2TIMMessages.size() - 1);
                }
                // The listener receives the list as returned, even if it is null or empty; on
                // error it receives null.
                if (historyMsgCallback != null) {
                    LogUtil.logLogic(TAG + "本地缓存信息：" + (v2TIMMessages == null ? 0 : v2TIMMessages.size()));
                    historyMsgCallback.onBack(v2TIMMessages);
                }
            }

            @Override
            public void onError(int code, String desc) {
                localHistoryMsgCallback = null;
                if (historyMsgCallback != null) historyMsgCallback.onBack(null);
            }
        };
        V2TIMManager.getMessageManager().getHistoryMessageList(option, localHistoryMsgCallback);
    }

    /**
     * 获取更多消息列表信息
     */
    @Override
    public void getMoreHistoryMsg(List<V2TIMMessage> dataList, String userId, IMHistoryMsgCallback msgListCallback) {
        // Continues from the cursor and falls back to getLastMessage(dataList) when no cursor is
        // held; in that case dataList must be non-null, because getLastMessage calls size() on it.
        final V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setCount(20);
        option.setUserID(userId);

        if (lastMessage == null) {
            lastMessage = getLastMessage(dataList);
        }

        // 该条是和当前人的最后一条消息
        if (lastMessage != null) {
            LogUtil.logLogic("获取历史消息:更多成功，最后内容：" + IMNMsgParser.getContent(lastMessage));
        }
        option.setLastMsg(lastMessage);

        moreHistoryMsgCallback = null;

        moreHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> data) {
                moreHistoryMsgCallback = null;
                int size = 0;
                if (data != null) {
                    size = data.size();
                }
                if (size > 0) {
                    lastMessage = data.get(size - 1);
                    LogUtil.logLogic("获取历史消息:更多成功，最后内容：" + IMNMsgParser.getContent(lastMessage));
                }

                // This method never resets retryCount, so after one run of four retries, later
                // empty pages here are reported at once until initHistoryMsg succeeds or recycle
                // runs.
                if (size == 0 && retryCount <= 3) {
                    retryCount++;
                    getMoreHistoryMsg(dataList, userId, msgListCallback);
                    return;
                }

                // A one-message page whose id is already in lastDataList counts as the end of
                // history and is reported as null; this check runs after the retry decision, so
                // such a page is not retried.
                if (size == 1 && lastDataList.size() > 0) {
                    for (V2TIMMessage dataInfo : data) {
                        for (V2TIMMessage mode : lastDataList) {
                            if (TextUtils.equals(mode.getMsgID(), dataInfo.getMsgID())) {
                                size = 0;
                            }
                        }
                    }
                }
                if (size > 0) {
                    lastDataList.addAll(data);
                }

                if (size == 0) {
                    if (msgListCallback != null) msgListCallback.onCallback(null);
                } else {
                    LogUtil.d(TAG, "获取历史消息:更多成功,size【" + size);
                    // Unlike the init path, the listener gets the whole accumulated lastDataList,
                    // with the new page appended after the earlier ones.
                    if (msgListCallback != null) msgListCallback.onCallback(lastDataList);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG, "获取历史消息:更多失败,【" + code + "_" + desc);
            }
        };

        V2TIMManager.getMessageManager().getHistoryMessageList(option, moreHistoryMsgCallback);
    }

    /**
     * 获取更多消息列表信息
     */
    public void getMoreHistoryMsg(IMHistoryMsgCallback msgListCallback) {
        LogUtil.d("获取历史消息:更多成功，最后内容 入口");
        final V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(1);
        option.setCount(20);
        option.setUserID(Constants.chatPageUserId);

        // With no cursor, the cursor is requested from the chat page presenter if that page is
        // still open; the flag records that this request started without one.
        if (lastMessage == null) {
            lastMessageIsNull = true;// 最后一条是否为null，如果是null ，需要在界面获取一次
            IMNChatActivity activity = IMNAppUtil.getChatPage();
            if (!AppUtils.isPageFinish(activity)) {
                ChatPagePresenter presenter =activity.getPresenter();
                if (presenter != null) {
                    lastMessage = presenter.getLastMessageInit();
                }
            }
        } else {
            lastMessageIsNull = false;
        }

        // 该条是和当前人的最后一条消息
        if (lastMessage != null) {
            LogUtil.logLogic("获取历史消息:更多成功，最后内容：" + IMNMsgParser.getContent(lastMessage));
        }else {
            LogUtil.logLogic("获取历史消息:更多成功，最后内容：null");
        }

        option.setLastMsg(lastMessage);

        moreHistoryMsgCallback = null;

        moreHistoryMsgCallback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                moreHistoryMsgCallback = null;
                V2TIMManager.getMessageManager().getHistoryMessageList(option, null);
                if (lastMessage == null) {
                    lastMessageIsNull = true;
                }
                // Null or empty pages are retried while retryCount ≤ 3; once retries run out, the
                // null or empty list is passed on unreversed.
                if (v2TIMMessages == null || v2TIMMessages.size() == 0) {
                    if ( retryCount<= 3) {
                        retryCount++;
                        getMoreHistoryMsg(msgListCallback);
                        return;
                    }
                }else {
                    // The cursor is taken before the in-place reverse, so it stays the SDK's last
                    // element while the listener gets the page in reverse order.
                    lastMessage = v2TIMMessages.get(v2TIMMessages.size() - 1);
                    Collections.reverse(v2TIMMessages);
                }
                if (msgListCallback != null) {
                    if (v2TIMMessages != null) {
                        LogUtil.d("获取历史消息:更多成功，最后内容 size:" + v2TIMMessages.size());
                    }
                    // Example: with no cursor at the start, page A is fetched, the cursor becomes
                    // A's last element and A is dropped. The recursive call now has a cursor, so
                    // it clears the flag, fetches page B after A and delivers B reversed. A is
                    // dropped even when the presenter supplied the cursor, because the flag was
                    // set before asking it.
                    if (lastMessageIsNull) {// 如果是空，则再重试一次
                        if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                            getMoreHistoryMsg(msgListCallback);
                            return;
                        }
                    }
                    msgListCallback.onCallback(v2TIMMessages);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG, "获取历史消息:更多失败,【" + code + "_" + desc);
            }
        };

        V2TIMManager.getMessageManager().getHistoryMessageList(option, moreHistoryMsgCallback);
    }


    /**
     * 获取最后一条消息
     * param list
     * return
     */
    @Override
    public V2TIMMessage getLastMessage(List<V2TIMMessage> list) {
        // The list must be non-null; an empty list returns null.
        if(list.size() == 0) return null;
        List<V2TIMMessage> tempList = new ArrayList<>(list);
        // Returns the first element from index 0 that either has empty local custom data or whose
        // parsed msgType is in IMNChatMsgType.COMMON_MSG_LIST; if no element qualifies, it returns
        // null.
        for (int i = 0; i < tempList.size(); i++) {
            // Malformed JSON, or JSON that parses to null, makes this element throw; the catch
            // skips it and the scan continues.
            try {
                V2TIMMessage mode = tempList.get(i);
                String dataJson = mode.getLocalCustomData();
                if (TextUtils.isEmpty(dataJson)) {//空的自定义数据肯定不是自定义消息，所以其他消息也不会有自定义数据为空的情况，就直接添加消息不需要后续判断了
                    return mode;
                }
                Gson gson = new Gson();
                IMNMsgLocalBean modeLocal = gson.fromJson(dataJson, IMNMsgLocalBean.class );
                if (IMNChatMsgType.COMMON_MSG_LIST.contains(modeLocal.getMsgType())) {//判断是否是单聊界面的消息
                    return mode;
                }
                modeLocal.getMsgType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
