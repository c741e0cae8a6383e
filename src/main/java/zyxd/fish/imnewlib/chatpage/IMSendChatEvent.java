/*
 * Posts chat page events as ChatPageEventRes over EventBus and keeps at most one pending callback
 * per flag in a static map. IMRequestManager is given respondBack, which routes a reply by its
 * flag to the stored callback and then drops it. sendTrack posts without any callback, and
 * receiveChatPageEvent only logs.
 */
package zyxd.fish.imnewlib.chatpage;

import android.util.SparseArray;

import com.callenia.baselibrary.callback.IMRequestBack;
import com.callenia.baselibrary.event.ChatPageEventRes;
import com.callenia.baselibrary.event.ChatPageEventRsp;
import com.callenia.baselibrary.manager.IMRequestManager;
import com.callenia.baselibrary.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天页向主页发送事件：事件以 ChatPageEventRes 经 EventBus 送出，
 * 结果经 IMRequestManager.respond 按同一 flag 回到发送时留下的回调
 */
public abstract class IMSendChatEvent {

    /**
     * One callback per flag; a later event with the same flag replaces it.
     */
    private static final SparseArray<IMRequestBack> callbacks = new SparseArray<>();

    /**
     * The entry is removed before the callback is called, so each stored callback runs at most
     * once, and a reply for a flag with nothing stored is ignored.
     */
    private static final IMRequestBack respondBack = (result, msg, code, flag) -> {
        IMRequestBack back = callbacks.get(flag);
        callbacks.remove(flag);
        if (back != null) {
            back.onBack(result, msg, code, flag);
        }
    };

    public void sendChatPageEvent(int flag) {
        sendChatPageEvent(flag, null, null, 0, null);
    }

    public void sendChatPageEvent(int flag, IMRequestBack back) {
        sendChatPageEvent(flag, null, null, 0, back);
    }

    public void sendChatPageEvent(int flag, String msg) {
        sendChatPageEvent(flag, null, msg, 0, null);
    }

    public void sendChatPageEvent(int flag, String msg, IMRequestBack back) {
        sendChatPageEvent(flag, null, msg, 0, back);
    }

    public void sendChatPageEvent(int flag, Object data, IMRequestBack back) {
        sendChatPageEvent(flag, data, null, 0, back);
    }

    public void sendChatPageEvent(int flag, Object data, String msg) {
        sendChatPageEvent(flag, data, msg, 0, null);
    }

    public void sendChatPageEvent(int flag, Object data, String msg, IMRequestBack back) {
        sendChatPageEvent(flag, data, msg, 0, back);
    }

    public void sendChatPageEvent(int flag, Object data, String msg, int code, IMRequestBack back) {
        LogUtil.logLogic("IM发起事件请求：" + flag);
        // A null back clears any stored callback for the flag. For example, send flag 5 with
        // callback A, then flag 5 with no callback, and a later reply for 5 reaches nobody.
        if (back != null) {
            callbacks.put(flag, back);
            // This is installed again on every send that carries a callback.
            IMRequestManager.setRespondBack(respondBack);
        } else {
            callbacks.remove(flag);
        }
        ChatPageEventRes res = new ChatPageEventRes();
        res.setFlag(flag);
        res.setData(data);
        res.setMsg(msg);
        res.setCode(code);
        EventBus.getDefault().post(res);
    }

    /**
     * 埋点类事件：source 为来源
     */
    public void sendTrack(int flag, String source) {
        // Track events set a source with no data or code, and they leave stored callbacks
        // untouched.
        sendTrack(flag, null, source);
    }

    public void sendTrack(int flag, String msg, String source) {
        ChatPageEventRes res = new ChatPageEventRes();
        res.setFlag(flag);
        res.setMsg(msg);
        res.setSource(source);
        EventBus.getDefault().post(res);
    }

    /**
     * This only logs the flag; the method is public and not final, so subclasses can add handling.
     */
    public void receiveChatPageEvent(ChatPageEventRsp eventRsp) {
        LogUtil.print("聊天页事件：" + eventRsp.getFlag());
    }
}
