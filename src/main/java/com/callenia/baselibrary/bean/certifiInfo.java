/*
 * Exposes five private fields through getters only, and nothing in the class assigns them, so they
 * keep the Java defaults (null or 0) unless they are set reflectively.
 */
package com.callenia.baselibrary.bean;

// 认证中心信息：手机号、实名和视频认证状态
public class certifiInfo {
    private String phone;
    private int realNameStatus;
    private String realName;
    private int videoStatus;
    private String videoInfo;

    public String getPhone() { return phone; }
    public int getRealNameStatus() { return realNameStatus; }
    public String getRealName() { return realName; }
    public int getVideoStatus() { return videoStatus; }
    public String getVideoInfo() { return videoInfo; }
}
