/*
 * A mutable holder filled by CallAgentManager.parseCallState. Strings start empty and numbers
 * start at 0, so a bean built from unparseable data returns empty strings and zeros from every
 * getter except receiverId, which holds the inviter.
 */
package zyxd.fish.live.imlib.call;

/**
 * 通话邀请信令里的信息：命令（videoCall / hangup）、通话时长、接收方、通话类型、特惠类型、房间号和发起时间（毫秒）
 */
public class CallInfoBean {
    private String cmd = "";
    /**
     * This is the call duration taken from call_end; parseCallState never sets it below 0.
     */
    private int talkTime;
    private String receiverId = "";
    private int callType;
    private int discountType;
    private String roomIdStr = "";
    /**
     * It stays 0 when the nested data has no startCallTime.
     */
    private long startCallTime;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(int talkTime) {
        this.talkTime = talkTime;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getRoomIdStr() {
        return roomIdStr;
    }

    public void setRoomIdStr(String roomIdStr) {
        this.roomIdStr = roomIdStr;
    }

    public long getStartCallTime() {
        return startCallTime;
    }

    public void setStartCallTime(long startCallTime) {
        this.startCallTime = startCallTime;
    }
}
