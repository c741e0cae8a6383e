/*
 * Declares the chat page request operations that ChatPageModel implements. Each operation takes a
 * RequestDataBack, and several carry no peer id because the implementation reads it from
 * Constants.chatPageUserId.
 */
package zyxd.fish.imnewlib.chatpage

import com.callenia.baselibrary.bean.PriceSettingResult
import com.callenia.baselibrary.utils.RequestDataBack

/**
 * loadUserInfo takes the peer id as a String, while priceSetting takes it as a Long.
 */
interface ChatPageModelImpl {

    /**
     * 请求用户信息
     */
    fun loadUserInfo(friendId: String, resultBack: RequestDataBack)

    /**
     * 价格设置
     */
    fun priceSetting(friendId: Long, resultBack: RequestDataBack)

    /**
     * 价格设置上报
     */
    fun priceReport(request: PriceSettingResult, resultBack: RequestDataBack)

    /**
     * 请求红包任务
     */
    fun requestRedPkgTask(resultBack: RequestDataBack)

    /**
     * 上报红包任务
     */
    fun reportRedPkgTask(taskId: Int, progress: Int, resultBack: RequestDataBack)

    /**
     * 请求礼物列表
     */
    fun requestGiftInfo(resultBack: RequestDataBack)

    /**
     * 请求视频见面信息
     */
    fun requestVideoShow(resultBack: RequestDataBack)

    /**
     * 请求钻石收益任务信息
     */
    fun getInfoDiamondTaskInfo(resultBack: RequestDataBack)

    /**
     * 上报认证邀请
     */
    fun reportVerify(type: Int, resultBack: RequestDataBack)
}
