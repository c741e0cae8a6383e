/*
 * Holds one shared object, INSTANCE, whose typed getters and setters read and write 55 named
 * settings. Each setting has its own Preference3 delegate field, created in the static block with
 * a storage key and a typed default, and a matching metadata entry in $$delegatedProperties at the
 * same position. Every accessor passes this object and its metadata entry to the delegate's
 * getValue or setValue, then casts the returned Object to Boolean, String or Number. The static
 * block fills the metadata array first, then creates INSTANCE, then assigns the delegates, so all
 * of them are set once class initialization finishes. All String setters except setOffLinePushId
 * pass the value to i.d before writing.
 */
package com.garvirio.baselibrary.utils;

import c.f.b.i;
import c.f.b.n;
import c.f.b.o;
import c.f.b.w;
import c.j.d_2;
import c.j.j;
import c.l_2;

/**
 * Cached app settings, each persisted through a {@link Preference3} delegate.
 */
@l_2
public final class CacheData3 {

    /**
     * The only instance, because the constructor is private; every accessor passes this object as
     * the receiver to its delegate, so INSTANCE is the only receiver any delegate sees.
     */
    public static final CacheData3 INSTANCE;
    /**
     * Fields in this list and slots in $$delegatedProperties share one order: slot 0 belongs to
     * this field and slot 54 to hasInitConversation. Each field is static final and is assigned
     * once in the static block.
     */
    private static final Preference3 isReply$delegate;
    private static final Preference3 intimacyToastInfo$delegate;
    private static final Preference3 isOpenMsgNotify$delegate;
    private static final Preference3 showGuardSureDialog$delegate;
    private static final Preference3 dailyBoyHello$delegate;
    private static final Preference3 isRemindGirlHelloOnChat$delegate;
    private static final Preference3 isRemindGirlHelloOnConversation$delegate;
    private static final Preference3 isOpenAppPush$delegate;
    private static final Preference3 offLinePushId$delegate;
    private static final Preference3 offLinePushBid$delegate;
    private static final Preference3 youngModelKey$delegate;
    private static final Preference3 youngModelTempKey$delegate;
    private static final Preference3 youngHome$delegate;
    private static final Preference3 youngSetting$delegate;
    private static final Preference3 youngHomeShow$delegate;
    private static final Preference3 isSecondLogin$delegate;
    private static final Preference3 isNeedSecondLoginState$delegate;
    private static final Preference3 sourceDoMain$delegate;
    private static final Preference3 secretaryInfo$delegate;
    private static final Preference3 hasRemindLocationDialog$delegate;
    private static final Preference3 hasShowCloseTips$delegate;
    private static final Preference3 splashUrl$delegate;
    /**
     * The key string "CHANNEL" and the accessor names getCHANNEL and setCHANNEL are written
     * separately, so renaming one of them does not rename the others.
     */
    private static final Preference3 CHANNEL$delegate;
    private static final Preference3 appInitData$delegate;
    private static final Preference3 isLogonHome$delegate;
    private static final Preference3 isIconGirlPage$delegate;
    private static final Preference3 isLoginByWeChat$delegate;
    private static final Preference3 isShowStartAgreement$delegate;
    private static final Preference3 homeInitConfig$delegate;
    private static final Preference3 baseUrl$delegate;
    private static final Preference3 shareLoveHomeUrl$delegate;
    private static final Preference3 isShowVerifyDialog$delegate;
    private static final Preference3 taskInitConfig$delegate;
    private static final Preference3 newcomerGiftInfo$delegate;
    private static final Preference3 isShowReComebackGift$delegate;
    private static final Preference3 isShowNewComerGift$delegate;
    private static final Preference3 reComebackGiftInfo$delegate;
    private static final Preference3 isShowDailySign$delegate;
    private static final Preference3 isShowDailyHello$delegate;
    private static final Preference3 isShowUpdateApp$delegate;
    private static final Preference3 verifyRealSuccessOld$delegate;
    private static final Preference3 showNextUnreadOnChat$delegate;
    private static final Preference3 receiverGiftId$delegate;
    private static final Preference3 showCompleteInfoTips$delegate;
    private static final Preference3 isCheckAgreement$delegate;
    private static final Preference3 applyPushPermissionState$delegate;
    private static final Preference3 fishConfigInfo$delegate;
    private static final Preference3 umAppId$delegate;
    private static final Preference3 openLog$delegate;
    private static final Preference3 registerInfo$delegate;
    private static final Preference3 isNewRegister$delegate;
    private static final Preference3 registerState$delegate;
    private static final Preference3 homeTopIndexInfo$delegate;
    private static final Preference3 bannerListInfo$delegate;
    private static final Preference3 hasInitConversation$delegate;

