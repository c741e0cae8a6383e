/*
 * Shows a centered dialog built from an IndexTabTipsRepo that is passed in as a serialized
 * argument. newInstance puts the repo into the arguments bundle, stores the callback in a field
 * and applies a center style that back presses and outside taps cannot close. When the view is
 * created, initView reads the argument and then fills the views. Up to six entries of the list are
 * each drawn into a fixed slot, and each entry's boolean picks the icon, the background color and
 * whether reward text is shown. Without data the dialog dismisses itself and reports 0 to the
 * callback.
 */
package zyxd.fish.live.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bbk.garvirio.R as AppR
import com.callenia.baselibrary.bean.IndexTabTipsRepo
import com.callenia.baselibrary.callback.CallbackInt
import com.callenia.baselibrary.widget.round.RoundTextView
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle
import zyxd.fish.live.R
import zyxd.fish.live.mvp.presenter.GuideDialogPre

class GuideNewPeopleDialog : BaseDialogFragment() {
    /**
     * Set only in initArgs. It stays null when the argument is missing or is not an
     * IndexTabTipsRepo, because the as? cast returns null, and setRedInfo then falls through to
     * finishSelf.
     */
    private var mDialogInfo: IndexTabTipsRepo? = null
    /**
     * The presenter is lazy, so it is created only on the first tap of newpeople_btn.
     */
    private val guideDialogPre by lazy { GuideDialogPre() }
    override fun initData() {}

    // 回调
    private var mCallBackInt: CallbackInt? = null

    /**
     * Returns the layout resource id, typed as Any.
     */
    override fun onCreateContentView(): Any = AppR.layout.dialog_guide_newpeople

