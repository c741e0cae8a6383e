/*
 * Owns a dialog's content view and finds child views by id, caching each one it finds behind a
 * weak reference. The content comes either from inflating a layout resource in the two-argument
 * constructor or from setContentView. getView calls findViewById on that content, so it, setText
 * and setOnClickListener all need the content set first.
 */
package com.callenia.baselibrary.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 视图控制器辅助类
 */
class DialogViewHelper {
    //Dailog 使用自定义的布局
    private View mContentView = null;
    //缓存，提高效率
    private SparseArray<WeakReference<View>> mViews = new SparseArray<>();

    public DialogViewHelper() {

    }

    public DialogViewHelper(Context context, int layoutResId) {
        this();
        mContentView = LayoutInflater.from(context).inflate(layoutResId, null);
    }

    /**
     * 万能设置文本
     */
    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 万能设置点击
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 寻找，万能设置的方法,获取某个对应的View，缓存到mViews
     */
    public <T extends View> T getView(int viewId) {
        WeakReference<View> viewWeakReference = mViews.get(viewId);
        View view = null;
        if (viewWeakReference != null) {
            view = viewWeakReference.get();
        }
        // A cache miss and a collected reference both fall back to findViewById; only found views
        // are cached, so an absent id is searched again on every call.
        if (view == null) {
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, new WeakReference<View>(view));
            }
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException at the caller's
        // assignment, as in setText when the id is not a TextView.
        return (T) view;
    }

    public void setContentView(View view) {
        this.mContentView = view;
    }

    public View getContentView() {
        return mContentView;
    }
}
