/*
 * Shows the mine page: the view binding is inflated as the content view, the title bar is made
 * translucent and titled from mSource, its back button finishes the screen and reports the click
 * to Sensors analytics, and initData subscribes to the view model's result LiveData before asking
 * it to request data.
 */
package com.daltavia.module_mine.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.frame.utils.StatusBarUtils
import com.daltavia.module_mine.databinding.MineActivityMineBinding
import com.daltavia.module_mine.viewmodel.MineViewModel
import com.daltavia.pins_common.base.BaseActivity

class MineActivity : BaseActivity() {

    /**
     * Assigned in onCreateContentView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: MineActivityMineBinding

    private val mViewModel: MineViewModel by viewModels()

    @JvmField
    var mUserId: Int = 0 // 用户id

    @JvmField
    var mSource: String = "" // 页面来源

    override fun onCreateContentView(): Any {
        mBinding = MineActivityMineBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        registerViewClick()
    }

    override fun initData() {
        observeLiveDataChange()

        // 请求mine页数据
        mViewModel.requestData()
    }

    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
        mBinding.titleBar.setTitle("页面来源$mSource")
    }

    private fun registerViewClick() {
        mBinding.titleBar.setOnBackClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 观察接口请求结果
     */
    private fun observeLiveDataChange() {
        // 观察页面数据
        mViewModel.mLiveData4HttpResult.observe(this) {

        }
    }
}
