/*
 * Bottom sheet for one unpaid recharge order: it shows the order's coins, amount and order number,
 * and lets the user close it or continue paying. newInstance stores the order and source on the
 * instance before the dialog is shown, and initView reads them when it binds the views. Continuing
 * passes the order's goods id and pay type to the RechargeCenterViewModel, logs the tap with the
 * source and order number, and then dismisses the dialog.
 */
package com.daltavia.module_riches.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.callenia.baselibrary.utils.LogUtil
import com.daltavia.module_riches.R
import com.daltavia.module_riches.bean.RechargeUnPaidOrderBean
import com.daltavia.module_riches.viewmodel.RechargeCenterViewModel
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle

/**
 * 未支付订单挽留弹框：继续付款时按订单的商品和支付方式下单
 */
class RechargeOrderRetentionDialog : BaseDialogFragment() {

    private var mOrder: RechargeUnPaidOrderBean? = null
    private var mSource: String = ""

    /**
     * activityViewModels returns the instance owned by the host activity, so the payment started
     * from this dialog lives in that shared view model rather than in this short-lived fragment.
     */
    private val mViewModel: RechargeCenterViewModel by activityViewModels()

    companion object {
        fun newInstance(order: RechargeUnPaidOrderBean, source: String): RechargeOrderRetentionDialog {
            return RechargeOrderRetentionDialog().apply {
                mOrder = order
                mSource = source
                setConfig(ConfigStyle.BOTTOM)
            }
        }
    }

    override fun onCreateContentView(): Any {
        return R.layout.order_adapter
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A dialog restored without its order has nothing to show.
        val order = mOrder ?: return dismissAllowingStateLoss()
        view.findViewById<TextView>(R.id.order_text1).text = order.coins.toString()
        view.findViewById<TextView>(R.id.order_text3).text = order.amountRmb
        view.findViewById<TextView>(R.id.order_text6).text = "订单号：" + order.orderNo
        view.findViewById<View>(R.id.rechargeGotoPay).setOnClickListener {
            LogUtil.d("RechargeOrderRetentionDialog", "${mSource}_继续付款:${order.orderNo}")
            mViewModel.payOrder(order.goodsId, order.payType)
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.order_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }
}
