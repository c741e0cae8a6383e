/*
 * Builds one row of text views from ScreenBannerData's items inside a horizontal scroll view,
 * animates scrollX from the start to the row's end, and hides the view when the animation ends.
 * The row is padded by the view's width on both sides, so text enters from the right edge and
 * leaves past the left one. One static animator is shared by all calls, and each new scroll or
 * onDestroy cancels the running one. The padding uses the view's width at call time, so before
 * layout it is 0 and the text starts already visible.
 */
package zyxd.fish.live.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenia.baselibrary.bean.TvResInfoItem;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.List;

import zyxd.fish.live.data.ScreenBannerData;

/**
 * 飘屏：把还没展示过的飘屏消息排成一行，在横向滚动条里从右滚到左，滚完收起。
 */
public class ScreenScrollManager {
    /**
     * Duration per text item: with 3 items the whole scroll lasts 15000 ms.
     */
    private static final long SCROLL_TIME_PER_ITEM = 5000;
    /**
     * The one running scroll, shared by every call, so a new show stops the old banner before
     * moving.
     */
    private static ObjectAnimator animator;

    public static void show(Activity activity, HorizontalScrollView view, boolean isHome) {
        if (AppUtils.isPageFinish(activity) || view == null) {
            return;
        }
        List data = ScreenBannerData.getData();
        if (data == null || data.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        LinearLayout container;
        // Reuses the LinearLayout already inside the scroll view, so repeated calls don't stack
        // rows.
        if (view.getChildCount() > 0 && view.getChildAt(0) instanceof LinearLayout) {
            container = (LinearLayout) view.getChildAt(0);
        } else {
            container = new LinearLayout(activity);
            view.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Clears earlier messages before adding the current list.
        container.removeAllViews();
        // Padding equals the visible width: in a 1080 px view the first text starts fully
        // off-screen on the right, and the last scrolls fully off on the left.
        int padding = view.getWidth();
        container.setPadding(padding, 0, padding, 0);
        for (Object item : data) {
            // Items of other types are skipped, though the logged size still counts them.
            if (!(item instanceof TvResInfoItem)) {
                continue;
            }
            TextView text = new TextView(activity);
            text.setSingleLine(true);
            text.setText(((TvResInfoItem) item).getS1());
            // Gap after each message is half the view's width, e.g. 540 px in a 1080 px view.
            text.setPadding(0, 0, padding / 2, 0);
            container.addView(text);
        }
        LogUtil.d("飘屏 isHome:" + isHome + " size:" + data.size());
        view.setVisibility(View.VISIBLE);
        view.scrollTo(0, 0);
        ScreenBannerData.scrollIng();
        // Posted so the row has been measured: distance is the row's full width, paddings
        // included, minus the view's width.
        view.post(() -> {
            int distance = container.getWidth() - view.getWidth();
            // cancel() also fires the old animation's onAnimationEnd, which hides the view, so
            // visibility is set back right after.
            onDestroy();
            view.setVisibility(View.VISIBLE);
            // Math.max keeps the end at 0 when the row is narrower than the view.
            animator = ObjectAnimator.ofInt(view, "scrollX", 0, Math.max(distance, 0));
            animator.setDuration(SCROLL_TIME_PER_ITEM * container.getChildCount());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            animator.start();
        });
    }

    /**
     * 停掉正在滚动的飘屏（聊天页关闭时）。
     */
    public static void onDestroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
