// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// A group's profile.
package com.tencent.imsdk.v2;

/**
 * Holds only eight profile fields; Tencent's class carries more, such as the creation time and the
 * join option.
 */
public class V2TIMGroupInfo {
    String groupID;
    String groupType;
    String groupName;
    String faceUrl;
    String introduction;
    String notification;
    String owner;
    int memberCount;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
