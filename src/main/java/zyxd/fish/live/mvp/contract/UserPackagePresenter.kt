/*
 * Presenter side: requestUserPackage asks for the package data of the given UserId.
 */
package zyxd.fish.live.mvp.contract

import com.callenia.baselibrary.bean.UserId

interface UserPackagePresenter {
    fun requestUserPackage(user: UserId)
}
