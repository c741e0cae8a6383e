package zyxd.fish.live.request

import android.content.Context
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.network.core.HttpResult
import com.daltavia.pins_upload.bean.OssConfigBean
import com.daltavia.pins_upload.repository.UploadRepository
import com.daltavia.pins_upload.repository.request.OssConfigReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import zyxd.fish.live.callback.CallbackString
import zyxd.fish.live.data.CacheData

/**
 * A user's Oss settings (end point, bucket, the domain files are read from, which is also kept as
 * CacheData.mOssPath), requested once per user and then kept. Each answer comes on the main thread; it is empty when the request fails.
 */
object RequestOss {

    private val configs = HashMap<Long, OssConfigBean>()

    private val repository by lazy { UploadRepository() }

    private fun withConfig(userId: Long, back: (OssConfigBean?) -> Unit) {
        val cached = configs[userId]
        if (cached != null) {
            back(cached)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            val result = repository.requestOssConfig(OssConfigReq(userId))
            val config = (result as? HttpResult.Success)?.data
            if (config != null) {
                configs[userId] = config
                // the domain files are read from, where DataUtil.getSourceDomain and the pages read it
                CacheData.mOssPath = config.sourceDomain
            } else {
                LogUtil.logLogic("RequestOss 获取Oss配置失败：$result")
            }
            back(config)
        }
    }

    @JvmStatic
    fun getOssEndPoint(context: Context, userId: Long, back: (String) -> Unit) {
        withConfig(userId) { back(it?.ossEndPoint ?: "") }
    }

    @JvmStatic
    fun getBucketName(context: Context, userId: Long, back: (String) -> Unit) {
        withConfig(userId) { back(it?.bucketName ?: "") }
    }

    @JvmStatic
    fun getSourceDomain(context: Context, userId: Long, callback: CallbackString) {
        withConfig(userId) { callback.onCallback(it?.sourceDomain ?: "") }
    }
}
