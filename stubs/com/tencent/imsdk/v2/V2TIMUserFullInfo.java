// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// A user's full profile; the app sets its own nickname and avatar through it.
package com.tencent.imsdk.v2;

import java.util.HashMap;

/**
 * Keeps profile values in memory. copyFrom merges another profile in: a null string or a zero
 * number there leaves ours unchanged, and its custom entries replace ours under equal keys.
 */
public class V2TIMUserFullInfo extends V2TIMUserInfo {
    private String selfSignature;
    private int gender;
    private long birthday;
    private HashMap<String, byte[]> customInfo = new HashMap<>();


    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo == null ? new HashMap<>() : customInfo;
    }

    void copyFrom(V2TIMUserFullInfo other) {
        if (other.nickName != null) nickName = other.nickName;
        if (other.faceUrl != null) faceUrl = other.faceUrl;
        if (other.selfSignature != null) selfSignature = other.selfSignature;
        if (other.gender != 0) gender = other.gender;
        if (other.birthday != 0) birthday = other.birthday;
        customInfo.putAll(other.customInfo);
    }
}
