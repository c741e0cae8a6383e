/*
 * Manages a user's custom greetings (hellos): it lists, adds, edits and deletes them through
 * RequestManager, records and replays one voice clip, uploads voice or photo files, and toggles an
 * empty or error placeholder in the hosting activity. Each upload opens UploadDialog and sends the
 * file through UploadUtils. On success it builds an addHelloContentRequest and calls
 * addHelloContent, whose callbacks close the dialog through addHelloSuccess or showError.
 * Recording shares one MediaRecorder, one MediaPlayer, isRecording and filePath, so the calls go
 * in order: initMediaManager, startRecord, stopRecord (which loads the clip into the player),
 * uploadVoice, then releasePlayer.
 */
package zyxd.fish.live.manager

import android.app.Activity
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.addHelloContentRequest
import com.callenia.baselibrary.bean.delHelloContentRequest
import com.callenia.baselibrary.bean.editHelloContentRequest
import com.callenia.baselibrary.manager.ImageBitmapUtil
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.CacheData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.NetWorkUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.io.File

import zyxd.fish.live.R as LiveR
import zyxd.fish.live.callback.MsgCallback
import zyxd.fish.live.request.RequestBack
import zyxd.fish.live.request.RequestManager
import zyxd.fish.live.ui.activity.SettingActivity
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.utils.UmTrackUtil
import zyxd.fish.live.utils.UploadListener
import zyxd.fish.live.utils.UploadUtils

class EditHelloManager : HelloApi() {
    /**
     * Prefix put on every log line written by this class.
     */
    private val TAG = "EditHelloManager_"

    /**
     * Set by startRecord and read by stopRecord and uploadVoice, so it stays empty until
     * startRecord runs. uploadPhoto takes its own filePath parameter, which hides this field
     * inside that method.
     */
    private var filePath: String = ""
    /**
     * True only between a successful start() in startRecord and the stop in stopRecord; it blocks
     * a second start and decides whether stop() is called.
     */
    override var isRecording = false
        private set
    private var mMediaRecorder: MediaRecorder? = null
    /**
     * Created in initMediaManager, given the recorded file in stopRecord and set back to null by
     * releasePlayer.
     */
    var mMediaPlayer: MediaPlayer? = null
        private set
    override val player: MediaPlayer?
        get() = mMediaPlayer

    /**
     * 获取自定义招呼列表接口
     */
    override fun myHelloContentListV3(activity: Activity?, requestBack: RequestBack) {
        // With no positive user id the request is not sent and requestBack is never called.
        if (CacheData.mUserId <= 0) return
        RequestManager.myHelloContentListV3(
                UserId(CacheData.mUserId),
                object : RequestBack() {
                    override fun onFail(msg: String, code: Int, arg: Int) {
                        super.onFail(msg, code, arg)
                        // A failure closes the upload dialog and is passed on to requestBack.
                        showError(activity, code, msg)
                        requestBack?.onFail(msg, code, arg)
                    }

                    override fun onSuccess(obj: Any, msg: String, code: Int, arg: Int) {
                        super.onSuccess(obj, msg, code, arg)
                        LogUtil.d(TAG + "自定义招呼列表请求成功= $code--data= $obj")
                        requestBack?.onSuccess(obj, msg, code, arg)
                    }
                })
    }

    /**
     * 创建自定义招呼
     */
    override fun addHelloContent(activity: Activity?, request: addHelloContentRequest, callBack: MsgCallback?) {
        // With a null activity nothing is sent and callBack is never invoked; editHelloContent and
        // delHelloContent follow the same rule.
        if (activity == null) return
        RequestManager.addHelloContent(
                request,
                object : RequestBack() {
                    override fun onFail(msg: String, code: Int, arg: Int) {
                        super.onFail(msg, code, arg)
                        showError(activity, code, msg)
                    }

                    override fun onSuccess(obj: Any, msg: String, code: Int, arg: Int) {
                        super.onSuccess(obj, msg, code, arg)
                        LogUtil.d(TAG, "添加自定义招呼成功_$msg")
                        addHelloSuccess(activity, msg)
                        // onUpdate(1) runs only on success; a failure just closes the dialog
                        // through showError and does not reach callBack.
                        callBack?.onUpdate(1)
                    }
                })
    }

