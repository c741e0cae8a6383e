package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.myVideoCoverList
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.bean.startmatch

/**
 * 视频封面、快速匹配
 */
interface matchContract {
    /** The cover page shows no loading state of its own, so showLoading may stay as it is. */
    interface View : IView {
        override fun showLoading() {}
        fun showError2(code: Int, msg: String)
        fun sureExitRoom()
        fun getstartQuickMatchSuccess(userInfo: startmatch)
        fun getcancelQuickMatchSuccess(userInfo: refreshHello)
        fun getmyVideoCoverListSuccess(userInfo: myVideoCoverList)
        fun getuploadVideoCoverSuccess(userInfo: refreshHello)
        fun getdelVideoCoverSuccess(userInfo: refreshHello)
        fun getuseVideoCoverSuccess(userInfo: refreshHello)
    }
}
