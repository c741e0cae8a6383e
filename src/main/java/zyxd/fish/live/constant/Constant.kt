package zyxd.fish.live.constant

/**
 * 常量
 */
object Constant {

    /**
     * 打招呼视频和封面在oss上的上传目录（与语音、图片招呼同一目录）
     */
    const val APP_HELLO_NEW = "client/hello/"

    /**
     * 领取家族红包成功时回调的类型
     */
    const val TCRedBackCode1 = 1
}
