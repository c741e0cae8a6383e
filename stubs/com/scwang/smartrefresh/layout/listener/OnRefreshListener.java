// Stand-in for SmartRefreshLayout 1 (com.scwang.smartrefresh.layout): the 1.x refresh listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
