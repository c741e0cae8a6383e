/*
 * Lets the user find other users by typed text and shows the matches page by page in a list.
 * mEditListener watches typing. Clearing the field resets the screen. Text whose length equals the
 * current user's ID string schedules mStartVideoRunnable on mHandler one second later, after
 * cancelling any earlier pending run. The search icon and the load-more listener call the
 * presenter directly. Every request goes through SearchPresenter, and results come back in
 * getSearchUserListSuccess, which fills searchUsers and refreshes the adapter, while currentPage
 * and totalPage decide whether a page replaces or extends the list.
 */
package zyxd.garvirio.live.ui.activity;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.f.b_2;
import com.garvirio.baselibrary.bean.HomeSearch;
import com.garvirio.baselibrary.bean.HomeSearchItem;
import com.garvirio.baselibrary.bean.HomeSearchList;
import com.garvirio.baselibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.live.R;
import zyxd.garvirio.live.adapter.SearchUserAdapter;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.data.UserConfig;
import zyxd.garvirio.live.mvp.contract.SearchContract;
import zyxd.garvirio.live.mvp.presenter.SearchPresenter;
import zyxd.garvirio.live.utils.WeakHandler;
import zyxd.garvirio.live.utils.Navigator;

/**
 * 功能：搜索页面
 */
public final class SearchActivity extends BaseActivity implements  SearchContract.SearchView, WeakHandler.HandlerCallback {
    
    private final Lazy mAdapter$delegate;
    
    
    /**
     * Runs the delayed search; onDestroy removes any callback still pending on it.
     */
    private final WeakHandler mHandler;

