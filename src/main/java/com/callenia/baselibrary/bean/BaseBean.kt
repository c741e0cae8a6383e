package com.callenia.baselibrary.bean

/**
 * 请求回调的基础数据
 */
open class BaseBean
