/*
 * Queues incoming global float-screen items and hands them one at a time to a full-screen
 * animation helper, choosing the host screen from the registered activity or fragment handler and
 * the item's page type. New items are shown at once when possible and queued otherwise.
 * traverseAllFloatScreen shows at most one queued item per call and runs on handler registration
 * and from the animation's callback. The helper's hasPlay flag blocks any new display while it is
 * set.
 */
package com.callenia.baselibrary.manager

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import com.callenia.baselibrary.bean.GlobalFloatScreenInfoBean
import com.callenia.baselibrary.em.FloatScreenTypeEnum
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.ZyBaseAgent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 主要功能，就是负责监听飘屏的到来以及全屏动画的播放
 */
object FloatScreenFullPlayHelper {

    //处理者-activity
    private var mActFloatWorker: Pair<Activity, FloatScreenTypeEnum>? = null

    //处理者-fragment
    private var mFragmentFloatWorker: Pair<Fragment, FloatScreenTypeEnum>? = null

    //线程安全的集合
    private val mFloatScreenDataList: CopyOnWriteArrayList<GlobalFloatScreenInfoBean> = CopyOnWriteArrayList();

    /**
     * The lambda handed to the animation calls traverseAllFloatScreen, so the animation can ask
     * for the next queued item.
     */
    private val animationHelper by lazy {
        FloatScreenFullAnimation { traverseAllFloatScreen() }
    };

    //注册处理者-activity
    fun registerActivityFloatScreenHandler(
        activity: Activity, floatScreenType: FloatScreenTypeEnum
    ) {
        this.mActFloatWorker = Pair(activity, floatScreenType);
        // Registering can make queued items match, so the queue is retried at once.
        traverseAllFloatScreen();
    }

    fun unRegisterActivityFloatScreenHandler() {
        this.mActFloatWorker = null;
        // Only the activity unregister resets the animation; the fragment unregister leaves it
        // alone.
        animationHelper.reset()
    }

    //注册处理者-fragment
    fun registerFragmentFloatScreenHandler(
        fragment: Fragment, floatScreenType: FloatScreenTypeEnum
    ) {
        this.mFragmentFloatWorker = Pair(fragment, floatScreenType);
        traverseAllFloatScreen();
    }

    fun unRegisterFragmentFloatScreenHandler() {
        this.mFragmentFloatWorker = null;
    }

    fun receiveGlobalFloatScreen(screenInfo: GlobalFloatScreenInfoBean) {
        LogUtil.d("FloatScreenFullPlayHelper", "receiveGlobalFloatScreen: $screenInfo")
        // Any URL containing "mp4" is pre-downloaded, even if the item ends up queued.
        if (screenInfo.backgroundDisplayUrl.contains("mp4")) {
            animationHelper.preDownloadMp4Effects(screenInfo.backgroundDisplayUrl);
        }
        if (!handlerNewFloatScreen(screenInfo)) {
            mFloatScreenDataList.add(screenInfo);
        }
    }

    //高并发，线程安全
    fun traverseAllFloatScreen() {
        // Iteration runs over a snapshot, so removing during the loop is allowed. It stops after
        // the first item shown, since hasPlay would then reject the rest anyway.
        for (bean in mFloatScreenDataList) {
            if (handlerNewFloatScreen(bean)) {
                mFloatScreenDataList.remove(bean)
                break;
            }
        }
    }

    private fun handlerNewFloatScreen(bean: GlobalFloatScreenInfoBean): Boolean {
        // While an animation is playing, every item reports false, so callers keep it queued.
        if (animationHelper.hasPlay.get()) return false

        // ALL items skip both handlers and fall back to ZyBaseAgent's activity when no activity
        // handler is registered.
        if (FloatScreenTypeEnum.ALL == bean.displayPlatePage) {
            //无论是否是二级页面的调用，按照优先级，只会走activity
            animationHelper.showFloatScreen(
                (mActFloatWorker?.first ?: ZyBaseAgent.getActivity()), bean
            );
            return true
        }

        // A fragment handler takes precedence. With a fragment of type A, an activity of type B
        // and an item of type B, nothing is shown and the item stays queued.
        if (mFragmentFloatWorker != null) {
            LogUtil.d("FloatScreenFullPlayHelper", "receiveGlobalFloatScreen: 有二级页面处理者的情况下")
            if (bean.displayPlatePage == mFragmentFloatWorker!!.second) {
                Log.w("FloatScreenFullPlayHelper", "receiveGlobalFloatScreen: 有二级页面处理者的情况下------>展示飘屏")
                animationHelper.showFloatScreen(
                    mFragmentFloatWorker!!.first.activity, bean
                );
                return true;
            }
            return false
        } else {
            // With no handler registered, items other than ALL stay queued until a handler
            // registers.
            if (mActFloatWorker == null) return false
            LogUtil.d("FloatScreenFullPlayHelper", "receiveGlobalFloatScreen: 一级页面统一处理")
            if (bean.displayPlatePage == mActFloatWorker!!.second) {
                LogUtil.d("FloatScreenFullPlayHelper", "receiveGlobalFloatScreen: 一级页面统一处理------>展示飘屏")
                animationHelper.showFloatScreen(mActFloatWorker!!.first, bean);
                return true;
            }
            return false
        }
    }
}
