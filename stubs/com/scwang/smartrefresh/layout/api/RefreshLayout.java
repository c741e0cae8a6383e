// Stand-in for SmartRefreshLayout 1 (com.scwang.smartrefresh.layout): the 1.x layout interface,
// with the members of SmartRefreshLayout 2's.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
