package zyxd.fish.live.ui.activity

import com.bbk.garvirio.R
import zyxd.fish.live.base.BaseActivity

/**
 * 视频直播页面：按 MFGT.gotoLiveActivity 传入的 userType、userId 装入 LiveRoomFragment。
 */
class LiveActivity : BaseActivity() {

    // 上一个主播id，LiveRoomFragment 取直播间信息时读取
    var old_userid = 0L

    private var userType = 0
    private var userId = 0L

    override fun attachLayoutRes(): Int = R.layout.activity_live

    override fun initData() {
        userType = intent.getIntExtra("userType", 0)
        userId = intent.getLongExtra("userId", 0L)
    }

    override fun initView() {
        // The room opened here loads its info on the fragment's resume, as a room swiped to does (isnext).
        supportFragmentManager.beginTransaction()
            .replace(R.id.liveContainer, LiveRoomFragment.getInstance(userType, userId).apply { isnext = true })
            .commitAllowingStateLoss()
    }

    override fun start() {
    }
}
