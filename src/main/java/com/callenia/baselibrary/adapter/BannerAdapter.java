/*
 * Binds banner items into list rows. convert loads each item's image with Glide into the view at
 * iconId and puts a click listener on the view at parentId. A click posts an EventBannerJumpPage
 * carrying the item on the default EventBus, leaving the jump to its subscribers, then reports the
 * click to the Sensors Data auto-track helper.
 */
package com.callenia.baselibrary.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.event.EventBannerJumpPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片 banner：iconId 显示图片，点 parentId 发出 EventBannerJumpPage
 */
public class BannerAdapter extends BaseQuickAdapter<banner, BaseViewHolder> {

    private final int iconId;
    private final int parentId;

    public BannerAdapter(List<banner> data, int layoutResId, int iconId, int parentId) {
        // iconId and parentId must be ids of views inside the layoutResId row layout.
        super(layoutResId, data);
        this.iconId = iconId;
        this.parentId = parentId;
    }

    @Override
    protected void convert(BaseViewHolder helper, banner item) {
        ImageView icon = helper.getView(iconId);
        // An empty or null URL skips the load, so a recycled row keeps the image it last showed.
        if (!TextUtils.isEmpty(item.getImg())) {
            Glide.with(icon).load(item.getImg()).into(icon);
        }
        helper.getView(parentId).setOnClickListener(v -> {
            EventBus.getDefault().post(new EventBannerJumpPage(item));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
