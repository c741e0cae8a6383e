/*
 * Bottom sheet for buying one goods item directly. It shows the goods' coins and price, and each
 * payment button passes the goods id, a pay type code and the source to the payment service found
 * through TheRouter, using the activity as context. The service's callback result is turned into
 * an Int. The dialog closes only on success, and every result is forwarded to the caller's
 * payResult lambda.
 */
package com.daltavia.module_riches.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.daltavia.module_riches.R
import com.daltavia.module_riches.bean.RechargeCategoryBean
import com.daltavia.pins_common.base.BaseDialogFragment
import com.daltavia.pins_common.base.ConfigStyle
import com.daltavia.pins_common.router.service.IPayManagerService
import com.therouter.TheRouter

/**
 * 快捷支付弹框：选择微信(11)或支付宝(15)购买指定商品，支付结果回传给调用方(1 表示成功)
 */
class RechargeQuickPaymentDialog : BaseDialogFragment() {

    private var mGoods: RechargeCategoryBean? = null
    private var mSource: String = ""
    private var mPayResult: ((Int) -> Unit)? = null

    /**
     * Looked up on first use; if TheRouter returns no implementation, this is null and the pay
     * buttons do nothing.
     */
    private val payManagerService: IPayManagerService? by lazy {
        TheRouter.get(IPayManagerService::class.java)
    }

    companion object {
        fun newInstance(
            goods: RechargeCategoryBean,
            source: String,
            payResult: (Int) -> Unit
        ): RechargeQuickPaymentDialog {
            return RechargeQuickPaymentDialog().apply {
                mGoods = goods
                mSource = source
                mPayResult = payResult
                setConfig(ConfigStyle.BOTTOM)
            }
        }
    }

    override fun onCreateContentView(): Any {
        return R.layout.riches_dialog_recharge_quick_payment
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A dialog restored without its goods has nothing to pay for.
        val goods = mGoods ?: return dismissAllowingStateLoss()
        view.findViewById<TextView>(R.id.tvGoodsInfo).text = "${goods.coins} ${goods.amountRmb}"
        view.findViewById<View>(R.id.tvPayWeChat).setOnClickListener { payment(goods, 11) }
        view.findViewById<View>(R.id.tvPayAlipay).setOnClickListener { payment(goods, 15) }
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun payment(goods: RechargeCategoryBean, payType: Int) {
        // A fragment without an activity has no context to start the payment from, so the tap is
        // ignored.
        val activity = activity ?: return
        payManagerService?.paymentOrder(activity, goods.goodsId, payType, "", mSource) { payResult: Any? ->
            val result = payResult as? Int ?: 0
            // A null or non-Int result counts as 0; only 1 closes the dialog, so any other code
            // leaves it open for another try.
            if (result == 1) {// 交易成功
                dismissAllowingStateLoss()
            }
            mPayResult?.invoke(result)
        }
    }

    override fun initData() {
    }

    override fun lazyLoad() {
    }
}
