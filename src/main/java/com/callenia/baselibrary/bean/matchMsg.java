/*
 * Written as a plain Java class with six private fields named after their JSON keys, exposed
 * through getters with no setters. Fields are filled one by one, so a missing "price", "type" or
 * "userId" reads as 0, and a missing "nickname", "headImage" or "orderId" reads as null.
 */
package com.callenia.baselibrary.bean;

import com.squareup.moshi.Json;

/**
 * 速配消息
 */
public class matchMsg {
    @Json(name = "type")
    private int type;
    @Json(name = "price")
    private int price;
    @Json(name = "headImage")
    private String headImage;
    @Json(name = "nickname")
    private String nickname;
    @Json(name = "userId")
    private long userId;
    @Json(name = "orderId")
    private String orderId;

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }
}
