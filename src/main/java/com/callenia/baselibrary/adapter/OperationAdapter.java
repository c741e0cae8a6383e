/*
 * Binds each banner item to a list row by loading its image, tagging the row's container with the
 * item and attaching one shared click listener. On a click, the listener reads the banner back
 * from the clicked view's tag, posts an EventBannerJumpPage on the default EventBus and sends uv
 * and pv report events chosen by the flag given at construction. If an EntranceIconHelper was
 * supplied, each click first marks an entrance click on it.
 */
package com.callenia.baselibrary.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callenia.baselibrary.R;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.event.EventBannerJumpPage;
import com.callenia.baselibrary.trakerpoint.EventReportEm;
import com.callenia.baselibrary.trakerpoint.ServerReportUtil;
import com.callenia.baselibrary.utils.EntranceIconHelper;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OperationAdapter extends BaseQuickAdapter<banner, BaseViewHolder> {

    /**
     * Built lazily on the first bind and then reused for every row, because it identifies the item
     * through the view tag rather than capturing it.
     */
    private View.OnClickListener listener;
    private EntranceIconHelper entranceIconHelper;
    /**
     * 点击上报来源：0 首页，1/2 消息页面
     */
    private int flag;

    public OperationAdapter(int layoutResId, List data, int flag) {
        super(layoutResId, data);
        this.flag = flag;
    }

    /**
     * Only this constructor stores a helper; with the other, the field stays null and clicks skip
     * the entrance step.
     */
    public OperationAdapter(int layoutResId, List data, EntranceIconHelper entranceIconHelper, int flag) {
        super(layoutResId, data);
        this.flag = flag;
        this.entranceIconHelper = entranceIconHelper;
    }

    @Override
    protected void convert(BaseViewHolder helper, banner item) {

        ImageView iconIv = helper.getView(R.id.operationIcon);
        // Without an image URL no load happens, and the icon is cleared.
        if (!TextUtils.isEmpty(item.getImg())) {
            GlideUtilNew.loadNoBg(iconIv, item.getImg());
        } else {
            iconIv.setImageDrawable(null);
        }
        LogUtil.print("OperationAdapter", "当前的banner链接:" + item.getImg());
        LogUtil.print("OperationAdapter", "当前的banner链接:" + item.getUrl());


        // Because the listener holds no item, a single instance serves all rows, including
        // recycled ones.
        if (listener == null) {
            listener = view -> {
                if (entranceIconHelper != null) {
                    entranceIconHelper.setClickEntrance(true);
                }

                Object tagObj = view.getTag();
                // The tag comes from the bind below; a null or non-banner tag skips the event and
                // the report, but the Sensors click tracking still runs.
                if (tagObj != null && tagObj instanceof banner) {
                    banner banner = (banner) tagObj;
                    EventBannerJumpPage bannerJumpPage = new EventBannerJumpPage(banner);
                    EventBus.getDefault().post(bannerJumpPage);
                    reportClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            };
        }


        View operationContainer = helper.getView(R.id.operationContainer);
        // The tag is set again on every bind because a recycled container would otherwise still
        // carry the banner of an earlier position.
        operationContainer.setTag(item);
        operationContainer.setOnClickListener(listener);
    }

    /**
     * 上报点击事件
     */
    private void reportClick() {
        // Each known source sends its uv event and then its pv event; a flag other than 0, 1 or 2
        // sends nothing.
        switch (flag) {
            case 0:
                //首页
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_package_inHomePage_uv.getEventID());
                //pv
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_package_inHomePage_pv.getEventID());
                break;
            case 1:
                //消息页面 左1
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_packageLeft1_inMessagePage_uv.getEventID());
                //pv
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_packageLeft1_inMessagePage_pv.getEventID());
                break;
            case 2:
                //消息页面 左2
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_packageLeft2_inMessagePage_uv.getEventID());
                //pv
                ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_packageLeft2_inMessagePage_pv.getEventID());
                break;
        }
    }
}
