/*
 * Holds 38 typed values (strings, ints, longs and booleans) behind one shared object. Each value
 * is backed by its own static Preference delegate, built from a key string and a value whose type
 * matches the property. Getters call the delegate's getValue with the shared instance and the
 * property reference at a fixed slot of $$delegatedProperties, then cast or unbox the result.
 * Setters pass the new value to setValue with the same slot. All state lives in static fields, so
 * callers reach it only through CacheData.INSTANCE. Each accessor pair must use the index at which
 * its property sits in the array.
 */
package com.garvirio.baselibrary.utils;

import c.f.b.i;
import c.f.b.n;
import c.f.b.o;
import c.f.b.w;
import c.j.d_2;
import c.j.j;
import c.l_2;

@l_2
public final class CacheData {
   // Property references handed to the Preference delegates, indexed per property
   static final j<Object>[] $$delegatedProperties = new j[]{
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "incomeUrl", "getIncomeUrl()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "FateAngelSwitch", "getFateAngelSwitch()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "mOssPath", "getMOssPath()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "timestamp", "getTimestamp()J"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "mUserId", "getMUserId()J"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "showCustomerPermission", "getShowCustomerPermission()Z"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "mSex", "getMSex()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "inviteInfo", "getInviteInfo()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "reRunKey", "getReRunKey()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "channelKey", "getChannelKey()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "isMixVideo", "isMixVideo()Z"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "numberData", "getNumberData()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "showSetRemindDialog", "getShowSetRemindDialog()Z"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "mSig", "getMSig()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "mAvatar", "getMAvatar()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "mNick", "getMNick()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "mUserLv", "getMUserLv()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "mUserAvatarLv", "getMUserAvatarLv()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "checkCheatSwitch", "getCheckCheatSwitch()Z"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "chat_img_tag", "getChat_img_tag()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "weekBean", "getWeekBean()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "verifyType", "getVerifyType()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "isSecondStaySex", "isSecondStaySex()Z"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "secondStaySexTip", "getSecondStaySexTip()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "secondStayInfo", "getSecondStayInfo()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "secondStayInfoMan", "getSecondStayInfoMan()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "rgTime", "getRgTime()J"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "myDeviceData", "getMyDeviceData()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "oaidByUmData", "getOaidByUmData()Ljava/lang/String;"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "titleBarHeight", "getTitleBarHeight()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "stateBarHeight", "getStateBarHeight()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "screenHeight", "getScreenHeight()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "screenWidth", "getScreenWidth()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "screenVisibilityHeight", "getScreenVisibilityHeight()I"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "ydTokenSwitch", "getYdTokenSwitch()Z"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "isVip", "isVip()Z"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "isSVip", "isSVip()Z"))),
      (j)w.a((n)(new o((d_2)w.b(CacheData.class), "deviceTime", "getDeviceTime()I")))
   };
   /**
    * The one instance, passed as the receiver to every getValue and setValue call. The private
    * constructor means nothing else can take that role.
    */
   public static final CacheData INSTANCE;
   /**
    * Delegate fields are declared alphabetically, while the array and the static block use another
    * order. A field is tied to its array slot only by the literal index inside its getter and
    * setter, so check both when adding or moving a property.
    */
   private static final Preference checkCheatSwitch$delegate;
   private static final Preference channelKey$delegate;
   private static final Preference chat_img_tag$delegate;
   private static final Preference deviceTime$delegate;
   private static final Preference FateAngelSwitch$delegate;
   private static final Preference incomeUrl$delegate;
   private static final Preference inviteInfo$delegate;
   private static final Preference isMixVideo$delegate;
   private static final Preference isSVip$delegate;
   private static final Preference isSecondStaySex$delegate;
   private static final Preference isVip$delegate;
   private static final Preference mAvatar$delegate;
   private static final Preference mNick$delegate;
   private static final Preference mOssPath$delegate;
   private static final Preference mSex$delegate;
   private static final Preference mSig$delegate;
   private static final Preference mUserAvatarLv$delegate;
   private static final Preference mUserId$delegate;
   private static final Preference mUserLv$delegate;
   private static final Preference myDeviceData$delegate;
   private static final Preference numberData$delegate;
   private static final Preference oaidByUmData$delegate;
   private static final Preference rgTime$delegate;
   private static final Preference reRunKey$delegate;
   private static final Preference screenHeight$delegate;
   private static final Preference screenVisibilityHeight$delegate;
   private static final Preference screenWidth$delegate;
   private static final Preference secondStayInfo$delegate;
   private static final Preference secondStayInfoMan$delegate;
   private static final Preference secondStaySexTip$delegate;
   private static final Preference showCustomerPermission$delegate;
   private static final Preference showSetRemindDialog$delegate;
   private static final Preference stateBarHeight$delegate;
   private static final Preference timestamp$delegate;
   private static final Preference titleBarHeight$delegate;
   private static final Preference verifyType$delegate;
   private static final Preference weekBean$delegate;
   private static final Preference ydTokenSwitch$delegate;

   static {
      // The instance is created before any delegate exists. This is harmless because the
      // constructor is empty and touches no delegate. Any accessor called after class
      // initialization finds all delegates assigned.
      INSTANCE = new CacheData();
      Object companion = Preference.Companion;
      // Delegates are built in the same order as $$delegatedProperties. This makes it easy to
      // check that entry k of the array and the k-th construction describe the same property.
      incomeUrl$delegate = new Preference("incomeUrl", "");
      FateAngelSwitch$delegate = new Preference("FateAngelSwitch", 0);
      // The key passed here is "oss_path", not the property name. Renaming mOssPath leaves the key
      // unchanged, but editing this string changes the key the delegate is built with. The same
      // split applies to user_id, sex, user_avatar and user_nick below.
      mOssPath$delegate = new Preference("oss_path", "");
      // The cast makes the value a Long. A bare 0 would box to Integer. getTimestamp reads it
      // through Number.longValue.
      timestamp$delegate = new Preference("timestamp", (Long)0L);
      mUserId$delegate = new Preference("user_id", (Long)0L);
      showCustomerPermission$delegate = new Preference("showCustomerPermission", false);
      mSex$delegate = new Preference("sex", 0);
      inviteInfo$delegate = new Preference("inviteInfo", "");
      reRunKey$delegate = new Preference("reRunKey", "");
      channelKey$delegate = new Preference("channelKey", "");
      isMixVideo$delegate = new Preference("isMixVideo", true);
      numberData$delegate = new Preference("numberData", "");
      showSetRemindDialog$delegate = new Preference("showSetRemindDialog", false);
      // Three keys come from Constants fields rather than literals, and the local key is reused
      // for all of them. Each assignment and its i.b call must stay before the Preference built
      // from it. Otherwise a delegate would receive the previous constant.
      String key = Constants.USER_IM_SIG;
      i.b(key, "USER_IM_SIG");
      mSig$delegate = new Preference(key, "");
      mAvatar$delegate = new Preference("user_avatar", "");
      mNick$delegate = new Preference("user_nick", "");
      key = Constants.USER_LEVEL;
      i.b(key, "USER_LEVEL");
      mUserLv$delegate = new Preference(key, 0);
      key = Constants.AVATAR_LEVEL;
      i.b(key, "AVATAR_LEVEL");
      mUserAvatarLv$delegate = new Preference(key, 0);
      checkCheatSwitch$delegate = new Preference("checkCheatSwitch", false);
      // The only string property given "1" instead of an empty string.
      chat_img_tag$delegate = new Preference("chat_img_tag", "1");
      weekBean$delegate = new Preference("weekBean", "");
      // verifyType gets -1, while every other int property gets 0.
      verifyType$delegate = new Preference("verifyType", -1);
      isSecondStaySex$delegate = new Preference("isSecondStaySex", false);
      secondStaySexTip$delegate = new Preference("secondStaySexTip", "");
      secondStayInfo$delegate = new Preference("secondStayInfo", "");
      secondStayInfoMan$delegate = new Preference("secondStayInfoMan", "");
      rgTime$delegate = new Preference("rgTime", (Long)0L);
      myDeviceData$delegate = new Preference("myDeviceData", "");
      oaidByUmData$delegate = new Preference("oaidByUmData", "");
      titleBarHeight$delegate = new Preference("titleBarHeight", 0);
      stateBarHeight$delegate = new Preference("stateBarHeight", 0);
      screenHeight$delegate = new Preference("screenHeight", 0);
      screenWidth$delegate = new Preference("screenWidth", 0);
      screenVisibilityHeight$delegate = new Preference("screenVisibilityHeight", 0);
      // ydTokenSwitch and isMixVideo are the only booleans constructed with true. All other
      // booleans get false.
      ydTokenSwitch$delegate = new Preference("ydTokenSwitch", true);
      isVip$delegate = new Preference("isVip", false);
      isSVip$delegate = new Preference("isSVip", false);
      // The last construction, matching index 37, the final array slot. deviceTime is given an int
      // 0, so its value boxes to Integer, unlike the Long values given to timestamp, mUserId and
      // rgTime.
      deviceTime$delegate = new Preference("deviceTime", 0);
   }

   /**
    * Private so INSTANCE stays the only receiver. It does no work, which keeps the early creation
    * in the static block harmless.
    */
   private CacheData() {
   }

   public final boolean getCheckCheatSwitch() {
      // Index 18 is the checkCheatSwitch entry, the nineteenth element of the array. The result is
      // cast to Boolean and auto-unboxed, so a null from getValue would throw NullPointerException
      // here.
      return (Boolean)checkCheatSwitch$delegate.getValue(this, $$delegatedProperties[18]);
   }

   public final String getChannelKey() {
      // String getters cast without unboxing. A null passes through, but a non-String value would
      // throw ClassCastException.
      return (String)channelKey$delegate.getValue(this, $$delegatedProperties[9]);
   }

   public final String getChat_img_tag() {
      return (String)chat_img_tag$delegate.getValue(this, $$delegatedProperties[19]);
   }

   public final int getDeviceTime() {
      // Casting to Number before intValue accepts any numeric box. For example, a Long holding
      // 4294967297 would narrow to 1 through intValue.
      return ((Number)deviceTime$delegate.getValue(this, $$delegatedProperties[37])).intValue();
   }

   public final int getFateAngelSwitch() {
      // Index 1 pairs with setFateAngelSwitch. The value was constructed as an int 0, so it is
      // read back through Number.intValue.
      return ((Number)FateAngelSwitch$delegate.getValue(this, $$delegatedProperties[1])).intValue();
   }

   public final String getInviteInfo() {
      return (String)inviteInfo$delegate.getValue(this, $$delegatedProperties[7]);
   }

   public final String getIncomeUrl() {
      // Index 0 is the first array entry, incomeUrl, whose delegate is the first one built in the
      // static block.
      return (String)incomeUrl$delegate.getValue(this, $$delegatedProperties[0]);
   }

   public final String getMAvatar() {
      return (String)mAvatar$delegate.getValue(this, $$delegatedProperties[14]);
   }

   public final String getMNick() {
      return (String)mNick$delegate.getValue(this, $$delegatedProperties[15]);
   }

   public final String getMOssPath() {
      return (String)mOssPath$delegate.getValue(this, $$delegatedProperties[2]);
   }

   public final int getMSex() {
      return ((Number)mSex$delegate.getValue(this, $$delegatedProperties[6])).intValue();
   }

   public final String getMSig() {
      // Index 13 holds the mSig reference, whose delegate key comes from Constants.USER_IM_SIG
      // rather than a literal.
      return (String)mSig$delegate.getValue(this, $$delegatedProperties[13]);
   }

   public final int getMUserAvatarLv() {
      return ((Number)mUserAvatarLv$delegate.getValue(this, $$delegatedProperties[17])).intValue();
   }

   public final long getMUserId() {
      // Index 4 is mUserId. The value was constructed as a Long, so longValue returns it without
      // narrowing.
      return ((Number)mUserId$delegate.getValue(this, $$delegatedProperties[4])).longValue();
   }

   public final int getMUserLv() {
      return ((Number)mUserLv$delegate.getValue(this, $$delegatedProperties[16])).intValue();
   }

   public final String getMyDeviceData() {
      return (String)myDeviceData$delegate.getValue(this, $$delegatedProperties[27]);
   }

   public final String getNumberData() {
      return (String)numberData$delegate.getValue(this, $$delegatedProperties[11]);
   }

   public final String getOaidByUmData() {
      return (String)oaidByUmData$delegate.getValue(this, $$delegatedProperties[28]);
   }

   public final long getRgTime() {
      // rgTime is a long property at index 26. Like timestamp and mUserId, it reads through
      // Number.longValue.
      return ((Number)rgTime$delegate.getValue(this, $$delegatedProperties[26])).longValue();
   }

   public final String getReRunKey() {
      return (String)reRunKey$delegate.getValue(this, $$delegatedProperties[8]);
   }

   public final int getScreenHeight() {
      // screenHeight, screenWidth and screenVisibilityHeight sit at 31, 33 and 32 by getter order.
      // The array order is height, width, visibility height, so this getter's 31 differs from the
      // next one's 33.
      return ((Number)screenHeight$delegate.getValue(this, $$delegatedProperties[31])).intValue();
   }

   public final int getScreenVisibilityHeight() {
      return ((Number)screenVisibilityHeight$delegate.getValue(this, $$delegatedProperties[33])).intValue();
   }

   public final int getScreenWidth() {
      return ((Number)screenWidth$delegate.getValue(this, $$delegatedProperties[32])).intValue();
   }

   public final String getSecondStayInfo() {
      return (String)secondStayInfo$delegate.getValue(this, $$delegatedProperties[24]);
   }

   public final String getSecondStayInfoMan() {
      return (String)secondStayInfoMan$delegate.getValue(this, $$delegatedProperties[25]);
   }

   public final String getSecondStaySexTip() {
      return (String)secondStaySexTip$delegate.getValue(this, $$delegatedProperties[23]);
   }

   public final boolean getShowCustomerPermission() {
      // Index 5 is showCustomerPermission. Unboxing a null result would throw, as in the other
      // Boolean getters.
      return (Boolean)showCustomerPermission$delegate.getValue(this, $$delegatedProperties[5]);
   }

   public final boolean getShowSetRemindDialog() {
      return (Boolean)showSetRemindDialog$delegate.getValue(this, $$delegatedProperties[12]);
   }

   public final int getStateBarHeight() {
      return ((Number)stateBarHeight$delegate.getValue(this, $$delegatedProperties[30])).intValue();
   }

   public final long getTimestamp() {
      return ((Number)timestamp$delegate.getValue(this, $$delegatedProperties[3])).longValue();
   }

   public final int getTitleBarHeight() {
      return ((Number)titleBarHeight$delegate.getValue(this, $$delegatedProperties[29])).intValue();
   }

   public final int getVerifyType() {
      // Index 21 is verifyType, the property constructed with -1 instead of 0.
      return ((Number)verifyType$delegate.getValue(this, $$delegatedProperties[21])).intValue();
   }

   public final String getWeekBean() {
      return (String)weekBean$delegate.getValue(this, $$delegatedProperties[20]);
   }

   public final boolean getYdTokenSwitch() {
      // Calling booleanValue explicitly gives the same result as the implicit unboxing in
      // getCheckCheatSwitch.
      return ((Boolean)ydTokenSwitch$delegate.getValue(this, $$delegatedProperties[34])).booleanValue();
   }

   public final boolean isMixVideo() {
      return ((Boolean)isMixVideo$delegate.getValue(this, $$delegatedProperties[10])).booleanValue();
   }

   public final boolean isSVip() {
      // isSVip and isVip sit next to each other at 36 and 35. Swapping the literals would make
      // each accessor hand the other property's reference to its delegate.
      return ((Boolean)isSVip$delegate.getValue(this, $$delegatedProperties[36])).booleanValue();
   }

   public final boolean isSecondStaySex() {
      return ((Boolean)isSecondStaySex$delegate.getValue(this, $$delegatedProperties[22])).booleanValue();
   }

   public final boolean isVip() {
      return ((Boolean)isVip$delegate.getValue(this, $$delegatedProperties[35])).booleanValue();
   }

   public final void setChannelKey(String value) {
      // Only the String setters include this call with "<set-?>". It runs before setValue, so the
      // delegate receives the value only after the call returns normally.
      i.d(value, "<set-?>");
      channelKey$delegate.setValue(this, $$delegatedProperties[9], value);
   }

   public final void setChat_img_tag(String value) {
      i.d(value, "<set-?>");
      chat_img_tag$delegate.setValue(this, $$delegatedProperties[19], value);
   }

   public final void setCheckCheatSwitch(boolean value) {
      // Uses index 18, the same as getCheckCheatSwitch. If the indices in a setter and getter pair
      // differed, the delegate would receive a different property reference on write than on read.
      checkCheatSwitch$delegate.setValue(this, $$delegatedProperties[18], value);
   }

   public final void setDeviceTime(int value) {
      // Index 37, matching getDeviceTime. The int is handed to the delegate whose value was
      // constructed as an int.
      deviceTime$delegate.setValue(this, $$delegatedProperties[37], value);
   }

   public final void setFateAngelSwitch(int value) {
      FateAngelSwitch$delegate.setValue(this, $$delegatedProperties[1], value);
   }

   public final void setIncomeUrl(String value) {
      i.d(value, "<set-?>");
      incomeUrl$delegate.setValue(this, $$delegatedProperties[0], value);
   }

   public final void setInviteInfo(String value) {
      i.d(value, "<set-?>");
      inviteInfo$delegate.setValue(this, $$delegatedProperties[7], value);
   }

   public final void setMAvatar(String value) {
      i.d(value, "<set-?>");
      mAvatar$delegate.setValue(this, $$delegatedProperties[14], value);
   }

   public final void setMNick(String value) {
      i.d(value, "<set-?>");
      mNick$delegate.setValue(this, $$delegatedProperties[15], value);
   }

   public final void setMOssPath(String value) {
      i.d(value, "<set-?>");
      mOssPath$delegate.setValue(this, $$delegatedProperties[2], value);
   }

   public final void setMSex(int value) {
      mSex$delegate.setValue(this, $$delegatedProperties[6], value);
   }

   public final void setMSig(String value) {
      i.d(value, "<set-?>");
      mSig$delegate.setValue(this, $$delegatedProperties[13], value);
   }

   public final void setMUserAvatarLv(int value) {
      mUserAvatarLv$delegate.setValue(this, $$delegatedProperties[17], value);
   }

   public final void setMUserId(long value) {
      // Paired with getMUserId at index 4. The long written here is read back through longValue.
      mUserId$delegate.setValue(this, $$delegatedProperties[4], value);
   }

   public final void setMUserLv(int value) {
      mUserLv$delegate.setValue(this, $$delegatedProperties[16], value);
   }

   public final void setMixVideo(boolean value) {
      // The setter is named setMixVideo, while the getter is isMixVideo. Both use index 10, the
      // isMixVideo entry.
      isMixVideo$delegate.setValue(this, $$delegatedProperties[10], value);
   }

   public final void setMyDeviceData(String value) {
      i.d(value, "<set-?>");
      myDeviceData$delegate.setValue(this, $$delegatedProperties[27], value);
   }

   public final void setNumberData(String value) {
      i.d(value, "<set-?>");
      numberData$delegate.setValue(this, $$delegatedProperties[11], value);
   }

   public final void setOaidByUmData(String value) {
      i.d(value, "<set-?>");
      oaidByUmData$delegate.setValue(this, $$delegatedProperties[28], value);
   }

   public final void setRgTime(long value) {
      rgTime$delegate.setValue(this, $$delegatedProperties[26], value);
   }

   public final void setReRunKey(String value) {
      i.d(value, "<set-?>");
      reRunKey$delegate.setValue(this, $$delegatedProperties[8], value);
   }

   public final void setSVip(boolean value) {
      // The setter is named setSVip, and its property reference at index 36 is named isSVip.
      // Callers locate this pair by the setter name.
      isSVip$delegate.setValue(this, $$delegatedProperties[36], value);
   }

   public final void setScreenHeight(int value) {
      screenHeight$delegate.setValue(this, $$delegatedProperties[31], value);
   }

   public final void setScreenVisibilityHeight(int value) {
      screenVisibilityHeight$delegate.setValue(this, $$delegatedProperties[33], value);
   }

   public final void setScreenWidth(int value) {
      screenWidth$delegate.setValue(this, $$delegatedProperties[32], value);
   }

   public final void setSecondStaySex(boolean value) {
      // Index 22 is isSecondStaySex. The two string entries that follow it are secondStaySexTip at
      // 23 and secondStayInfo at 24.
      isSecondStaySex$delegate.setValue(this, $$delegatedProperties[22], value);
   }

   public final void setSecondStayInfo(String value) {
      i.d(value, "<set-?>");
      secondStayInfo$delegate.setValue(this, $$delegatedProperties[24], value);
   }

   public final void setSecondStayInfoMan(String value) {
      i.d(value, "<set-?>");
      secondStayInfoMan$delegate.setValue(this, $$delegatedProperties[25], value);
   }

   public final void setSecondStaySexTip(String value) {
      i.d(value, "<set-?>");
      secondStaySexTip$delegate.setValue(this, $$delegatedProperties[23], value);
   }

   public final void setShowCustomerPermission(boolean value) {
      showCustomerPermission$delegate.setValue(this, $$delegatedProperties[5], value);
   }

   public final void setShowSetRemindDialog(boolean value) {
      showSetRemindDialog$delegate.setValue(this, $$delegatedProperties[12], value);
   }

   public final void setStateBarHeight(int value) {
      stateBarHeight$delegate.setValue(this, $$delegatedProperties[30], value);
   }

   public final void setTimestamp(long value) {
      timestamp$delegate.setValue(this, $$delegatedProperties[3], value);
   }

   public final void setTitleBarHeight(int value) {
      titleBarHeight$delegate.setValue(this, $$delegatedProperties[29], value);
   }

   public final void setVerifyType(int value) {
      // Writes through index 21, the same slot getVerifyType reads.
      verifyType$delegate.setValue(this, $$delegatedProperties[21], value);
   }

   public final void setVip(boolean value) {
      // Index 35, the same slot isVip reads, next to the isSVip slot at 36.
      isVip$delegate.setValue(this, $$delegatedProperties[35], value);
   }

   public final void setWeekBean(String value) {
      // weekBean is at index 20, directly after chat_img_tag at 19, and its setter has the same
      // check as the other String setters.
      i.d(value, "<set-?>");
      weekBean$delegate.setValue(this, $$delegatedProperties[20], value);
   }

   public final void setYdTokenSwitch(boolean value) {
      // Index 34 pairs with getYdTokenSwitch. The boolean value goes to the delegate that was
      // constructed with true.
      ydTokenSwitch$delegate.setValue(this, $$delegatedProperties[34], value);
   }
}
