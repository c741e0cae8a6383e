/*
 * Builds a create-family form on the shared extras layout, with a name input, a signature input
 * and a create button. The button trims both inputs and rejects an empty name with a toast. It
 * then shows the loading view and passes a CreateFamilyReq for the logged-in user, together with
 * this page, to FamilyHomePresenter.createFamily.
 */
package zyxd.fish.live.ui.family

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.CreateFamilyReq
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.loading.MyLoadViewManager
import com.callenia.baselibrary.utils.ToastUtil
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
        findViewById<TextView>(R.id.pageTitle)?.text = "创建家族"
        findViewById<EditText>(R.id.pageInput)?.run {
            visible()
            hint = getString(R.string.family_name_title)
        }
        findViewById<EditText>(R.id.pageInput2)?.run {
            visible()
            hint = "家族签名"
        }
        findViewById<TextView>(R.id.pageConfirm)?.run {
            visible()
            text = "创建"
            setOnClickListener { createFamily() }
        }
    }

    private fun createFamily() {
        val familyName = findViewById<EditText>(R.id.pageInput)?.text?.toString()?.trim() ?: ""
        // The signature may be empty; only the name is required.
        val familySign = findViewById<EditText>(R.id.pageInput2)?.text?.toString()?.trim() ?: ""
        if (familyName.isEmpty()) {
            ToastUtil.showToast("请输入家族名称")
            return
        }
        // createFamily 成功或失败都会关闭加载框
        MyLoadViewManager.show(this)
        // This page is passed along so the presenter can close it once creation succeeds.
        homePresenter.createFamily(CreateFamilyReq(CacheData.mUserId, familyName, familySign), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // homePresenter is lazy, so this line creates a presenter if create was never tapped, just
        // before its onDestroy runs.
        homePresenter.onDestroy()
    }
}
