/*
 * Immutable event pairing a banner list with its BannerLocation. The constructor stores the list
 * reference, and the getter returns that same reference.
 */
package com.callenia.baselibrary.event;

import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.utils.BannerLocation;

import java.util.List;

/**
 * 某个位置的 banner 数据
 */
public final class EventBannerInfo {
    private final List<banner> info;
    private final BannerLocation type;

    public EventBannerInfo(List<banner> info, BannerLocation type) {
        this.info = info;
        this.type = type;
    }

    public List<banner> getInfo() {
        return info;
    }

    public BannerLocation getType() {
        return type;
    }
}
