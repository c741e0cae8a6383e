/*
 * Results for the dynamics page: a banner list handed back with an Int position, the dynamic plaza
 * list, and uploadHeartFail, which carries no code or message.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.base.IView
import com.callenia.baselibrary.bean.PersonaDynamicRespondList
import com.callenia.baselibrary.bean.bannerList

/**
 * 动态页（我的动态、个人动态）
 */
interface Contract {
    interface View2 : IView {
        fun getbannerListSuccess(data: bannerList, position: Int)
        fun getdynamicPlazaSuccess(data: PersonaDynamicRespondList)
        fun uploadHeartFail()
    }
}
