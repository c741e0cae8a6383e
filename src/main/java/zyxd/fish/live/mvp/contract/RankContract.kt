package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.CallRecordList
import com.callenia.baselibrary.bean.GuardRecordList
import com.callenia.baselibrary.bean.MyLoveList
import com.callenia.baselibrary.bean.visiterList

/**
 * 访客、守护、通话记录、密友列表
 */
interface RankContract {
    /** The list fragments show no loading state, so only the activities override the loading pair. */
    interface View : IView {
        override fun showLoading() {}
        override fun hideLoading() {}
        fun getvisiterListSuccess(rankList: visiterList)
        fun getCallRecordListSuccess(callLogList: CallRecordList)
        fun getGuardListSuccess(guardRecordList: GuardRecordList)
        fun myLoveListPageSuccess(loveList: MyLoveList)
    }
}
