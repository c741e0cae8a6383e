/*
 * Shows the soft keyboard for an EditText and reports its height through a CallbackInt. The height
 * is the root view's height minus the bottom of the visible window frame. After a 200 ms delay
 * show takes a first reading, reports it, and starts a Timer that polls every 200 ms off the main
 * thread. A taller reading is reported as the new maximum, and a shrinking one calls close. close
 * runs on the UI thread: it reports 0, cancels the timer, hides the input and clears references.
 * The isClose, isShow and isInitTimer flags coordinate the handler, the timer and close.
 */
package com.callenia.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.manager.SoftKeyBoardManager
import com.luck.picture.lib.thread.PictureThreadUtils
import java.util.Timer
import java.util.TimerTask

class SoftKeyBoardHelper {
    internal var isClose: Boolean = false
    private var inputManager: InputMethodManager? = null
    private var mEditText: EditText? = null
    var mCallback: CallbackInt? = null
    var isShow = false
        private set
    /**
     * Largest height seen in this session, kept without the navigation-bar adjustment.
     */
    var keyboardHeightMax: Int? = 0
    private val rect by lazy {
        Rect()
    }
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    private var isInitTimer: Boolean = false
    private var keyboardHeight: Int? = 0
    private var rootView: View? = null

    /**
     * - 显示软键盘，[keyboardHeight]软键盘高度
     * @param mEditText 【EditText编辑框】 可以传null,但是至少要保证能够弹出软键盘才useable
     * @param callback 回调软键盘高度
     */
    fun show(activity: Activity,mEditText: EditText?, callback:CallbackInt?) {
        // A second show is ignored until close has reset isShow.
        if (isShow) {
            return
        }
        rootView = activity.findViewById<View>(android.R.id.content).getRootView();
        isClose = false
        isInitTimer = false
        mCallback = callback
        if (mEditText != null) {
            mEditText.isFocusable = true
            mEditText.isFocusableInTouchMode = true
            mEditText.requestFocus()
            this.mEditText = mEditText
            inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            LogUtil.print("弹窗消失 show软键盘7")
            inputManager?.showSoftInput(mEditText, 0)
            SoftKeyBoardManager.setShowKeyboard(true)
        }
        // Taken right away, before the delayed reading; on devices with a navigation bar it is
        // subtracted from every reported height.
        val maxHeight = getKeyboardHeight()

        isShow = true
        mTimerTask = object : TimerTask() {
            override fun run() {
                Log.d("MyTag", "定时器 ")
                LogUtil.print("软键盘当前状态：state:$isClose")
                // close sets isClose, so a run already queued after close does nothing.
                if (isClose) {
                    return
                }
                val currentHeight = getKeyboardHeight()
                Log.d("MyTag", "定时器 currentHeight： $currentHeight" + " _" + keyboardHeightMax)
                if (currentHeight != null) {
                    // A taller reading raises the stored maximum and reports it. For example, with
                    // a previous max of 700, a reading of 800 stores 800. If 130 is subtracted,
                    // 670 is reported.
                    if (keyboardHeightMax != null && currentHeight > keyboardHeightMax!!) { //本次获取到的键盘高度比上次大，说明上次获取得不是很准确
                        keyboardHeightMax = currentHeight
                        // This local copy shadows the property, so the subtraction changes only
                        // the reported value and never the stored maximum.
                        var keyboardHeightMax= keyboardHeightMax
                        if (AppUtils.checkDeviceHasNavigationBarTwo(activity)){
                            if (keyboardHeightMax != null && AppUtils.isNavigationBarExist(activity) && maxHeight != null) {
                                keyboardHeightMax = keyboardHeightMax!! - maxHeight
                            }
                        }
                        if (keyboardHeightMax != null && callback != null) {
                            callback.onBack(keyboardHeightMax)
                        }
                        return
                    }
                    // A maximum below 300 px is treated as no keyboard on screen, so nothing is
                    // closed.
                    if (keyboardHeightMax != null && keyboardHeightMax!! < 300) { //没有软键盘，不做处理
                        return
                    }
                    // The keyboard counts as gone when the reading is 0 or below the maximum. For
                    // example, with a max of 800, a reading of 0 or 500 leads to close.
                    if (currentHeight != 0 && currentHeight >= keyboardHeightMax!!) { //软键盘高度没有变小，不做处理
                        return
                    }

                    if (mCallback != null) {
                        // close posts its own work to the UI thread either way.
                        PictureThreadUtils.runOnUiThread { close() }
                    } else {
                        close()
                    }
                }
            }
        }
        //没有获取到 原因高度初始化未完成。 结果是所有的软键盘高度都是0。 所以需要延时再去获取一下
        ZyBaseAgent.HANDLER.postDelayed( {
                // If close ran during the 200 ms wait, the timer is never started.
                if (isClose) {
                    return@postDelayed
                }
                rootView = activity.findViewById<View>(android.R.id.content).getRootView();
                keyboardHeight = getKeyboardHeight()
                keyboardHeightMax = keyboardHeight
                Log.d("MyTag", "rectLocation Y： $keyboardHeight ")
                var keyboardHeightMax= keyboardHeightMax
                if (AppUtils.checkDeviceHasNavigationBarTwo(activity)){
                    if (keyboardHeightMax != null && AppUtils.isNavigationBarExist(activity) && maxHeight != null) {
                        keyboardHeightMax = keyboardHeightMax!! - maxHeight
                    }
                }
                if (keyboardHeightMax != null && callback != null) {
                    callback.onBack(keyboardHeightMax!!)
                }
                try {
                    // Keeps a second scheduling on the same TimerTask from happening in this
                    // session; close clears the flag.
                    if (!isInitTimer) {
                        isInitTimer = true
                        mTimer = Timer()
                        //开启定时器
                        mTimer!!.schedule(mTimerTask,0,200)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 200)
    }

    /**
     * Returns 0 when rootView is null or an NPE is thrown, and null if rootView turns null between
     * the check and the read.
     */
    private fun getKeyboardHeight():Int? {
        try {
            if (rootView != null && rect != null) {
                rootView?.getWindowVisibleDisplayFrame(rect);
                return rootView?.getHeight()?.minus(rect.bottom)
            }
        } catch (e: NullPointerException) {

        }
        return 0
    }

    fun close() {
        LogUtil.print("软键盘当前状态：close")

        LogUtil.print("弹窗消失 关闭软键盘5")
        PictureThreadUtils.runOnUiThread {
            isInitTimer = false
            // Set first, inside the UI-thread block, so the polling task stops at its next run
            // even if the cancel below throws.
            isClose = true
            if (mCallback != null) {
                // 0 is reported once, and the listener is then dropped so it is not told again;
                // the callback captured by the timer task is a separate reference.
                mCallback?.onBack(0)
                mCallback = null
            }
            try {
                if (mTimer != null) {
                    mTimer?.cancel()
                }
                mTimer = null
                isShow = false
                SoftKeyBoardManager.setShowKeyboard(false)
                mTimerTask = null

                // The keyboard is hidden only if show got an EditText, because inputManager is set
                // only in that case.
                if (inputManager != null && mEditText != null) {
                    LogUtil.print("弹窗消失 关闭软键盘6")
                    inputManager?.hideSoftInputFromWindow(mEditText?.windowToken, 0)
                    inputManager = null
                    mEditText = null
                }

                rootView = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
