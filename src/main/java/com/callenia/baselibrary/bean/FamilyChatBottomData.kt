package com.callenia.baselibrary.bean

/**
 * 家族聊天底部快捷按钮
 */
class FamilyChatBottomData