    @SuppressLint("NonConstantResourceId")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // initArgs must run first. Otherwise mDialogInfo is still null and setRedInfo closes the
        // dialog at once.
        initArgs()
        setRedInfo()
    }

    override fun lazyLoad() {}

    private fun initArgs() {
        arguments?.let {
            mDialogInfo = it.getSerializable(KEY_DIALOG_INFO) as? IndexTabTipsRepo
        }
    }

    /**
     * 设置红包数据
     */
    @SuppressLint("SetTextI18n", "ResourceType")
    private fun setRedInfo() {
        mDialogInfo?.let { info ->
            view!!.findViewById<TextView>(R.id.newpeople_text).text = info.c!!.b
            view!!.findViewById<RoundTextView>(R.id.newpeople_btn).text = info.c!!.c
            // Only indices that exist are visited, and the when has no branch past 5. A list of 3
            // fills slots 1 to 3 and leaves 4 to 6 as the layout defines them. A list of 8 ignores
            // entries 6 and 7.
            for (index in info.c!!.a!!.indices) {
                when (index) {
                    0 -> {
                        view!!.findViewById<TextView>(R.id.newpeople_text1).text = info.c!!.a!![0].c//任务
                        // When b is true, the slot gets icon1 and no reward text. When it is
                        // false, it gets icon2 and the entry's a is written over the icon.
                        if (info.c!!.a!![index].b) {
                            view!!.findViewById<TextView>(R.id.newpeople_img1).setBackgroundResource(AppR.mipmap.guide_newpeople_icon1)
                            // For entry 0, both branches give newpeople_bg1 the same color.
                            view!!.findViewById<TextView>(R.id.newpeople_bg1).setBackgroundColor(Color.parseColor("#FFD39A"))
                        } else {
                            view!!.findViewById<TextView>(R.id.newpeople_bg1).setBackgroundColor(Color.parseColor("#FFD39A"))
                            view!!.findViewById<TextView>(R.id.newpeople_img1).setBackgroundResource(AppR.mipmap.guide_newpeople_icon2)
                            view!!.findViewById<TextView>(R.id.newpeople_img1).text = info.c!!.a!![index].a //奖励
                        }
                    }
                    1 -> {
                        view!!.findViewById<TextView>(R.id.newpeople_text2).text = info.c!!.a!![1].c//任务
                        if (info.c!!.a!![index].b) {
                            // Entry 1 also writes newpeople_bg1, so when a second entry exists,
                            // bg1's final color comes from entry 1, not entry 0.
                            view!!.findViewById<TextView>(R.id.newpeople_bg1).setBackgroundColor(Color.parseColor("#FF3B30"))
                            view!!.findViewById<TextView>(R.id.newpeople_img2).setBackgroundResource(AppR.mipmap.guide_newpeople_icon1)
                        } else {
                            view!!.findViewById<TextView>(R.id.newpeople_bg1).setBackgroundColor(Color.parseColor("#FFD39A"))
                            view!!.findViewById<TextView>(R.id.newpeople_img2).setBackgroundResource(AppR.mipmap.guide_newpeople_icon2)
                            view!!.findViewById<TextView>(R.id.newpeople_img2).text = info.c!!.a!![index].a //奖励
                        }
                    }
                    2 -> {
                        view!!.findViewById<TextView>(R.id.newpeople_text3).text = info.c!!.a!![2].c//任务
                        if (info.c!!.a!![index].b) {
                            // Entries 2 to 5 color newpeople_bg2 to newpeople_bg5 in turn, with
                            // one color when b is true and the other when it is false.
                            view!!.findViewById<TextView>(R.id.newpeople_bg2).setBackgroundColor(Color.parseColor("#FF3B30"))
                            view!!.findViewById<TextView>(R.id.newpeople_img3).setBackgroundResource(AppR.mipmap.guide_newpeople_icon1)
                        } else {
                            view!!.findViewById<TextView>(R.id.newpeople_bg2).setBackgroundColor(Color.parseColor("#FFD39A"))
                            view!!.findViewById<TextView>(R.id.newpeople_img3).setBackgroundResource(AppR.mipmap.guide_newpeople_icon2)
                            view!!.findViewById<TextView>(R.id.newpeople_img3).text = info.c!!.a!![index].a
                        }
                    }
                    3 -> {
                        view!!.findViewById<TextView>(R.id.newpeople_text4).text = info.c!!.a!![3].c//任务
                        if (info.c!!.a!![index].b) {
                            view!!.findViewById<TextView>(R.id.newpeople_bg3).setBackgroundColor(Color.parseColor("#FF3B30"))
                            view!!.findViewById<TextView>(R.id.newpeople_img4).setBackgroundResource(AppR.mipmap.guide_newpeople_icon1)
                        } else {
                            view!!.findViewById<TextView>(R.id.newpeople_bg3).setBackgroundColor(Color.parseColor("#FFD39A"))
                            view!!.findViewById<TextView>(R.id.newpeople_img4).setBackgroundResource(AppR.mipmap.guide_newpeople_icon2)
                            view!!.findViewById<TextView>(R.id.newpeople_img4).text = info.c!!.a!![index].a //奖励
                        }
                    }
                    4 -> {
                        view!!.findViewById<TextView>(R.id.newpeople_text5).text = info.c!!.a!![4].c//任务
                        if (info.c!!.a!![index].b) {
                            view!!.findViewById<TextView>(R.id.newpeople_bg4).setBackgroundColor(Color.parseColor("#FF3B30"))
                            view!!.findViewById<TextView>(R.id.newpeople_img5).setBackgroundResource(AppR.mipmap.guide_newpeople_icon1)
                        } else {
                            view!!.findViewById<TextView>(R.id.newpeople_bg4).setBackgroundColor(Color.parseColor("#FFD39A"))
                            view!!.findViewById<TextView>(R.id.newpeople_img5).setBackgroundResource(AppR.mipmap.guide_newpeople_icon2)
                            view!!.findViewById<TextView>(R.id.newpeople_img5).text = info.c!!.a!![index].a //奖励
                        }
                    }
                    5 -> {
                        view!!.findViewById<TextView>(R.id.newpeople_text6).text = info.c!!.a!![5].c//任务
                        if (info.c!!.a!![index].b) {
                            view!!.findViewById<TextView>(R.id.newpeople_bg5).setBackgroundColor(Color.parseColor("#FF3B30"))
                            view!!.findViewById<TextView>(R.id.newpeople_img6).setBackgroundResource(AppR.mipmap.guide_newpeople_icon1)
                        } else {
                            view!!.findViewById<TextView>(R.id.newpeople_bg5).setBackgroundColor(Color.parseColor("#FFD39A"))
                            view!!.findViewById<TextView>(R.id.newpeople_img6).setBackgroundResource(AppR.mipmap.guide_newpeople_icon2)
                            view!!.findViewById<TextView>(R.id.newpeople_img6).text = info.c!!.a!![index].a //奖励
                        }
                    }
                }
            }
            // The close and button listeners are set only when data is present. The no-data path
            // never reaches them.
            view!!.findViewById<ImageView>(R.id.newpeople_close).setOnClickListener {
                dismiss()
            }

            view!!.findViewById<RoundTextView>(R.id.newpeople_btn).setOnClickListener {
                // Hands c's d, e and f unchanged to the presenter, then closes the dialog.
                guideDialogPre.jumpPage(info.c!!.d, info.c!!.e, info.c!!.f)
                dismiss()
            }
        } ?: kotlin.run(::finishSelf)
    }

    /**
     * Dismisses first, then reports 0. With a null callback, only the dismiss happens.
     */
    private fun finishSelf() {
        dismiss()
        mCallBackInt?.onBack(0)
    }

    companion object {
        private const val KEY_DIALOG_INFO = "dialog_info"
        private const val TAG = "首页新手任务弹窗"
        /**
         * repo may be null. It is still stored, and the dialog then closes itself in setRedInfo.
         */
        fun newInstance(
            repo: IndexTabTipsRepo?, ci: CallbackInt?
        ): GuideNewPeopleDialog {
            val dialog = GuideNewPeopleDialog()
            val bundle = Bundle().apply {
                putSerializable(KEY_DIALOG_INFO, repo)
            }
            dialog.arguments = bundle
            // The callback is kept only in a field, not in the bundle, so a fragment that the
            // system recreates has no callback.
            dialog.mCallBackInt = ci
            //获取中间显示的配置文件
            val config = ConfigStyle.CENTER
            // Back presses and outside taps cannot close the dialog, so only the close icon, the
            // button or finishSelf can dismiss it. The background behind it is dimmed by 0.5.
            config.cancelable = false
            config.canceledOnTouchOutside = false
            config.dimAmount = 0.5f
            dialog.setConfig(config)
            return dialog
        }
    }

    /**
     * Only calls super and adds no cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only calls super as well.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
