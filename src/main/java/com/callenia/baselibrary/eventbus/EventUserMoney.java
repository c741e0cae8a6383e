/*
 * Mutable holder pairing a UserMoney with an int count; they stay null and 0 until their setters
 * run, and neither setter checks its value.
 */
package com.callenia.baselibrary.eventbus;

import com.callenia.baselibrary.bean.UserMoney;

public class EventUserMoney {

    private UserMoney userMoney;
    private int count;

    public UserMoney getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(UserMoney userMoney) {
        this.userMoney = userMoney;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
