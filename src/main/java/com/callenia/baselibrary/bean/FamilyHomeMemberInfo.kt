package com.callenia.baselibrary.bean

/**
 * 家族成员
 */
class FamilyHomeMemberInfo
