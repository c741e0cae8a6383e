/*
 * A Dialog whose layout, texts, click listeners, size, gravity, animation and cancel behaviour are
 * gathered in a Builder and applied when it is created. The Builder records every setting in an
 * AlertController.AlertParams. create() builds the dialog with the recorded context and theme and
 * has the params apply themselves to that dialog's AlertController, then sets cancelling. After
 * creation, setText, setOnClickListener and getView on the dialog pass straight to that same
 * controller.
 */
package com.callenia.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.callenia.baselibrary.R;

/**
 * 通用弹窗：布局、文本、点击和窗口位置都由 Builder 设置
 */
public class AlertDialog extends Dialog {

    private final AlertController mAlert;

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The controller is built from this dialog's window in the constructor, so it exists
        // before any delegating method below can run.
        mAlert = new AlertController(this, getWindow());
    }

    public void setText(int viewId, CharSequence text) {
        mAlert.setText(viewId, text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        mAlert.setOnClickListener(viewId, listener);
    }

    public <T extends View> T getView(int viewId) {
        return mAlert.getView(viewId);
    }

    public static class Builder {

        /**
         * Holds every setting until create(). The setters only record values and return this for
         * chaining.
         */
        private final AlertController.AlertParams P;

        public Builder(Context context) {
            this(context, R.style.theme_dialog);
        }

        public Builder(Context context, int themeResId) {
            P = new AlertController.AlertParams(context, themeResId);
        }

        public Builder setContentView(int layoutResId) {
            P.mViewLayoutResId = layoutResId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            P.mTextArray.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            P.mClickArray.put(viewId, listener);
            return this;
        }

        //宽度充满
        public Builder fullWidth() {
            P.mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        //宽度，单位 px
        public Builder fullWidth2(int width) {
            // Stored as given in px, with no density conversion, unlike setHeight, which takes dp.
            P.mWidth = width;
            return this;
        }

        //高度充满
        public Builder fullHeight() {
            P.mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        //屏幕高度减去状态栏高度
        public Builder fullHeight2(int statusBarHeight) {
            // For example, a 2340 px display and an 80 px status bar give a height of 2260 px.
            P.mHeight = P.mContext.getResources().getDisplayMetrics().heightPixels - statusBarHeight;
            return this;
        }

        //高度，单位 dp
        public Builder setHeight(int heightDp) {
            // Converts dp to px rounded to the nearest pixel. At density 2.75, 45 dp gives 123.75,
            // plus 0.5 is 124.25, and the int cast makes that 124.
            P.mHeight = (int) (heightDp * P.mContext.getResources().getDisplayMetrics().density + 0.5f);
            return this;
        }

        //从底部弹出，isAnimation 为 true 时带上滑入动画
        public Builder fromBottom(boolean isAnimation) {
            // Without animation only the gravity changes, and mAnimations keeps any earlier value.
            if (isAnimation) {
                P.mAnimations = R.style.ThemeCommonBottomInAnim;
            }
            P.mGravity = Gravity.BOTTOM;
            return this;
        }

        //底部显示
        public Builder location() {
            // Same result as fromBottom(false).
            P.mGravity = Gravity.BOTTOM;
            return this;
        }

        //居中显示
        public Builder location2() {
            P.mGravity = Gravity.CENTER;
            return this;
        }

        //顶部显示
        public Builder location3() {
            P.mGravity = Gravity.TOP;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(P.mContext, P.mThemeId);
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            // A cancelable dialog also closes on a tap outside it, not only by the back key. A
            // non-cancelable one leaves the outside-touch setting untouched.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        /**
         * Each call goes through create(), so calling show() twice on one Builder builds and shows
         * two separate dialogs.
         */
        public AlertDialog show() {
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
