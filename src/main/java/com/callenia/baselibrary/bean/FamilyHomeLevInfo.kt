package com.callenia.baselibrary.bean

/**
 * 家族等级信息
 */
class FamilyHomeLevInfo
