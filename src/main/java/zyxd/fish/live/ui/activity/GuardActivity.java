/*
 * Shows a paged list of guard records, where pull-to-refresh resets to page 1 and load-more steps
 * currentPage toward totalPage, each then calling start() to ask the presenter for that page.
 * Replies come back through getGuardListSuccess, which clears the shared list for page 1 or
 * appends to it otherwise, refreshes totalPage and redraws the adapter. showError undoes a page
 * step so the same page can be requested again. initData must attach the presenter before any
 * request. Tapping a row's guardLayout opens a chat with that user.
 */
package zyxd.fish.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.view.recycler.decoration.SpaceItemDecoration;
import com.callenia.baselibrary.bean.CallRecordList;
import com.callenia.baselibrary.bean.GuardRecordInfo;
import com.callenia.baselibrary.bean.GuardRecordList;
import com.callenia.baselibrary.bean.GuardRequest;
import com.callenia.baselibrary.bean.visiterList;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.GuardRecordAdapter;
import zyxd.fish.live.base.BaseActivity;
import zyxd.fish.live.config.AppConfig;
import zyxd.fish.live.imlib.base.ChatInfo;
import zyxd.fish.live.mvp.contract.RankView;
import zyxd.fish.live.mvp.presenter.RankPresenter;
import zyxd.fish.imnewlib.chat.ChatLauncher;
import zyxd.fish.live.utils.CommonUtils;

/**
 * 守护页
 */
public final class GuardActivity extends BaseActivity implements RankView.Callback {

    private final String TAG = "守护列表：";

    /**
     * Built on the first getMPresenter call through the shared factory, so the activity keeps a
     * single presenter.
     */
    private final Lazy mPresenter$delegate = LazyKt.lazy((Function0) GuardActivity$mPresenter$2.INSTANCE);

    private final Lazy mAdapter$delegate;
    /**
     * The adapter is constructed from this list, and getGuardListSuccess only clears and appends
     * to it before notifyDataSetChanged.
     */
    private List<GuardRecordInfo> mGuardList = new ArrayList();
    /**
     * 1-based page that start() requests; refresh sets it back to 1, which makes the next reply
     * replace the list.
     */
    private int currentPage = 1;
    /**
     * Page count from the last reply; starting at 1 means load-more only shows the no-more label
     * until a reply reports more pages.
     */
    private int totalPage = 1;

    private GuardRecordAdapter getMAdapter() {
        return (GuardRecordAdapter) mAdapter$delegate.getValue();
    }

    private RankPresenter getMPresenter() {
        return (RankPresenter) mPresenter$delegate.getValue();
    }

    public GuardActivity() {
        final class AdapterInitializer extends Lambda<GuardRecordAdapter> implements Function0<GuardRecordAdapter> {
            AdapterInitializer() {
                super(0);
            }

            @Override
            public final GuardRecordAdapter invoke() {
                return new GuardRecordAdapter(mGuardList);
            }
        }

        // Runs after the field initializers, so mGuardList already exists when the lazy adapter is
        // first built.
        this.mAdapter$delegate = LazyKt.lazy((Function0) (new AdapterInitializer()));
    }

    // 进入聊天页
    private void jumpToChatPage(int position) {
        // Position comes from the adapter's child click; a null entry returns without opening a
        // chat.
        GuardRecordInfo userInfo = mGuardList.get(position);
        if (userInfo == null) return;
        LogUtil.d(TAG, "进入聊天页：" + userInfo);

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(String.valueOf(userInfo.getUserId()));
        chatInfo.setChatName(userInfo.getName());
        chatInfo.setType(1);

        ChatLauncher.startChat(ZyBaseAgent.getActivity(),
            String.valueOf(userInfo.getUserId()), userInfo.getName(), userInfo.getIcon());
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_guardian_layout;
    }

    @Override
    public void initView() {
        // A getSex() of 0 picks the first title and any other value the second;
        // getGuardListSuccess uses the same test for its empty-state text.
        String titleContent = (AppConfig.getSex() == 0) ? "守护我的" : "我守护的";
        CommonUtils.initTitleBar(this, titleContent, true, null);
        initViewListener();
    }

