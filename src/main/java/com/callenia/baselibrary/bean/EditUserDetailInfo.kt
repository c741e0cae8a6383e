package com.callenia.baselibrary.bean

/**
 * 编辑资料信息
 */
class EditUserDetailInfo
