/*
 * Drives the three-tab header of a chat page. chatTabMenuChange sends title clicks and ViewPager
 * page changes through the same text and background update methods, records the selected page
 * index, and shows icons that belong to page 0 only while page 0 is selected. Selecting index 2
 * also posts a zero-count EventUserMoney on the EventBus. initCloseTipsBg shows a tip at most once
 * per cached flag and hides it after five seconds or on a tap; mTipsTv holds the tip until it is
 * dismissed, and release clears it. initGoddessSubsidy shows or hides an entry view from the
 * cached sex value and the data HomeInit returns.
 */
package zyxd.fish.live.page;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.CharmObj;
import com.callenia.baselibrary.eventbus.EventUserMoney;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.daltavia.frame.utils.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomeFraParentData;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.utils.HomeInit;
import zyxd.fish.live.utils.MFGT;

public class ChatTabFraHelper {
    private boolean showDisturbDialog = false;
    /**
     * Index of the page last reported by onPageSelected; chatTabMenuChange resets it to 0.
     */
    private int checkFraPosition = 0;

    /**
     * Dropping the tip reference turns a later dismiss into a no-op, so a pending five-second
     * callback still runs but finds nothing to hide.
     */
    public void release() {
        mTipsTv = null;
        showDisturbDialog = false;
    }

    /**
     * Tip view shown by initCloseTipsBg; it is non-null only between showing the tip and
     * dismissing it.
     */
    private TextView mTipsTv;

