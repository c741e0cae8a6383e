/*
 * Declares the home page presenter's calls. Only the two daily-sign calls take a RequestDataBack
 * for their result.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.RequestDataBack

/**
 * 主页 - Presenter
 */
interface HomePagePreImpl {
    fun requestDailySign(resultBack: RequestDataBack)

    fun reportDailySign(resultBack: RequestDataBack)

    fun requestReciprocal()

    fun updateTopFamily()

    fun onDestroy()
}
