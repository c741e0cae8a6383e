/*
 * Holds a dialog, its window and a view helper, and turns collected builder settings into a
 * configured dialog. AlertParams gathers the content, texts, click listeners, size, gravity and
 * animation. Its apply method builds a DialogViewHelper, makes that helper's view the dialog
 * content, replays the stored texts and clicks keyed by view id, then writes gravity, animation
 * and size to the window. The controller's setText, setOnClickListener and getView forward to that
 * helper, so they only work after apply has run.
 */
package com.callenia.baselibrary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用弹窗控制器
 */
class AlertController {

    /**
     * Stays null until AlertParams.apply sets it, so the forwarding methods below fail before
     * then.
     */
    private DialogViewHelper mViewHelper;
    private AlertDialog mDialog;
    private Window mWindow;

    public AlertController(AlertDialog dialog, Window window) {
        this.mDialog = dialog;
        this.mWindow = window;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public Window getWindow() {
        return mWindow;
    }

    public DialogViewHelper getViewHelper() {
        return mViewHelper;
    }

    public void setDialogViewHelper(DialogViewHelper viewHelper) {
        this.mViewHelper = viewHelper;
    }

    public void setText(int viewId, CharSequence text) {
        mViewHelper.setText(viewId, text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        mViewHelper.setOnClickListener(viewId, listener);
    }

    public <T extends View> T getView(int viewId) {
        return mViewHelper.getView(viewId);
    }

    /**
     * Plain holder of dialog settings: public fields are filled directly, then read by apply.
     */
    public static class AlertParams {
        //设置所有的参数的功能
        public Context mContext;
        //主题
        public int mThemeId;
        //是否可以取消
        public boolean mCancelable = false;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        //布局View
        public View mView;
        //布局ID
        public int mViewLayoutResId;
        //文本
        public SparseArray<CharSequence> mTextArray = new SparseArray<>();
        //点击事件
        public SparseArray<View.OnClickListener> mClickArray = new SparseArray<>();
        //宽高
        public int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public int mAnimations = 0;
        //位置
        public int mGravity = Gravity.CENTER;

        public AlertParams(Context context, int themeId) {
            this.mContext = context;
            this.mThemeId = themeId;
        }

        /**
         * 将参数应用到控制器
         */
        public void apply(AlertController dialog) {
            //1、设置布局
            DialogViewHelper viewHelper = null;
            // A layout id inflates a new view, but if an explicit view is also set, the next check
            // replaces that helper, so mView wins when both are present.
            if (mViewLayoutResId != 0) {
                viewHelper = new DialogViewHelper(mContext, mViewLayoutResId);
            }
            if (mView != null) {
                viewHelper = new DialogViewHelper();
                viewHelper.setContentView(mView);
            }

            // With neither a layout id nor a view, apply throws before it changes the dialog.
            if (viewHelper == null) {
                throw new IllegalArgumentException("请设置布局，setContentView()");
            }
            //给Dialog设置布局
            dialog.getDialog().setContentView(viewHelper.getContentView());
            //设置控制器辅助类
            dialog.setDialogViewHelper(viewHelper);
            //2、设置文本
            int textArraySize = mTextArray.size();
            // Walks the SparseArray by index, which visits view ids in ascending key order; an id
            // that the layout lacks is skipped by the helper's null check.
            for (int i = 0; i < textArraySize; i++) {
                viewHelper.setText(mTextArray.keyAt(i), mTextArray.valueAt(i));
            }
            //3、设置点击
            int clickArraySize = mClickArray.size();
            for (int i = 0; i < clickArraySize; i++) {
                viewHelper.setOnClickListener(mClickArray.keyAt(i), mClickArray.valueAt(i));
            }
            //4、配置自定义的效果全屏两端显示，底部显示，默认从中间，动画

            Window window = dialog.getWindow();
            window.setGravity(mGravity);
            // Zero means no custom animation, so the window keeps its default.
            if (mAnimations != 0) {
                window.setWindowAnimations(mAnimations);
            }

            //设置参数
            WindowManager.LayoutParams params = window.getAttributes();
            // Both sizes default to WRAP_CONTENT unless the caller changed them; gravity defaults
            // to CENTER.
            params.height = mHeight;
            params.width = mWidth;
            window.setAttributes(params);
        }
    }
}
