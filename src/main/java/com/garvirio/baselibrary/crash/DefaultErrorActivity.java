/*
 * Shows a crash screen driven by a CrashConfig read from the launching intent. A button either
 * restarts the app through CustomActivityOnCrash or closes it, depending on that config. An
 * optional details link opens the full error text in a dialog with a copy-to-clipboard action, and
 * an optional drawable replaces the error image. The activity falls back to an AppCompat theme
 * when the current theme lacks the AppCompat windowActionBar attribute. Because the window is made
 * translucent under the status bar, the toolbar is padded by the status bar height.
 */
package com.garvirio.baselibrary.crash;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.garvirio.baselibrary.R;
import com.garvirio.baselibrary.utils.AppUtils;

/**
 * Default error activity that shows the error stacktrace, and allows the user
 * to restart the application.
 */
public final class DefaultErrorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final TypedArray attrs =
                obtainStyledAttributes(R.styleable.AppCompatTheme); // This is a hack to find out if the current theme used is part of the appCompat library.
        if (!attrs.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
            // The fallback theme is set before setContentView, since AppCompatActivity rejects a
            // non-AppCompat theme when it builds its views.
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        // The TypedArray is recycled once the single attribute check is done.
        attrs.recycle();

        setContentView(R.layout.activity_crash_default_error);
        // Translucent status lets content draw under the status bar, which is why the toolbar
        // below gets top padding equal to that bar's height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight(this);
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }

        final TextView restart = findViewById(R.id.activity_restart);
        final CrashConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());

        // Restart needs both the flag and a target activity class; otherwise the same button
        // closes the app instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restart.setOnClickListener(v -> {
                AppUtils.trackEvent(DefaultErrorActivity.this, "click_RestartBT_InCrashPage");
                CustomActivityOnCrash.restartApplication(DefaultErrorActivity.this, config);
            });

        } else {
            restart.setOnClickListener(v -> CustomActivityOnCrash.closeApplication(DefaultErrorActivity.this, config));
        }

        final TextView errorInfo = findViewById(R.id.crash_error_info);
        // When details are hidden, the details view is GONE and has no click handler.
        if (config.isShowErrorDetails()) {
            errorInfo.setVisibility(View.VISIBLE);
            errorInfo.setOnClickListener(v -> {
                final AlertDialog dialog = new AlertDialog.Builder(DefaultErrorActivity.this)
                        .setTitle(R.string.activity_error_details_title)
                        .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()))
                        .setPositiveButton(R.string.activity_error_details_close, null)
                        .setNeutralButton(R.string.activity_error_details_copy,
                                (dialog1, which) -> {
                                    copyErrorToClipboard();
                                    Toast.makeText(DefaultErrorActivity.this, R.string.activity_error_details_copied,
                                            Toast.LENGTH_SHORT).show();
                                })
                        .show();

                // The message TextView exists only after show() has built the dialog, so its size
                // is set afterwards, in pixels taken from the dp_24 dimension.
                final TextView textView = dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_24));

            });
        } else {
            errorInfo.setVisibility(View.GONE);
        }

        // An Integer, so null leaves the image the layout already defines.
        final Integer drawableResourceId = config.getErrorDrawable();
        ImageView errorImageView = (ImageView) findViewById(R.id.error_image);
        if (drawableResourceId != null) {
            errorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), drawableResourceId, getTheme()));
        }

    }


    /**
     * Copies the error stacktrace to the clipboard.
     */
    private void copyErrorToClipboard() {
        // The same text the details dialog shows, read again from the launching intent on each
        // copy.
        final String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText(getString(R.string.activity_error_details_clipboard_label),
                errorInformation);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen named status_bar_height; an id of 0 means not found, and the
        // method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
