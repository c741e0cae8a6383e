package com.callenia.baselibrary.bean

/**
 * 速配返回。No caller reads a member, so it carries none.
 */
class startmatch
