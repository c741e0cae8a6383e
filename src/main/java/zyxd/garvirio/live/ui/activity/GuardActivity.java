/*
 * Shows a paged list of guard records for the current user, with the title and empty-state text
 * chosen by the UserConfig gender (0 gets the "守护我的" wording). start sends the first request
 * through RankPresenter, and results are handled in getGuardListSuccess and showError. currentPage
 * and totalPage are shared by the two pull handlers, requestData and these callbacks: one handler
 * restarts at page 1, the other moves ahead one page until totalPage, and showError steps back a
 * page. Tapping an item's guardLayout opens a chat with that user.
 */
package zyxd.garvirio.live.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.f.a.a_2;
import c.f_2;
import c.g_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.f.b_2;
import com.scwang.smartrefresh.layout.f.d_2;
import com.garvirio.baselibrary.bean.CallRecordList;
import com.garvirio.baselibrary.bean.GuardRecordInfo;
import com.garvirio.baselibrary.bean.GuardRecordList;
import com.garvirio.baselibrary.bean.GuardRequest;
import com.garvirio.baselibrary.bean.visiterList;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.LogUtil;
import com.garvirio.baselibrary.utils.ZyBaseAgent;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.imnewlib.init.IMNAgent;
import zyxd.garvirio.live.R;
import zyxd.garvirio.live.a.GuardAdapter;
import zyxd.garvirio.live.base.BaseActivity;
import zyxd.garvirio.live.d.UserConfig;
import zyxd.garvirio.live.imlib.base.ChatInfo;
import zyxd.garvirio.live.mvp.a.GuardContract;
import zyxd.garvirio.live.mvp.presenter.RankPresenter;
import zyxd.garvirio.live.utils.TitleBarUtil;

/**
 * 守护
 */
public final class GuardActivity extends BaseActivity implements GuardContract.GuardView {

    private final String TAG = "守护列表：";

    /**
     * The adapter is built with this list, and getGuardListSuccess changes the list in place and
     * then calls notifyDataSetChanged.
     */
    private List<GuardRecordInfo> mGuardList = new ArrayList<>();
    /**
     * currentPage is the page being requested or last received; totalPage comes from each
     * response, and load-more stops when it is reached.
     */
    private int currentPage = 1;
    private int totalPage = 1;

    private final f_2 presenterLazy = g_2.a((a_2) PresenterProvider.INSTANCE);
    private RankPresenter getMPresenter() {
        // The presenter comes from presenterLazy.a(), whose provider is
        // PresenterProvider.INSTANCE.
        return (RankPresenter) presenterLazy.a();
    }

