package zyxd.fish.live.imlib.base;

/**
 * 通话信令内容，以 JSON 放在自定义消息里
 */
public class CallModel {

    // 发起方
    public String requestUser;
    public String businessID;
    // 信令动作
    public int action;
}
