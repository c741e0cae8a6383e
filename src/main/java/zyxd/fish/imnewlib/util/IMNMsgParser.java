/*
 * Reads and writes the parts of an IM SDK message that this module uses: the text or
 * custom-element body, JSON payloads parsed with Gson into call, tips and local beans, and the
 * cloud custom data that holds a MsgCustomInfoBean. getContent returns the text of text elements
 * and sends custom elements through customContent, and getIMNTipsBean builds on getContent. The
 * reading methods return null or "" on missing or unparsable input instead of throwing. The
 * writing methods read the current cloud data through getCustomInfo, merge it or replace it,
 * serialise it back onto the message and then hand the message to IMSendMsgHelper. updateRead
 * sends a read receipt for a single received message.
 */
package zyxd.fish.imnewlib.util;

import android.text.TextUtils;

import com.callenia.baselibrary.bean.IMCloudInfo;
import com.callenia.baselibrary.bean.MsgCustomInfoBean;
import com.callenia.baselibrary.utils.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.imnewlib.bean.IMNCallBean;
import zyxd.fish.imnewlib.bean.IMNMsgLocalBean;
import zyxd.fish.imnewlib.bean.IMNTipsBean;
import zyxd.fish.imnewlib.chatpage.send.IMSendMsgHelper;

/**
 * 消息解析
 */

public class IMNMsgParser {

