package zyxd.fish.live.adapter

import com.bbk.garvirio.R
import com.callenia.baselibrary.bean.UserHelloContentVoV3
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Text greetings of the hello editing page. b 0 means the text is still under review.
 */
class HelloTextAdapter(data: MutableList<UserHelloContentVoV3>) :
    BaseQuickAdapter<UserHelloContentVoV3, BaseViewHolder>(R.layout.item_hello_text, data) {
    init {
        addChildClickViewIds(R.id.helloHiEdit)
    }

    override fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        holder.setText(R.id.helloHiTxt, item.c)
        holder.setGone(R.id.helloHiStatus, item.b != 0)
    }
}
