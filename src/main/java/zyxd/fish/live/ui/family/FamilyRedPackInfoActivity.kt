/*
 * Fetches one red-packet record by the id from the intent and writes its fields into a generic
 * page layout. The id itself is shown as content until the reply replaces it.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.FamilyImPageInfoReq
import com.callenia.baselibrary.bean.FamilyRedPackageInfoData
import com.callenia.baselibrary.utils.LogUtil
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils
import zyxd.fish.live.api.RetrofitHelper
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.SettingUtil

/**
 * 家族红包详情：读取 MFGT.gotoFamilyRedPackInfoActivity 传入的 redlogid、type，显示红包是谁的（b）和领取情况（c）。
 */
class FamilyRedPackInfoActivity : BasePage() {

    private var redLogId = ""
    /**
     * Defaults to "0" when the extra is absent.
     */
    private var type = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_extras)
        redLogId = intent.getStringExtra("redlogid") ?: ""
        type = intent.getStringExtra("type") ?: "0"
        // Shows the id while the request runs, so the content is not blank during loading.
        findViewById<TextView>(R.id.pageContent)?.text = redLogId
        RetrofitHelper.service.getFamilyRedPackageInfo(FamilyImPageInfoReq(CacheData.mUserId, redLogId))
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({
                if (it.code == 0) {
                    // A code-0 reply is expected to carry FamilyRedPackageInfoData; b fills the
                    // title and c the content.
                    val info = it.data as FamilyRedPackageInfoData
                    findViewById<TextView>(R.id.pageTitle)?.text = info.b
                    findViewById<TextView>(R.id.pageContent)?.text = info.c
                } else {
                    // Nonzero codes go to the shared error handler with the server message.
                    SettingUtil.errorCode(it.code, this, it.msg)
                }
            }, {
                LogUtil.print("家族红包详情失败= ${it.message}")
            })
    }
}
