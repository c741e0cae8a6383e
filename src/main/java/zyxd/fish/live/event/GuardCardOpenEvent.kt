package zyxd.fish.live.event

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 在消息详情页开通守护成功，message 为守护邀请消息
 */
class GuardCardOpenEvent(val pageType: Int, val message: V2TIMMessage?)
