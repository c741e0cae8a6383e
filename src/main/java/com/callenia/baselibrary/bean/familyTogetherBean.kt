package com.callenia.baselibrary.bean

/**
 * 家族消息里的一起玩数据
 */
class familyTogetherBean
