/*
 * Reacts to the choices made when leaving the live room. exitLiveRoom only records a tracking
 * event. openLiveRed asks the server to end the live and, on success, opens EndLiveActivity with
 * the anchor ID and the returned data, then finishes the current activity; errors are only logged.
 */
package zyxd.fish.live.ui.activity

import android.content.Intent
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.utils.KBaseAgent
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import java.io.Serializable
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.AppUtil
import zyxd.fish.live.utils.LiveRoomListener

internal class LiveRoomExitListener(val fragment: LiveRoomFragment) : LiveRoomListener {


    override fun exitLiveRoom() {
        AppUtil.trackEvent(
            KBaseAgent.context,
            "pop_zaidengdeng_tuichu_SignIn"
        )
    }

    override fun openLiveRed() {
        fragment.apiService.endLive(UserId(CacheData.mUserId))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                LogUtil.d(fragment.TAG, "endLive" + result)
                // The result arrives asynchronously, so the fragment must still be attached and
                // have an activity before an Intent is built from it; a nonzero code does nothing.
                if (result.code == 0 && fragment.isAdded && fragment.activity != null) {
                    val intent = Intent(fragment.activity, EndLiveActivity::class.java)
                    intent.putExtra("userid", CacheData.anchorId)
                    intent.putExtra("type", 1)
                    // The result data is cast to Serializable so it can be put into the Intent
                    // extras.
                    intent.putExtra("end_live_data", result.data as Serializable?)
                    fragment.startActivity(intent)
                    // The new activity is started first and the current one is finished after it.
                    fragment.finishActivity()
                }
            }, { e ->
                LogUtil.d(fragment.TAG, "endLive error " + e)
            })

        // This event is recorded right after subscribing, before the end-live result arrives and
        // whatever that result is.
        AppUtil.trackEvent(
            KBaseAgent.context,
            "pop_henxintuichu_tuichu_SignIn"
        )

    }
}
