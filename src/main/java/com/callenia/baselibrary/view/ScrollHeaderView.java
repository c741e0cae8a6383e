/*
 * Pull-to-refresh header for SmartRefreshLayout that sets its own title for each state and shows
 * the last update time. Each override first calls the parent, then overwrites the title and the
 * last-update line, so the parent's texts are replaced. onFinish returns 500 ms as the reset
 * delay.
 */
package com.callenia.baselibrary.view;

import android.content.Context;

import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SystemUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 下拉刷新
 */
public class ScrollHeaderView extends ClassicsHeader {
    public ScrollHeaderView(Context context) {
        super(context);
    }


    @Override
    public int onFinish(RefreshLayout layout, boolean success) {

        super.onFinish(layout, success);//结束时，需要调用父类方法，不然会一直显示（ “正在加载”。。。）
        // Failure changes only the title; the time line is refreshed either way.
        if (success) {
            mTitleText.setText("刷新完成");
        } else {
            mTitleText.setText("刷新失败");
        }

        // mLastTime comes from the parent; the pattern shows only month, day, hour and minute, so
        // the year is dropped.
        String date = SystemUtil.getDate(mLastTime.getTime(), "MM-dd HH:mm");
        mLastUpdateText.setText("上次更新 " + date);
        return 500;//结束重置延时500
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        LogUtil.d("滑动状态header：" + oldState + " " + newState);
        // Redone on every state change so the time line keeps this format instead of the parent's.
        String date = SystemUtil.getDate(mLastTime.getTime(), "MM-dd HH:mm");
        mLastUpdateText.setText("上次更新 " + date);
        // Footer-side states such as PullUpToLoad, ReleaseToLoad and LoadReleased break without
        // changing the title.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                mTitleText.setText("下拉可以刷新");
                break;
            case PullUpToLoad:
                break;
            case PullDownCanceled:
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                break;
            case ReleaseToLoad:
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText("释放进入二楼");
                break;
            // Released and refreshing both show the refreshing text.
            case RefreshReleased:
                mTitleText.setText("正在刷新...");
                break;

            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                break;
            case LoadReleased:
                break;
            // LoadFinish shows the refresh-done text, the same as a successful onFinish.
            case LoadFinish:
                mTitleText.setText("刷新完成");
                break;
        }

    }

}
