/*
 * Load-more footer for SmartRefreshLayout that replaces the classic footer's title with fixed
 * Chinese strings for each refresh state. A no-more flag set through setNoMore overrides the title
 * in onFinish and stops onStateChanged from changing it, so the no-more text persists across
 * states. setNoMoreData also rewrites the title after delegating to the parent.
 */
package com.callenia.baselibrary.view;

import android.content.Context;

import com.callenia.baselibrary.utils.LogUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class ScrollFooterView extends ClassicsFooter {
    /**
     * Kept apart from the parent's no-more state; only setNoMore changes it, not setNoMoreData.
     */
    private boolean isNoMore;

    public void setNoMore(boolean b) {
        this.isNoMore = b;
    }

    public ScrollFooterView(Context context) {
        super(context);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {

        super.onFinish(layout, success);//结束时，需要调用父类方法，不然会一直显示（ “正在加载”。。。）
        // The success or failure text is set first, then replaced by the no-more text when the
        // flag is on.
        if (success) {
            mTitleText.setText("加载完成");
        } else {
            mTitleText.setText("加载失败");
        }
        if (isNoMore) {
            mTitleText.setText("没有更多数据了");
        }
        return 500;//结束重置延时500
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // Checked after the parent call, so the parent's title is overwritten, and before the
        // switch, so no state text replaces it.
        if (isNoMore) {
            mTitleText.setText("没有更多数据了");
            return;
        }
        LogUtil.d("滑动状态footer：" + oldState + " " + newState);
        // States that only break keep whatever title the parent set.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                break;
            case PullUpToLoad:
                mTitleText.setText("...努力加载中...");
                break;
            case PullDownCanceled:
                break;
            case ReleaseToLoad:
                mTitleText.setText("释放立即加载");
                break;
            case ReleaseToTwoLevel:
                break;
            case RefreshReleased:
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                break;
            case LoadReleased:
                // Released and in-progress loading show the same text.
                mTitleText.setText("正在加载...");
                break;
            case LoadFinish:
                mTitleText.setText("加载完成");
                break;
        }
    }


    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        super.setNoMoreData(noMoreData);//需要调用父类方法
        if (noMoreData) {
            mTitleText.setText("没有更多数据了");
        } else {
            mTitleText.setText("...努力加载中...");
        }
        // Returns true whatever the parent returned.
        return true;
    }
}
