/*
 * Implements Serializable, so an instance can be put into a Bundle or Intent as is. isChose is
 * both a JSON key and local state: setChose flips it on the shared instance, and serializing the
 * object carries the current value. The class holds no other mutable field.
 */
package com.callenia.baselibrary.bean;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * 发动态时可提醒的好友：a 用户id，b 昵称，c 头像，d、e 资料；isChose 本地选中状态
 */
public class sendRemind implements Serializable {

    @Json(name = "a")
    private long a;
    @Json(name = "b")
    private String b;
    @Json(name = "c")
    private String c;
    @Json(name = "d")
    private String d;
    @Json(name = "e")
    private int e;
    @Json(name = "isChose")
    private boolean isChose;

    public long getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public int getE() {
        return e;
    }

    public boolean isChose() {
        return isChose;
    }

    public void setChose(boolean chose) {
        isChose = chose;
    }

    @Override
    public String toString() {
        // Hand-built so the text follows a Kotlin data class toString, listing all six fields in
        // declaration order.
        return "sendRemind(a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ", e=" + e + ", isChose=" + isChose + ")";
    }
}
