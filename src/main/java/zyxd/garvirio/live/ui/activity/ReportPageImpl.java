package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.garvirio.baselibrary.bean.ReportDetail;
import com.garvirio.baselibrary.callback.CallbackBoolean;
import com.garvirio.baselibrary.callback.CallbackReportData;

import java.util.List;

import zyxd.garvirio.live.adapter.MyReportItems;
import zyxd.garvirio.live.adapter.OtherReportItems;

/**
 * Description: 举报页面操作实现接口
 */
public interface ReportPageImpl {

    // 初始化viewPaper
    void initViewPaper(final Activity activity);

    // 监听返回事件
    void onBack(final Activity activity);

    // 初始化我的举报标签
    void initMyReportTab(final Activity activity);

    // 初始化其他人的举报标签
    void initOtherReportTab(final Activity activity);

    // 检测我的举报标签情况
    void checkMyReportTab(final Activity activity);

    // 检测其他人举报标签情况
    void checkOtherReportTab(final Activity activity);

    // 获取我的举报数据
    void getMyReportData(final Activity activity, final CallbackReportData callback);

    // 获取其他人的举报数据
    void getOtherReportData(final Activity activity, final CallbackReportData callback);

    // 判断是否有未读的我的举报
    boolean hasUnReadMyReport(final ReportDetail reportDetail);

    // 判断是否有未读的其他人的举报
    boolean hasUnReadOtherReport(final ReportDetail reportDetail);

    // 初始化我的举报的recycleView
    void initMyReportRecycleView(final Activity activity, final View view);

    // 初始化其他人的举报的recycleView
    void initOtherReportRecycleView(final Activity activity, final View view);

    // 加载我的举报的名字
    void loadMyReportName(final MyReportItems.Holder holder, final ReportDetail reportDetail);

    // 加载我的举报的内容
    void loadMyReportContent(final MyReportItems.Holder holder, final ReportDetail reportDetail);

    // 加载我的举报的状态
    void loadMyReportState(final MyReportItems.Holder holder, final ReportDetail reportDetail);

    // 加载我的举报的时间
    void loadMyReportTime(final MyReportItems.Holder holder, final ReportDetail reportDetail);

    // 加载其他人的举报的内容
    void loadOtherReportContent(final OtherReportItems.Holder holder, final ReportDetail reportDetail);

    // 加载我的举报图片
    void loadMyReportImage(final Activity activity, final MyReportItems.Holder holder, final ReportDetail reportDetail);

    // 缓存我的举报已读消息
    void cacheMyReportReadInfo(final ReportDetail reportDetail);

    // 缓存其他人的举报已读消息
    void cacheOtherReportReadInfo(final List<ReportDetail> dataList);

    // 缓存消息
    void cacheReadInfo(final ReportDetail reportDetail);

    // 检测举报详情列表消息
    void checkReportDetail(final Activity activity, final ImageView reportDetailBtn, final ReportDetail reportDetail);

    // 判断是否已经阅读过
    boolean hasRead(final ReportDetail reportDetail);

    // 刷新我的举报tab背景
    void updateMyReportBg(final View view, final List<ReportDetail> dataList);

    // 刷新其他人的举报tab背景
    void updateOtherReportBg(final View view, final List<ReportDetail> dataList);

    // 获取是否有未读的举报
    void hasUnReadReport(final Activity activity, final CallbackBoolean callback);

}