    /**
     * 编辑自定义招呼
     */
    override fun editHelloContent(activity: Activity?, request: editHelloContentRequest, callBack: MsgCallback?) {
        if (activity == null) return
        RequestManager.editHelloContent(
                request,
                object : RequestBack() {
                    override fun onFail(msg: String, code: Int, arg: Int) {
                        super.onFail(msg, code, arg)
                        showError(activity, code, msg)
                    }

                    override fun onSuccess(obj: Any, msg: String, code: Int, arg: Int) {
                        super.onSuccess(obj, msg, code, arg)
                        LogUtil.d(TAG, "编辑自定义招呼成功_$msg")
                        addHelloSuccess(activity, msg)
                        callBack?.onUpdate(1)
                    }
                })
    }

    /**
     * 删除自定义招呼
     */
    override fun delHelloContent(activity: Activity?, request: delHelloContentRequest, callBack: MsgCallback?) {
        if (activity == null) return
        RequestManager.delHelloContent(
                request, object : RequestBack() {
            override fun onFail(msg: String, code: Int, arg: Int) {
                super.onFail(msg, code, arg)
                showError(activity, code, msg)
            }

            override fun onSuccess(obj: Any, msg: String, code: Int, arg: Int) {
                super.onSuccess(obj, msg, code, arg)
                LogUtil.d(TAG, "删除自定义招呼成功_$msg")
                // A delete that succeeds goes through the same toast and dialog-closing path as an
                // add.
                addHelloSuccess(activity, msg)
                callBack?.onUpdate(1)
            }
        })
    }

    override fun jumpToSettingPage(activity: Activity?) {
        if (activity == null)return
        // The current activity is cached with ZyBaseAgent before SettingActivity is started.
        ZyBaseAgent.cacheHomeActivity(activity)
        AppUtils.startActivity(activity,SettingActivity::class.java,false)
    }

    /**
     * 请求失败处理
     */
    override fun showError(activity: Activity?, code: Int, msg: String?) {
        if (activity == null) return
        // code and msg are not used here; the only effect is closing the upload dialog.
        UploadDialog.stop(activity)
    }

    /**
     * 上传成功后后续统一处理
     */
    override fun addHelloSuccess(activity: Activity?, msg: String?) {
        if (activity == null) return
        // The server message is shown only when it is non-empty, so a success that returns ""
        // closes the dialog without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
        UploadDialog.stop(activity)
    }