    private void initViewListener() {
        ((TextView) findViewById(R.id.guardianNoMore)).setVisibility(View.GONE); // 没有数据
        // 下拉刷新
        ((SmartRefreshLayout) findViewById(R.id.guardianFresh)).setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            LogUtil.d(TAG, "刷新中");
            currentPage = 1;
            ((TextView) findViewById(R.id.guardianNoMore)).setVisibility(View.GONE); // 没有数据
            start();
            // Closes the refresh header after a fixed delay, whether or not the request has
            // finished.
            refreshLayout.finishRefresh(1000);
        });

        // 加载更多
        ((SmartRefreshLayout) findViewById(R.id.guardianFresh)).setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            LogUtil.d(TAG, "加载更多");
            // For example, with currentPage 2 and totalPage 3 page 3 is requested; the next
            // load-more at 3 of 3 shows the no-more label instead.
            refreshLayout.finishLoadMore(500);
            if (currentPage < totalPage) {
                currentPage++;
                start();
                return;
            }
            ((TextView) findViewById(R.id.guardianNoMore)).setVisibility(View.VISIBLE); // 没有数据
        });

        // 配置适配器
        RecyclerView recycler = findViewById(R.id.guardianRecycler);
        recycler.setNestedScrollingEnabled(true);
        recycler.setAdapter(getMAdapter());
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setHasFixedSize(true);
        // Adds the spacing only when the list has no decoration yet, so running this setup again
        // does not stack spacings.
        if (((RecyclerView) findViewById(R.id.guardianRecycler)).getItemDecorationCount() == 0) {
            recycler.addItemDecoration(new SpaceItemDecoration(0, 30));
        }

        // 适配器点击事件
        getMAdapter().setOnItemChildClickListener((adapter, view, position) -> {
            LogUtil.d(TAG, "选中的用户");
            // Only a click on the guardLayout child opens the chat; other child views are ignored.
            if (view.getId() == R.id.guardLayout) {
                jumpToChatPage(position);
            }
        });
    }

    @Override
    public void initData() {
        // Routes presenter callbacks such as getGuardListSuccess and showError back to this
        // activity; start() relies on it.
        getMPresenter().attachView(this);
    }

    @Override
    public void start() {
        // Each request carries the current user id and currentPage, so callers set the page before
        // calling.
        getMPresenter().getGuardList(new GuardRequest(AppConfig.getUserId(), currentPage));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(int errorCode, int errorType, String msg) {
        // Reverses a load-more step so the next attempt asks for the same page; page 1 is never
        // lowered.
        if (currentPage > 1) currentPage--;
    }

    @Override
    public void getvisiterListSuccess(visiterList rankList) {
    }

    @Override
    public void getGuardListSuccess(GuardRecordList guardRecordList) {
        LogUtil.d(TAG, "请求列表成功--" + guardRecordList.getA());
        // Whether the empty-state view shows depends only on the size of this reply.
        if (guardRecordList.getA().size() > 0) {
            findViewById(R.id.nullLl).setVisibility(View.GONE);
        } else {
            // 空数据
            ((TextView) findViewById(R.id.nullTip)).setText(getString(AppConfig.getSex() == 0 ? R.string.guard_me_null : R.string.me_guard_null));
            ((ImageView) findViewById(R.id.nullIcon)).setImageResource(R.mipmap.guard_null_icon);
            ((LinearLayout) findViewById(R.id.nullLl)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.nullBtn)).setVisibility(View.GONE);
        }
        totalPage = guardRecordList.getC();
        // Page 1 replaces the list contents, and later pages are appended to it.
        if (currentPage == 1) mGuardList.clear();
        mGuardList.addAll(guardRecordList.getA());
        getMAdapter().notifyDataSetChanged();
    }

    @Override
    public void getCallRecordListSuccess(CallRecordList callRecordList) {
    }

}
