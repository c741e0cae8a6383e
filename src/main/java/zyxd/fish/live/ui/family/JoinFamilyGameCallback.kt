/*
 * Handles the join-game-room result with no caller callback: a reply with a nonzero code goes to
 * the shared error handler on the top activity, and a failed request shows its message as a toast.
 */
package zyxd.fish.live.ui.family

import com.daltavia.frame.utils.ActivityUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.SettingUtil

/**
 * 加入家族游戏房的请求结果：失败时提示
 */
class JoinFamilyGameCallback : RequestDataBack {

    override fun onSuccess(
        data: Any?,
        msg: String?,
        contentStr: String?,
        code: Int,
        requestCode: Int?,
        tagObject: Any?,
        timeTemp: Int
    ) {
        LogUtil.print("加入家族游戏房= $code")
        // A null msg becomes an empty string before it reaches errorCode.
        if (code != 0) SettingUtil.errorCode(code, ActivityUtils.getTopActivity(), msg ?: "")
    }

    override fun onFail(errorMsg: String?, code: Int, tagObject: Any?, timeTemp: Int) {
        // A null errorMsg shows no toast.
        errorMsg?.also { ToastUtil.showToast(it) }
    }
}
