/*
 * Adds locally generated custom messages to the chat list. Both entry methods reject empty content
 * with a toast. They wrap the content, a message type and the current time into IMNMsgLocalBean
 * JSON, stored as the message's local custom data. addLocalCustomMsg only lists a bare message in
 * memory. saveLocalCustomMsg builds an SDK custom message and passes it to startSendMessage, which
 * stores it in local SDK storage and lists it.
 */
package zyxd.fish.imnewlib.chatpage.send;

import android.text.TextUtils;

import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import zyxd.fish.imnewlib.bean.IMNMsgLocalBean;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;

/**
 * 插入本地消息
 */
public class IMSendMsgLocalHelper {
    private static final String TAG="插入本地消息_";

    public IMSendMsgLocalHelper(){}
    /**
     * The message is never given to the SDK, so it exists only in the IMMsgDataHelper list; with a
     * null helper nothing visible happens.
     */
    protected void addLocalCustomMsg(String sendContent,int msgType,IMMsgDataHelper msgDataHelper){
        if (TextUtils.isEmpty(sendContent)) {
            ToastUtil.showToast("发送内容不能为空");
            return;
        }
        IMNMsgLocalBean msgBean=new IMNMsgLocalBean();
        msgBean.setMsgType(msgType);
        msgBean.setExtra(sendContent);
        msgBean.setTimeStamp(System.currentTimeMillis());
        // Serialization or list errors are caught and printed, so the caller gets no signal of
        // failure.
        try {
            String stringMsg = new Gson().toJson(msgBean);
            V2TIMMessage sendMessage = new V2TIMMessage();
            sendMessage.setLocalCustomData(stringMsg);
            if (msgDataHelper!=null) {
                //添加本地消息列表
                msgDataHelper.receiveNewMsg(sendMessage,true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The content is used twice: as the message body bytes and inside the local JSON. On empty
     * content the method returns before the callback is ever called.
     */
    protected void saveLocalCustomMsg(String sendContent,String toUserId,int msgType, IMMsgDataHelper msgDataHelper, CallbackInt callback){

        if (TextUtils.isEmpty(sendContent)) {
            ToastUtil.showToast("发送内容不能为空");
            return;
        }
        String fromUserID= AppUtils.getUserIdStr();
        IMNMsgLocalBean msgBean=new IMNMsgLocalBean();
        msgBean.setMsgType(msgType);
        msgBean.setExtra(sendContent);
        msgBean.setTimeStamp(System.currentTimeMillis());
        try {
            String stringMsg = new Gson().toJson(msgBean);
            // String.getBytes() encodes the body with the platform default charset.
            V2TIMMessage sendMessage = V2TIMManager.getMessageManager().createCustomMessage(sendContent.getBytes());
            sendMessage.setLocalCustomData(stringMsg);
            startSendMessage(sendMessage,toUserId,fromUserID,msgDataHelper,callback);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 插入本地会话消息
     * @param sendMessage 要插入的消息
     * @param receiverId 接收方 UserID
     * @param senderId 发送方 UserID
     * @param msgDataHelper 消息列表数据
     * @param callback 插入结果回调，1 成功，0 失败
     */
    private void startSendMessage(V2TIMMessage sendMessage, String receiverId, String senderId, IMMsgDataHelper msgDataHelper, CallbackInt callback){
        // The message is not delivered to the peer; it is only stored in local storage as a
        // conversation between receiverId and senderId.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(sendMessage, receiverId, senderId, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LogUtil.d(TAG,"成功："+v2TIMMessage.getStatus()+"_"+"ID:"+v2TIMMessage.getMsgID());
                if (msgDataHelper!=null) {
                    // Success sets status 6 on the object the SDK returns, while failure sets
                    // status 7 on the original message.
                    msgDataHelper.updateMessage(v2TIMMessage,6);
                }
                if (callback!=null) {
                    callback.onBack(1);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG," 失败："+code+"_"+desc);
                if (msgDataHelper!=null) {
                    msgDataHelper.updateMessage(sendMessage,7);
                }
                if (callback!=null) {
                    callback.onBack(0);
                }

            }

            @Override
            public void onProgress(int i) {
            }
        });
        LogUtil.d(TAG," 开始："+sendMessage.getStatus()+"_"+"ID:"+sendMessage.getMsgID());
        // The message is listed right after insertion is requested, whatever the outcome turns out
        // to be.
        if (msgDataHelper!=null) {
            msgDataHelper.receiveNewMsg(sendMessage,true);
        }
    }
}
