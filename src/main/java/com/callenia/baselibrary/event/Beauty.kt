package com.callenia.baselibrary.event

/**
 * 重置美颜
 */
class Beauty
