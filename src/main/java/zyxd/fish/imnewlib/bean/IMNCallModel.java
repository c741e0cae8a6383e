package zyxd.fish.imnewlib.bean;

import com.callenia.baselibrary.bean.Gift;
import com.callenia.baselibrary.bean.Gold;

// 私聊礼物等自定义消息的内容，以 JSON 发出，接收方再按此解析
public class IMNCallModel {

    public String requestUser; // 接收方用户id
    public String businessID; // 业务标识，如 chatGift
    public int duration;
    public String videoGift; // 礼物消息 JSON
    public int callType;
    public int action; // 8 礼物
    public int roomId; // 发送方用户id
    public Gold gold; // 发送礼物的结果
    public Gift gift; // 发送的礼物

}
