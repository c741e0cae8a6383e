/*
 * Wraps a View.OnClickListener so that clicks arriving within a time window after the last
 * accepted click are dropped. Dropped clicks can optionally be reported through IAgain.
 * ClickFilter installs the wrapper on a view's existing listener by reflection.
 */
package zyxd.fish.live.utils

import android.view.View
import com.callenia.baselibrary.utils.LogUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 *  防止频繁点击代理
 *  @property origin View OnClickListener
 *  @property mIAgain 点击回调
 *  @property timeMs 间隔时间
 *  @property lastClick 上次点击时间
 */
open class ClickProxy : View.OnClickListener {

    private var origin: View.OnClickListener? = null
    private var mIAgain: IAgain? = null
    /**
     * Window in milliseconds: 1000 unless a constructor passes another value.
     */
    private var timeMs: Long = 1000
    /**
     * Starts at 0, so the first click always passes.
     */
    private var lastClick: Long = 0

    constructor(origin: View.OnClickListener) {
        this.origin = origin
        LogUtil.d("点击事件orgin--" + origin)
    }

    constructor(origin: View.OnClickListener, time: Long, again: IAgain) {
        this.origin = origin
        timeMs = time
        mIAgain = again
        LogUtil.d("点击事件参数--orgin--" + origin + "--时间--" + time + "--")
    }

    constructor(origin: View.OnClickListener, time: Long) {
        this.origin = origin
        timeMs = time
        LogUtil.d("点击事件参数--orgin--" + origin + "--时间--" + time + "--")
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Example with timeMs 1000: a click accepted at 10000 ms, then a click at 10400 (dropped,
        // onAgain called) and one at 11000 (accepted). lastClick is taken after origin runs, so a
        // slow handler lengthens the window.
        if (System.currentTimeMillis() - lastClick >= timeMs) {
            LogUtil.d("时间内可以点击处理")
            origin?.onClick(v)
            lastClick = System.currentTimeMillis()
        } else {
            LogUtil.d("不可以点击处理回调 $origin")
            mIAgain?.onAgain(v)
        }
        // Reported for every click, whether accepted or dropped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    interface IAgain {
        fun onAgain(view: View)
    }

    /**
     * 防止频繁点击
     */
    object ClickFilter {
        fun setFilter(view: View) {
            try {
                val viewClass = View::class.java
                val listenerInfo = viewClass.getDeclaredField("mListenerInfo")
                listenerInfo.isAccessible = true
                val mListenerInfo = listenerInfo.type
                // If the view has no listener holder or no click listener yet, this throws and the
                // catch logs it, leaving the view unchanged. Call it after setOnClickListener.
                val mListenerInfoO = listenerInfo[view]
                val listener = mListenerInfo.getField("mOnClickListener")
                val origin = listener[mListenerInfoO] as View.OnClickListener
                val clickProxy = ClickProxy(origin)
                listener[mListenerInfoO] = clickProxy
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
