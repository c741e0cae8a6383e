/*
 * One gift-banner item: sender id, name and avatar; gift id, name and image; a display time in
 * milliseconds; a key, an in-live type and a receiver name; and a send count. Everything is fixed
 * at construction except the image and the count, which are the only two fields with setters.
 */
package com.callenia.baselibrary.widget;

/**
 * 礼物横幅（RewardLayout）的一条：谁送的什么礼物、送了几个、展示多久
 */
public class SendGiftBean {
    private String userAvatar;
    private long userId;
    private int giftId;
    private String userName;
    private String giftName;
    private String giftImg;
    /**
     * 展示时间，毫秒
     */
    private long giftStayTime;
    private String giftKey;
    private int userInLiveType;
    private String receiverName;
    /**
     * 本次送出的个数
     */
    private int theSendGiftSize = 1;

    public SendGiftBean(String userAvatar, long userId, int giftId, String userName, String giftName,
                        String giftImg, long giftStayTime) {
        // The short form sets giftKey and receiverName to empty strings and userInLiveType to 0.
        this(userAvatar, userId, giftId, userName, giftName, giftImg, giftStayTime, "", 0, "");
    }

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public SendGiftBean(String userAvatar, long userId, int giftId, String userName, String giftName,
                        String giftImg, long giftStayTime, String giftKey, int userInLiveType,
                        String receiverName) {
        this.userAvatar = userAvatar;
        this.userId = userId;
        this.giftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.giftStayTime = giftStayTime;
        this.giftKey = giftKey;
        this.userInLiveType = userInLiveType;
        this.receiverName = receiverName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getUserId() {
        return userId;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public long getGiftStayTime() {
        return giftStayTime;
    }

    public String getGiftKey() {
        return giftKey;
    }

    public int getUserInLiveType() {
        return userInLiveType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    /**
     * Accepts any value, including 0 or a negative number; neither constructor sets the count, so
     * it stays 1 until this is called.
     */
    public void setTheSendGiftSize(int theSendGiftSize) {
        this.theSendGiftSize = theSendGiftSize;
    }
}
