package com.callenia.baselibrary.bean

/**
 * 家族宝箱
 */
class FamilyActiveChestInfo
