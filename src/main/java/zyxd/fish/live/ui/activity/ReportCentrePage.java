/*
 * Hosts the report centre screen: it sets its layout, then hands itself to the shared
 * ReportPageManager singleton. The manager sets up the pager, the back handling and the two report
 * tabs, in that order.
 */
package zyxd.fish.live.ui.activity;

import android.os.Bundle;

import zyxd.fish.live.R;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.manager.ReportPageManager;

/**
 * Description: 举报中心界面
 */
public class ReportCentrePage extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_centre_layout);
        initView();
    }

    private void initView() {
        ReportPageManager.getInstance().initViewPaper(ReportCentrePage.this);
        ReportPageManager.getInstance().onBack(ReportCentrePage.this);
        ReportPageManager.getInstance().initMyReportTab(ReportCentrePage.this);
        ReportPageManager.getInstance().initOtherReportTab(ReportCentrePage.this);
    }


}
