/*
 * Builds endpoint URLs by appending a fixed path to either a test base or a production base,
 * chosen at each call by the public static isTest flag, which starts as true. Changing isTest at
 * runtime switches every later call.
 */
package com.garvirio.baselibrary.utils;

/**
 * 存放接口地址
 */
public class UrlUtil {
    public static boolean isTest = true;//是否是测试环境

    private static final String BASE_FORMAL_URL = "https://sdk.formal.example/api/";//正式包地址

    private static final String BASE_TEST_URL = "https://api.test.example/";//测试包地址

    /**
     * 登录接口
     */
    public static String login() {
        // login is the only endpoint whose production path ends with a slash, giving "login/"
        // there but "login" on the test base.
        return isTest ? BASE_TEST_URL + "login" : BASE_FORMAL_URL + "login/";
    }

    /**
     * 获取用户信息
     */
    public static String userInfo() {
        return isTest ? BASE_TEST_URL + "userInfo" : BASE_FORMAL_URL + "userInfo";
    }

    /**
     * 添加玩家信息
     *
     * @return 添加玩家信息
     */
    public static String playerInfo() {
        return isTest ? BASE_TEST_URL + "adduserinfo" : BASE_FORMAL_URL + "adduserinfo";
    }

    /**
     * 获取验证码
     *
     * @return 获取验证码
     */
    public static String verifyCode() {
        return isTest ? BASE_TEST_URL + "gettelcode" : BASE_FORMAL_URL + "gettelcode";
    }


    /**
     * 获取签名
     *
     * @return 获取签名
     */
    public static String sign() {
        return isTest ? BASE_TEST_URL + "genTLSSig" : BASE_FORMAL_URL + "genTLSSig";
    }

    /**
     * 获取大厅页面配置
     *
     * @return 获取大厅页面配置
     */
    public static String hall() {
        return isTest ? BASE_TEST_URL + "lobby" : BASE_FORMAL_URL + "lobby";
    }
}
