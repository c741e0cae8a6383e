/*
 * Shows one report's detail from the ReportDetail passed under intent key ReportDetailKey: a
 * status block, name, reason, description, up to three images and the time. ReportDetailManager is
 * initialised with the page first. If there is no intent or no ReportDetail extra, the layout
 * stays unfilled. Images come from a '#'-separated path string, are resolved through
 * AppUtil.getUrlPath, and open in an album view at the tapped index.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.ReportDetail;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideEnum;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.manager.ReportDetailManager;
import zyxd.fish.live.utils.AppUtil;

/**
 * Description: 举报详情界面
 */
public class ReportDetailPage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_detail_layout);
        ReportDetailManager.getInstance().init(ReportDetailPage.this);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Serializable serializableExtra = intent.getSerializableExtra("ReportDetailKey");
        // Any other extra type, or none, leaves the views at their layout defaults.
        if (serializableExtra != null && serializableExtra instanceof ReportDetail) {
            LogUtil.logLogic("获取到举报的详情信息");
            ReportDetail reportDetail = (ReportDetail) serializableExtra;
            loadData(reportDetail);
        }
    }

    private void loadData(ReportDetail reportDetail) {
        ImageView stateIcon = findViewById(R.id.reportDetailStateIcon);
        TextView stateTitle = findViewById(R.id.reportDetailStateTitle);
        TextView stateContent = findViewById(R.id.reportDetailStateContent);
        // A getC value of 0 picks the in-progress title and icon; any other value picks the
        // handled ones. The content text is getH in both cases.
        if (reportDetail.getC() == 0) {
            stateTitle.setText("处理中");
            stateContent.setText(reportDetail.getH());
            stateIcon.setBackgroundResource(R.mipmap.bs_ui3_report_dealing);
        } else {
            stateTitle.setText("已处理");
            stateContent.setText(reportDetail.getH());
            stateIcon.setBackgroundResource(R.mipmap.bs_ui3_report_finish);
        }

        TextView reportDetailName = findViewById(R.id.reportDetailName);
        reportDetailName.setText(reportDetail.getB());

        TextView reportDetailReason = findViewById(R.id.reportDetailReason);
        // The prefix 举报原因： is passed again with the colour #BBBBBB for
        // AppUtils.setSpecialTextColor to apply to the full reason text.
        AppUtils.setSpecialTextColor(
                reportDetailReason,
                "举报原因：" + reportDetail.getG(),
                "举报原因：",
                "#BBBBBB"
        );

        TextView reportDesc = findViewById(R.id.reportDetailDesc);
        reportDesc.setText(reportDetail.getD());

        ImageView reportDetailImage1 = findViewById(R.id.reportDetailImage1);
        ImageView reportDetailImage2 = findViewById(R.id.reportDetailImage2);
        ImageView reportDetailImage3 = findViewById(R.id.reportDetailImage3);
        LinearLayout reportImageParent = findViewById(R.id.reportImageParent);
        loadImage(
                reportImageParent,
                reportDetail,
                Arrays.asList(reportDetailImage1, reportDetailImage2, reportDetailImage3)
        );

        TextView reportTime = findViewById(R.id.reportDetailTime);
        reportTime.setText(reportDetail.getE());
    }

    // 加载图片
    private void loadImage(LinearLayout reportImageParent, ReportDetail reportDetail, final List<ImageView> imageViews) {
        String imagePath = reportDetail.getF();
        // An empty or null image string hides the whole image row.
        if (TextUtils.isEmpty(imagePath)) {
            reportImageParent.setVisibility(View.GONE);
        } else {
            reportImageParent.setVisibility(View.VISIBLE);
            // Example: "a#b#c#d" splits into four parts, but only a, b and c are shown, because
            // the loop stops at three image views.
            String[] imageStr = imagePath.split("#");
            int len = imageStr.length;
            final List<String> imagePaths = new ArrayList<>();
            for (int i = 0; i < len && i < 3; i++) {
                ImageView imageView = imageViews.get(i);
                String real_path = AppUtil.getUrlPath(this, imageStr[i]);
                // The resolved path is collected even when empty, so each list index keeps
                // matching its image view index.
                imagePaths.add(real_path);
                if (!TextUtils.isEmpty(real_path) && imageView != null) {
                    GlideUtilNew.loadRoundIcon(imageView, real_path, GlideEnum.ALL, 8);
                    // The handler finds the tapped view's position by id among the three views and
                    // opens the album at that index. imagePaths is the same list this loop fills,
                    // so it is complete by the time a tap arrives.
                    imageView.setOnClickListener(v -> {
                        int viewSize = imageViews.size();
                        for (int j = 0; j < viewSize; j++) {
                            if (imageViews.get(j).getId() == v.getId()) {
                                AppUtil.openAlbum(ReportDetailPage.this, imagePaths, j);
                            }
                        }
                    });
                }
            }
        }
    }

}
