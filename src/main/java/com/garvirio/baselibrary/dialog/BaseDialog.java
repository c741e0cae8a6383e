/*
 * Base for dialogs that place a subclass layout inside a shared base_dialog frame and show it
 * centred, full-screen by default, over a transparent background. onCreate sets the frame,
 * inflates getLayoutRes into its contentParent, blocks cancel on outside touch and then calls the
 * initView hook. Subclasses may override getSelfWidth and getSelfHeight, which both return
 * MATCH_PARENT. show skips a destroyed activity, then adjusts the window after the dialog is on
 * screen.
 */
package com.garvirio.baselibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.garvirio.baselibrary.R;

public abstract class BaseDialog extends Dialog {

    private View mView;

    @LayoutRes
    public abstract int getLayoutRes();

    private final Activity activity;

    public BaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        setContentView(R.layout.base_dialog);
        // With attachToRoot true, inflate returns the root passed in, so mView holds contentParent
        // rather than the subclass layout's own root.
        mView = layoutInflater.inflate(getLayoutRes(), (ViewGroup) findViewById(R.id.contentParent), true);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void initView() {

    }

    public int getSelfWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getSelfHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void show() {
        // Returns without showing once the owning activity is destroyed, since its window can no
        // longer host the dialog.
        if (activity.isDestroyed()) {
            return;
        }
        // Window changes come after super.show, which runs onCreate on the first show, so the
        // content already exists when the layout is sized.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window == null ? null : window.getAttributes();
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER;

        }
        Window window1 = getWindow();
        if (window1 != null) {
            window1.setLayout(getSelfWidth(), getSelfHeight());
            window1.getDecorView().setPadding(0, 0, 0, 0);
            window1.setAttributes(layoutParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                int uiOptions =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window1.getDecorView().setSystemUiVisibility(uiOptions);
                window1.setStatusBarColor(Color.TRANSPARENT);
            }
            // On API 23 and up this replaces the flags set above, adding the light-status-bar flag
            // so status icons turn dark over the transparent bar.
            if (Build.VERSION.SDK_INT >= 23) {
                window1.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Dims what lies behind by 40 percent; the transparent background leaves the subclass
            // layout to define the visible shape.
            window1.getAttributes().dimAmount = 0.4F;
            window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Returns null; no code shown in this class calls it.
     */
    public FrameLayout.LayoutParams getLayoutParams() {

        return null;
    }
}
