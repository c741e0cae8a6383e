/*
 * Results for publishing: the publish answer as a refreshHello, a data-less upload notice, and the
 * Int position given with a deletion.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.refreshHello

/**
 * 发布动态
 */
interface PicContract {
    interface View : IView {
        fun publishDynamicSuccess(hello: refreshHello)
        fun uploadPicSuccess()
        fun deletePicSuccess(position: Int)
    }
}
