package zyxd.fish.live.manager

import android.text.TextUtils
import com.callenia.baselibrary.utils.CacheData3
import com.callenia.baselibrary.utils.Constants
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.RetrofitHelper
import com.daltavia.pins_common.manager.GlobalAppConfigManager

/**
 * Points every HTTP client at a new server address (from the start-up config, the app init or a
 * second login). from only tells the log who asked.
 */
object NetHelper {

    fun reset(url: String?, from: Int) {
        LogUtil.logLogic("NetHelper 切换域名：$url 来源：$from")
        if (TextUtils.isEmpty(url)) return
        val baseUrl = url!!
        CacheData3.baseUrl = baseUrl
        CacheData3.requestDomain = baseUrl
        Constants.SERVER_INFO = baseUrl
        RetrofitHelper.reset()
        GlobalAppConfigManager.updateBaseHttpUrl(baseUrl)
    }
}
