package zyxd.fish.live.manager

import com.callenia.baselibrary.bean.sendRemind
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.frame.utils.ActivityUtils
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

/**
 * Publishing a picture dynamic and the "remind who" choice of the send pages. The pictures are
 * uploaded one after another to dynamic/img/; the post is published with their keys joined by
 * ";" once all are up. The callback gets 200 on success, else the error code and message.
 */
class SendDynamicManager {
    private val TAG = "SendDynamicManager_"

    fun uploadDynamicImg(
        imgList: List<String>, content: String, topics: MutableList<Long>, ip: Int, city: String,
        commentType: Int, remindIds: MutableList<Long>, callback: (Int, String) -> Unit
    ) {
        uploadNext(imgList, 0, ArrayList(), { errMsg -> callback(-1, errMsg) }) { keys ->
            LogUtil.logLogic(TAG + "动态图片上传完成= $keys")
            RequestManager.uploadDynamicImg(CacheData.mUserId, content, keys.joinToString(";"), null,
                topics, ip, city, commentType, remindIds, object : RequestBack() {
                    override fun onSuccess(obj: Any?, msg: String?, code: Int, flag: Int) {
                        super.onSuccess(obj, msg, code, flag)
                        callback(200, msg ?: "")
                    }

                    override fun onFail(msg: String?, code: Int, flag: Int) {
                        super.onFail(msg, code, flag)
                        callback(code, msg ?: "")
                    }
                })
        }
    }

    /** Uploads imgList[index] and the rest, then hands all keys to done; a failure stops it. */
    private fun uploadNext(
        imgList: List<String>, index: Int, keys: MutableList<String>,
        fail: (String) -> Unit, done: (List<String>) -> Unit
    ) {
        if (index >= imgList.size) {
            done(keys)
            return
        }
        val activity = ActivityUtils.getTopActivity()
        if (activity == null) {
            fail("上传失败")
            return
        }
        val userId = CacheData.mUserId
        UploadUtils.upload("dynamic/img/", System.currentTimeMillis().toString() + "_" + index + ".jpg",
            imgList[index], 1, object : UploadListener {
                override fun uploadSuccess(fileName: String, fileType: Int) {
                    keys.add("dynamic/img/" + userId + "_" + fileName)
                    uploadNext(imgList, index + 1, keys, fail, done)
                }

                override fun uploadFail(errMsg: String) {
                    LogUtil.logLogic(TAG + "动态图片上传失败= $errMsg")
                    fail(errMsg)
                }

                override fun uploadProgress(uploadSize: Long, totalSize: Long) {
                }
            }, activity, userId)
    }

    /** The friends that may be reminded, with those already chosen marked. */
    fun getResultList(friends: List<sendRemind>?, chosenIds: List<Long>): MutableList<sendRemind> {
        val list = ArrayList<sendRemind>()
        friends?.forEach {
            it.setChose(chosenIds.contains(it.a))
            list.add(it)
        }
        return list
    }

    /** The ids of the chosen friends. */
    fun getRemindIdList(remindList: List<sendRemind>?): MutableList<Long> {
        val ids = ArrayList<Long>()
        remindList?.forEach { if (it.isChose()) ids.add(it.a) }
        return ids
    }

    /** The chosen friends. */
    fun getRemindList(users: List<sendRemind>?): MutableList<sendRemind> {
        val list = ArrayList<sendRemind>()
        users?.forEach { if (it.isChose()) list.add(it) }
        return list
    }
}
