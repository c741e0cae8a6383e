// Stand-in for the one-key login SDK (com.zalvetia.sdk): the look of the authorization page. The
// page never opens here, so the settings are only kept.
package com.zalvetia.sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalvetia.sdk.listener.CustomViewClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginUIConfig {
    private final Map<String, Object> settings;
    private final List<View> customViews;

    private LoginUIConfig(Builder builder) {
        this.settings = builder.settings;
        this.customViews = builder.customViews;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String key, Object... values) {
            settings.put(key, values.length == 1 ? values[0] : Arrays.asList(values));
            return this;
        }

        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) { return put("activityTranslateAnim", enterAnim, exitAnim); }
        public Builder setDialogTheme(boolean dialog, int width, int height, int offsetX, int offsetY, boolean bottom) { return put("dialogTheme", dialog, width, height, offsetX, offsetY, bottom); }
        public Builder setAuthBGImgPath(Drawable drawable) { return put("authBGImg", drawable); }
        public Builder setNavText(String text) { return put("navText", text); }
        public Builder setNavTextColor(int color) { return put("navTextColor", color); }
        public Builder setNavReturnImgPath(Drawable drawable) { return put("navReturnImg", drawable); }
        public Builder setNavReturnBtnOffsetRightX(int x) { return put("navReturnBtnOffsetRightX", x); }
        public Builder setNavReturnBtnOffsetY(int y) { return put("navReturnBtnOffsetY", y); }
        public Builder setNavReturnBtnWidth(int width) { return put("navReturnBtnWidth", width); }
        public Builder setNavReturnBtnHeight(int height) { return put("navReturnBtnHeight", height); }
        public Builder setLogoHidden(boolean hidden) { return put("logoHidden", hidden); }
        public Builder setNumFieldOffsetY(int y) { return put("numFieldOffsetY", y); }
        public Builder setNumberColor(int color) { return put("numberColor", color); }
        public Builder setNumberSize(int size) { return put("numberSize", size); }
        public Builder setSloganOffsetY(int y) { return put("sloganOffsetY", y); }
        public Builder setSloganTextSize(int size) { return put("sloganTextSize", size); }
        public Builder setSloganTextColor(int color) { return put("sloganTextColor", color); }
        public Builder setLogBtnOffsetY(int y) { return put("logBtnOffsetY", y); }
        public Builder setLogBtnWidth(int width) { return put("logBtnWidth", width); }
        public Builder setLogBtnText(String text) { return put("logBtnText", text); }
        public Builder setLogBtnTextSize(int size) { return put("logBtnTextSize", size); }
        public Builder setLogBtnTextColor(int color) { return put("logBtnTextColor", color); }
        public Builder setLogBtnImgPath(Drawable drawable) { return put("logBtnImg", drawable); }
        public Builder setCheckedImgPath(Drawable drawable) { return put("checkedImg", drawable); }
        public Builder setUncheckedImgPath(Drawable drawable) { return put("uncheckedImg", drawable); }
        public Builder setCheckBoxWH(int width, int height) { return put("checkBoxWH", width, height); }
        public Builder setCheckBoxMargin(int left, int top, int right, int bottom) { return put("checkBoxMargin", left, top, right, bottom); }
        public Builder setPrivacyOffsetX(int x) { return put("privacyOffsetX", x); }
        public Builder setPrivacyOffsetBottomY(int y) { return put("privacyOffsetBottomY", y); }
        public Builder setPrivacyOffsetGravityLeft(boolean left) { return put("privacyOffsetGravityLeft", left); }
        public Builder setPrivacyTextSize(int size) { return put("privacyTextSize", size); }
        public Builder setOperatorPrivacyAtLast(boolean last) { return put("operatorPrivacyAtLast", last); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return put("appPrivacyColor", baseColor, linkColor); }
        public Builder setPrivacyText(String s1, String s2, String s3, String s4, String s5) { return put("privacyText", s1, s2, s3, s4, s5); }

        /**
         * Only the view is kept. The finishOnClick, landscape and listener arguments are dropped,
         * so no click ever reaches the listener, whereas the SDK's authorization page calls it on
         * a click and can close itself.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean landscape, CustomViewClickListener listener) {
            customViews.add(view);
            return this;
        }

        public LoginUIConfig build() {
            return new LoginUIConfig(this);
        }
    }
}
