// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// Profiles of other users.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from local profiles and remarks, where Tencent's SDK asks its servers.
 */
public class V2TIMFriendshipManager {
    private final V2TIMLocalService service = V2TIMLocalService.get();

    V2TIMFriendshipManager() {
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        if (userIDList == null) {
            Callbacks.value(callback, V2TIMLocalService.ERR_INVALID_PARAMETERS, null, "getFriendsInfo");
            return;
        }
        List<V2TIMFriendInfoResult> results = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMFriendInfo info = new V2TIMFriendInfo();
            info.userID = id;
            info.userProfile = service.profile(id);
            info.friendRemark = service.friendRemark(id);
            // Each id gets code 0 and relation NONE, friend or not, while Tencent's SDK reports
            // the actual relation.
            V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
            r.friendInfo = info;
            r.resultInfo = "";
            results.add(r);
        }
        Callbacks.value(callback, 0, results, "getFriendsInfo");
    }
}
