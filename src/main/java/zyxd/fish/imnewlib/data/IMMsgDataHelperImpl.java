package zyxd.fish.imnewlib.data;

import com.callenia.baselibrary.bean.impageinfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import zyxd.fish.imnewlib.callback.IMUserInfoCallback;
import zyxd.fish.imnewlib.chatpage.ChatPagePresenter;

/**
 * 数据处理类
 */
public interface IMMsgDataHelperImpl {
    //释放资源
    void release();

    //是否有发送的消息
    boolean hasSendMsgSelf();

    //获取用户信息
    impageinfo getChatUserInfo();

    //请求消息缓存
    void requestMessageCache(ChatPagePresenter chatPagePresenter, List<V2TIMMessage> initImMsgList);

    //获取聊天消息数据
    void requestMessageRemote(impageinfo userInfo);

    //1.1 请求用户信息:缓存
    void requestUserInfoCache(IMUserInfoCallback callback);

    //1.1 请求用户信息:远程
    void requestUserInfoRemote(IMUserInfoCallback callback);

    //加载更多记录
    void getMoreMessage();

    //初始化接收新消息监听
    void initReceiveNewMsg();

    //1.4 初始化名片消息
    void initCardInfoData();

    // 1.5 初始化半屏消息
    void initHafScreenData();

    //移除半屏幕消息
    void removeHalfScreenMsg();

    //移除空提示消息
    void removeEmptySmallMsg();

    //移除消息：本地
    void removeMessageLocal(V2TIMMessage msg);

    //移除消息：远程
    void removeMessageRemote(V2TIMMessage msg);

    //更新消息数据
    void updateMessage(V2TIMMessage msg, int from);

    //更新消息数据
    void updateMessage(V2TIMMessage msg);

    //2.2 收到新消息
    void receiveNewMsg(V2TIMMessage msg, boolean isFromMsg);

    //2.3 收到消息撤回
    void receiveRevokeMsg(String msgID);

    //添加空数据
    void addEmptySmallMsg();

    //缓存用户信息
    void cacheUserInfoToLocalMsg();
}
