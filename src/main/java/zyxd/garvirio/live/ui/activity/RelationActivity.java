/*
 * Shows a paged list of related users for the relation code passed as intent extra user_relation:
 * 1 uses the tv_friend title, 2 is 我喜欢的, 3 is 喜欢我的, and 4 uses the tv_black_list title. Requests
 * go through a lazily created RelatinPresenter with the user id, the relation code and
 * currentPage. Results come back through the RelationView callbacks, which update currentPage,
 * totalPage and mRelationUsers, the list the adapter is built with. Only for code 4, an item's
 * remove button asks the presenter to unblock that user, and the success callback drops the user
 * from the list.
 */
package zyxd.garvirio.live.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.f.b_2;
import com.scwang.smartrefresh.layout.f.d_2;
import com.garvirio.baselibrary.base.IView;
import com.garvirio.baselibrary.bean.AddBlack;
import com.garvirio.baselibrary.bean.Relation;
import com.garvirio.baselibrary.bean.RelationList;
import com.garvirio.baselibrary.bean.RelationRequest;
import com.garvirio.baselibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.adapter.RelationAdapter;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.mvp.contract.RelationContract;
import zyxd.garvirio.live.mvp.presenter.RelatinPresenter;
import zyxd.garvirio.live.utils.ErrorHandler;
import zyxd.garvirio.live.utils.Navigator;
import zyxd.garvirio.live.utils.TitleBarUtil;

public final class RelationActivity extends BaseActivity implements RelationContract.RelationView {

    /**
     * The adapter is constructed with this list, and every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<Relation> mRelationUsers              = new ArrayList<>();
    private final Lazy<RelatinPresenter> presenter    = LazyKt.lazy(new Function0<RelatinPresenter>() {
        @Override public final RelatinPresenter invoke() {
            return new RelatinPresenter();
        }
    });
    /**
     * Relation code from the intent. currentPage and totalPage start at 1 and are overwritten by
     * each successful response.
     */
    private int                        relation           = 1;
    private int                        currentPage        = 1;
    private int                        totalPage          = 1;
    private final Lazy<RelationAdapter>                   adapter            = LazyKt.lazy(new Function0<RelationAdapter>() {
        @Override public final RelationAdapter invoke() {
            return new RelationAdapter(mRelationUsers);
        }
    });
    private String                     title              = "";


    protected int attachLayoutRes() {
        return    R.layout.activity_relation;
    }

    private final RelatinPresenter getMPresenter() {
        return (RelatinPresenter)this.presenter.getValue();
    }

    private final RelationAdapter getMAdapter() {
        return (RelationAdapter)this.adapter.getValue();
    }

    public void initView() {
        this.getMPresenter().attachView((IView) this);
        this.initTitle();
        TitleBarUtil.initTitleBar((Activity) this, title, 0, false, null);
        this.initViewListener();
    }

    public void initData() {
    }

    private final void initViewListener() {

        ((SmartRefreshLayout) this.findViewById(zyxd.garvirio.live.R.id.smart_refresh))
                .a((d_2) it -> {
                    Log.i("999999999", "刷新中");
                    // In the refresh listener, a reload from page 1 happens only when
                    // AppUtils.updateViewTime9(5000) returns true. The listener's own call with
                    // 1000 runs in both cases.
                    if (AppUtils.updateViewTime9(5000)) {
                        RelationActivity.this.currentPage = 1;
                        RelationActivity.this.requestData();
                    }

                    it.b(1000);
                });

        ((SmartRefreshLayout) this.findViewById(zyxd.garvirio.live.R.id.smart_refresh))
                .a((b_2) it -> {
                    it.c(500);
                    // In the load-more listener, currentPage is raised only for the request and
                    // put back right after. This works because requestData reads it at once and
                    // the response later sets currentPage itself. For example, on page 2 of 3,
                    // page 3 is requested and currentPage returns to 2 until the response arrives.
                    int index = RelationActivity.this.currentPage;
                    if (index < RelationActivity.this.totalPage) {
                        ++index;
                        RelationActivity.this.currentPage = index;
                        RelationActivity.this.requestData();
                        RelationActivity.this.currentPage = index - 1;
                    }

                });

        RecyclerView recyclerView = (RecyclerView)(this.findViewById(zyxd.garvirio.live.R.id.rcl_user));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter((RecyclerView.Adapter)this.getMAdapter());
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(recyclerView.getContext(), 1, false)));
        recyclerView.setHasFixedSize(true);
        this.getMAdapter().setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // The remove button acts only when relation is 4. A tap on the item layout opens a
            // profile using the value getA returns for that row.
            if (id != zyxd.garvirio.live.R.id.iv_remove_blacklist) {
                if (id == zyxd.garvirio.live.R.id.layout_item) {
                    Navigator.instance.openUserInfo((Context) RelationActivity.this,  ((Relation)RelationActivity.this.mRelationUsers.get(position)).getA());
                }
            } else if (RelationActivity.this.relation == 4) {
                RelationActivity.this.getMPresenter().removeBlack(new AddBlack(UserConfig.UserManagerHolder.getUserId(), ((Relation)RelationActivity.this.mRelationUsers.get(position)).getA()));
            }
        });
    }

    private final void initTitle() {
        // A missing extra falls back to 1. A value outside 1 to 4 leaves the title empty.
        relation = this.getIntent().getIntExtra("user_relation", 1);
        switch(this.relation) {
            case 1:
                this.title = getString(zyxd.garvirio.live.R.string.tv_friend);
                break;
            case 2:
                this.title = "我喜欢的";
                break;
            case 3:
                this.title = "喜欢我的";
                break;
            case 4:
                this.title = getString(R.string.tv_black_list);
        }

        this.getMAdapter().setRelation(this.relation);
    }

    /**
     * The initial load uses currentPage, which is still 1.
     */
    public void start() {
        this.requestData();
    }

    public void getRelationListSuccess(RelationList relationList) {
        this.totalPage = relationList.getD();
        this.currentPage = relationList.getC();
        // Page 1 replaces the list, for both a refresh and the first load; any later page is
        // appended.
        if (relationList.getC() == 1) {
            this.mRelationUsers.clear();
            this.mRelationUsers.addAll(relationList.getA());
        } else {
            this.mRelationUsers.addAll(relationList.getA());
        }

        this.getMAdapter().notifyDataSetChanged();
    }

    public void removeBlackListSuccess(long userId) {
        // Iterating from the end lets remove(i) run without skipping the entry that would shift
        // into index i. With ids [5, 7, 5] and userId 5, index 2 and then index 0 are removed,
        // leaving [7].
        for (int i = this.mRelationUsers.size() - 1; i >= 0; i--) {
            if (this.mRelationUsers.get(i).getA() == userId) this.mRelationUsers.remove(i);
        }
        this.getMAdapter().notifyDataSetChanged();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    public void showError(int errCode, int errorType, String errorMsg) {
        ErrorHandler.instance.handle(errCode, errorType, (Activity) this, errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter from this view before the base class tears down the activity.
        this.getMPresenter().detachView();
        super.onDestroy();
    }

    public final void requestData() {
        this.getMPresenter().loadRelationList(new RelationRequest(UserConfig.UserManagerHolder.getUserId(), relation, currentPage));
    }
}
