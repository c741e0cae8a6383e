/*
 * Turns touches on a floating message banner into dismiss or open actions. setScrollListener
 * attaches a touch listener that measures the angle of the finger path from the ACTION_DOWN point.
 * A mostly vertical swipe calls executeTask with code 0 for up and 1 for down, and a click also
 * uses code 1. The swipe branches use the view's clickable flag as a latch: they run executeTask
 * only while it is set and clear it first. executeTask always plays the banner's out animation,
 * and only for code 1 does it open a page chosen by group id or type.
 */
package zyxd.fish.live.manager

import android.content.Intent
import android.view.MotionEvent
import android.view.View

import com.callenia.baselibrary.track.ShenCeTrackHelper
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.imsdk.conversation.SecretaryDataHelper
import com.tencent.imsdk.v2.V2TIMMessage

import zyxd.fish.imnewlib.init.IMNAgent
import zyxd.fish.live.page.SecretaryPage
import zyxd.fish.live.utils.MFGT

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 消息模块滑动类
 */
class IMMsgFloatScroll {
    private val TAG = "IMPushInAppScrollManager_"
    /**
     * The press point from ACTION_DOWN, kept in fields so the later MOVE and UP events in the same
     * gesture can measure against it.
     */
    private var downX = 0f
    private var downY = 0f

    // 是否是水平滑动
    // true:水平方向滑动   false:垂直方向滑动
    private var mIsSlideHorizontally: Boolean = false

