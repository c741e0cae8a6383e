package com.garvirio.baselibrary.utils;

import c.j.d_2;
import c.j.j;

/**
 * 简单缓存数据处理类
 */
@SuppressWarnings("all")
public final class CacheDataUtils {
    /**
     * Shared instance. Each property below goes through its delegate with a fixed stored key and
     * default value.
     */
    public static final CacheDataUtils INSTANCE = new CacheDataUtils();

    private CacheDataUtils() {

    }

    /**
     * 时间戳
     */
    private static final Preference timestamp$delegate = new Preference<Long>("timestamp", 0L);

    public long getTimestamp() {
        // Read as Number and then converted, so the cast holds for any numeric type the delegate
        // returns. The default is 0.
        return ((Number) timestamp$delegate.getValue(this, $$delegatedProperties[0])).longValue();
    }

    public void setTimestamp(long value) {
        timestamp$delegate.setValue(this, $$delegatedProperties[0], value);
    }

    /**
     * 用户id
     */
    private static final Preference mUserId$delegate = new Preference<Long>("user_id", 0L);

    /**
     * Stored under "user_id", not the property name. Renaming the property keeps the data, but
     * changing the key string means earlier values are no longer read.
     */
    public long getMUserId() {
        return ((Number) mUserId$delegate.getValue(this, $$delegatedProperties[1])).longValue();
    }

    public void setMUserId(long value) {
        mUserId$delegate.setValue(this, $$delegatedProperties[1], value);
    }

    private static final Preference showCustomerPermission$delegate = new Preference<Boolean>("showCustomerPermission", false);

