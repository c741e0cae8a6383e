package com.callenia.baselibrary.bean

/**
 * 家族设置菜单
 */
class FamilySettingRepo
