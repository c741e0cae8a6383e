package com.callenia.baselibrary.event

/**
 * 家族签到
 */
class SignInEve