    private final Lazy mPresenter$delegate;
    private final TextWatcher mEditListener;
    /**
     * The watcher uses this search but it is assigned after mEditListener in the constructor,
     * which works because the watcher reads the field only when text changes later.
     */
    private Runnable mStartVideoRunnable;
    /**
     * 1-based page of the last request; every new search resets it to 1 and only load-more raises
     * it.
     */
    private int currentPage = 1;
    /**
     * Stored from each response; load-more stops once currentPage reaches it.
     */
    private int totalPage = 1;
    /**
     * Holds the accumulated results and is given to the adapter when the adapter is first created;
     * it is cleared and appended in place, never reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<HomeSearchItem> searchUsers = new ArrayList<>();


    
    public SearchActivity() {
        mHandler = new WeakHandler(this);
        mAdapter$delegate = LazyKt.lazy(new AdapterInitializer());
        mPresenter$delegate = LazyKt.lazy(() -> new SearchPresenter());
        mEditListener = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke cancels a pending delayed search, so only the last qualifying
                // text typed within one second gets searched.
                mHandler.removeCallbacks(mStartVideoRunnable);
                // TextUtils.isEmpty treats null as empty, so a null sequence also takes this reset
                // branch.
                if (TextUtils.isEmpty(s == null ? null : s.toString())) {
                    ((ImageView) findViewById(R.id.iv_clear_search)).setVisibility(View.GONE);
                    searchUsers.clear();
                    getMAdapter().notifyDataSetChanged();
                    ((LinearLayout) findViewById(R.id.layout_default_view)).setVisibility(View.VISIBLE);
                    ((RecyclerView) findViewById(R.id.rcl_search_user)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.tv_hint)).setText((CharSequence) getString(R.string.input_user_id_or_nick_to_search));
                } else {
                    String obj = s == null ? null : s.toString();
                    // 输入长度与用户ID长度一致时延迟自动搜索
                    if (obj.length() == AppUtils.getUserIdStr().length()) {
                        ((ImageView) findViewById(R.id.iv_clear_search)).setVisibility(View.VISIBLE);
                        // Example: if the user ID string has 8 characters, typing the 8th
                        // character searches one second later; a 9th character cancels that and
                        // schedules nothing, leaving the clear icon as it was.
                        mHandler.postDelayed(mStartVideoRunnable, 1000);
                    }
                }
            }
        };
        SearchActivity searchActivity = this;
        mStartVideoRunnable = () -> {
            Log.i("请求列表", "search");
            // Always restarts from page 1, and reads the field's text when it runs rather than
            // when it was scheduled.
            currentPage = 1;
            searchActivity.getMPresenter().searchUsers(new HomeSearch(UserConfig.INSTANCE.getUserId(),
                    ((EditText) findViewById(R.id.et_search_content)).getText().toString(), currentPage));

        };

    }

    private final SearchUserAdapter getMAdapter() {
        return (SearchUserAdapter) mAdapter$delegate.getValue();
    }

    private final SearchPresenter getMPresenter() {
        return (SearchPresenter) mPresenter$delegate.getValue();
    } 

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_search; 
    } 

    @Override
    public void initView() {
        // Attaching here, before any listener is set, means the presenter is created through its
        // lazy delegate and has its view before the first request.
        this.getMPresenter().attachView(this);
        final SearchActivity searchActivity = this;
        ((TextView) this.findViewById(R.id.btn_cancel)).setOnClickListener(v -> {
            searchActivity.finish();
        });
        ((ImageView) this.findViewById(R.id.iv_clear_search)).setOnClickListener(v -> {
            ((EditText) searchActivity.findViewById(R.id.et_search_content)).getText().clear();
        });
        ((ImageView) this.findViewById(R.id.searchIcon)).setOnClickListener(v -> {
            // The icon searches at once for any input length, from the first page.
            searchActivity.currentPage = 1;
            searchActivity.getMPresenter().searchUsers(new HomeSearch(UserConfig.INSTANCE.getUserId(), ((EditText) searchActivity.findViewById(R.id.et_search_content)).getText().toString(), searchActivity.currentPage));
        });
        ((EditText) this.findViewById(R.id.et_search_content)).addTextChangedListener(this.mEditListener);
        ((SmartRefreshLayout) this.findViewById(R.id.smart_refresh)).a(((b_2) refreshLayout -> {
            refreshLayout.c(500);
            // Example: with totalPage 3, successive pulls raise currentPage to 2 and then 3, and
            // further pulls request nothing.
            if (searchActivity.currentPage < searchActivity.totalPage) {
                searchActivity.currentPage++;
                searchActivity.getMPresenter().searchUsers(new HomeSearch(UserConfig.INSTANCE.getUserId(), ((EditText) searchActivity.findViewById(R.id.et_search_content)).getText().toString(), searchActivity.currentPage));
            }
        }));
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rcl_search_user);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(this.getMAdapter());
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        recyclerView.setHasFixedSize(true);
        this.getMAdapter().setOnItemChildClickListener((adapter, view, position) -> {
            // The clicked row's position indexes searchUsers to pick the value passed to
            // Navigator.
            Navigator.INSTANCE.openUserPage((Context) searchActivity, searchActivity.searchUsers.get(position).getA());
        });
    } 

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((EditText) this.findViewById(R.id.et_search_content)).removeTextChangedListener(this.mEditListener);
        // Drops a search still pending on the handler so it cannot run after the screen is
        // destroyed.
        mHandler.removeCallbacks(mStartVideoRunnable);
    }

    @Override
    public void start() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int errCode, int innerCode, String msg) {
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void getSearchUserListSuccess(HomeSearchList searchList) {
        // Replaced on every response, so the paging limit follows the latest result.
        this.totalPage = searchList.getC();
        // Only a first-page result replaces the list; later pages append, since load-more raised
        // currentPage before sending its request.
        if (this.currentPage == 1) {
            this.searchUsers.clear();
        }
        this.searchUsers.addAll(searchList.getA());
        // An empty first page shows the no-result hint in the default view instead of an empty
        // list.
        if (this.searchUsers.size() > 0) {
            ((LinearLayout) this.findViewById(R.id.layout_default_view)).setVisibility(View.GONE);
            ((RecyclerView) this.findViewById(R.id.rcl_search_user)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) this.findViewById(R.id.tv_hint)).setText((CharSequence) this.getString(R.string.no_user_about_info_go_hot_see));
            ((LinearLayout) this.findViewById(R.id.layout_default_view)).setVisibility(View.VISIBLE);
            ((RecyclerView) this.findViewById(R.id.rcl_search_user)).setVisibility(View.GONE);
        }
        this.getMAdapter().notifyDataSetChanged();
    }

    
     /**
      * Builds the adapter on the first getMAdapter call and hands it searchUsers; super(0) gives
      * the Kotlin lambda an arity of zero to match Function0.
      */
     final class AdapterInitializer extends Lambda<SearchUserAdapter> implements Function0<SearchUserAdapter> {
        
        @Override
        public final SearchUserAdapter invoke() {
            return new SearchUserAdapter((List<HomeSearchItem>) SearchActivity.this.searchUsers);
        }
         AdapterInitializer() {
            super(0);
        }

    }


}
