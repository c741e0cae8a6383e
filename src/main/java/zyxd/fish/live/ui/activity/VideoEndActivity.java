/*
 * Shows the settlement screen after a video call: a blurred copy of the cached avatar as backdrop,
 * the call figures, a level label and a half-circle progress ring. Each resume with a room_id
 * extra requests the call detail, saves it as JSON in the base library's CacheData and then draws
 * only from that cache, so a failed request still shows the last stored detail. onCreate wires the
 * buttons and separately fetches an H5 link whose value goes into the app's own CacheData. The
 * blurred bitmap is built off the main thread and recycled in onDestroy.
 */
package zyxd.fish.live.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.callenia.baselibrary.bean.HtmlInfo;
import com.callenia.baselibrary.bean.WeekCallDetailBean;
import com.callenia.baselibrary.bean.bannerRequest;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.view.GaoSiImageView;
import com.callenia.baselibrary.view.HalfCircleView;

import kotlin.math.MathKt;
import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.callback.RequestCallback;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.MFGT;

/**
 * 视频结束结算页
 */
public final class VideoEndActivity extends BasePage {
    private final String TAG = "视频通话结束页：";
    /**
     * Holds the blurred avatar so onDestroy can detach and recycle it; it stays null if no avatar
     * is cached or blurring returns null.
     */
    private Bitmap soundBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_end);
        initView();
        initData();
    }

    public final void initView() {
        initEndView();
        ((TextView) findViewById(R.id.end_back_btn)).setOnClickListener((View v) -> {
            finish();
        });

        ((LinearLayout) findViewById(R.id.end_set_price_btn)).setOnClickListener(v -> {
            // The event is logged before navigating, so every tap is tracked even if the settings
            // screen fails to open.
            AppUtil.trackEvent(this, "click_InPriceSettingBT_InVideoCallEnd_Female");
            MFGT.INSTANCE.gotoVisualSettingActivity(this);
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);    // must store the new intent, otherwise getIntent() will return the old one
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume---");

        // Runs on every resume, not just the first, so returning from the price settings screen
        // reloads the detail and shows the new price.
        if (getIntent() != null) {
            String roomId = getIntent().getStringExtra("room_id");
            LogUtil.d(TAG, "onResume---" + "roomId= " + roomId);
            if (roomId != null) {
                getWeekCallDetail(roomId);
            }
        }
    }

    private void initEndView() {
        if (!TextUtils.isEmpty(CacheData.INSTANCE.getMAvatar())) {
            // The blurred bitmap is produced on a worker thread (20.0F is the second argument),
            // and the views are only changed inside runOnUiThread because Android views must be
            // touched on the main thread.
            new Thread(() -> {
                Bitmap blurBitmap = ((GaoSiImageView) findViewById(R.id.end_head_bg)).getBitmap(CacheData.INSTANCE.getMAvatar(), 20.0F);
                if (blurBitmap == null) return;
                soundBitmap = blurBitmap;
                runOnUiThread(() -> {
                    ((GaoSiImageView) findViewById(R.id.end_head_bg)).setImageBitmap(soundBitmap);
                    ((GaoSiImageView) findViewById(R.id.end_head_bg)).setMaskColor(Color.parseColor("#4D000000"));
                    ((GaoSiImageView) findViewById(R.id.end_head_bg)).showMask();
                });
            }).start();
        }
    }

    //详情
    private void getWeekCallDetail(String roomId) {
        // Both outcomes end in getWeekCallData, so the screen is always drawn from the cache; with
        // no earlier success the cache may be empty and nothing is updated.
        RequestManager.weekCallDetail(this, new bannerRequest(CacheData.INSTANCE.getMUserId(), roomId), new RequestCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int requestType) {
                LogUtil.d(TAG, "详情结果_成功_" + msg + code + requestType + "_object_" + object);
                if (object == null) return;
                // The response object is turned back into JSON so it can be stored as a string and
                // later parsed as WeekCallDetailBean.
                String weekDetail = new Gson().toJson(object);
                com.callenia.baselibrary.utils.CacheData.INSTANCE.setWeekBean(weekDetail);
                getWeekCallData();
            }

            @Override
            public void onFail(String msg, int code, int requestType) {
                LogUtil.d(TAG, "详情结果_失败_" + msg + code + requestType);
                getWeekCallData();
            }
        });
    }

    //获取详情缓存数据
    private void getWeekCallData() {
        String weekString = com.callenia.baselibrary.utils.CacheData.INSTANCE.getWeekBean();
        LogUtil.d(TAG, "详情数据--" + "缓存数据= " + weekString);
        // Only the empty string is rejected here; a bean that cannot be built is left to the null
        // checks in updateEndView and initProgress.
        if (TextUtils.equals(weekString, "")) {
            LogUtil.d(TAG, "详情数据--缓存数据为空");
            return;
        }
        WeekCallDetailBean weekCallDetail = new Gson().fromJson(weekString, WeekCallDetailBean.class);
        updateEndView(weekCallDetail);
        initProgress(weekCallDetail);
    }

    private void updateEndView(WeekCallDetailBean weekCallDetail) {
        if (weekCallDetail == null) return;

        LogUtil.d(TAG, "更新数据");

        ((TextView) findViewById(R.id.end_video_time)).setText(weekCallDetail.getA());
        ((TextView) findViewById(R.id.end_video_all_time)).setText(weekCallDetail.getB());
        ((TextView) findViewById(R.id.end_level)).setText(TextUtils.equals("S0", weekCallDetail.getE()) ? "无" : weekCallDetail.getE());
        ((TextView) findViewById(R.id.end_video_price)).setText(weekCallDetail.getC() + "金币/分钟");
        ((TextView) findViewById(R.id.video_end_tip)).setText(weekCallDetail.getD());

        String format = AppUtils.getString(R.string.video_end_set_price);
        // The H value is placed into the string resource, and the result is parsed with
        // Html.fromHtml so markup in the resource styles the text.
        String hint = String.format(format, weekCallDetail.getH());

        ((TextView) findViewById(R.id.end_set_price)).setText(Html.fromHtml(hint));
    }

    private void initProgress(WeekCallDetailBean weekCallDetail) {
        if (weekCallDetail == null) return;
        // The "S3" case fills the ring to 100, hides the unit and the next-level label, and only
        // shows the current level.
        if (TextUtils.equals("S3", weekCallDetail.getE())) {
            ((HalfCircleView) findViewById(R.id.half_circle_progress)).setShowUnit(false);
            ((HalfCircleView) findViewById(R.id.half_circle_progress)).setValue(100);
            String hint = this.getResources().getString(R.string.video_end_progress_hint1, weekCallDetail.getE());
            ((HalfCircleView) findViewById(R.id.half_circle_progress)).setHint("你已经是");
            ((TextView) findViewById(R.id.video_end_start_level)).setText(weekCallDetail.getE());
            ((HalfCircleView) findViewById(R.id.half_circle_progress)).setHint1(hint);
            ((TextView) findViewById(R.id.video_end_level)).setVisibility(View.GONE);
        } else {
            ((HalfCircleView) findViewById(R.id.half_circle_progress)).setShowUnit(true);
            String hint = this.getResources().getString(R.string.video_end_progress_hint, weekCallDetail.getF());
            ((HalfCircleView) findViewById(R.id.half_circle_progress)).setHint(hint);
            ((HalfCircleView) findViewById(R.id.half_circle_progress)).setHint1("还需通话");

            // Negative J is clamped to 0, so the unit reads "0分钟" instead of a negative count.
            String unit = String.valueOf(weekCallDetail.getJ() < 0 ? 0 : weekCallDetail.getJ());
            ((HalfCircleView) findViewById(R.id.half_circle_progress)).setUnit(unit + "分钟");
            ((TextView) findViewById(R.id.video_end_start_level)).setText(weekCallDetail.getE());
            ((TextView) findViewById(R.id.video_end_level)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.video_end_level)).setText(weekCallDetail.getF());
            if (weekCallDetail.getI() >= 0 && weekCallDetail.getG() > 0) {
                // percentage rounded to one decimal place
                float progress = (MathKt.roundToInt((float) weekCallDetail.getI() / weekCallDetail.getG() * 1000) / 1000f) * 100;
                LogUtil.d(TAG, "当前进度= " + progress + "--本等级阶段累计通话时长= " + (float) weekCallDetail.getI() + "--SM-SN= " + (float) weekCallDetail.getG());
                ((HalfCircleView) findViewById(R.id.half_circle_progress)).setValue(progress);
            }
        }
    }

    //获取H5
    private void requestHtmlInfo() {
        RequestManager.getHtmlUrl(CacheData.INSTANCE.getMUserId(), new RequestCallback() {
            @Override
            public void onSuccess(Object object, String msg, int code, int requestType) {
                super.onSuccess(object, msg, code, requestType);

                // Assumes the success object is an HtmlInfo; any other type would throw
                // ClassCastException.
                HtmlInfo htmlInfo = (HtmlInfo) object;
                LogUtil.d(TAG, "请求H5链接成功取值--" + htmlInfo);
                CacheData.INSTANCE.setQualityGoddessUrl(htmlInfo.getSuperUserV2());

                LogUtil.d(TAG, "优质女神 Url: " + htmlInfo.getSuperUserV2());

            }
        });
    }

    public final void initData() {
        // Only the H5 link is requested here; the call detail is loaded from onResume.
        requestHtmlInfo();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ((GaoSiImageView) findViewById(R.id.end_head_bg)).dismissMask();
        try {
            // The image is detached from the view before the bitmap is recycled, so the view never
            // holds a recycled bitmap.
            if ((GaoSiImageView) findViewById(R.id.end_head_bg) != null) {
                ((GaoSiImageView) findViewById(R.id.end_head_bg)).setImageBitmap(null);
            }
            if (soundBitmap != null) {
                if (soundBitmap != null) {
                    soundBitmap.recycle();
                }
                soundBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
