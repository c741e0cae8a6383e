package zyxd.fish.live.ui.family

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CreateFamilyReq
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.loading.MyLoadViewManager
import zyxd.fish.live.base.BasePage
import zyxd.fish.live.data.CacheData

/**
 * 创建家族页面：提交后由 FamilyHomePresenter.createFamily 关闭本页并进入家族聊天。
 */
class CreateFamilyActivity : BasePage() {

    private val homePresenter: FamilyHomePresenter by lazy { FamilyHomePresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_extras)
        findViewById<EditText>(R.id.pageInput)?.visible()
        findViewById<EditText>(R.id.pageInput2)?.visible()
        findViewById<TextView>(R.id.pageConfirm)?.run {
            visible()
            setOnClickListener { createFamily() }
        }
    }

    private fun createFamily() {
        val b = findViewById<EditText>(R.id.pageInput)?.text?.toString() ?: ""
        val c = findViewById<EditText>(R.id.pageInput2)?.text?.toString() ?: ""
        // createFamily 成功或失败都会关闭加载框
        MyLoadViewManager.show(this)
        homePresenter.createFamily(CreateFamilyReq(CacheData.mUserId, b, c), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        homePresenter.onDestroy()
    }
}
