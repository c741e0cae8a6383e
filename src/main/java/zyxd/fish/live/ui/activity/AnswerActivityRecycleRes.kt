/*
 * Clears Constants.isCommunication each time the object is invoked.
 */
package zyxd.fish.live.ui.activity

import com.callenia.baselibrary.utils.Constants

internal object AnswerActivityRecycleRes : () -> Unit {

    override fun invoke() {
        Constants.isCommunication = false
    }

}
