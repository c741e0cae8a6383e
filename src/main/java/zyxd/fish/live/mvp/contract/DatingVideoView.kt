/*
 * Callbacks for the video dating list, separate from IView: list success, or failure with a
 * nullable message; discount-pool price and status; an Int type after a pool update. showError
 * does nothing by default.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.bean.CheckDiscountsVideoPoolRes
import com.callenia.baselibrary.bean.GetDiscountsVideoPoolStatusRes
import com.callenia.baselibrary.bean.VideoPoolList

/**
 * 视频约会列表
 */
interface DatingVideoView {
    fun onSuccess(result: VideoPoolList)
    fun onFail(code: Int, msg: String?)
    fun getVideoPoolPrice(checkDiscountsVideoPoolRes: CheckDiscountsVideoPoolRes)
    fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes)
    fun updateDiscountsVideoPool(type: Int)
    fun showError() {}
}
