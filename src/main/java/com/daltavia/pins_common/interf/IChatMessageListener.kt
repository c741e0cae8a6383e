/*
 * Callback for an incoming chat message; every field except the timestamp may be null, and ext
 * defaults to an empty string.
 */
package com.daltavia.pins_common.interf

interface IChatMessageListener {

    fun onReceiveNewMessage(
        type: String?,
        id: String?,     //消息id
        title: String?,        //消息标题
        body: String?,        //消息内容
        deeplink: String?,     //点击消息跳转链接
        time: Long,           //时间戳
        data: String?,       //扩展字段
        ext: String? = ""         //用于扩展
    )
}
