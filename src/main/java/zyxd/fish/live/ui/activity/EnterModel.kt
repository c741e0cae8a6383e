package zyxd.fish.live.ui.activity

/**
 * 自我介绍页的进入方式
 */
object EnterModel {

    /**
     * 还没有自我介绍，进入填写
     */
    const val ESTABLISH_SHOW = 1
}
