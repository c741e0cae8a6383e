/*
 * Opens RelationActivity through TheRouter, putting the relation code, the operation flag and the
 * source under the same keys that RelationActivity__TheRouter__Autowired reads back.
 */
package com.daltavia.module_mine.router

import com.therouter.TheRouter

object MineRouter {

    /**
     * 用户关系页面 (1-我的好友、2-我喜欢的、3-喜欢我的、4-黑名单、5-亲密好友)
     */
    fun launchMineRelationActivity(relation: Int, showOperation: Boolean, source: String) {
        TheRouter.build("/mine/RelationActivity")
            .withInt("intent_relation", relation)
            .withBoolean("intent_show_operation", showOperation)
            .withString("intent_open_source", source)
            .navigation()
    }
}
