/*
 * Has one callback, separate from IView, whose CompleteRepo is nullable, so implementers must
 * accept null.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.bean.CompleteRepo

/**
 * 资料完成度
 */
interface CompleteInfoView {
    fun setCompleteInfo(completeRepo: CompleteRepo?)
}
