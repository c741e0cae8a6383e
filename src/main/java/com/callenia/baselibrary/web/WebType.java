/*
 * Web page types; RECHARGE is the only constant.
 */
package com.callenia.baselibrary.web;

/**
 * 网页的类型
 */
public enum WebType {
    RECHARGE
}
