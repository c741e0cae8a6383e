/*
 * Loads, deletes and uploads album photos for the current user by passing requests to AlbumModel
 * and reporting results to an optional AlbumView. Fetching and uploading each come as a pair of
 * methods: a relay variant that passes the model's success or failure to a CallBackAny as (code,
 * msg, data), and a wrapper that reads the result and notifies the view. A batch upload first
 * picks local images. It then uploads them one at a time on a background thread and gathers the
 * returned paths in a shared field, joined by "#". Finally it submits that string through
 * uploadImage.
 */
package zyxd.fish.live.mvp.presenter

import android.app.Activity
import com.callenia.baselibrary.bean.AlbumInfo
import com.callenia.baselibrary.bean.DelMyPhotoAlbumReq
import com.callenia.baselibrary.bean.FindPicOrVideo
import com.callenia.baselibrary.bean.PicOrVideoList
import com.callenia.baselibrary.bean.UploadPersonImage
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.extras.OtherWise
import com.callenia.baselibrary.extras.Success
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.RequestDataBack
import com.callenia.baselibrary.utils.ToastUtil
import com.callenia.baselibrary.utils.UploadPhotoManager
import com.daltavia.frame.utils.ActivityUtils
import zyxd.fish.live.callback.CallBackAny
import zyxd.fish.live.mvp.contract.AlbumView
import zyxd.fish.live.mvp.model.AlbumModel
import zyxd.fish.live.utils.SettingUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

class AlbumPresenter(val albumView: AlbumView?) {
    private val TAG="AlbumPresenter_"
    private val model by lazy {
        AlbumModel()
    }
    /**
     * Holds the paths of the photos uploaded so far in the current batch, for example "a" after
     * one photo and "a#b" after two. It is reset when each batch starts.
     */
    private var uploadOkPhotoNameInfo = ""

