/*
 * Checks a set of Android runtime permissions and, for those still missing, runs a PermissionX
 * request while showing an explanatory dialog. The public request overloads drop permissions
 * already held and answer 1 at once when nothing is missing. Otherwise they check whether the
 * first missing permission has a rationale and hand off to requestPermission. That method starts
 * the request and then shows the explanation. Its result callback closes the dialog and answers 1
 * when all are granted or 0 for a denial, or opens a settings prompt when the denial looks
 * permanent. The dialog and isNotAsk are state shared by the request, the delayed display and the
 * callback.
 */
package com.callenia.baselibrary.utils

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.callenia.baselibrary.R
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.dialog.CustomDialog
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback

class PermissionHelper {

    private val tag = "PermissionHelper_"

    /**
     * The explanation dialog now showing. requestPermission, the result callback and the dialog's
     * own click handler each dismiss it, close it and set it to null.
     */
    private var dialog: CustomDialog? = null
    /**
     * Set when the result callback switches to the settings prompt, so a showContent still waiting
     * on its 200 ms post does not open the explanation over it. It is reset at the start of each
     * requestPermission.
     */
    private var isNotAsk: Boolean = false

    //电话
    private val phone = Manifest.permission.READ_PHONE_STATE

    //相机
    private val camera = Manifest.permission.CAMERA

    //麦克风
    private val audio = Manifest.permission.RECORD_AUDIO

    //存储1
    private val storage1 = Manifest.permission.WRITE_EXTERNAL_STORAGE

    //存储2
    private val storage2 = Manifest.permission.READ_EXTERNAL_STORAGE

    //地理位置1
    private val location1 = Manifest.permission.ACCESS_FINE_LOCATION

    //地理位置2
    private val location2 = Manifest.permission.ACCESS_COARSE_LOCATION

    fun request(context: FragmentActivity, ci: CallbackInt?, vararg permissions: String) {
        // Passes an empty description, which makes showContent fall back to getPermissionContent.
        request(context, "", ci, *permissions)
    }

    /**
     * 权限请求
     */
    fun request(
        context: FragmentActivity,
        desc: String?,
        ci: CallbackInt?,
        vararg permissions: String
    ) {
        val list = ArrayList<String>()
        permissions.forEach { permission ->
            LogUtil.d(tag + "访问的权限：" + permission)
            if (!PermissionAgent.hasPermission(permission)) list.add(permission)
        }
        if (list.size == 0) {
            ci?.onBack(1)
            return
        }
        // Only the first missing permission is checked. True means the user denied it before
        // without choosing not to be asked again. The full permissions array, not just the missing
        // ones, is passed on.
        val hasRefuse = ActivityCompat.shouldShowRequestPermissionRationale(context, list[0])
        LogUtil.d(tag + "是否禁止过权限：" + hasRefuse)
        requestPermission(null, context, ci, desc, hasRefuse, *permissions)
    }

    /**
     * 权限请求
     */
    fun request(fragment: Fragment, ci: CallbackInt?, vararg permissions: String) {
        val list = ArrayList<String>()
        permissions.forEach { permission ->
            LogUtil.d(tag + "访问的权限：" + permission)
            if (!PermissionAgent.hasPermission(permission)) list.add(permission)
        }
        if (list.size == 0) {
            ci?.onBack(1)
            return
        }
        // When the fragment has no activity, nothing is requested and ci is never called.
        val context = fragment.activity
        if (context != null) {
            val hasRefuse = ActivityCompat.shouldShowRequestPermissionRationale(context, list[0])
            LogUtil.d(tag + "是否禁止过权限：" + hasRefuse)
            requestPermission(fragment, context, ci, "", hasRefuse, *permissions)
        }
    }

