/*
 * Shows a randomly chosen example self-introduction for the current user, fetched once on load and
 * again on each tap of the next button, while back simply finishes. requestData shows the loading
 * dialog, asks the service for an example using the cached user id, and moves the result to the
 * main thread. On code 0 it fills the name, icon, content and image views; otherwise it toasts the
 * server message. The dialog is hidden on every outcome.
 */
package zyxd.fish.live.ui.activity
import zyxd.fish.live.api.RetrofitHelper

import android.util.Log

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserId
import com.callenia.baselibrary.bean.randomSelfIntroduceData
import com.callenia.baselibrary.utils.GlideUtilNew
import com.callenia.baselibrary.utils.http.function.RetryWithDelay
import com.callenia.baselibrary.utils.http.rx.SchedulerUtils

import kotlinx.android.synthetic.main.activity_self_example_main.*

import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.data.CacheData
import com.callenia.baselibrary.utils.ToastUtil

class Self_ExampleMainActivity : BaseActivity() {

    private val apiService by lazy { RetrofitHelper.service }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_self_example_main
    }

    override fun initView() {
        self_example_back.setOnClickListener {
            finish()
        }
        self_example_next.setOnClickListener {
            requestData()
        }
    }

    override fun initData() {
        requestData()
    }

    override fun start() {

    }

    /**
     * Called from initData and the next button. Each call builds a new request chain, so every tap
     * reloads all four views from a fresh response.
     */
    fun requestData() {
        showLoadingDialog()
        apiService.randomSelfIntroduce(UserId(CacheData.mUserId))
                .compose(SchedulerUtils.ioToMain())
                .retryWhen(RetryWithDelay())
                .subscribe({
                    Log.e("randomSelfIntroduce", it.toString())
                    if (it.code == 0) {
                        self_example_name.text = it.data.a
                        GlideUtilNew.load(self_example_icon, it.data.c)
                        self_example_content.text = it.data.d
                        GlideUtilNew.load(self_example_img, it.data.e)

                    } else {
                        ToastUtil.showToast(it.msg)
                    }
                    hideLoadingDialog()
                }, {
                    // Network or parsing failure: the dialog is closed first so the screen is not
                    // left blocked, then the throwable's message is toasted.
                    hideLoadingDialog()
                    ToastUtil.showToast(it.message)
                })
    }
}
