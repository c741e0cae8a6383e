/*
 * Mutable holder for one system message, where each of the eight fields has a plain getter and
 * setter with no checks or conversion. Until it is set, each string field is null and random,
 * timeStamp and unReadState are zero. A message that was never filled therefore shows no text and
 * a zero time.
 */
package zyxd.fish.live.bean;

// 系统消息：type 为消息类型，其余字段来自 body
public class NewSystemMsg {

    private String type;
    private String desc; // 消息内容
    private String imgJumpUrl; // 图片跳转地址
    private String imgUrl; // 图片地址
    private String msgId;
    private int random;
    /**
     * A long, so values beyond the int range, such as epoch milliseconds, fit without overflow.
     */
    private long timeStamp; // 消息时间
    private int unReadState; // 未读状态

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgJumpUrl() {
        return imgJumpUrl;
    }

    public void setImgJumpUrl(String imgJumpUrl) {
        this.imgJumpUrl = imgJumpUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getUnReadState() {
        return unReadState;
    }

    public void setUnReadState(int unReadState) {
        this.unReadState = unReadState;
    }
}
