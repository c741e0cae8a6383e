package com.callenia.baselibrary.bean

/**
 * 主播
 */
class Anchor
