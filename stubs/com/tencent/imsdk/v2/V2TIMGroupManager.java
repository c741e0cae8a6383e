// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), whose served package needs native code
// and Tencent's servers.
// The groups the user is in, and group profiles.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    private final V2TIMLocalService service = V2TIMLocalService.get();

    V2TIMGroupManager() {
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        Callbacks.value(callback, service.getLoginUser() == null ? V2TIMLocalService.ERR_SDK_NOT_LOGGED_IN : 0,
                service.joinedGroups(), "getJoinedGroupList");
    }

    /** One result a group id; an unknown group gets a result code and no profile. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (groupIDList == null) {
            Callbacks.value(callback, V2TIMLocalService.ERR_INVALID_PARAMETERS, null, "getGroupsInfo");
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
            r.groupInfo = service.group(id);
            r.resultCode = r.groupInfo == null ? V2TIMLocalService.ERR_NOT_FOUND : 0;
            r.resultMessage = r.groupInfo == null ? "group not found" : "";
            results.add(r);
        }
        Callbacks.value(callback, 0, results, "getGroupsInfo");
    }
}
