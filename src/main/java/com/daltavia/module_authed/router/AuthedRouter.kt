/*
 * Opens pages by route path: the live-detection page with no extras, and the submit page with the
 * detection photo as the string extra intent_live_detect_photo.
 */
package com.daltavia.module_authed.router

import com.therouter.TheRouter

object AuthedRouter {

    /**
     * 真人认证：活体检测页
     */
    fun launchRealPersonActivity() {
        TheRouter.build("/authed/LiveDetectActivity")
            .navigation()
    }

    /**
     * 真人认证提交页，带上活体检测的照片
     */
    fun launchAuthedRealPersonSubPage(liveDetectPhoto: String) {
        TheRouter.build("/app/RealPersonVerifySubmitActivity")
            .withString("intent_live_detect_photo", liveDetectPhoto)
            .navigation()
    }
}
