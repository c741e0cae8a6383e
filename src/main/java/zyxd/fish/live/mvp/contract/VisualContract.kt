/*
 * Has one callback, which delivers the VideoConfigInfo to the video-call settings page.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.VideoConfigInfo

/**
 * 视频通话设置
 */
interface VisualContract {
    interface View : IView {
        fun getVisualConfigSuccess(videoConfigInfo: VideoConfigInfo)
    }
}
