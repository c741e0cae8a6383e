/*
 * Callbacks a recommend list screen implements: refresh or append items, auto-refresh, and update
 * shape and selected positions.
 */
package zyxd.fish.live.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface HomeFraRecommendView {
    void updateRefreshIcon(RecyclerView recyclerView, int shapePosition, int selectedPosition);
    void refresh(List data);
    void loadMore(List data);
    void autoRefresh();
    void update(int shapePosition);
}
