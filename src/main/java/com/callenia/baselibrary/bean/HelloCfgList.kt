package com.callenia.baselibrary.bean

/**
 * 招呼配置
 */
class HelloCfgList