    public void initCloseTipsBg(View view) {
        if (view == null) return;
        // The flag is set before the tip is shown, so the tip appears only once per cached flag,
        // even if it is never dismissed.
        if (CacheData3.INSTANCE.getHasShowCloseTips()) return;
        CacheData3.INSTANCE.setHasShowCloseTips(true);

        TextView tipsTv = view.findViewById(R.id.closeRemindTipsBg);
        tipsTv.setVisibility(View.VISIBLE);
        // One shared Runnable instance lets the click handler cancel exactly the callback that was
        // posted.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dismissCloseTipsBg();
            }
        };
        mTipsTv = tipsTv;
        tipsTv.setOnClickListener(v -> {
            // Cancelling the timer keeps the delayed callback from running after a manual dismiss.
            ZyBaseAgent.HANDLER.removeCallbacks(runnable);
            dismissCloseTipsBg();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Auto-hide after 5000 ms on the shared handler.
        ZyBaseAgent.HANDLER.postDelayed(runnable, 5000);

    }

    public void dismissCloseTipsBg() {
        // The null check makes repeated calls harmless, whether they come from the timer, the
        // click or other callers.
        if (mTipsTv != null) {
            mTipsTv.setVisibility(View.GONE);
            mTipsTv = null;
        }
    }

    /**
     * Returns 0 after chatTabMenuChange until a page is selected.
     */
    public int getCheckFraPosition() {
        return checkFraPosition;
    }

    /**
     * Styles tab 0 as selected, then routes both title clicks and swipes through the same update
     * methods. Each call adds one more page listener to the given ViewPager.
     */
    public void chatTabMenuChange(View rootView, ViewPager viewPager) {
        if (viewPager == null || rootView == null) return;
        // 重置默认选中的Fragment
        checkFraPosition = 0;
        // TabMenu背景图片
        ImageView home_titlebg1 = rootView.findViewById(R.id.home_titlebg1);
        ImageView home_titlebg2 = rootView.findViewById(R.id.home_titlebg2);
        ImageView home_titlebg4 = rootView.findViewById(R.id.home_titlebg4);
        // TabMenu文本内容
        TextView home_titlebtn1 = rootView.findViewById(R.id.home_titlebtn1);
        TextView home_titlebtn2 = rootView.findViewById(R.id.home_titlebtn2);
        TextView home_titlebtn4 = rootView.findViewById(R.id.home_titlebtn4);
        // 默认选中会话列表Fragment：文本设置为选中色
        String color_check = HomeFraParentData.getTabTitleColorCheck();
        if (!TextUtils.isEmpty(color_check)) {
            home_titlebtn1.setTextColor(Color.parseColor(color_check));
        }
        // Only the text is styled at setup; the background step is skipped, so no EventUserMoney
        // is posted for the initial tab.
        updateTabMenuTextState(home_titlebtn1, home_titlebtn2, home_titlebtn4, 0);

        // 设置TabMenu选中监听
        View.OnClickListener onClickListener = view -> {
            // The tags 0, 1 and 2 come from addClickTabMenuListener; a view without an Integer tag
            // would fail this cast.
            int position = (int) view.getTag();
            // setCurrentItem also fires onPageSelected when the page changes, so a click on
            // another tab runs both updates twice, and checkFraPosition is set only in that
            // listener.
            viewPager.setCurrentItem(position);
            updateTabMenuBgState(home_titlebg1, home_titlebg2, home_titlebg4, position);
            updateTabMenuTextState(home_titlebtn1, home_titlebtn2, home_titlebtn4, position);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
        addClickTabMenuListener(onClickListener, home_titlebtn1, home_titlebtn2, home_titlebtn4);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.logLogic("聊天会话TAB onPageScrolled:" + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.logLogic("聊天会话TAB onPageSelected:" + position);
                checkFraPosition = position;
                updateTabMenuBgState(home_titlebg1, home_titlebg2, home_titlebg4, position);
                updateTabMenuTextState(home_titlebtn1, home_titlebtn2, home_titlebtn4, position);
                // Page 0 shows the conversation manager icon. Other pages hide it along with
                // chat_paixu and chat_page_disturb_icon, and returning to page 0 shows only the
                // manager icon again.
                if (position == 0) {
                    rootView.findViewById(R.id.conversationManagerIcon).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.chat_paixu).setVisibility(View.GONE);
                    rootView.findViewById(R.id.conversationManagerIcon).setVisibility(View.GONE);
                    rootView.findViewById(R.id.chat_page_disturb_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.logLogic("聊天会话TAB onPageScrollStateChanged:" + state);
            }
        });
    }

    private void callRecordBack() {
        EventUserMoney money = new EventUserMoney();
        money.setCount(0);
        EventBus.getDefault().post(money);
    }

    /**
     * 添加点击事件
     */
    private void addClickTabMenuListener(View.OnClickListener onClickListener, TextView home_titlebtn1, TextView home_titlebtn2, TextView home_titlebtn4) {
        // Each tag is the ViewPager page index: btn1 is 0, btn2 is 1, btn4 is 2.
        home_titlebtn1.setTag(0);
        home_titlebtn1.setOnClickListener(onClickListener);
        home_titlebtn2.setTag(1);
        home_titlebtn2.setOnClickListener(onClickListener);
        home_titlebtn4.setTag(2);
        home_titlebtn4.setOnClickListener(onClickListener);
    }

    /**
     * 更新TabMenu图标背景图片
     */
    private void updateTabMenuBgState(ImageView home_titlebg1, ImageView home_titlebg2, ImageView home_titlebg4, int position) {
        switch (position) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                // Selecting index 2, by click or swipe, posts the zero-count EventUserMoney
                // through callRecordBack; indices 0 and 1 do nothing here.
                callRecordBack();
                break;

        }
    }

    /**
     * 更新TabMenu文本颜色、尺寸、字体
     */
    private void updateTabMenuTextState(TextView home_titlebtn1, TextView home_titlebtn2, TextView home_titlebtn4, int position) {
        // Each case gives the selected title the check size, a bold face and the check color, and
        // gives the other two titles the uncheck size and color; an index outside 0 to 2 leaves
        // all three unchanged.
        switch (position) {
            case 0:
                home_titlebtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HomeFraParentData.getTabTitleSizeCheck());
                home_titlebtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HomeFraParentData.getTabTitleSizeUnCheck());
                home_titlebtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HomeFraParentData.getTabTitleSizeUnCheck());
                // 设置字体
                home_titlebtn1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // UI2 and UI10 keep the unselected titles bold as well, so in those layouts only
                // size and color mark the selection.
                switch (InitConfig.UI_TYPE) {
                    case UI2:
                    case UI10:
                        home_titlebtn2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        home_titlebtn4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    default:
                        home_titlebtn2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        home_titlebtn4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                }
                // 设置色值
                if (!TextUtils.isEmpty(HomeFraParentData.getTabTitleColorCheck())) {
                    home_titlebtn1.setTextColor(Color.parseColor(HomeFraParentData.getTabTitleColorCheck()));
                }
                home_titlebtn2.setTextColor(Color.parseColor(HomeFraParentData.getTabTitleColorUnCheck()));
                home_titlebtn4.setTextColor(Color.parseColor(HomeFraParentData.getTabTitleColorUnCheck()));
                break;
            // Same pattern, with btn2 (page 1) selected.
            case 1:
                home_titlebtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HomeFraParentData.getTabTitleSizeUnCheck());
                home_titlebtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HomeFraParentData.getTabTitleSizeCheck());
                home_titlebtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HomeFraParentData.getTabTitleSizeUnCheck());
                // 设置字体
                home_titlebtn2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                switch (InitConfig.UI_TYPE) {
                    case UI2:
                    case UI10:
                        home_titlebtn1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        home_titlebtn4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    default:
                        home_titlebtn1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        home_titlebtn4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                }
                // 设置色值
                home_titlebtn1.setTextColor(Color.parseColor(HomeFraParentData.getTabTitleColorUnCheck()));
                if (!TextUtils.isEmpty(HomeFraParentData.getTabTitleColorCheck())) {
                    home_titlebtn2.setTextColor(Color.parseColor(HomeFraParentData.getTabTitleColorCheck()));
                }
                home_titlebtn4.setTextColor(Color.parseColor(HomeFraParentData.getTabTitleColorUnCheck()));
                break;
            // Same pattern, with btn4 (page 2) selected.
            case 2:
                home_titlebtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HomeFraParentData.getTabTitleSizeUnCheck());
                home_titlebtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HomeFraParentData.getTabTitleSizeUnCheck());
                home_titlebtn4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HomeFraParentData.getTabTitleSizeCheck());
                // 设置字体
                home_titlebtn4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                switch (InitConfig.UI_TYPE) {
                    case UI2:
                    case UI10:
                        home_titlebtn1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        home_titlebtn2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    default:
                        home_titlebtn1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        home_titlebtn2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                }
                // 设置色值
                home_titlebtn1.setTextColor(Color.parseColor(HomeFraParentData.getTabTitleColorUnCheck()));
                home_titlebtn2.setTextColor(Color.parseColor(HomeFraParentData.getTabTitleColorUnCheck()));
                if (!TextUtils.isEmpty(HomeFraParentData.getTabTitleColorCheck())) {
                    home_titlebtn4.setTextColor(Color.parseColor(HomeFraParentData.getTabTitleColorCheck()));
                }
                break;
        }
    }

    //女神补贴中心入口
    public void initGoddessSubsidy(View rootView) {
        if (rootView == null) return;
        // Only a cached sex value of 0 continues; any other value hides the entry at once without
        // calling HomeInit.
        if (CacheData.INSTANCE.getMSex() != 0){
            rootView.findViewById(R.id.chat_charm_goddess).setVisibility(View.GONE);
            return;
        }
        // The callback's result argument is not read; the entry data comes from
        // HomeInit.getGoddessSubsidy instead.
        HomeInit.init("消息列表页",result -> {
            CharmObj goddessSubsidy = HomeInit.getGoddessSubsidy();
            // With no data, the entry's current visibility is left as it is.
            if (goddessSubsidy == null) return;
            LogUtil.print("女神补贴中心入口：" + goddessSubsidy);
            // The click opens the subsidy center on whichever activity is on top at the moment of
            // the tap.
            rootView.findViewById(R.id.chat_charm_goddess).setOnClickListener(view -> {MFGT.INSTANCE.gotoGoddessSubsidyCenter(ActivityUtils.INSTANCE.getTopActivity()); SensorsDataAutoTrackHelper.trackViewOnClick(view);});
            // getC decides visibility each time the callback runs.
            if (goddessSubsidy.getC()) {
                rootView.findViewById(R.id.chat_charm_goddess).setVisibility(View.VISIBLE);
            }else {
                rootView.findViewById(R.id.chat_charm_goddess).setVisibility(View.GONE);
            }
        });
    }


}
