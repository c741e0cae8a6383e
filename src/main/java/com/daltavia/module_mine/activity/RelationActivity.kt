/*
 * Hosts a RelationFragment for the relation type held in mRelation. getPageTitle turns the
 * relation code into a label that serves both as the title bar text and as the fragment's title
 * argument, so the two always match. The fragment goes into the container through a replace
 * transaction, and the title bar's back button finishes the activity and reports the click to
 * Sensors analytics.
 */
package com.daltavia.module_mine.activity

import android.os.Bundle
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltavia.frame.utils.StatusBarUtils
import com.daltavia.module_mine.databinding.MineActivityRelationBinding
import com.daltavia.pins_common.base.BaseActivity
import com.daltavia.pins_mine.fragment.RelationFragment

/**
 * 用户关系页面 (1-我的好友、2-我喜欢的、3-喜欢我的、4-黑名单、5-亲密好友)
 */
class RelationActivity : BaseActivity() {

    private lateinit var mBinding: MineActivityRelationBinding

    // 用户关系
    @JvmField
    var mRelation: Int = 0

    // 是否展示操作区
    @JvmField
    var mShowOperation: Boolean = false

    @JvmField
    var mSource: String = ""

    override fun onCreateContentView(): Any {
        mBinding = MineActivityRelationBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        setContentFragment()
        registerViewClick()
    }

    override fun initData() {
    }

    // 设置内容Fragment
    private fun setContentFragment() {
        // Replace removes any fragment already in the container, so only one is shown; commit
        // schedules the transaction instead of running it at once.
        supportFragmentManager.beginTransaction().replace(
            mBinding.relationFragmentContainer.id,
            RelationFragment.newInstance(
                mRelation,
                mShowOperation,
                false,
                getPageTitle()
            ),
            ""
        ).commit()
    }

    /**
     * 初始化标题栏
     */
    private fun initTitleBar() {
        StatusBarUtils.setTitleBarTranslucent(mBinding.titleBar)
        mBinding.titleBar.setTitle(getPageTitle())
    }

    /**
     * Example: mRelation 3 gives "喜欢我的"; the default 0, or any code outside 1 to 5, falls back to
     * "用户关系".
     */
    private fun getPageTitle(): String =
        when (mRelation) {
            1 -> "我的好友"
            2 -> "我喜欢的"
            3 -> "喜欢我的"
            4 -> "黑名单"
            5 -> "亲密好友"
            else -> "用户关系"
        }

    /**
     * 注册点击事件
     */
    private fun registerViewClick() {
        mBinding.titleBar.setOnBackClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
