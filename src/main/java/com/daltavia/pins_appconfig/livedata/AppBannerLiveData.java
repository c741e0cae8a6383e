/*
 * Process-wide observable holder for the banner list: updateBannerInfo posts a new value, possibly
 * null, and observers receive it on the main thread.
 */
package com.daltavia.pins_appconfig.livedata;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.daltavia.pins_appconfig.bean.BannerListBean;

public final class AppBannerLiveData extends MutableLiveData<BannerListBean> {
    public static final AppBannerLiveData INSTANCE = new AppBannerLiveData();

    private AppBannerLiveData() {

    }

    public final void updateBannerInfo(@Nullable BannerListBean bannerData) {
        postValue(bannerData);
    }
}
