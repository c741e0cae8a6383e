package zyxd.garvirio.imnewlib.data;

import com.garvirio.baselibrary.bean.impageinfo;
import com.garvirio.baselibrary.callback.HistoryMsgCallback;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

import zyxd.garvirio.imnewlib.callback.IMUserInfoCallback;

/**
 * 数据处理类
 */
public interface IMMsgDataImpl {
    //1.1 初始化数据
    void init(String userId);

    //1.2 排序消息
    void sortMessageList(List<V2TIMMessage> list);

    //1.3 第一条消息检查快捷语
    void checkQuickHelloCondition(List<V2TIMMessage> list);

    //1.1 获取缓存
    void getCacheHistory(HistoryMsgCallback callback);

    //1.1 请求用户详情，再刷新首页数据
    void updateUserInfo(String userId, IMUserInfoCallback callback);

    //获取用户信息
    impageinfo getUserInfo(String userId);

    //1.4 初始化名片数据
    void initCardInfo(String userId, impageinfo info);

    // 1.5 初始化半屏消息
    void initHalfScreenMsg(List<V2TIMMessage> list);

    //加载更多消息记录
    void getMoreHistoryMsg(String userId);

    //2.1 移除已删除的消息
    void removeMessage(V2TIMMessage msg);

    //2.1 消息发送状态刷新更新数据
    void onReceiveMessageSend(V2TIMMessage msg, boolean isSendEmpty);

    //2.2 推送模块通知收到新消息
    void onReceiveNewMessage(V2TIMMessage msg);

    //2.3 收到消息撤回
    void onReceiveMessageRevoked(String msgID);

    //刷新聊天页面
    void refreshPage(boolean isMoreData);
}
