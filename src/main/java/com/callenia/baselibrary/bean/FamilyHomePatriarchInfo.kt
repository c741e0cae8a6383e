package com.callenia.baselibrary.bean

/**
 * 族长信息
 */
class FamilyHomePatriarchInfo
