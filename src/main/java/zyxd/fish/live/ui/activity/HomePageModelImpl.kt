/*
 * Declares the home page's network calls. Each call takes a RequestDataBack that hands its result
 * back, and some also take request input such as a location, user ids or a RequestOnlineUserBean.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.bean.RequestOnlineUserBean
import com.callenia.baselibrary.utils.RequestDataBack

/**
 * 主页 - Model - 网络请求
 */
interface HomePageModelImpl {
    fun requestTvWall(resultBack: RequestDataBack)

    fun singleRequest(resultBack: RequestDataBack)

    fun switchConfig(resultBack: RequestDataBack)

    /**
     * Coordinates are passed longitude first, then latitude, followed by the address text.
     */
    fun reportLocation(longitude: Double, latitude: Double, address: String, resultBack: RequestDataBack)

    fun requestUserData(request: RequestOnlineUserBean, requestName: String, resultBack: RequestDataBack)

    fun girlQuickHelloRequest(resultBack: RequestDataBack)

    /**
     * The selected user ids and the chosen voice, text and photo ids are sent together, and one
     * callback answers for the whole batch.
     */
    fun girlQuickHelloSend(
        checkUserIdList: MutableList<Long>,
        checkVoiceId: String,
        checkTextId: String,
        checkPhotoId: String,
        resultBack: RequestDataBack
    )

    fun requestHtmlInfo(resultBack: RequestDataBack)

    fun requestScreen(resultBack: RequestDataBack)

    /**
     * Takes the user ids as strings, one for each conversation whose base info is wanted.
     */
    fun requestConversationBaseInfo(userIdList: List<String>, resultBack: RequestDataBack)

    fun updateTopTitleInto(resultBack: RequestDataBack)

    fun getFirstPayGoodsListApp(resultBack: RequestDataBack)

    fun requestDailySign(resultBack: RequestDataBack)

    fun reportDailySign(resultBack: RequestDataBack)

    fun requestReciprocal(resultBack: RequestDataBack)

    fun hang(resultBack: RequestDataBack)

    fun requestHomeTopInfo(resultBack: RequestDataBack)

    fun requestFamilyTopInfo(resultBack: RequestDataBack)

    fun getImPageInfo(useId: String, resultBack: RequestDataBack)
}
