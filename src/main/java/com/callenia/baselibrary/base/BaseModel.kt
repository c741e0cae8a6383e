package com.callenia.baselibrary.base

/**
 * Model层的基类
 */
open class BaseModel