    /**
     * Holds 55 entries with the same positions as the delegate fields. Each accessor indexes this
     * array by a hard-coded number, so an accessor that used another setting's index would pass
     * the wrong metadata to its delegate. It is assigned once, from the local array, after all
     * slots are filled.
     */
    static final j<Object>[] $$delegatedProperties;

    static {
        // Sized to exactly 55, the number of delegate fields. Adding a setting needs a larger size
        // here, a new slot and a new delegate; an index of 55 without the larger size would throw
        // ArrayIndexOutOfBoundsException.
        j[] properties = new j[55];
        j isReplyProperty = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isReply", "isReply()Z"));
        // Boxed once and shared as the default for every boolean setting except isReply,
        // isOpenMsgNotify and isOpenAppPush.
        Boolean falseValue = false;
        properties[0] = isReplyProperty;
        j intimacyToastInfoProperty = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "intimacyToastInfo", "getIntimacyToastInfo()Ljava/lang/String;"));
        // Boxed once; it is the default for exactly three settings: isReply, isOpenMsgNotify and
        // isOpenAppPush.
        Boolean trueValue = true;
        properties[1] = intimacyToastInfoProperty;
        properties[2] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isOpenMsgNotify", "isOpenMsgNotify()Z"));
        properties[3] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "showGuardSureDialog", "getShowGuardSureDialog()Ljava/lang/String;"));
        properties[4] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "dailyBoyHello", "getDailyBoyHello()Ljava/lang/String;"));
        properties[5] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isRemindGirlHelloOnChat", "isRemindGirlHelloOnChat()Z"));
        properties[6] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isRemindGirlHelloOnConversation", "isRemindGirlHelloOnConversation()Z"));
        properties[7] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isOpenAppPush", "isOpenAppPush()Z"));
        properties[8] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "offLinePushId", "getOffLinePushId()Ljava/lang/String;"));
        // Slot 9 records a long getter, descriptor J, and its delegate is given 0L; the getter
        // converts through Number.longValue.
        properties[9] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "offLinePushBid", "getOffLinePushBid()J"));
        properties[10] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "youngModelKey", "getYoungModelKey()Ljava/lang/String;"));
        properties[11] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "youngModelTempKey", "getYoungModelTempKey()Ljava/lang/String;"));
        properties[12] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "youngHome", "getYoungHome()Z"));
        properties[13] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "youngSetting", "getYoungSetting()Z"));
        properties[14] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "youngHomeShow", "getYoungHomeShow()Z"));
        properties[15] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isSecondLogin", "isSecondLogin()Z"));
        properties[16] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isNeedSecondLoginState", "isNeedSecondLoginState()I"));
        properties[17] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "sourceDoMain", "getSourceDoMain()Ljava/lang/String;"));
        properties[18] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "secretaryInfo", "getSecretaryInfo()Ljava/lang/String;"));
        properties[19] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "hasRemindLocationDialog", "getHasRemindLocationDialog()Z"));
        properties[20] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "hasShowCloseTips", "getHasShowCloseTips()Z"));
        properties[21] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "splashUrl", "getSplashUrl()Ljava/lang/String;"));
        properties[22] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "CHANNEL", "getCHANNEL()Ljava/lang/String;"));
        properties[23] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "appInitData", "getAppInitData()Ljava/lang/String;"));
        properties[24] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isLogonHome", "isLogonHome()Z"));
        properties[25] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isIconGirlPage", "isIconGirlPage()Z"));
        properties[26] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isLoginByWeChat", "isLoginByWeChat()Z"));
        properties[27] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isShowStartAgreement", "isShowStartAgreement()Z"));
        properties[28] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "homeInitConfig", "getHomeInitConfig()Ljava/lang/String;"));
        properties[29] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "baseUrl", "getBaseUrl()Ljava/lang/String;"));
        properties[30] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "shareLoveHomeUrl", "getShareLoveHomeUrl()Ljava/lang/String;"));
        properties[31] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isShowVerifyDialog", "isShowVerifyDialog()Z"));
        properties[32] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "taskInitConfig", "getTaskInitConfig()Ljava/lang/String;"));
        properties[33] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "newcomerGiftInfo", "getNewcomerGiftInfo()Ljava/lang/String;"));
        properties[34] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isShowReComebackGift", "isShowReComebackGift()Z"));
        properties[35] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isShowNewComerGift", "isShowNewComerGift()Z"));
        properties[36] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "reComebackGiftInfo", "getReComebackGiftInfo()Ljava/lang/String;"));
        properties[37] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isShowDailySign", "isShowDailySign()Z"));
        properties[38] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isShowDailyHello", "isShowDailyHello()Z"));
        properties[39] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isShowUpdateApp", "isShowUpdateApp()Z"));
        properties[40] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "verifyRealSuccessOld", "getVerifyRealSuccessOld()Z"));
        properties[41] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "showNextUnreadOnChat", "getShowNextUnreadOnChat()Z"));
        properties[42] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "receiverGiftId", "getReceiverGiftId()J"));
        properties[43] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "showCompleteInfoTips", "getShowCompleteInfoTips()Z"));
        properties[44] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isCheckAgreement", "isCheckAgreement()Z"));
        properties[45] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "applyPushPermissionState", "getApplyPushPermissionState()I"));
        properties[46] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "fishConfigInfo", "getFishConfigInfo()Ljava/lang/String;"));
        properties[47] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "umAppId", "getUmAppId()Ljava/lang/String;"));
        properties[48] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "openLog", "getOpenLog()Z"));
        properties[49] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "registerInfo", "getRegisterInfo()Ljava/lang/String;"));
        properties[50] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "isNewRegister", "isNewRegister()Z"));
        properties[51] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "registerState", "getRegisterState()I"));
        properties[52] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "homeTopIndexInfo", "getHomeTopIndexInfo()Ljava/lang/String;"));
        properties[53] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "bannerListInfo", "getBannerListInfo()Ljava/lang/String;"));
        properties[54] = (j) w.a((n) new o((d_2) w.b(CacheData3.class), "hasInitConversation", "getHasInitConversation()Z"));
        // Assigned only after all 55 slots are filled. INSTANCE and the delegates are assigned
        // after this line, in the same class initialization.
        $$delegatedProperties = properties;
        // Created before the delegates are assigned; the private constructor is empty and reads no
        // delegate, so this order leaves no read of an unassigned field.
        INSTANCE = new CacheData3();
        // Each delegate receives a storage key and a typed default. The key equals the property
        // name for every delegate in this block except isShowVerifyDialog's.
        isReply$delegate = new Preference3<>("isReply", trueValue);
        intimacyToastInfo$delegate = new Preference3<>("intimacyToastInfo", "");
        isOpenMsgNotify$delegate = new Preference3<>("isOpenMsgNotify", trueValue);
        showGuardSureDialog$delegate = new Preference3<>("showGuardSureDialog", "");
        dailyBoyHello$delegate = new Preference3<>("dailyBoyHello", "");
        isRemindGirlHelloOnChat$delegate = new Preference3<>("isRemindGirlHelloOnChat", falseValue);
        isRemindGirlHelloOnConversation$delegate = new Preference3<>("isRemindGirlHelloOnConversation", falseValue);
        isOpenAppPush$delegate = new Preference3<>("isOpenAppPush", trueValue);
        offLinePushId$delegate = new Preference3<>("offLinePushId", "");
        // The 0L literal boxes to a Long. The getter reads it as Number, so it does not depend on
        // the exact boxed type.
        offLinePushBid$delegate = new Preference3<>("offLinePushBid", 0L);
        youngModelKey$delegate = new Preference3<>("youngModelKey", "");
        youngModelTempKey$delegate = new Preference3<>("youngModelTempKey", "");
        youngHome$delegate = new Preference3<>("youngHome", falseValue);
        youngSetting$delegate = new Preference3<>("youngSetting", falseValue);
        youngHomeShow$delegate = new Preference3<>("youngHomeShow", falseValue);
        isSecondLogin$delegate = new Preference3<>("isSecondLogin", falseValue);
        // Declared without a value and assigned inside the argument of the next call; the same
        // boxed -1 is reused as a default further down.
        Integer defaultInt;
        // Assigns -1 to defaultInt and passes it in one expression, so isNeedSecondLoginState,
        // applyPushPermissionState and registerState all receive -1 as their default.
        isNeedSecondLoginState$delegate = new Preference3<>("isNeedSecondLoginState", defaultInt = -1);
        sourceDoMain$delegate = new Preference3<>("sourceDoMain", "");
        secretaryInfo$delegate = new Preference3<>("secretaryInfo", "");
        hasRemindLocationDialog$delegate = new Preference3<>("hasRemindLocationDialog", falseValue);
        hasShowCloseTips$delegate = new Preference3<>("hasShowCloseTips", falseValue);
        splashUrl$delegate = new Preference3<>("splashUrl", "");
        CHANNEL$delegate = new Preference3<>("CHANNEL", "");
        appInitData$delegate = new Preference3<>("appInitData", "");
        isLogonHome$delegate = new Preference3<>("isLogonHome", falseValue);
        isIconGirlPage$delegate = new Preference3<>("isIconGirlPage", falseValue);
        isLoginByWeChat$delegate = new Preference3<>("isLoginByWeChat", falseValue);
        isShowStartAgreement$delegate = new Preference3<>("isShowStartAgreement", falseValue);
        homeInitConfig$delegate = new Preference3<>("homeInitConfig", "");
        baseUrl$delegate = new Preference3<>("baseUrl", "");
        shareLoveHomeUrl$delegate = new Preference3<>("shareLoveHomeUrl", "");
        // The storage key here is "showVerifyDialog", without the is prefix, while slot 31 records
        // the name isShowVerifyDialog. The delegate receives only the key string, not the field
        // name.
        isShowVerifyDialog$delegate = new Preference3<>("showVerifyDialog", falseValue);
        taskInitConfig$delegate = new Preference3<>("taskInitConfig", "");
        newcomerGiftInfo$delegate = new Preference3<>("newcomerGiftInfo", "");
        isShowReComebackGift$delegate = new Preference3<>("isShowReComebackGift", falseValue);
        isShowNewComerGift$delegate = new Preference3<>("isShowNewComerGift", falseValue);
        reComebackGiftInfo$delegate = new Preference3<>("reComebackGiftInfo", "");
        isShowDailySign$delegate = new Preference3<>("isShowDailySign", falseValue);
        isShowDailyHello$delegate = new Preference3<>("isShowDailyHello", falseValue);
        isShowUpdateApp$delegate = new Preference3<>("isShowUpdateApp", falseValue);
        verifyRealSuccessOld$delegate = new Preference3<>("verifyRealSuccessOld", falseValue);
        showNextUnreadOnChat$delegate = new Preference3<>("showNextUnreadOnChat", falseValue);
        receiverGiftId$delegate = new Preference3<>("receiverGiftId", 0L);
        showCompleteInfoTips$delegate = new Preference3<>("showCompleteInfoTips", falseValue);
        isCheckAgreement$delegate = new Preference3<>("isCheckAgreement", falseValue);
        applyPushPermissionState$delegate = new Preference3<>("applyPushPermissionState", defaultInt);
        fishConfigInfo$delegate = new Preference3<>("fishConfigInfo", "");
        umAppId$delegate = new Preference3<>("umAppId", "");
        openLog$delegate = new Preference3<>("openLog", falseValue);
        registerInfo$delegate = new Preference3<>("registerInfo", "");
        isNewRegister$delegate = new Preference3<>("isNewRegister", falseValue);
        registerState$delegate = new Preference3<>("registerState", defaultInt);
        homeTopIndexInfo$delegate = new Preference3<>("homeTopIndexInfo", "");
        bannerListInfo$delegate = new Preference3<>("bannerListInfo", "");
        // Last delegate, paired with slot 54; after this line every delegate field is assigned.
        hasInitConversation$delegate = new Preference3<>("hasInitConversation", falseValue);
    }

    /**
     * Private and empty, so no other instance can be created and INSTANCE is the only object these
     * accessors run on.
     */
    private CacheData3() {
    }

    /**
     * Casts the delegate's Object to Boolean and unboxes it. A stored value of another type throws
     * ClassCastException here, and null throws NullPointerException on unboxing. Reads slot 0,
     * whose delegate was given true as its default.
     */
    public final boolean isReply() {
        return (Boolean) isReply$delegate.getValue(this, $$delegatedProperties[0]);
    }

    /**
     * The boolean is boxed on the way in and written through slot 0, the same entry the getter
     * reads.
     */
    public final void setReply(boolean value) {
        isReply$delegate.setValue(this, $$delegatedProperties[0], value);
    }

    /**
     * Casts to String without unboxing, so a null from the delegate is returned as is instead of
     * throwing. Reads slot 1.
     */
    public final String getIntimacyToastInfo() {
        return (String) intimacyToastInfo$delegate.getValue(this, $$delegatedProperties[1]);
    }

    /**
     * Calls i.d with the value and the label "<set-?>" before writing. All String setters in this
     * class make that call except setOffLinePushId.
     */
    public final void setIntimacyToastInfo(String value) {
        i.d(value, "<set-?>");
        intimacyToastInfo$delegate.setValue(this, $$delegatedProperties[1], value);
    }

    /**
     * Slot 2; its delegate was given true as its default, like slots 0 and 7.
     */
    public final boolean isOpenMsgNotify() {
        return (Boolean) isOpenMsgNotify$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public final void setOpenMsgNotify(boolean value) {
        isOpenMsgNotify$delegate.setValue(this, $$delegatedProperties[2], value);
    }

    /**
     * Despite the dialog-like name, this setting is a String in slot 3, not a boolean, so callers
     * pass text.
     */
    public final String getShowGuardSureDialog() {
        return (String) showGuardSureDialog$delegate.getValue(this, $$delegatedProperties[3]);
    }

    public final void setShowGuardSureDialog(String value) {
        i.d(value, "<set-?>");
        showGuardSureDialog$delegate.setValue(this, $$delegatedProperties[3], value);
    }

    public final String getDailyBoyHello() {
        return (String) dailyBoyHello$delegate.getValue(this, $$delegatedProperties[4]);
    }

    public final void setDailyBoyHello(String value) {
        i.d(value, "<set-?>");
        dailyBoyHello$delegate.setValue(this, $$delegatedProperties[4], value);
    }

    /**
     * Slots 5 and 6 are separate flags under different keys, both defaulting to false; writing one
     * does not change the other.
     */
    public final boolean isRemindGirlHelloOnChat() {
        return (Boolean) isRemindGirlHelloOnChat$delegate.getValue(this, $$delegatedProperties[5]);
    }

    public final void setRemindGirlHelloOnChat(boolean value) {
        isRemindGirlHelloOnChat$delegate.setValue(this, $$delegatedProperties[5], value);
    }

    public final boolean isRemindGirlHelloOnConversation() {
        return (Boolean) isRemindGirlHelloOnConversation$delegate.getValue(this, $$delegatedProperties[6]);
    }

    public final void setRemindGirlHelloOnConversation(boolean value) {
        isRemindGirlHelloOnConversation$delegate.setValue(this, $$delegatedProperties[6], value);
    }

    /**
     * Slot 7 is the third and last setting whose default is true.
     */
    public final boolean isOpenAppPush() {
        return (Boolean) isOpenAppPush$delegate.getValue(this, $$delegatedProperties[7]);
    }

    public final void setOpenAppPush(boolean value) {
        isOpenAppPush$delegate.setValue(this, $$delegatedProperties[7], value);
    }

    public final String getOffLinePushId() {
        return (String) offLinePushId$delegate.getValue(this, $$delegatedProperties[8]);
    }

    /**
     * Passes value straight to the delegate without the i.d call that the other String setters
     * make, so a null reaches setValue for slot 8 unchanged.
     */
    public final void setOffLinePushId(String value) {
        offLinePushId$delegate.setValue(this, $$delegatedProperties[8], value);
    }

    /**
     * Casts to Number rather than Long and then calls longValue, so slot 9 reads correctly whether
     * the delegate returns a Long or another Number.
     */
    public final long getOffLinePushBid() {
        return ((Number) offLinePushBid$delegate.getValue(this, $$delegatedProperties[9])).longValue();
    }

    /**
     * The long is boxed to Long before reaching setValue for slot 9.
     */
    public final void setOffLinePushBid(long value) {
        offLinePushBid$delegate.setValue(this, $$delegatedProperties[9], value);
    }

    /**
     * Slots 10 and 11 are two distinct String settings with separate keys; writing one leaves the
     * other unchanged.
     */
    public final String getYoungModelKey() {
        return (String) youngModelKey$delegate.getValue(this, $$delegatedProperties[10]);
    }

    public final void setYoungModelKey(String value) {
        i.d(value, "<set-?>");
        youngModelKey$delegate.setValue(this, $$delegatedProperties[10], value);
    }

    public final String getYoungModelTempKey() {
        return (String) youngModelTempKey$delegate.getValue(this, $$delegatedProperties[11]);
    }

    public final void setYoungModelTempKey(String value) {
        i.d(value, "<set-?>");
        youngModelTempKey$delegate.setValue(this, $$delegatedProperties[11], value);
    }

    /**
     * Slots 12 to 14 are three independent booleans defaulting to false. Their getters use the get
     * prefix, as their recorded descriptors, such as getYoungHome()Z, show.
     */
    public final boolean getYoungHome() {
        return (Boolean) youngHome$delegate.getValue(this, $$delegatedProperties[12]);
    }

    public final void setYoungHome(boolean value) {
        youngHome$delegate.setValue(this, $$delegatedProperties[12], value);
    }

    public final boolean getYoungSetting() {
        return (Boolean) youngSetting$delegate.getValue(this, $$delegatedProperties[13]);
    }

    public final void setYoungSetting(boolean value) {
        youngSetting$delegate.setValue(this, $$delegatedProperties[13], value);
    }

    public final boolean getYoungHomeShow() {
        return (Boolean) youngHomeShow$delegate.getValue(this, $$delegatedProperties[14]);
    }

    public final void setYoungHomeShow(boolean value) {
        youngHomeShow$delegate.setValue(this, $$delegatedProperties[14], value);
    }

    /**
     * Slot 15 is a boolean and is separate from the int in slot 16 despite the similar names.
     */
    public final boolean isSecondLogin() {
        return (Boolean) isSecondLogin$delegate.getValue(this, $$delegatedProperties[15]);
    }

    public final void setSecondLogin(boolean value) {
        isSecondLogin$delegate.setValue(this, $$delegatedProperties[15], value);
    }

    /**
     * Returns int although named with is. Reads slot 16 through Number.intValue; its delegate was
     * built with the shared default -1.
     */
    public final int isNeedSecondLoginState() {
        return ((Number) isNeedSecondLoginState$delegate.getValue(this, $$delegatedProperties[16])).intValue();
    }

    /**
     * The setter drops the is prefix while the getter keeps it. The int is boxed to Integer and
     * written to slot 16.
     */
    public final void setNeedSecondLoginState(int value) {
        isNeedSecondLoginState$delegate.setValue(this, $$delegatedProperties[16], value);
    }

    /**
     * Slot 17; the key uses the same sourceDoMain spelling as the accessor names.
     */
    public final String getSourceDoMain() {
        return (String) sourceDoMain$delegate.getValue(this, $$delegatedProperties[17]);
    }

    public final void setSourceDoMain(String value) {
        i.d(value, "<set-?>");
        sourceDoMain$delegate.setValue(this, $$delegatedProperties[17], value);
    }

    public final String getSecretaryInfo() {
        return (String) secretaryInfo$delegate.getValue(this, $$delegatedProperties[18]);
    }

    public final void setSecretaryInfo(String value) {
        i.d(value, "<set-?>");
        secretaryInfo$delegate.setValue(this, $$delegatedProperties[18], value);
    }

    /**
     * Slots 19 and 20 are booleans with get-prefixed accessors and a default of false.
     */
    public final boolean getHasRemindLocationDialog() {
        return (Boolean) hasRemindLocationDialog$delegate.getValue(this, $$delegatedProperties[19]);
    }

    public final void setHasRemindLocationDialog(boolean value) {
        hasRemindLocationDialog$delegate.setValue(this, $$delegatedProperties[19], value);
    }

    public final boolean getHasShowCloseTips() {
        return (Boolean) hasShowCloseTips$delegate.getValue(this, $$delegatedProperties[20]);
    }

    public final void setHasShowCloseTips(boolean value) {
        hasShowCloseTips$delegate.setValue(this, $$delegatedProperties[20], value);
    }

    public final String getSplashUrl() {
        return (String) splashUrl$delegate.getValue(this, $$delegatedProperties[21]);
    }

    public final void setSplashUrl(String value) {
        i.d(value, "<set-?>");
        splashUrl$delegate.setValue(this, $$delegatedProperties[21], value);
    }

    /**
     * Slot 22; the getter returns the stored String as is, with no check of its content.
     */
    public final String getCHANNEL() {
        return (String) CHANNEL$delegate.getValue(this, $$delegatedProperties[22]);
    }

    public final void setCHANNEL(String value) {
        i.d(value, "<set-?>");
        CHANNEL$delegate.setValue(this, $$delegatedProperties[22], value);
    }

    public final String getAppInitData() {
        return (String) appInitData$delegate.getValue(this, $$delegatedProperties[23]);
    }

    public final void setAppInitData(String value) {
        i.d(value, "<set-?>");
        appInitData$delegate.setValue(this, $$delegatedProperties[23], value);
    }

    /**
     * Slots 24 to 27 are four independent booleans, each with its own key and a default of false.
     */
    public final boolean isLogonHome() {
        return (Boolean) isLogonHome$delegate.getValue(this, $$delegatedProperties[24]);
    }

    public final void setLogonHome(boolean value) {
        isLogonHome$delegate.setValue(this, $$delegatedProperties[24], value);
    }

    public final boolean isIconGirlPage() {
        return (Boolean) isIconGirlPage$delegate.getValue(this, $$delegatedProperties[25]);
    }

    public final void setIconGirlPage(boolean value) {
        isIconGirlPage$delegate.setValue(this, $$delegatedProperties[25], value);
    }

    public final boolean isLoginByWeChat() {
        return (Boolean) isLoginByWeChat$delegate.getValue(this, $$delegatedProperties[26]);
    }

    public final void setLoginByWeChat(boolean value) {
        isLoginByWeChat$delegate.setValue(this, $$delegatedProperties[26], value);
    }

    public final boolean isShowStartAgreement() {
        return (Boolean) isShowStartAgreement$delegate.getValue(this, $$delegatedProperties[27]);
    }

    public final void setShowStartAgreement(boolean value) {
        isShowStartAgreement$delegate.setValue(this, $$delegatedProperties[27], value);
    }

    public final String getHomeInitConfig() {
        return (String) homeInitConfig$delegate.getValue(this, $$delegatedProperties[28]);
    }

    public final void setHomeInitConfig(String value) {
        i.d(value, "<set-?>");
        homeInitConfig$delegate.setValue(this, $$delegatedProperties[28], value);
    }

    /**
     * Slot 29; the getter returns whatever String the delegate holds, with no check of its form.
     */
    public final String getBaseUrl() {
        return (String) baseUrl$delegate.getValue(this, $$delegatedProperties[29]);
    }

    public final void setBaseUrl(String value) {
        i.d(value, "<set-?>");
        baseUrl$delegate.setValue(this, $$delegatedProperties[29], value);
    }

    public final String getShareLoveHomeUrl() {
        return (String) shareLoveHomeUrl$delegate.getValue(this, $$delegatedProperties[30]);
    }

    public final void setShareLoveHomeUrl(String value) {
        i.d(value, "<set-?>");
        shareLoveHomeUrl$delegate.setValue(this, $$delegatedProperties[30], value);
    }

    /**
     * Reads slot 31, whose delegate stores under "showVerifyDialog"; the getter and setter both
     * use index 31 and must stay in step if slots move.
     */
    public final boolean isShowVerifyDialog() {
        return (Boolean) isShowVerifyDialog$delegate.getValue(this, $$delegatedProperties[31]);
    }

    public final void setShowVerifyDialog(boolean value) {
        isShowVerifyDialog$delegate.setValue(this, $$delegatedProperties[31], value);
    }

    public final String getTaskInitConfig() {
        return (String) taskInitConfig$delegate.getValue(this, $$delegatedProperties[32]);
    }

    public final void setTaskInitConfig(String value) {
        i.d(value, "<set-?>");
        taskInitConfig$delegate.setValue(this, $$delegatedProperties[32], value);
    }

    public final String getNewcomerGiftInfo() {
        return (String) newcomerGiftInfo$delegate.getValue(this, $$delegatedProperties[33]);
    }

    public final void setNewcomerGiftInfo(String value) {
        i.d(value, "<set-?>");
        newcomerGiftInfo$delegate.setValue(this, $$delegatedProperties[33], value);
    }

    /**
     * Slots 34 and 35 are flags defaulting to false, and slot 36 holds related String data under
     * its own key; nothing in this class keeps a flag and its String in step.
     */
    public final boolean isShowReComebackGift() {
        return (Boolean) isShowReComebackGift$delegate.getValue(this, $$delegatedProperties[34]);
    }

    public final void setShowReComebackGift(boolean value) {
        isShowReComebackGift$delegate.setValue(this, $$delegatedProperties[34], value);
    }

    public final boolean isShowNewComerGift() {
        return (Boolean) isShowNewComerGift$delegate.getValue(this, $$delegatedProperties[35]);
    }

    public final void setShowNewComerGift(boolean value) {
        isShowNewComerGift$delegate.setValue(this, $$delegatedProperties[35], value);
    }

    public final String getReComebackGiftInfo() {
        return (String) reComebackGiftInfo$delegate.getValue(this, $$delegatedProperties[36]);
    }

    public final void setReComebackGiftInfo(String value) {
        i.d(value, "<set-?>");
        reComebackGiftInfo$delegate.setValue(this, $$delegatedProperties[36], value);
    }

    /**
     * Slots 37 to 39 are three independent booleans, each defaulting to false.
     */
    public final boolean isShowDailySign() {
        return (Boolean) isShowDailySign$delegate.getValue(this, $$delegatedProperties[37]);
    }

    public final void setShowDailySign(boolean value) {
        isShowDailySign$delegate.setValue(this, $$delegatedProperties[37], value);
    }

    public final boolean isShowDailyHello() {
        return (Boolean) isShowDailyHello$delegate.getValue(this, $$delegatedProperties[38]);
    }

    public final void setShowDailyHello(boolean value) {
        isShowDailyHello$delegate.setValue(this, $$delegatedProperties[38], value);
    }

    public final boolean isShowUpdateApp() {
        return (Boolean) isShowUpdateApp$delegate.getValue(this, $$delegatedProperties[39]);
    }

    public final void setShowUpdateApp(boolean value) {
        isShowUpdateApp$delegate.setValue(this, $$delegatedProperties[39], value);
    }

    /**
     * Slot 40 is a boolean with a default of false; its getter uses the get prefix, matching
     * descriptor getVerifyRealSuccessOld()Z.
     */
    public final boolean getVerifyRealSuccessOld() {
        return (Boolean) verifyRealSuccessOld$delegate.getValue(this, $$delegatedProperties[40]);
    }

    public final void setVerifyRealSuccessOld(boolean value) {
        verifyRealSuccessOld$delegate.setValue(this, $$delegatedProperties[40], value);
    }

    public final boolean getShowNextUnreadOnChat() {
        return (Boolean) showNextUnreadOnChat$delegate.getValue(this, $$delegatedProperties[41]);
    }

    public final void setShowNextUnreadOnChat(boolean value) {
        showNextUnreadOnChat$delegate.setValue(this, $$delegatedProperties[41], value);
    }

    /**
     * The second long setting, slot 42, read through Number.longValue like slot 9 and given the
     * same 0L default.
     */
    public final long getReceiverGiftId() {
        return ((Number) receiverGiftId$delegate.getValue(this, $$delegatedProperties[42])).longValue();
    }

    /**
     * The value is boxed to Long and written to slot 42, the entry the getter reads.
     */
    public final void setReceiverGiftId(long value) {
        receiverGiftId$delegate.setValue(this, $$delegatedProperties[42], value);
    }

    public final boolean getShowCompleteInfoTips() {
        return (Boolean) showCompleteInfoTips$delegate.getValue(this, $$delegatedProperties[43]);
    }

    public final void setShowCompleteInfoTips(boolean value) {
        showCompleteInfoTips$delegate.setValue(this, $$delegatedProperties[43], value);
    }

    /**
     * Slot 44 is a boolean defaulting to false.
     */
    public final boolean isCheckAgreement() {
        return (Boolean) isCheckAgreement$delegate.getValue(this, $$delegatedProperties[44]);
    }

    public final void setCheckAgreement(boolean value) {
        isCheckAgreement$delegate.setValue(this, $$delegatedProperties[44], value);
    }

    /**
     * Slot 45 is the second int setting; its default is the shared defaultInt of -1, read back
     * through Number.intValue.
     */
    public final int getApplyPushPermissionState() {
        return ((Number) applyPushPermissionState$delegate.getValue(this, $$delegatedProperties[45])).intValue();
    }

    public final void setApplyPushPermissionState(int value) {
        applyPushPermissionState$delegate.setValue(this, $$delegatedProperties[45], value);
    }

    public final String getFishConfigInfo() {
        return (String) fishConfigInfo$delegate.getValue(this, $$delegatedProperties[46]);
    }

    public final void setFishConfigInfo(String value) {
        i.d(value, "<set-?>");
        fishConfigInfo$delegate.setValue(this, $$delegatedProperties[46], value);
    }

    /**
     * Slot 47 String; its setter calls i.d like the other String setters.
     */
    public final String getUmAppId() {
        return (String) umAppId$delegate.getValue(this, $$delegatedProperties[47]);
    }

    public final void setUmAppId(String value) {
        i.d(value, "<set-?>");
        umAppId$delegate.setValue(this, $$delegatedProperties[47], value);
    }

    /**
     * Slot 48 is a boolean with a default of false.
     */
    public final boolean getOpenLog() {
        return (Boolean) openLog$delegate.getValue(this, $$delegatedProperties[48]);
    }

    public final void setOpenLog(boolean value) {
        openLog$delegate.setValue(this, $$delegatedProperties[48], value);
    }

    public final String getRegisterInfo() {
        return (String) registerInfo$delegate.getValue(this, $$delegatedProperties[49]);
    }

    public final void setRegisterInfo(String value) {
        i.d(value, "<set-?>");
        registerInfo$delegate.setValue(this, $$delegatedProperties[49], value);
    }

    /**
     * The boolean in slot 50 and the int state in slot 51 use separate keys, so setting one does
     * not update the other.
     */
    public final boolean isNewRegister() {
        return (Boolean) isNewRegister$delegate.getValue(this, $$delegatedProperties[50]);
    }

    public final void setNewRegister(boolean value) {
        isNewRegister$delegate.setValue(this, $$delegatedProperties[50], value);
    }

    /**
     * The third int setting, slot 51, whose delegate was built with the shared default of -1.
     */
    public final int getRegisterState() {
        return ((Number) registerState$delegate.getValue(this, $$delegatedProperties[51])).intValue();
    }

    public final void setRegisterState(int value) {
        registerState$delegate.setValue(this, $$delegatedProperties[51], value);
    }

    public final String getHomeTopIndexInfo() {
        return (String) homeTopIndexInfo$delegate.getValue(this, $$delegatedProperties[52]);
    }

    public final void setHomeTopIndexInfo(String value) {
        i.d(value, "<set-?>");
        homeTopIndexInfo$delegate.setValue(this, $$delegatedProperties[52], value);
    }

    /**
     * Slot 53 String, the last of the String settings in slot order.
     */
    public final String getBannerListInfo() {
        return (String) bannerListInfo$delegate.getValue(this, $$delegatedProperties[53]);
    }

    public final void setBannerListInfo(String value) {
        i.d(value, "<set-?>");
        bannerListInfo$delegate.setValue(this, $$delegatedProperties[53], value);
    }

    /**
     * Last slot, 54. A new setting would take index 55, along with a larger array size, a
     * descriptor entry and a new delegate.
     */
    public final boolean getHasInitConversation() {
        return (Boolean) hasInitConversation$delegate.getValue(this, $$delegatedProperties[54]);
    }

    /**
     * Writes slot 54 with the boolean boxed, using the same index as the getter above.
     */
    public final void setHasInitConversation(boolean value) {
        hasInitConversation$delegate.setValue(this, $$delegatedProperties[54], value);
    }
}
