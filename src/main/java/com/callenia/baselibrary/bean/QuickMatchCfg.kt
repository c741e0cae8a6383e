package com.callenia.baselibrary.bean

/**
 * 速配配置（回调只收下，不读字段）
 */
class QuickMatchCfg
