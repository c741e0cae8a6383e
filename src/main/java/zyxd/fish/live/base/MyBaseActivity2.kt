package zyxd.fish.live.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.callenia.baselibrary.utils.ZyBaseAgent

/**
 * Base of the pages that set their own content (splash, advert). Like BaseActivity, it caches the
 * page as the current activity when it is created and whenever it comes to the front.
 */
open class MyBaseActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ZyBaseAgent.cacheActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        ZyBaseAgent.cacheActivity(this)
        super.onResume()
    }
}
