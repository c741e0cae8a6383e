/*
 * Two page jumps: back to the home page, reusing it if it is open, and to a user's profile through
 * MFGT.
 */
package zyxd.fish.live.utils

import android.app.Activity
import android.content.Intent
import zyxd.fish.live.ui.activity.HomePage

/**
 * 从网页回到首页、打开用户主页。
 */
object HomeNavigator {

    fun navigateToHome(activity: Activity) {
        val intent = Intent(activity, HomePage::class.java)
        // Closes the pages above an open home page and reuses that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openUserHome(activity: Activity, userId: Long) {
        MFGT.gotoUserInfoActivity(activity, userId, null)
    }
}
