/*
 * Shows interaction notifications in three swipeable pages, for likes, comments and @-mentions,
 * under a tab strip whose tabs reuse views already in the layout. initViewPage fills the pager
 * with one fragment per page, and initTabLayout binds the tabs and listens to paging. initClick
 * makes each tab view switch pages. Every page change or tab click runs one of three update
 * methods, which highlight the chosen title and set the unread dots from the counters held by
 * UserMoneyManager.
 */
package zyxd.garvirio.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.callenia.baselibrary.bean.UserMoney;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.live.R;
import zyxd.fish.live.adapter.MyPagerAdapter;
import zyxd.fish.live.base.BasePage;
import zyxd.fish.live.manager.UserMoneyManager;
import zyxd.fish.live.ui.fragment.NotifyAitFragment;
import zyxd.fish.live.ui.fragment.NotifyCommentFragment;
import zyxd.fish.live.ui.fragment.NotifyLikesFragment;
import zyxd.fish.live.utils.AppUtil;

/**
 * @说明: 互动通知页
 */
public final class DynamicNotifyActivity extends BasePage {

    private final String TAG = "互动通知管理页_";
    /**
     * List order fixes page order: 0 likes, 1 comments, 2 @-mentions, matching the tab positions
     * and the switch cases below.
     */
    private List<Fragment> mFragments = new ArrayList();
    private MyPagerAdapter mAdapter;
    /**
     * Last position reported by the pager's scroll callback.
     */
    private int mTagPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_notify);
        initData();
        initView();
    }

    public final void initData() {
    }

    public final void initView() {
        LogUtil.d(TAG, "初始化消息");
        AppUtil.initBackView(this, "互动通知", 0, false, null);

        // The pager must have its adapter before initTabLayout attaches the TabLayoutMediator,
        // which rejects a ViewPager2 without one.
        initViewPage();
        initTabLayout();
        initClick();
    }

    private void initViewPage() {
        // Starts from an empty list so a repeated call does not add a second set of fragments.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }

        if (mFragments == null || mFragments.size() <= 0) {
            // Each fragment receives its own page index, 0 to 2.
            mFragments.add(NotifyLikesFragment.Companion.getInstance(0));

            mFragments.add(NotifyCommentFragment.Companion.getInstance(1));
            mFragments.add(NotifyAitFragment.Companion.getInstance(2));
        }
        mAdapter = new MyPagerAdapter(this, mFragments);
        ViewPager2 dynamicNotifyVP = findViewById(R.id.dynamicNotifyVP);
        dynamicNotifyVP.setAdapter(mAdapter);
        // Swiping is allowed, so pages change both by gesture and by the tab clicks set in
        // initClick.
        dynamicNotifyVP.setUserInputEnabled(true);
    }

    private void initTabLayout() {
        ViewPager2 dynamicNotifyVP = findViewById(R.id.dynamicNotifyVP);
        dynamicNotifyVP.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                LogUtil.d(TAG, ("vp2--registerOnPageChangeCallback--" + position));
                switch (position) {
                    case 0:
                        //点赞
                        updateLike();
                        break;
                    case 1:
                        //评论
                        updateComment();
                        break;
                    // Any position other than 0 and 1, that is page 2, selects the @ tab.
                    default:
                        //@
                        updateAit();
                        break;
                }

                mTagPos = position;
            }
        });
        // The mediator reuses the three tab views already in the activity layout, one per
        // position, rather than building new ones; other positions would get no custom view.
        TabLayoutMediator attacher = new TabLayoutMediator((TabLayout) findViewById(R.id.dynamicNotifyTab), dynamicNotifyVP, (tab, position) -> {
            LogUtil.d(TAG + "联动位置= " + position);
            switch (position) {
                case 0:
                    //点赞
                    tab.setCustomView((View) findViewById(R.id.notifyLikeTab));
                    break;
                case 1:
                    //评论
                    tab.setCustomView((View) findViewById(R.id.notifyCommentTab));
                    break;
                case 2:
                    //@
                    tab.setCustomView((View) findViewById(R.id.notifyAitTab));
                    break;
            }
        });
        // attach creates the tabs from the adapter's item count and keeps tab selection and pager
        // position in step.
        attacher.attach();
    }

    /**
     * Each tab view handles its own click by moving the pager and updating titles and dots at
     * once; the scroll callback then runs the same update again.
     */
    private void initClick() {
        // 点赞
        findViewById(R.id.notifyLikeTab).setOnClickListener(v -> {
            ((ViewPager2) findViewById(R.id.dynamicNotifyVP)).setCurrentItem(0);
            updateLike();
        });
        // 评论
        findViewById(R.id.notifyCommentTab).setOnClickListener(view -> {
            ((ViewPager2) findViewById(R.id.dynamicNotifyVP)).setCurrentItem(1);
            updateComment();
        });
        // @
        findViewById(R.id.notifyAitTab).setOnClickListener(view -> {
            ((ViewPager2) findViewById(R.id.dynamicNotifyVP)).setCurrentItem(2);
            updateAit();
        });
    }

    /**
     * Likes selected: its title takes main_color and the other two take main_color2, and its own
     * dot is hidden. The comment and @ dots are shown when getN() or getO() is above zero; a zero
     * counter leaves that dot as it was.
     */
    private void updateLike() {
        ((TextView) findViewById(R.id.notifyTitleLike)).setTextColor(getColor(R.color.main_color));
        ((TextView) findViewById(R.id.notifyTitleComment)).setTextColor(getColor(R.color.main_color2));
        ((TextView) findViewById(R.id.notifyTitleAit)).setTextColor(getColor(R.color.main_color2));

        // mine is null until a package request has come back.
        UserMoneyManager instance = UserMoneyManager.Companion.getInstance();
        // A missing manager and a missing UserMoney both give null, which leaves the other dots
        // unchanged.
        UserMoney mine = instance != null ? instance.getUserMoney() : null;

        findViewById(R.id.notifyRedLike).setVisibility(View.GONE);
        if (mine != null && mine.getN() > 0) {
            findViewById(R.id.notifyRedComment).setVisibility(View.VISIBLE);
        }

        if (mine != null && mine.getO() > 0) {
            findViewById(R.id.notifyRedAit).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same scheme with comments selected: the like dot follows getM(), the @ dot follows getO(),
     * and the comment dot is hidden.
     */
    private void updateComment() {
        ((TextView) findViewById(R.id.notifyTitleLike)).setTextColor(getColor(R.color.main_color2));
        ((TextView) findViewById(R.id.notifyTitleComment)).setTextColor(getColor(R.color.main_color));
        ((TextView) findViewById(R.id.notifyTitleAit)).setTextColor(getColor(R.color.main_color2));

        UserMoneyManager instance = UserMoneyManager.Companion.getInstance();
        UserMoney mine = instance != null ? instance.getUserMoney() : null;

        if (mine != null && mine.getM() > 0) {
            findViewById(R.id.notifyRedLike).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.notifyRedComment).setVisibility(View.GONE);

        if (mine != null && mine.getO() > 0) {
            findViewById(R.id.notifyRedAit).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same scheme with @-mentions selected: the like dot follows getM(), the comment dot follows
     * getN(), and the @ dot is hidden.
     */
    private void updateAit() {
        ((TextView) findViewById(R.id.notifyTitleLike)).setTextColor(getColor(R.color.main_color2));
        ((TextView) findViewById(R.id.notifyTitleComment)).setTextColor(getColor(R.color.main_color2));
        ((TextView) findViewById(R.id.notifyTitleAit)).setTextColor(getColor(R.color.main_color));

        UserMoneyManager instance = UserMoneyManager.Companion.getInstance();
        UserMoney mine = instance != null ? instance.getUserMoney() : null;

        if (mine != null && mine.getM() > 0) {
            findViewById(R.id.notifyRedLike).setVisibility(View.VISIBLE);
        }

        if (mine != null && mine.getN() > 0) {
            findViewById(R.id.notifyRedComment).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.notifyRedAit).setVisibility(View.GONE);
    }

    public void _$_clearFindViewByIdCache() {
    }

}