    // 滑动角度
    private val SLIDE_ANGLE = 45f
    /**
     * type selects the destination in executeTask: 0 opens system notices, 1 opens a single chat,
     * and 2 or 3 opens the secretary page. Any other value only dismisses the banner.
     */
    fun setScrollListener(contentView: View, message: V2TIMMessage?, msgFloat: IMMsgFloat, fromBack: Boolean, type: Int) {
        //监听滑动事件
        downY = 0F
        downX = 0F
        // Set before the listeners so the latch starts out open for this banner.
        contentView.isClickable = true
        contentView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    LogUtil.logLogic("$TAG" + "ACTION_DOWN")
                    downX = event.x
                    downY = event.y
                    // Returning false lets the view's own touch handling still see the press,
                    // which click detection depends on.
                    return@setOnTouchListener false
                }
                MotionEvent.ACTION_UP -> {
                    LogUtil.logLogic("$TAG" + "ACTION_UP")
                    val upX = event.x
                    val upY = event.y

                    // 得到两点的距离
                    val distance = sqrt(
                        (abs(upX - downX) * abs(upX - downX) + abs(upY - downY) * abs(upY - downY)).toDouble()
                    )
                    // 得到垂直方向的夹角
                    val vertical = Math.round(
                        (Math.asin(abs(upY - downY) / distance) / Math.PI * 180).toFloat()
                    )
                    // 得到水平方向夹角
                    val horizontal = Math.round(
                        (Math.asin(abs(upX - downX) / distance) / Math.PI * 180).toFloat()
                    )
                    // Example: down (100,100), up (130,60) gives dx 30, dy 40, distance 50.
                    // Vertical is asin(0.8) ≈ 53 and horizontal is asin(0.6) ≈ 37, so this is an
                    // upward swipe and uses code 0. An exact diagonal (45) passes neither strict
                    // test. A zero-length gesture gives 0/0 = NaN, which rounds to 0, so it falls
                    // through to false.
                    val verticalSlide = vertical > SLIDE_ANGLE
                    val horizontalSlide = horizontal > SLIDE_ANGLE
                    // 向上滑动
                    if (upY < downY && verticalSlide) {
                        LogUtil.logLogic(TAG + "向上滑动")
                        mIsSlideHorizontally = false
                        if (contentView.isClickable) {
                            contentView.isClickable = false
                            executeTask(message, 0, msgFloat, fromBack, type)
                        }
                        // Returning true consumes the UP event, so the view's own handling does
                        // not also report a click for this swipe.
                        return@setOnTouchListener true
                    } else if (upY > downY && verticalSlide) {
                        // 向下滑动
                        LogUtil.logLogic(TAG + "向下滑动")
                        mIsSlideHorizontally = false
                        if (contentView.isClickable) {
                            contentView.isClickable = false
                            executeTask(message, 1, msgFloat, fromBack, type)
                        }
                        return@setOnTouchListener true
                    } else if (upX < downX && horizontalSlide) {
                        // 向左边滑动
                        LogUtil.logLogic(TAG + "向左边滑动")
                        mIsSlideHorizontally = true
                        // Horizontal swipes only record the direction and pass the event on; they
                        // never dismiss or open anything.
                        return@setOnTouchListener false
                    } else if (upX > downX && horizontalSlide) {
                        mIsSlideHorizontally = true
                        // 向右边滑动
                        LogUtil.logLogic(TAG + "向右边滑动")
                        return@setOnTouchListener false
                    }
                    return@setOnTouchListener false
                }
                // MOVE repeats the UP classification against the same down point. A vertical drag
                // therefore fires as soon as one move exceeds 45 degrees, before the finger lifts,
                // and the cleared latch stops later events from repeating it.
                MotionEvent.ACTION_MOVE -> {
                    LogUtil.logLogic("$TAG" + "ACTION_MOVE")
                    LogUtil.logLogic("$TAG" + "ACTION_UP")
                    val upX = event.x
                    val upY = event.y

                    // 得到两点的距离
                    val distance = sqrt(
                        (abs(upX - downX) * abs(upX - downX) + abs(upY - downY) * abs(upY - downY)).toDouble()
                    )
                    // 得到垂直方向的夹角
                    var vertical = Math.round(
                        (Math.asin(abs(upY - downY) / distance) / Math.PI * 180).toFloat()
                    )
                    // 得到水平方向夹角
                    var horizontal = Math.round(
                        (Math.asin(abs(upX - downX) / distance) / Math.PI * 180).toFloat()
                    )
                    val verticalSlide = vertical > SLIDE_ANGLE
                    val horizontalSlide = horizontal > SLIDE_ANGLE
                    // 向上滑动
                    if (upY < downY && verticalSlide) {
                        LogUtil.logLogic(TAG + "向上滑动")
                        mIsSlideHorizontally = false
                        if (contentView.isClickable) {
                            contentView.isClickable = false
                            executeTask(message, 0, msgFloat, fromBack, type)
                        }
                        return@setOnTouchListener true
                    } else if (upY > downY && verticalSlide) {
                        // 向下滑动
                        LogUtil.logLogic(TAG + "向下滑动")
                        mIsSlideHorizontally = false
                        if (contentView.isClickable) {
                            contentView.isClickable = false
                            executeTask(message, 1, msgFloat, fromBack, type)
                        }
                        return@setOnTouchListener true
                    } else if (upX < downX && horizontalSlide) {
                        // 向左边滑动
                        LogUtil.logLogic(TAG + "向左边滑动")
                        mIsSlideHorizontally = true
                        return@setOnTouchListener false
                    } else if (upX > downX && horizontalSlide) {
                        mIsSlideHorizontally = true
                        // 向右边滑动
                        LogUtil.logLogic(TAG + "向右边滑动")
                    }
                    return@setOnTouchListener false//false 继续向下传递  true 拦截向下传递
                }
                else -> return@setOnTouchListener false
            }
        }

        //监听点击事件
        contentView.setOnClickListener {
            LogUtil.logLogic("$TAG" + "点击监听")
            contentView.isClickable = false
            // A click takes the same route as a downward swipe, code 1.
            executeTask(message, 1, msgFloat, fromBack, type)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 执行任务
     */
    private fun executeTask(
        message: V2TIMMessage?,
        code: Int,
        msgFloat: IMMsgFloat,
        fromBack: Boolean,
        type: Int
    ) {
        // The out animation runs for every code, before the early return for an upward swipe.
        msgFloat.animationOutTask()
        if (code != 1) {
            // 向上滑动
            return
        }
        // 向下滑动或点击
        val context = ZyBaseAgent.getActivity()
        // No navigation when the current activity is already finishing.
        if (AppUtils.isPageFinish(context)) {
            return
        }
        val groupId = message?.groupID
        // A message with a non-empty group id always opens the group chat and returns, ignoring
        // type.
        if (groupId != null && groupId != "") {
            MFGT.gotoFamilyChatActivity(context, groupId, "横幅消息")
            ShenCeTrackHelper.jumpToFamilyChat("家族群聊横幅消息")
            return
        }

        when (type) {
            // 系统通知
            0 -> {
                MFGT.gotoSystemNoticeActivity(context)
            }
            // 单聊消息
            1 -> {
                IMNAgent.startChatActivity(
                    context, message?.userID,
                    message?.nickName, message?.faceUrl, "横幅消息"
                )
            }
            // 小秘书
            2, 3 -> {
                // The secretary data is marked all read before its page is opened.
                SecretaryDataHelper.allRead()
                val intent = Intent(context, SecretaryPage::class.java)
                context.startActivity(intent)
            }
        }
    }
}
