/*
 * Plain mutable record of one locally held chat message: its type, content text, timestamp, sender
 * info, a mark string and a card.
 */
package zyxd.fish.imnewlib.bean;

import com.callenia.baselibrary.bean.impageinfo;

public class IMNMsgLocalBean {
    
    /**
     * Fixed to the class's simple name. It has a getter but no setter, and the constructor leaves
     * it alone, so every instance returns the same string.
     */
    private String clsName = "IMNMsgLocalBean";
    
    private int msgType; // 消息类型
    private String extra; // 发送的消息内容
    private long timeStamp; // 消息时间
    private impageinfo userInfo; // 发送的用户信息
    
    private String mark; // 消息标记
    
    private IMNCardInfoBean cardInfo; // 消息卡片
    
    /**
     * All other fields start at Java defaults, 0 or null, until a setter assigns them.
     */
    public IMNMsgLocalBean() {
    }
    
    public int getMsgType() {
        return msgType;
    }
    
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
    
    public String getExtra() {
        return extra;
    }
    
    public void setExtra(String extra) {
        this.extra = extra;
    }
    
    public long getTimeStamp() {
        return timeStamp;
    }
    
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
    
    public impageinfo getUserInfo() {
        return userInfo;
    }
    
    public void setUserInfo(impageinfo userInfo) {
        this.userInfo = userInfo;
    }
    
    public String getClsName() {
        return clsName;
    }
    
    public IMNCardInfoBean getCardInfo() {
        return cardInfo;
    }
    
    public void setCardInfo(IMNCardInfoBean cardInfo) {
        this.cardInfo = cardInfo;
    }
    
    public String getMark() {
        return mark;
    }
    
    public void setMark(String mark) {
        this.mark = mark;
    }
}
