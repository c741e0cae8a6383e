// Stand-in for SmartRefreshLayout 1 (com.scwang.smartrefresh.layout): the 1.x load-more listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
