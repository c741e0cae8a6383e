package zyxd.fish.live.ui.family

import zyxd.fish.live.request.RequestBack

/**
 * Result of a follow or unfollow request: resultCallBack gets the follow state after it, the
 * flipped state on success and the old one on failure.
 */
class FollowStatusCallback(
    private val resultCallBack: (Any?) -> Unit,
    private val isFollow: Boolean
) : RequestBack() {

    override fun onSuccess(obj: Any?, msg: String?, code: Int, flag: Int) {
        super.onSuccess(obj, msg, code, flag)
        resultCallBack(!isFollow)
    }

    override fun onFail(msg: String?, code: Int, flag: Int) {
        super.onFail(msg, code, flag)
        resultCallBack(isFollow)
    }
}