    private GuardAdapter getMAdapter() {
        return (GuardAdapter) adapterLazy.a();
    }
    private final f_2 adapterLazy = g_2.a((a_2) new a_2<GuardAdapter>() {
        @Override
        public GuardAdapter invoke() {
            return new GuardAdapter(mGuardList);
        }
    });


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_guardian_layout;
    }


    @Override
    public void initData() {

        // Attaches this activity as the GuardView for the presenter that requestData calls.
        getMPresenter().attachView(this);
    }

    @Override
    public void initView() {

        String title = UserConfig.UserManagerHolder.getGender() == 0 ?
                "守护我的" : "我守护的";
        TitleBarUtil.initTitleBar(this, title, 0, true, null);
        initViewListener();
    }

    @Override
    public void start() {

         requestData();
    }


    private void initViewListener() {

        ((TextView)findViewById(R.id.guardianNoMore)).setVisibility(View.GONE);

        ((SmartRefreshLayout) findViewById(R.id.guardianFresh)).a((d_2) refreshLayout -> {

            // The reload runs only when updateViewTime11(5000) returns true. It resets currentPage
            // to 1 so the response replaces the list instead of adding to it.
            // refreshLayout.b(1000) is called on both paths.
            if (AppUtils.updateViewTime11(5 * 1000)){
                LogUtil.d(TAG, "刷新中");
                currentPage = 1;
                ((TextView)findViewById(R.id.guardianNoMore)).setVisibility(View.GONE);
                requestData();
            }
            LogUtil.d(TAG + "刷新太频繁");
            refreshLayout.b(1000);
        });

        ((SmartRefreshLayout) findViewById(R.id.guardianFresh)).a((b_2) refreshLayout -> {
            LogUtil.d(TAG, "加载更多");
            refreshLayout.c(500);
            // Example: with currentPage 2 and totalPage 3, page 3 is requested; at page 3 nothing
            // is requested and the no-more text shows.
            if (currentPage < totalPage){
                currentPage ++;
                requestData();
            } else {
                ((TextView)findViewById(R.id.guardianNoMore)).setVisibility(View.VISIBLE);
            }
        });


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.guardianRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(getMAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // The count check stops a second call from stacking another decoration.
        if (((RecyclerView) findViewById(R.id.guardianRecycler)).getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new com.g.a.b.a_2(0, 30));
        }

        getMAdapter().setOnItemChildClickListener((adapter, view, position) -> {

            LogUtil.d(TAG,"选中的用户");
            // Only taps on the guardLayout child open the chat; other child views are ignored.
            if (view.getId() == R.id.guardLayout){

                // 进入聊天页
                jumpToChatPage(position);
            }
        });
    }

    private void jumpToChatPage(int position) {

        // position comes from the adapter and indexes the same mGuardList; a null entry skips the
        // jump.
        GuardRecordInfo recordInfo = mGuardList.get(position);
        if (recordInfo == null) {
            return;
        }
        LogUtil.d(TAG, "进入聊天页：" + recordInfo);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(String.valueOf(recordInfo.getUserId()));
        chatInfo.setChatName(recordInfo.getName());
        chatInfo.setType(1);
        IMNAgent.startChatActivity(ZyBaseAgent.getActivity(), String.valueOf(recordInfo.getUserId()), recordInfo.getName(),recordInfo.getIcon());
    }



    public void requestData() {

        // Requests the page held in currentPage for the current user id; callers set currentPage
        // first.
        getMPresenter().loadGuardList(new GuardRequest(UserConfig.UserManagerHolder.getUserId(), currentPage));
    }



    @Override
    public void getGuardListSuccess(GuardRecordList guardRecordList) {

        LogUtil.d(TAG, "请求列表成功--" + guardRecordList.getA());

        // Any response with an empty list shows the empty-state block, using guard_me_null for
        // gender 0 and me_guard_null otherwise.
        if (guardRecordList.getA().size() <= 0){
            String text = UserConfig.UserManagerHolder.getGender() == 0 ?
                    AppUtils.getString(R.string.guard_me_null) : AppUtils.getString(R.string.me_guard_null);
            ((TextView)findViewById(R.id.nullTip)).setText(text);
            ((ImageView)findViewById(R.id.nullIcon)).setImageResource(R.mipmap.bs_guard_null_icon);
            ((LinearLayout)findViewById(R.id.nullLl)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout)findViewById(R.id.nullLl)).setVisibility(View.GONE);
        }

        // Both page values come from the response. A page-1 response clears the list first, so a
        // reload does not duplicate rows, while later pages are appended.
        totalPage = guardRecordList.getC();
        currentPage = guardRecordList.getB();
        if (currentPage == 1){

            mGuardList.clear();
            mGuardList.addAll(guardRecordList.getA());
        } else {
            mGuardList.addAll(guardRecordList.getA());
        }
        getMAdapter().notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode, int code, String msg) {
        // Undoes the load-more increment so the next pull asks for the same page again. Example:
        // moving from 2 to 3 fails, currentPage goes back to 2, and the next load-more asks for 3.
        // Page 1 is never lowered.
        if (currentPage > 1) currentPage--;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Required by GuardView; this page only loads guard records, so call-record and visitor
     * results are not handled.
     */
    @Override
    public void getCallRecordListSuccess(CallRecordList callRecordList) {

    }

    @Override
    public void getvisiterListSuccess(visiterList rankList) {

    }

    @Override
    public void _$_clearFindViewByIdCache() {

    }
}