    override fun initMediaManager(activity: Activity?) {
        try {
            // Source, format and encoder are set here and again after each reset in stopRecord, in
            // the order MediaRecorder requires;
            // the output file is set later in startRecord. If this throws, the fields stay null
            // and later ?. calls do nothing.
            mMediaRecorder = MediaRecorder()
            mMediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)//麦克风
            mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)//输出格式
            mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mMediaPlayer = MediaPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始录制音频
     */
    override fun startRecord(activity: Activity?) {
        if (activity == null) return
        // The !! throws if the app-specific external Movies directory cannot be returned.
        val sampleDir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        // The file name is fixed, so each recording overwrites the previous one at the same path.
        filePath = sampleDir.absolutePath + File.separator + "daltavia_sound.m4a"
        LogUtil.d(TAG, "file path:$filePath")
        if (isRecording) {
            return
        }
        // The output file must be set after source, format and encoder and before prepare(), and
        // those three are already set by initMediaManager or by the last stopRecord.
        mMediaRecorder?.setOutputFile(filePath)
        try {
            mMediaRecorder?.prepare()
            mMediaRecorder?.start()
            // This is set only after start() returns; if prepare() or start() throws, the flag
            // stays false and stopRecord will skip stop().
            isRecording = true
            LogUtil.d(TAG, "startRecord record succ...")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "startRecord record fail:$e")
        }
    }

    /**
     * 停止录制
     */
    override fun stopRecord(activity: Activity?, callback: MsgCallback?) {
        if (activity == null) return
        try {
            if (mMediaRecorder == null) {
                return
            }
            if (isRecording) {
                mMediaRecorder?.apply{
                    try {
                        // MediaRecorder.stop() throws a RuntimeException when no valid data was
                        // captured, for example after a very short press. Catching it here lets
                        // reset() and the re-setup still run.
                        stop()
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    }
                    // reset() puts the recorder back in its idle state, and re-applying source,
                    // format and encoder leaves it ready for the next startRecord, which only
                    // needs an output file.
                    reset()
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                }
                isRecording = false
                // isRecording has already been cleared at this point, so a missing player only
                // skips loading the clip for playback.
                if (mMediaPlayer == null) return
                // If loading the file throws, the outer catch takes it and the completion listener
                // below is not set.
                mMediaPlayer?.setDataSource(filePath)
                mMediaPlayer?.prepare()
                // The callback fires when playback of the recorded clip finishes, not when
                // recording stops; playback itself is started outside this class.
                mMediaPlayer?.setOnCompletionListener { callback?.onUpdate(1)  }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 释放录音、播放器
     */
    override fun releasePlayer() {
        try {
            if (mMediaPlayer != null) {
                // stop() is called only while playing, and release() always follows it.
                if (mMediaPlayer?.isPlaying == true) mMediaPlayer?.stop()
                mMediaPlayer?.release()
                mMediaPlayer = null
            }
            if (mMediaRecorder != null) {
                if (isRecording) mMediaRecorder?.stop()
                mMediaRecorder?.release()
                mMediaRecorder = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uploads the clip at filePath and then saves it as a voice greeting whose length is playTime.
     */
    override fun uploadVoice(activity: Activity?, playTime: Int, callBack: MsgCallback?) {
        if (activity == null) return
        UploadDialog.upload(activity)
        // The remote name is the current time in milliseconds with ".mp3" added.
        val fileName: String = System.currentTimeMillis().toString() + ".mp3"//要保存的文件名
        // The upload type passed here is 2; uploadPhoto passes 1.
        UploadUtils.upload("client/hello/", fileName, filePath, 2, object : UploadListener {
            override fun uploadSuccess(s: String, type: Int) {
                LogUtil.d(TAG, "上传语音招呼成功= $s")
                UmTrackUtil.trackEvent(activity, "click_Save_InVoiceSalutationBox")
                // The stored path joins the folder, the user id and the name returned by the
                // upload: for user 42 and s = "abc.mp3" it gives "client/hello/42_abc.mp3".
                val savePath = "client/hello/" + CacheData.mUserId + "_" + s
                // The content type is 1 with duration playTime and zero width and height; the
                // photo path uses type 3 with zero duration and real dimensions.
                val request = addHelloContentRequest(CacheData.mUserId, 1, savePath, playTime, 0, 0)
                // The dialog opened above stays up until addHelloContent's success or failure
                // callback closes it.
                addHelloContent(activity, request, callBack)
            }

            override fun uploadFail(msg: String) {
                ToastUtil.showToast("上传失败，请稍后重试")
                // A failed upload closes the dialog and shows a toast; callBack is not notified.
                UploadDialog.stop(activity)
            }

            // Upload progress is ignored.
            override fun uploadProgress(i: Long, i1: Long) {

            }
        }, activity, CacheData.mUserId)
    }

    override fun uploadPhoto(activity: Activity?, filePath: String, callBack: MsgCallback?) {
        if (activity == null) return
        UploadDialog.upload(activity)
        val fileName: String = System.currentTimeMillis().toString() + ".png"//要保存的文件名
        UploadUtils.upload("client/hello/", fileName, filePath, 1, object : UploadListener {
            override fun uploadSuccess(s: String, type: Int) {
                LogUtil.d(TAG, "图片上传成功:$s")
                val savePath = "client/hello/" + CacheData.mUserId + "_" + s
                // The image options are read from mOssPath in zyxd.fish.live.data.CacheData (a
                // different CacheData from the imported one) joined with savePath.
                val option: BitmapFactory.Options? = ImageBitmapUtil.getOption(zyxd.fish.live.data.CacheData.mOssPath + savePath)
                // If no options come back, width and height are both sent as 0.
                val width: Int = option?.outWidth ?: 0
                val height: Int = option?.outHeight ?: 0
                val request = addHelloContentRequest(CacheData.mUserId, 3, savePath, 0, width, height)
                LogUtil.print("图片招呼上传参数= $request")
                addHelloContent(activity, request, callBack)
            }

            override fun uploadFail(msg: String) {
                ToastUtil.showToast("上传失败，请稍后重试")
                UploadDialog.stop(activity)
            }

            override fun uploadProgress(i: Long, i1: Long) {

            }
        }, activity, CacheData.mUserId)
    }

    /**
     * type 1 is the list-view state: an empty list shows the placeholder with no button. Any other
     * type is the error state, which shows a retry button. voice == 0 picks the text greeting icon
     * and tip; any other value picks the voice ones.
     */
    override fun showErrorView(activity: Activity?, type: Int, voice: Int, list: List<*>, callback: MsgCallback?) {
        if (activity == null) return
        val icon = R.mipmap.common_empty_hello_ic
        if (type == 1) {
            if (list.size <= 0) {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiveR.id.nullBtn).visibility = View.GONE
                activity.findViewById<ImageView>(LiveR.id.nullIcon).setImageResource(if (voice == 0) icon else R.mipmap.common_empty_voice_ic)
                // The tip also depends on voice: edit_txt_null for text and edit_voice_null for
                // voice.
                activity.findViewById<TextView>(LiveR.id.nullTip).text = AppUtils.getString(if (voice == 0) R.string.edit_txt_null else R.string.edit_voice_null)
            } else {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.GONE
            }
        } else {
            if (list.size <= 0) {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiveR.id.nullBtn).visibility = View.VISIBLE
                activity.findViewById<ImageView>(LiveR.id.nullIcon).setImageResource(if (voice == 0) icon else R.mipmap.common_empty_voice_ic)
                // In the error state the tip is always error_null; only the icon still depends on
                // voice.
                activity.findViewById<TextView>(LiveR.id.nullTip).text = AppUtils.getString(R.string.error_null)
                activity.findViewById<TextView>(LiveR.id.nullBtn).text = AppUtils.getString(R.string.error_btn)
                // Each call sets a new click listener, replacing the one before. When offline the
                // click only shows a toast; when online it asks the caller to reload through
                // onUpdate(1).
                activity.findViewById<TextView>(LiveR.id.nullBtn).setOnClickListener {
                    if (!NetWorkUtil.isNetworkConnected(activity)) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                    } else {
                        callback?.onUpdate(1)
                    }
                    // The click is tracked whether or not the network check passed.
                    SensorsDataAutoTrackHelper.trackViewOnClick(it as View)
                }
            } else {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.GONE
            }
        }
    }

    /**
     * Works like showErrorView but leaves the icon unchanged and uses edit_photo_null as the
     * empty-list tip.
     */
    override fun showErrorViewPhoto(activity: Activity?, type: Int, list: List<*>, callback: MsgCallback?) {
        if (activity == null) return
        if (type == 1) {
            if (list.size <= 0) {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiveR.id.nullBtn).visibility = View.GONE
                activity.findViewById<TextView>(LiveR.id.nullTip).text = AppUtils.getString(R.string.edit_photo_null)
            } else {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.GONE
            }
        } else {
            if (list.size <= 0) {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiveR.id.nullBtn).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiveR.id.nullTip).text = AppUtils.getString(R.string.error_null)
                activity.findViewById<TextView>(LiveR.id.nullBtn).text = AppUtils.getString(R.string.error_btn)
                activity.findViewById<TextView>(LiveR.id.nullBtn).setOnClickListener {
                    if (!NetWorkUtil.isNetworkConnected(activity)) {
                        ToastUtil.showToast(AppUtils.getString(R.string.no_network_toast))
                    } else {
                        callback?.onUpdate(1)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it as View)
                }
            } else {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.GONE
            }
        }
    }

    /**
     * Returns the a of the first item whose d is true. For items [(a="7", d=false), (a="9",
     * d=true)] it returns "9"; a null list, an empty list or one with no flagged item gives "".
     */
    override fun getChoseId(list: List<UserHelloContentVoV3>?): String {
        LogUtil.d(TAG, "需要遍历的招呼列表数据= $list")
        if (list != null && list.size > 0) {
            for (v in list) {
                if (v.d) return v.a
            }
        }
        return ""
    }
}
