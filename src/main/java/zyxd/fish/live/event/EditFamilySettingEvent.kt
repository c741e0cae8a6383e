package zyxd.fish.live.event

/**
 * 家族资料（名称、签名）修改成功
 */
class EditFamilySettingEvent(val pageType: Int)
