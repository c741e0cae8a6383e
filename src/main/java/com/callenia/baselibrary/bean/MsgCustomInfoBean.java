/*
 * Plain Java bean that Moshi fills from JSON, and writes back to JSON, by reflection on its
 * private fields under the @Json names; the getters and setters serve app code, not Moshi. The
 * class has only the implicit no-arg constructor, so a key absent from the JSON leaves its field
 * at the Java default: null for objects and for the boxed startVideoTime, 0 for int and long, and
 * false for boolean. The nested chatTipsMsg, chatTipsMsgUnexpired and cloudInfo are parsed by
 * their own adapters for TipsInfoDataV3 and IMCloudInfo.
 */
package com.callenia.baselibrary.bean;

import com.squareup.moshi.Json;

/**
 * 消息云端自定义数据（cloudCustomData）
 */
public class MsgCustomInfoBean {
    @Json(name = "uuid")
    private String uuid;
    /**
     * A primitive long, so a missing intimacy key reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @Json(name = "intimacy")
    private long intimacy;
    /**
     * False when showRelationUI is missing; relationDesc and relationProgress below are both
     * strings, so the progress is never parsed into a number here.
     */
    @Json(name = "showRelationUI")
    private boolean showRelationUI;
    @Json(name = "relationDesc")
    private String relationDesc;
    @Json(name = "relationProgress")
    private String relationProgress;
    /**
     * An int, so Moshi rejects a JSON value such as 1.5, or one beyond the int range, instead of
     * rounding it.
     */
    @Json(name = "income")
    private int income;
    @Json(name = "incomeUserId")
    private long incomeUserId;
    /**
     * Stored as sent, with no range check, so a negative JSON value stays negative.
     */
    @Json(name = "receiverRedPacketCountdown")
    private int receiverRedPacketCountdown;
    /**
     * senderShortPrefix, senderShortText, receiverShortText and otherShortPrefix have getters but
     * no setters, so they keep only what deserialization put there.
     */
    @Json(name = "senderShortPrefix")
    private String senderShortPrefix;
    @Json(name = "senderShortText")
    private String senderShortText;
    @Json(name = "receiverShortPrefix")
    private String receiverShortPrefix;
    @Json(name = "receiverShortText")
    private String receiverShortText;
    @Json(name = "otherShortPrefix")
    private String otherShortPrefix;
    @Json(name = "iconType")
    private int iconType;
    @Json(name = "senderContent")
    private String senderContent;
    /**
     * A plain int that is 0 when the senderType key is missing.
     */
    @Json(name = "senderType")
    private int senderType;
    @Json(name = "senderUrl")
    private String senderUrl;
    /**
     * defaultContent and expireContent are kept side by side, and nothing in this bean chooses
     * between them by expireTime.
     */
    @Json(name = "defaultContent")
    private String defaultContent;
    @Json(name = "expireContent")
    private String expireContent;
    /**
     * A primitive long, so a missing expireTime reads as 0.
     */
    @Json(name = "expireTime")
    private long expireTime;
    /**
     * Both tips fields are TipsInfoDataV3 and each may be null on its own; callers decide which
     * one applies, not this bean.
     */
    @Json(name = "chatTipsMsg")
    private TipsInfoDataV3 chatTipsMsg;
    @Json(name = "chatTipsMsgUnexpired")
    private TipsInfoDataV3 chatTipsMsgUnexpired;
    @Json(name = "violationContent")
    private String violationContent;
    /**
     * The string is stored exactly as received, and this bean never decodes it.
     */
    @Json(name = "imageBase64")
    private String imageBase64;
    @Json(name = "cloudInfo")
    private IMCloudInfo cloudInfo;
    /**
     * hangupVideoUserId and hangupVideoTimeStamp are primitive longs, so they read as 0 when
     * absent.
     */
    @Json(name = "hangupVideoUserId")
    private long hangupVideoUserId;
    @Json(name = "hangupVideoTimeStamp")
    private long hangupVideoTimeStamp;
    @Json(name = "hangupReason")
    private String hangupReason;
    /**
     * A boxed Long, unlike the other longs, so an absent startVideoTime stays null and callers can
     * tell "not sent" apart from 0.
     */
    @Json(name = "startVideoTime")
    private Long startVideoTime;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    public boolean isShowRelationUI() {
        return showRelationUI;
    }

