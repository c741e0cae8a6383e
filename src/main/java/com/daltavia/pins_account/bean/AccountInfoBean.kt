package com.daltavia.pins_account.bean

/**
 * 个人信息
 */
class AccountInfoBean {

    /**  用户id */
    var userId: Long = 0

    /**  用户token */
    var token: String = ""

    /**  用户名 */
    var userName: String = ""

    /**  用户头像 */
    var userAvatar: String = ""

    /**  用户头像审核地址 */
    var userAvatarReview: String = ""

    /**  用户年龄 */
    var age: Int = 0

    /**  是否vip 用户 */
    var isVip: Boolean = false

    /**  sexType  1.男   0.女 */
    var sexType: Int = 0

    /**  个性签名 */
    var signature: String = ""

    /**  城市 */
    var city: String = ""

    /**  用户头像框，头像挂件 */
    var userAvatarFrame: String = ""

    /* oss服务器返回地址 */
    var ossServerPath = ""

}