    /**
     * 权限请求
     */
    private fun requestPermission(
        fragment: Fragment?,
        fragActivity: FragmentActivity,
        callback: CallbackInt?,
        desc: String?,
        hasRefuse: Boolean,
        vararg permissions: String
    ) {
        isNotAsk = false
        // Any dialog left over from an earlier request is torn down before showContent can create
        // a new one.
        if (dialog != null) {
            dialog?.dismiss()
            dialog?.closeDialog()
            dialog = null
        }
        val requestCallback = object : RequestCallback {
            override fun onResult(
                allGranted: Boolean,
                grantedList: MutableList<String>,
                deniedList: MutableList<String>
            ) {
                //移除全屏弹窗
                if (dialog != null) {
                    dialog?.dismiss()
                    dialog?.closeDialog()
                    dialog = null
                }
                if (allGranted) {
                    LogUtil.d(tag + "已拥有全部权限")
                    callback?.onBack(1)
                    return
                }
                //禁止获取权限，决定是否显示禁止弹窗
                val isRefused =
                    ActivityCompat.shouldShowRequestPermissionRationale(fragActivity, deniedList[0])
                // A denial is reported as 0 when the first denied permission still has a rationale
                // or one had before the request. Only when neither holds is the settings prompt
                // shown instead, and then the callback is not called.
                if (isRefused || hasRefuse) {
                    callback?.onBack(0)
                } else {
                    isNotAsk = true
                    LogUtil.d(tag + "不再询问权限 1")
                    showCustomPermission(fragActivity, permissions.toList())
                }
            }
        }
        // Exceptions from PermissionX are only printed, and the explanation below is still shown.
        try {
            if (fragment != null) {
                PermissionX.init(fragment).permissions(*permissions).request(requestCallback)
            } else {
                PermissionX.init(fragActivity).permissions(*permissions).request(requestCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // After a prior refusal the explanation appears at once. Otherwise it is posted 200 ms
        // later through ZyBaseAgent.HANDLER, in both cases after the request has started.
        if (hasRefuse) {
            showContent(fragActivity, desc, *permissions)
        } else {
            ZyBaseAgent.HANDLER.postDelayed({
                showContent(fragActivity, desc, *permissions)
            }, 200)
        }
    }

    /**
     * 权限请求之前展示自定义弹窗
     */
    private fun showContent(activity: FragmentActivity, desc: String?, vararg permissions: String) {
        // Skipped when the activity is finishing, or when the result callback has already moved to
        // the settings prompt.
        if (AppUtils.isPageFinish(activity)) return
        if (isNotAsk) {
            LogUtil.d(tag + "不再询问权限 2")
            return
        }
        LogUtil.d(tag + "展示权限说明")
        try {
            dialog = CustomDialog(activity, R.layout.permission_remind_view, R.style.TransparentDialogTheme)
            dialog?.cancelable()
            val text = dialog?.getView(R.id.permissionContentTv) as TextView?
            if (TextUtils.isEmpty(desc)) {
                text?.text = getPermissionContent(*permissions)
            } else {
                text?.text = desc
            }
            // Tapping the container dismisses the dialog and clears the field, using the same
            // teardown as the other paths.
            dialog?.findViewById<View>(R.id.permissionContainer)?.setOnClickListener {
                dialog?.dismiss()
                dialog?.closeDialog()
                dialog = null
            }
            dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(tag + "展示权限异常")
        }
    }

    /**
     * 展示权限申请
     */
    private fun showCustomPermission(activity: FragmentActivity?, list: List<String>) {
        if (activity == null) return
        LogUtil.logLogic("展示权限申请")
        val msg = getMassage(list)
        // The dialog cannot be cancelled by back press or an outside touch, so the user must
        // either open this app's details screen in system settings or cancel. The message names
        // every requested permission, whether granted or not.
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton("去开启") { dialog, which ->
            try {
                dialog?.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.parse("package:${activity.packageName}")
                intent.data = uri
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        builder.setNegativeButton("取消") { dialog, which ->
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val dialog: AlertDialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取权限提示内容
     */
    private fun getPermissionContent(vararg permissions: String): String {
        // Checks run in priority order: location first, then camera with its audio and storage
        // variants, then audio, then storage. For example, CAMERA plus RECORD_AUDIO plus
        // READ_EXTERNAL_STORAGE yields the video-call text naming microphone, storage and camera.
        // Phone state alone matches nothing and returns an empty string.
        val list = permissions.asList()
        val hasLocation = list.contains(location1) || list.contains(location2)
        if (hasLocation) {
            return "为了向您推荐附近您可能感兴趣的内容(包括但不限于用户、动态等)或让附近的用户发现您。需获取位置权限，不授权将影响以上部分功能的使用"
        }
        if (list.contains(camera)) {
            if (list.contains(audio)) {
                val hasStorage = list.contains(storage1) || list.contains(storage2)
                if (hasStorage) {
                    return "为了正常使用视频通话功能，需要获取您的麦克风、存储权限及相机权限"
                }
                return "为了正常使用视频通话功能，需要获取您的麦克风权限及相机权限。"
            }
            val hasStorage = list.contains(storage1) || list.contains(storage2)
            if (hasStorage) {
                return "为了使用相机拍摄照片或视频，需要获取您的相机、存储权限"
            }
            return "为了使用相机拍摄照片或视频，需要获取您的相机权限。"
        }
        if (list.contains(audio)) {
            val hasStorage = list.contains(storage1) || list.contains(storage2)
            if (hasStorage) {
                return "为了使用语音消息、音视频通话功能、拍摄视频录制语音、录制语音签名等功能，需要获取您的麦克风、存储权限。"
            }
            return "为了使用语音消息、音视频通话功能、拍摄视频录制语音、录制语音签名等功能，需要获取您的麦克风权限。"
        }
        val hasStorage = list.contains(storage1) || list.contains(storage2)
        if (hasStorage) {
            return "为了上传手机的图片或视频，以及保存你在平台中的图像、音视频等内容，需要获取您的存储权限。"
        }
        return ""
    }

    /**
     * 拼接权限弹窗文案
     */
    private fun getMassage(list: List<String>): String {
        // Names are added in a fixed order (phone, camera, microphone, location, storage) and
        // joined with 、 whatever the list order. For [RECORD_AUDIO, CAMERA] the text contains
        // 相机、麦克风. Either of the two location or storage permissions adds its name only once.
        var names = ""
        if (list.contains(phone)) {
            names = "电话"
        }
        if (list.contains(camera)) {
            names = if (TextUtils.isEmpty(names)) "相机" else "$names、相机"
        }
        if (list.contains(audio)) {
            names = if (TextUtils.isEmpty(names)) "麦克风" else "$names、麦克风"
        }
        val hasLocation = list.contains(location1) || list.contains(location2)
        if (hasLocation) {
            names = if (TextUtils.isEmpty(names)) "地理位置" else "$names、地理位置"
        }
        if (list.contains(storage1) || list.contains(storage2)) {
            names = if (TextUtils.isEmpty(names)) "存储" else "$names、存储"
        }
        return "使用此功能，需要开启${names}权限，请先开启"
    }
}
