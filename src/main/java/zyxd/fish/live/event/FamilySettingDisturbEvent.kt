package zyxd.fish.live.event

/**
 * 家族设置变化（勿扰开关等），pageType 0 时关闭右上角菜单
 */
class FamilySettingDisturbEvent(val pageType: Int)