    /**
     * 获取自定义消息内容
     *
     * @param timMessage v2
     * @return str
     */
    public static String customContent(V2TIMMessage timMessage) {
        // Stays "" unless the message is a custom element with non-empty bytes, which are decoded
        // with the platform default charset.
        String content = "";
        if (timMessage != null) {
            if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem elem = timMessage.getCustomElem();
                if (elem == null) {
                    return "";
                }
                byte data[] = elem.getData();
                // A null or zero-length payload falls through and the method returns "".
                if (data != null && data.length > 0) {
                    content = new String(data);
                    LogUtil.d("IMNMsgParser 自定义消息内容：" + timMessage.isSelf());
                    LogUtil.d("IMNMsgParser 自定义消息内容：" + content);
                    return content;
                }
            }
        }
        return content;
    }

    /**
     * 获取消息内容
     *
     * @param timMessage v2
     * @return str
     */
    public static String getContent(V2TIMMessage timMessage) {
        if (timMessage == null) {
            return "";
        }
        // Only text and custom elements carry content here, and every other element type yields
        // "".
        int type = timMessage.getElemType();
        if (type == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {//文本
            return timMessage.getTextElem().getText();
        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return customContent(timMessage);
        }
        return "";
    }

    /**
     * 通话消息
     *
     * @param json json
     */
    public static IMNCallBean callInfo(String json) {
        // Returns null for empty input, for JSON without both marker keys, for a parse exception,
        // and for a bean that has neither a call description nor a call time.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        LogUtil.d("通话消息解析：" + json);
        IMNCallBean bean = null;
        // The substring check on "businessID" and "timeout" keeps other custom payloads from being
        // parsed as calls. It matches the text anywhere, including inside values.
        try {
            //通过自定义格式判断
            if (json.contains("businessID") && json.contains("timeout")) {
                bean = new Gson().fromJson(json, IMNCallBean.class);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getCallDesc())) {
                        LogUtil.d("通话消息解析成功1");
                        return bean;
                    }
                    // When callDesc is empty, the bean is accepted only if calledTime is not -1.
                    // For example, calledTime 12 passes, while -1 falls through to return null.
                    if (bean.getCalledTime() != -1) {
                        LogUtil.d("通话消息解析成功2");
                        return bean;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("通话消息解析失败1");
        }
        LogUtil.d("通话消息解析失败2");
        return null;
    }

    /**
     * 获取消息自定义信息
     *
     * @param msg v2
     * @return bean
     */
    public static IMNMsgLocalBean getMsgLocalBean(V2TIMMessage msg) {
        // msg is dereferenced directly, so it must be non-null; empty local data gives null.
        String json = msg.getLocalCustomData();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON is caught here and yields null.
            return new Gson().fromJson(json, IMNMsgLocalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取提示bean
     *
     * @param timMessage v2
     * @return bean
     */
    public static IMNTipsBean getIMNTipsBean(V2TIMMessage timMessage) {
        // Parses the same body that getContent returns, so a text message produces a bean only if
        // its text is itself JSON; anything else gives null.
        String content = getContent(timMessage);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return new Gson().fromJson(content, IMNTipsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 指定消息为已读
     *
     * @param timMessage v2
     */
    public static void updateRead(V2TIMMessage timMessage) {
        // Receipts are sent only for received, unread messages whose element type is not 4. Own
        // messages, type 4 and already-read messages return early.
        if (timMessage.isSelf()) {
            return;
        }
        if (timMessage.getElemType() == 4) {
            return;
        }
        if (timMessage.isRead()) {
            return;
        }
        LogUtil.d("当前的消息状态" + ",isRead:" + timMessage.isRead() + "_isSelf:" + timMessage.isSelf() + "_" + IMNMsgParser.getContent(timMessage));
        List<V2TIMMessage> list = new ArrayList<>();
        list.add(timMessage);
        // The receipt is sent asynchronously and both callbacks only log, so a failure leaves the
        // message unread with no retry and no report to the caller.
        V2TIMManager.getMessageManager().sendMessageReadReceipts(list, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("当前的消息状态 设置已读成功");
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.d("当前的消息状态 设置已读失败");
            }
        });
    }

    /**
     * 解析提示消息str
     *
     * @param msg json
     * @return bean
     */
    public static IMNTipsBean getIMNTipsBean(String msg) {
        // Empty input or a parse error gives null, the same as in the message overload.
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        try {
            return new Gson().fromJson(msg, IMNTipsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取自定义消息内容
     *
     * @param msg v2
     * @return object
     */
    public static IMCloudInfo getCloudInfo(V2TIMMessage msg) {
        // The cloud custom data is parsed as a whole MsgCustomInfoBean and only its cloud info is
        // returned. Empty data or any exception during parsing or access gives null.
        String data = msg.getCloudCustomData();
        if (!TextUtils.isEmpty(data)) {
            try {
                MsgCustomInfoBean infoBean = new Gson().fromJson(data, MsgCustomInfoBean.class);
                return infoBean.getCloudInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取自定义消息内容
     *
     * @param msg v2
     * @return object
     */
    public static MsgCustomInfoBean getCustomInfo(V2TIMMessage msg) {
        // Returns the whole bean, which the modify methods use as the base they merge into.
        String data = msg.getCloudCustomData();
        if (!TextUtils.isEmpty(data)) {
            try {
                return new Gson().fromJson(data, MsgCustomInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 保存自定义的消息信息
     *
     * @param msg  v2
     * @param data obj
     */
    public static void modifyCloudInfo2(V2TIMMessage msg, IMCloudInfo data) {
        try {
            // Stores data as the cloud info of the message's MsgCustomInfoBean, keeping its other
            // fields. The local message is changed before modifyMsg2 runs, and any exception is
            // swallowed.
            MsgCustomInfoBean infoBean = getCustomInfo(msg);
            if (infoBean == null) {
                infoBean = new MsgCustomInfoBean();
            }
            infoBean.setCloudInfo(data);
            String json = new Gson().toJson(infoBean);
            msg.setCloudCustomData(json);
            IMSendMsgHelper helper = new IMSendMsgHelper();
            helper.modifyMsg2(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存自定义的消息信息
     *
     * @param msg  v2
     * @param data obj
     */
    public static void modifyCloudInfo2(V2TIMMessage msg, MsgCustomInfoBean data) {
        // Same as the overload above, but it stores the given MsgCustomInfoBean whole.
        try {
            // data is serialised as given, so any cloud info already on the message is replaced,
            // not merged. A null data is written as the JSON text "null".
            String json = new Gson().toJson(data);
            msg.setCloudCustomData(json);
            IMSendMsgHelper helper = new IMSendMsgHelper();
            helper.modifyMsg2(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存自定义的消息信息
     *
     * @param msg  v2
     * @param data obj
     */
    public static void modifyCloudInfo(V2TIMMessage msg, IMCloudInfo data) {
        try {
            // Merges the same way as the first modifyCloudInfo2 overload, but passes the message
            // to modifyMsg instead of modifyMsg2. The message's cloud data is already changed
            // locally before that call.
            MsgCustomInfoBean infoBean = getCustomInfo(msg);
            if (infoBean == null) {
                infoBean = new MsgCustomInfoBean();
            }
            infoBean.setCloudInfo(data);
            String json = new Gson().toJson(infoBean);
            msg.setCloudCustomData(json);
            IMSendMsgHelper helper = new IMSendMsgHelper();
            helper.modifyMsg(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