    public boolean getShowCustomerPermission() {
        return (boolean) showCustomerPermission$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public void setShowCustomerPermission(boolean value) {
        showCustomerPermission$delegate.setValue(this, $$delegatedProperties[2], value);
    }

    /**
     * 用户性别
     */
    private static final Preference mSex$delegate = new Preference<Integer>("sex", 0);

    public int getMSex() {
        // Defaults to 0 when nothing has been stored.
        return ((Number) mSex$delegate.getValue(this, $$delegatedProperties[3])).intValue();
    }

    public void setMSex(int value) {
        mSex$delegate.setValue(this, $$delegatedProperties[3], value);
    }

    /**
     * 邀请码
     */
    private static final Preference inviteInfo$delegate = new Preference<String>("inviteInfo", "");

    public String getInviteInfo() {
        // Gives an empty string until a value is saved; the other string properties below follow
        // the same rule.
        return (String) inviteInfo$delegate.getValue(this, $$delegatedProperties[4]);
    }

    public void setInviteInfo(String value) {
        c.f.b.i.d(value, "<set-?>");
        inviteInfo$delegate.setValue(this, $$delegatedProperties[4], value);
    }

    /**
     * 获取重启 isRestart
     */
    private static final Preference reRunKey$delegate = new Preference<String>("reRunKey", "");

    public String getReRunKey() {
        return (String) reRunKey$delegate.getValue(this, $$delegatedProperties[5]);
    }

    public void setReRunKey(String value) {
        c.f.b.i.d(value, "<set-?>");
        reRunKey$delegate.setValue(this, $$delegatedProperties[5], value);
    }

    /**
     * 渠道key用来保存 对应渠道
     */
    private static final Preference channelKey$delegate = new Preference<String>("channelKey", "");

    public String getChannelKey() {
        return (String) channelKey$delegate.getValue(this, $$delegatedProperties[6]);
    }

    public void setChannelKey(String value) {
        c.f.b.i.d(value, "<set-?>");
        channelKey$delegate.setValue(this, $$delegatedProperties[6], value);
    }

    /**
     * 应用是否在前台
     */
 private static final PreferenceTwo isAppFront$delegate = new PreferenceTwo<Boolean>("isAppFront", true);

    public boolean isAppFront() {
        // Defaults to true when nothing is stored, so the app counts as being in front until it is
        // told otherwise.
        return (Boolean) isAppFront$delegate.getValue(this, $$delegatedProperties[7]);
    }

    public void setAppFront(boolean value) {
        isAppFront$delegate.setValue(this, $$delegatedProperties[7], value);
    }
    /**
     * 前台用户在哪个页面
     */
    private static final PreferenceTwo appOnFrontPage$delegate = new PreferenceTwo<String>("appOnFrontPage", "");

    public String getAppOnFrontPage() {
        return (String) appOnFrontPage$delegate.getValue(this, $$delegatedProperties[8]);
    }

    public void setAppOnFrontPage(String value) {
        c.f.b.i.d(value, "<set-?>");
        appOnFrontPage$delegate.setValue(this, $$delegatedProperties[8], value);
    }
    /**
     * 后台台用户在哪个页面
     */
    private static final PreferenceTwo appOnBackGroundPage$delegate = new PreferenceTwo<String>("appOnBackGroundPage", "");

    public String getAppOnBackGroundPage() {
        return (String) appOnBackGroundPage$delegate.getValue(this, $$delegatedProperties[9]);
    }

    public void setAppOnBackGroundPage(String value) {
        c.f.b.i.d(value, "<set-?>");
        appOnBackGroundPage$delegate.setValue(this, $$delegatedProperties[9], value);
    }
    /**
     * 通话中通知栏数据
     */
    private static final PreferenceTwo notifyCallingInfo$delegate = new PreferenceTwo<String>("notifyCallingInfo", "");

    public String getNotifyCallingInfo() {
        return (String) notifyCallingInfo$delegate.getValue(this, $$delegatedProperties[10]);
    }

    public void setNotifyCallingInfo(String value) {
        c.f.b.i.d(value, "<set-?>");
        notifyCallingInfo$delegate.setValue(this, $$delegatedProperties[10], value);
    }
    /**
     * 是否已经登录过
     */
    private static final Preference loginState$delegate = new Preference<Boolean>("loginState", false);

    public boolean getLoginState() {
        // Defaults to false, so a fresh install reads as never logged in.
        return (boolean) loginState$delegate.getValue(this, $$delegatedProperties[11]);
    }

    public void setLoginState(boolean value) {
        loginState$delegate.setValue(this, $$delegatedProperties[11], value);
    }
    /**
     * 本地保存设备繁忙数据
     */
    private static final PreferenceTwo lineBusyData$delegate = new PreferenceTwo<String>("lineBusyData", "");

    public String getLineBusyData() {
        return (String) lineBusyData$delegate.getValue(this, $$delegatedProperties[12]);
    }

    public void setLineBusyData(String value) {
        c.f.b.i.d(value, "<set-?>");
        lineBusyData$delegate.setValue(this, $$delegatedProperties[12], value);
    }


    /**
     * 本地保存dynamicId列表数据
     */
    private static final PreferenceTwo dynamicIdList$delegate = new PreferenceTwo<String>("dynamicIdList", "");

    public String getDynamicIdList() {
        return (String) dynamicIdList$delegate.getValue(this, $$delegatedProperties[13]);
    }

    public void setDynamicIdList(String value) {
        c.f.b.i.d(value, "<set-?>");
        dynamicIdList$delegate.setValue(this, $$delegatedProperties[13], value);
    }
    /**
     * 是否禁止送礼
     */
    private static final Preference forbidSendGift$delegate = new Preference<Boolean>("forbidSendGift", false);

    public boolean getForbidSendGift() {
        // Defaults to false, so sending gifts is allowed until this is set.
        return (boolean) forbidSendGift$delegate.getValue(this, $$delegatedProperties[14]);
    }

    public void setForbidSendGift( boolean value) {
        forbidSendGift$delegate.setValue(this, $$delegatedProperties[14], value);
    }

    /**
     * Entry order must match the index each accessor passes, from timestamp at 0 to forbidSendGift
     * at 14. A new property goes at index 15 with accessors passing 15. Inserting one in the
     * middle shifts every later index and makes existing accessors read the wrong entry.
     */
    static final j[] $$delegatedProperties = new j[]{(j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "timestamp", "getTimestamp()J"))), (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "mUserId", "getMUserId()J"))),(j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "showCustomerPermission", "getShowCustomerPermission()Z"))), (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "mSex", "getMSex()I"))), (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "inviteInfo", "getInviteInfo()Ljava/lang/String;"))),  (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "reRunKey", "getReRunKey()Ljava/lang/String;"))), (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "channelKey", "getChannelKey()Ljava/lang/String;"))), (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "isAppFront", "isAppFront()Z"))), (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "appOnFrontPage", "getAppOnFrontPage()Ljava/lang/String;"))),(j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "appOnBackGroundPage", "getAppOnBackGroundPage()Ljava/lang/String;"))),(j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "notifyCallingInfo", "getNotifyCallingInfo()Ljava/lang/String;"))),(j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "loginState", "getLoginState()Z"))), (j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "lineBusyData", "getLineBusyData()Ljava/lang/String;"))),(j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "dynamicIdList", "getDynamicIdList()Ljava/lang/String;"))),(j)c.f.b.w.a((c.f.b.n)(new c.f.b.o((d_2)c.f.b.w.b(CacheDataUtils.class), "forbidSendGift", "getForbidSendGift()Z")))};
}
