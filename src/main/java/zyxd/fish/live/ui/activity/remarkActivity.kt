/*
 * Edits the remark name for another user on the shared extras layout. The title shows the passed
 * name, the content shows the user id, and the input starts with the current remark. Saving sends
 * the trimmed input, together with the logged-in user and the target id, to
 * EtcPresenter.checkRemarkNickname. The presenter answers through checkRemarkNicknameSuccess or
 * showError, and both show a toast; only a zero code closes the page.
 */
package zyxd.fish.live.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.RemarkNameRes
import com.callenia.baselibrary.bean.refreshHello
import com.callenia.baselibrary.extras.visible
import com.callenia.baselibrary.utils.AppUtils
import com.callenia.baselibrary.utils.ToastUtil
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.mvp.contract.EtcContract
import zyxd.fish.live.mvp.presenter.EtcPresenter

/**
 * 备注名页面：读取 MFGT.gotoRemarkActivity 传入的 userid、name、remarkname、type；保存时由服务器校验并记下备注名。
 */
class remarkActivity : BaseActivity(), EtcContract.View {

    private val presenter by lazy { EtcPresenter() }

    private var userId = ""
    private var name = ""
    private var remarkName = ""
    private var type = ""

    override fun attachLayoutRes(): Int = R.layout.activity_page_extras

    /**
     * Missing extras become empty strings, so later code never sees null.
     */
    override fun initData() {
        userId = intent.getStringExtra("userid") ?: ""
        name = intent.getStringExtra("name") ?: ""
        remarkName = intent.getStringExtra("remarkname") ?: ""
        type = intent.getStringExtra("type") ?: ""
    }

    override fun initView() {
        findViewById<TextView>(R.id.pageTitle)?.text = name
        findViewById<TextView>(R.id.pageContent)?.text = userId
        findViewById<EditText>(R.id.pageInput)?.run {
            visible()
            setText(remarkName)
        }
        // The view is attached before the save button is wired, so the presenter already has its
        // view by the first tap.
        presenter.attachView(this)
        findViewById<TextView>(R.id.pageConfirm)?.run {
            visible()
            text = "保存"
            setOnClickListener {
                // The input is read again at tap time, not captured at setup, so the latest text
                // is sent.
                val remark = this@remarkActivity.findViewById<EditText>(R.id.pageInput).text.toString().trim()
                // userId arrives as a String and is converted with AppUtils.toLong before it goes
                // into the request.
                presenter.checkRemarkNickname(RemarkNameRes(AppUtils.getUserId(), AppUtils.toLong(userId), remark))
            }
        }
    }

    override fun checkRemarkNicknameSuccess(results: refreshHello) {
        // A nonzero code keeps the page open with the server message, so the user can change the
        // remark and try again.
        if (results.code != 0) {
            ToastUtil.showToast(results.msg)
            return
        }
        ToastUtil.showToast("备注修改成功")
        finish()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showError(errorCode: Int, errorType: Int, msg: String) {
        ToastUtil.showToast(msg)
    }

    override fun start() {
    }
}
