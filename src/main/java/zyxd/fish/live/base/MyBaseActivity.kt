package zyxd.fish.live.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.callenia.baselibrary.utils.ZyBaseAgent

/**
 * Base of the web pages, which set their own content. The page is cached as the current activity
 * when it is created and whenever it comes to the front.
 */
open class MyBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ZyBaseAgent.cacheActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        ZyBaseAgent.cacheActivity(this)
        super.onResume()
    }
}
