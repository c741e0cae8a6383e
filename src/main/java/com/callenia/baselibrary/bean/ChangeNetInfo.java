/*
 * Holds the list of domain nodes; the getter returns the stored list itself, not a copy.
 */
package com.callenia.baselibrary.bean;

import java.util.List;

/**
 * 网络切换域名列表缓存
 */
public class ChangeNetInfo {
    private List<ChangeNetItem> a;

    public ChangeNetInfo(List<ChangeNetItem> a) {
        this.a = a;
    }

    public List<ChangeNetItem> getA() {
        return a;
    }

    public void setA(List<ChangeNetItem> a) {
        this.a = a;
    }
}