    /**
     * 获取相册
     */
    fun getMyPhotoAlbumList() {
        // Uses the cached user id. The view is notified only when data is non-null, so a result
        // with no payload produces no callback.
        getMyPhotoAlbumListBack(UserId(CacheData.mUserId), object : CallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                data?.let {
                    // The payload is expected to be an AlbumInfo, and any other non-null type
                    // throws ClassCastException here.
                    val info = it as AlbumInfo
                    albumView?.albumListSuccess(info)
                }
            }
        })
    }

    /**
     * 获取相册 可以传请求和回调
     */
    fun getMyPhotoAlbumListBack(req: UserId, any: CallBackAny) {
        // Success and failure both reach the same onBack, so callers must check code themselves.
        // The msg1, value, other and flag arguments are not passed on.
        model.getMyPhotoAlbumList(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                msg1: String?,
                code: Int,
                value: Int?,
                other: Any?,
                flag: Int
            ) {
                any.onBack(code, msg, data)
            }

            override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
                any.onBack(code, msg, data)
            }
        })
    }

    /**
     * 删除相册照片
     */
    fun delMyPhotoAlbum(req: DelMyPhotoAlbumReq) {
        model.delMyPhotoAlbum(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                msg1: String?,
                code: Int,
                value: Int?,
                other: Any?,
                flag: Int
            ) {
                // Only code 0 counts as a deletion. The server message is then shown through
                // SettingUtil on the top activity, and the view is told.
                val isSuccess = code == 0
                if (isSuccess) {
                    msg?.let {
                        SettingUtil.successCode(ActivityUtils.getTopActivity(), it)
                    }
                    albumView?.delMyPhotoAlbumSuccess()?.let { Success(it) } ?: OtherWise
                } else OtherWise

            }

            // A failed request only shows its message as a toast, and the view gets no callback.
            override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
                msg?.let {
                    ToastUtil.showToast(it)
                }
            }
        })
    }

    /**
     * 获取相册 老版本
     */
    fun getImageListBack(req: FindPicOrVideo) {
        getImageList(req, object : CallBackAny {
            override fun onBack(code: Int, msg: String?, data: Any?) {
                data?.let {
                    // The payload is expected to be a PicOrVideoList, and any other non-null type
                    // throws ClassCastException here.
                    val info = it as PicOrVideoList
                    albumView?.albumListOldSuccess(info)
                }
            }
        })
    }

    /**
     * 获取相册 老版本
     */
    fun getImageList(request: FindPicOrVideo, any: CallBackAny) {
        model.getImageList(request, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                msg1: String?,
                code: Int,
                value: Int?,
                other: Any?,
                flag: Int
            ) {
                any.onBack(code, msg, data)
            }

            override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
                any.onBack(code, msg, data)
            }
        })
    }

    /**
     * 上传相册照片
     */
    fun uploadImage(photoStr: String) {
        // Sends the "#"-joined path string with the cached user id and 0 as the second argument.
        uploadImageBack(UploadPersonImage(CacheData.mUserId, 0, photoStr),
            object : CallBackAny {
                override fun onBack(code: Int, msg: String?, data: Any?) {
                    // The loading dialog is closed on every result, before the code is checked.
                    // Only code 0 reaches uploadPicSuccess.
                    MyLoadViewManager.close()
                    val isSuccess = code == 0
                    if (isSuccess) {
                        albumView?.uploadPicSuccess()?.let { Success(it) } ?: OtherWise
                    } else OtherWise

                }
            })
    }

    /**
     * 上传相册照片 可以传请求和回调
     */
    fun uploadImageBack(req: UploadPersonImage, any: CallBackAny) {
        model.uploadImg(req, object : RequestDataBack {
            override fun onSuccess(
                data: Any?,
                msg: String?,
                msg1: String?,
                code: Int,
                value: Int?,
                other: Any?,
                flag: Int
            ) {
                any.onBack(code, msg, data)
            }

            override fun onFail(msg: String?, code: Int, data: Any?, flag: Int) {
                any.onBack(code, msg, data)
            }
        })
    }

    /*
     * 上传图集图片
     */
    fun addImageAndUpload(activity: Activity?) {
        if (activity == null) {
            return
        }

        // A null or empty selection returns without showing the loader or starting any upload.
        UploadPhotoManager.getIconLocalPath(activity, null) { sucPathList, orgPathList ->
            if (sucPathList == null || sucPathList.size <= 0) {
                //图片为空
                return@getIconLocalPath
            }

            //显示加载框并开始逐张上传
            Thread {
                // This code runs on a worker thread, so showing the loader is posted to the UI
                // thread.
                activity.runOnUiThread { MyLoadViewManager.show(activity) }
                // Cleared before the first upload so that paths from an earlier batch are not
                // submitted again.
                uploadOkPhotoNameInfo = ""
                LogUtil.print("${TAG}上传照片 开始")
                uploadToAliYunStart(activity, sucPathList, 0)
            }.start()

        }
    }


    /*
     * 逐张上传，全部结束后以“#”拼接的文件名提交
     */
    private fun uploadToAliYunStart(
        activity: Activity?,
        photoList: MutableList<String>,
        position: Int
    ) {
        // Each upload callback calls this method again with position + 1, whether the upload
        // succeeded or failed, so uploads run strictly one after another. With 3 photos, position
        // 3 triggers the submit. The submitted string is empty if every upload failed.
        if (activity == null) return
        if (position >= photoList.size) {
            uploadImage(uploadOkPhotoNameInfo)
        } else {
            val path = photoList[position]
            // The name is the current milliseconds followed by the index, so millis 1000 and
            // position 2 give "10002.png".
            val fileName = System.currentTimeMillis().toString() + position + ".png"
            UploadUtils.upload("personal_img/", fileName, path, 1, object : UploadListener {
                    override fun uploadProgress(pos: Long, total: Long) {}
                    override fun uploadSuccess(path: String, index: Int) {
                        LogUtil.print("${TAG}上传照片成功:$path")
                        // A failed upload appends nothing, so the joined string lists only the
                        // successful paths, in upload order.
                        uploadOkPhotoNameInfo = if (uploadOkPhotoNameInfo.isEmpty()) {
                            path
                        } else {
                            "$uploadOkPhotoNameInfo#$path"
                        }
                        uploadToAliYunStart(activity, photoList, position + 1)
                    }
                    override fun uploadFail(error: String) {
                        LogUtil.print("${TAG}上传照片失败:${error}")
                        uploadToAliYunStart(activity, photoList, position + 1)
                    }
                },
                activity,
                CacheData.mUserId
            )
        }
    }
    /**
     * Passes teardown on to the model.
     */
    open fun onDestroy(){
        model.onDestroy()
    }
}