    public void setShowRelationUI(boolean showRelationUI) {
        this.showRelationUI = showRelationUI;
    }

    public String getRelationDesc() {
        return relationDesc;
    }

    public void setRelationDesc(String relationDesc) {
        this.relationDesc = relationDesc;
    }

    public String getRelationProgress() {
        return relationProgress;
    }

    public void setRelationProgress(String relationProgress) {
        this.relationProgress = relationProgress;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public long getIncomeUserId() {
        return incomeUserId;
    }

    public void setIncomeUserId(long incomeUserId) {
        this.incomeUserId = incomeUserId;
    }

    public int getReceiverRedPacketCountdown() {
        return receiverRedPacketCountdown;
    }

    public void setReceiverRedPacketCountdown(int receiverRedPacketCountdown) {
        this.receiverRedPacketCountdown = receiverRedPacketCountdown;
    }

    public String getSenderShortPrefix() {
        return senderShortPrefix;
    }

    public String getSenderShortText() {
        return senderShortText;
    }

    public String getReceiverShortPrefix() {
        return receiverShortPrefix;
    }

    public void setReceiverShortPrefix(String receiverShortPrefix) {
        this.receiverShortPrefix = receiverShortPrefix;
    }

    public String getReceiverShortText() {
        return receiverShortText;
    }

    public String getOtherShortPrefix() {
        return otherShortPrefix;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getSenderContent() {
        return senderContent;
    }

    public void setSenderContent(String senderContent) {
        this.senderContent = senderContent;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getSenderUrl() {
        return senderUrl;
    }

    public void setSenderUrl(String senderUrl) {
        this.senderUrl = senderUrl;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public String getExpireContent() {
        return expireContent;
    }

    public void setExpireContent(String expireContent) {
        this.expireContent = expireContent;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public TipsInfoDataV3 getChatTipsMsg() {
        return chatTipsMsg;
    }

    public void setChatTipsMsg(TipsInfoDataV3 chatTipsMsg) {
        this.chatTipsMsg = chatTipsMsg;
    }

    public TipsInfoDataV3 getChatTipsMsgUnexpired() {
        return chatTipsMsgUnexpired;
    }

    public void setChatTipsMsgUnexpired(TipsInfoDataV3 chatTipsMsgUnexpired) {
        this.chatTipsMsgUnexpired = chatTipsMsgUnexpired;
    }

    public String getViolationContent() {
        return violationContent;
    }

    public void setViolationContent(String violationContent) {
        this.violationContent = violationContent;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    /**
     * Returns the nested IMCloudInfo object itself, so changes made to it show up in this bean.
     */
    public IMCloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public void setCloudInfo(IMCloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    public long getHangupVideoUserId() {
        return hangupVideoUserId;
    }

    public void setHangupVideoUserId(long hangupVideoUserId) {
        this.hangupVideoUserId = hangupVideoUserId;
    }

    public long getHangupVideoTimeStamp() {
        return hangupVideoTimeStamp;
    }

    public void setHangupVideoTimeStamp(long hangupVideoTimeStamp) {
        this.hangupVideoTimeStamp = hangupVideoTimeStamp;
    }

    public String getHangupReason() {
        return hangupReason;
    }

    public void setHangupReason(String hangupReason) {
        this.hangupReason = hangupReason;
    }

    /**
     * May return null, and unboxing the result into a long without a check throws
     * NullPointerException.
     */
    public Long getStartVideoTime() {
        return startVideoTime;
    }

    public void setStartVideoTime(Long startVideoTime) {
        this.startVideoTime = startVideoTime;
    }
}
