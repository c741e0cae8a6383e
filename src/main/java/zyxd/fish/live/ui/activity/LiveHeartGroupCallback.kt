/*
 * Handles the list of IM groups the current user has already joined. A nonempty list only gets its
 * first group ID logged. An empty list triggers a join of the room group, whose ID is taken from
 * liveData1 when userType is 1 and from liveData2 otherwise, with the user ID sent as the join
 * message. A successful join, or error code 10013, sets fragment.isJoinRoom.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.LogUtil
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import zyxd.fish.live.data.CacheData
import com.callenia.baselibrary.utils.ToastUtil

internal class LiveHeartGroupCallback(val fragment: LiveRoomFragment) :
    V2TIMValueCallback<List<V2TIMGroupInfo?>?> {

    override fun onSuccess(v2TIMGroupInfos: List<V2TIMGroupInfo?>?) {
        LogUtil.d(fragment.TAG, "" + v2TIMGroupInfos?.size)
        // The !! throws if the SDK passes a null list instead of an empty one.
        if (v2TIMGroupInfos!!.size > 0) {
            LogUtil.d(fragment.TAG, "" + v2TIMGroupInfos[0]?.getGroupID())
        } else {
            // A userType of 1 takes the group ID from liveData1.b; any other value takes it from
            // liveData2.b.
            if (fragment.userType == 1) {
                V2TIMManager.getInstance()
                    .joinGroup(fragment.liveData1?.b, "" + CacheData.mUserId, object : V2TIMCallback {
                        override fun onSuccess() {
                            fragment.isJoinRoom = true
                        }

                        override fun onError(code: Int, desc: String?) {
                            // Code 10013 is treated as success and sets isJoinRoom. Any other error
                            // shows its code and description to the user.
                            if (code != 10013) {
                                ToastUtil.showToast("" + code + "  " + desc)
                            } else {
                                fragment.isJoinRoom = true
                            }
                        }
                    })

            } else {
                V2TIMManager.getInstance()
                    .joinGroup(fragment.liveData2?.b, "" + CacheData.mUserId, object : V2TIMCallback {
                        override fun onSuccess() {
                            fragment.isJoinRoom = true
                        }

                        override fun onError(code: Int, desc: String?) {
                            // Same handling as the branch above: 10013 counts as joined and other
                            // codes are toasted.
                            if (code != 10013) {
                                ToastUtil.showToast("" + code + "  " + desc)
                            } else {
                                fragment.isJoinRoom = true
                            }
                        }
                    })
            }
        }
    }

    /**
     * The failure is only logged and isJoinRoom is left unchanged.
     */
    override fun onError(code: Int, desc: String) {
        LogUtil.d(fragment.TAG, "获取已加入的群组列表失败" + code + desc)
    }
}
