/*
 * Static helpers shared across the app: screen and unit conversion, view removal and background
 * drawables, click debouncing, cached user and config values, activity launching, image,
 * gift-animation and media handling, and small parsers. Most lookups follow one pattern. A static
 * field serves as an in-memory cache and holds a sentinel (0, -1 or empty) until loaded. On first
 * use it is filled from CacheData, CacheData3, CacheDataUtils or Cache. resetRes puts the
 * user-related sentinels back so the next read reloads them. Work that touches views is routed
 * through workOnUi, and signals to other pages go out as EventBus posts rather than direct calls.
 */
package com.callenia.baselibrary.utils;

import com.callenia.baselibrary.event.BottomTabEvent;
import com.callenia.baselibrary.eventbus.EventUpdateEmpty;
import com.callenia.baselibrary.eventbus.EventFloatScreenFull;
import com.callenia.baselibrary.base.BaseSimpleFragment;
import androidx.fragment.app.Fragment;
import android.media.MediaMetadataRetriever;
import java.util.Calendar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.callenia.baselibrary.R;
import com.callenia.baselibrary.bean.Gift;
import com.callenia.baselibrary.bean.GiftInfoBean;
import com.callenia.baselibrary.bean.ImMsgInfo;
import com.callenia.baselibrary.bean.SystemMsg;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.callenia.baselibrary.bean.VideoHeartReq;
import com.callenia.baselibrary.callback.Callback;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.callback.CallbackString;
import com.callenia.baselibrary.callback.OnNavigationStateListener;
import com.callenia.baselibrary.event.ChatPageEventRsp;
import com.callenia.baselibrary.event.ChatPageEventRes;
import com.callenia.baselibrary.manager.MyLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    private static int titleHeight;//标题栏的高度
    private static int barHeight;//状态栏的高度
    private static int gender = -1;//用户性别
    private static long userId;//用户id
    private static String userIdStr;//用户id
    private static String doMainSource;
    private static int openMsgNotifyState = -1;
    private static String friendGenderName = "";
    private static String userIcon = "";
    private static int chatMargin;

    /**
     * This is an instance method, but it reads and writes static fields, so every instance shares
     * one cached answer. The first call after start-up or after resetRes (vipState 0) loads both
     * the VIP and SVIP flags from CacheData together and sets vipState to 1. Later calls return
     * the cached flag until resetRes clears it.
     */
    public boolean isVip() {
        if (vipState == 0) {
            vipState = 1;
            isVip = CacheData.INSTANCE.isVip();
            isSVip = CacheData.INSTANCE.isSVip();
        }
        return isVip;
    }

    /**
     * Shares the load-once step with isVip: whichever of the two runs first fills both flags, so
     * the other reads the same snapshot.
     */
    public boolean isSVip() {
        if (vipState == 0) {
            vipState = 1;
            isVip = CacheData.INSTANCE.isVip();
            isSVip = CacheData.INSTANCE.isSVip();
        }
        return isSVip;
    }

    private static boolean isSVip;
    private static boolean isVip;
    /**
     * 0 means the VIP flags are not loaded yet; 1 means isVip and isSVip hold the values last read
     * from CacheData.
     */
    private static int vipState;

    /**
     * Returns the per-user caches to their not-loaded sentinels (gender -1, notify state -1,
     * vipState 0, empty strings), so the next getter call rereads storage. Screen sizes, bar
     * heights, chatMargin, openAppPushState and the cached oss path are left as they are.
     */
    public static void resetRes() {
        gender = -1;
        userId = 0;
        userIdStr = "";
        openMsgNotifyState = -1;
        doMainSource = "";
        friendGenderName = "";
        userIcon = "";
        isSVip = false;
        isVip = false;
        vipState = 0;
    }

    /**
     * Created on first access by getSystemMsgList, so the getter does not hand out null.
     */
    private static List<SystemMsg> systemMsgList;

    public static List<SystemMsg> getSystemMsgList() {
        if (systemMsgList == null) {
            systemMsgList = new ArrayList<>();
        }
        return systemMsgList;
    }

    /**
     * One player shared by every getVoiceDuration call; it is created once and reset before each
     * reuse.
     */
    private static MediaPlayer voicePlayer;
    private static int widthPx;
    private static int heightPx;

    /**
     * A null context yields 1080 without touching the cache. Otherwise the width comes from
     * memory, then from CacheData, and only when both are 0 is it measured from the display by
     * initPx, which also fills heightPx.
     */
    public static int getWidthPx(Context context) {
        if (context == null) {
            return 1080;
        }
        if (widthPx == 0) {
            widthPx = CacheData.INSTANCE.getScreenWidth();
            if (widthPx == 0) {
                initPx(context);
            }
        }
        return widthPx;
    }

    /**
     * Same lookup order as getWidthPx, but with no null-context fallback. initPx swallows its own
     * exceptions, so a failed measurement leaves 0 and the next call tries again.
     */
    public static int getHeightPx(Context context) {
        if (heightPx == 0) {
            heightPx = CacheData.INSTANCE.getScreenHeight();
            if (heightPx == 0) {
                initPx(context);
            }
        }
        return heightPx;
    }

    /**
     * Measures the default display and writes both sizes to memory and to CacheData, so later runs
     * read them without touching the display. Any failure is printed and the fields keep their
     * previous values.
     */
    private static void initPx(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            widthPx = dm.widthPixels;
            heightPx = dm.heightPixels;
            CacheData.INSTANCE.setScreenHeight(heightPx);
            CacheData.INSTANCE.setScreenWidth(widthPx);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The previous list is cleared in place before the field is replaced, so a reference handed
     * out earlier by getSystemMsgList ends up empty. A null argument leaves the field null until
     * the next getSystemMsgList call creates a new empty list.
     */
    public static void setSystemMsgList(List<SystemMsg> list) {
        if (systemMsgList != null) {
            systemMsgList.clear();
            systemMsgList = null;
        }
        systemMsgList = list;
    }

    /**
     * Design-canvas width in px at this density, set by initViewSize; it stays 0 until the first
     * getViewWidth or getViewHeight call.
     */
    private static int viewWidth;

    //实时修改了限制宽度
    public static int getViewWidth(Context context, int lenth) {
        // Scales a design-canvas length to this screen's width: dip2px(lenth) * screen width /
        // dip2px(375). With density 3 and a 1080 px screen, lenth 100 gives 300 * 1080 / 1125 =
        // 288 px. The multiply runs before the integer divide, so the result is truncated once, at
        // the end.
        if (viewWidth == 0) {
            initViewSize(context);
        }
        return dip2px(context, lenth) * SystemUtil.getWidthPx(context) / viewWidth;
    }

    /**
     * Returns null, not an empty string, when the view or its Editable is missing.
     */
    public static String getEditText(EditText editText) {
        String content = null;
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                content = editable.toString();
            }
        }
        return content;
    }

    /**
     * Design-canvas height in px, filled together with viewWidth by initViewSize.
     */
    private static int viewHeight;

    //实时修改了限制高度
    public static int getViewHeight(Context context, int height) {
        // Scales against the usable height, which is screen height minus the status bar, divided
        // by dip2px(812). With density 3, a 2340 px screen and a 90 px status bar, height 100
        // gives 300 * 2250 / 2436 = 277 px after integer truncation.
        if (viewHeight == 0) {
            initViewSize(context);
        }
        return dip2px(context, height) * (SystemUtil.getHeightPx(context) - getStatusBarHeight(context)) / viewHeight;
    }

    /**
     * Both values are in px at the current density, so the density largely cancels out in
     * getViewWidth and getViewHeight. The result then depends on the design size and the real
     * screen size.
     */
    private static void initViewSize(Context context) {
        //ui图的实际尺寸 375*812
        viewWidth = dip2px(context, 375);
        viewHeight = dip2px(context, 812);
    }

    /**
     * Height-to-width ratio of the screen, computed once by getFontSize and then kept for the life
     * of the process.
     */
    private static float screenScale;
    private static float fontScale;

    /**
     * Scales a font size by screenScale / fontScale, where fontScale is the fixed divisor set
     * below. On a 2340 x 1080 screen, screenScale is about 2.1667, so fontSize 30 becomes 30 /
     * 2.0777779 * 2.1667, about 31.28. Both factors are cached after the first call, so a later
     * change of orientation does not change the ratio.
     */
    public static float getFontSize(Context context, int fontSize) {
        if (fontScale == 0f) {
            fontScale = 2.0777779f;
        }
        if (screenScale == 0f) {
            screenScale = ((float) SystemUtil.getHeightPx(context)) / ((float) SystemUtil.getWidthPx(context));
        }
        return ((float) fontSize) / fontScale * screenScale;
    }

    //按照设计图的dp转换
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest px by adding 0.5 before truncating: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28. Without a context, or if reading the density fails, the dp value is
        // returned unchanged as px.
        if (context != null) {
            try {
                final float scale = context.getResources().getDisplayMetrics().density;
                return (int) (dpValue * scale + 0.5f);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return (int) dpValue;
    }

    /**
     * Same rounding as the Context overload, but the density comes from
     * ZyBaseAgent.getApplication(). When no application is available, the raw dp value is
     * returned.
     */
    public static int dip2px(float dpValue) {
        Context context = ZyBaseAgent.getApplication();
        if (context != null) {
            try {
                final float scale = context.getResources().getDisplayMetrics().density;
                return (int) (dpValue * scale + 0.5f);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return (int) dpValue;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // No null check, so a null context throws. Rounds to the nearest dp: 28 px at density 2.75
        // gives 10.18 + 0.5, truncated to 10.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Three-level lookup: memory, then CacheData, then the framework dimen status_bar_height,
        // whose value is written back to CacheData. If the dimen is missing, getDimensionPixelSize
        // throws inside the try, the error is printed, 0 is returned, and the next call tries
        // again.
        if (barHeight != 0) {
            return barHeight;
        }
        try {
            barHeight = CacheData.INSTANCE.getStateBarHeight();
            if (barHeight != 0) {
                return barHeight;
            }
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            barHeight = context.getResources().getDimensionPixelSize(resourceId);
            CacheData.INSTANCE.setStateBarHeight(barHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return barHeight;
    }

    /*
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // Context-free variant. With no context from KBaseAgent it returns 96 (32 * 3) without
        // caching it. Otherwise it shares barHeight and the same lookup order as the Context
        // overload.
        Context context = KBaseAgent.Companion.getContext();
        if (context == null) {
            return 32 * 3;
        }
        if (barHeight != 0) {
            return barHeight;
        }
        try {
            barHeight = CacheData.INSTANCE.getStateBarHeight();
            if (barHeight != 0) {
                return barHeight;
            }

            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            barHeight = context.getResources().getDimensionPixelSize(resourceId);
            CacheData.INSTANCE.setStateBarHeight(barHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return barHeight;
    }

    /**
     * Reports whether the class can be loaded by name; Class.forName also runs the class's static
     * initialiser on its first load. Only ClassNotFoundException is caught, so other loading
     * errors propagate to the caller.
     */
    public static boolean hasClass(String name) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.d("zy_hasClass className is null");
            return false;
        }
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException classNotFoundException) {
            LogUtil.d("zy_" + name + " not found");
            return false;
        }
    }

    /**
     * Empty or null input gives 0. Unparsable input, such as "12a" or a value beyond int range,
     * also gives 0 after the stack trace is printed.
     */
    public static int toInt(String str) {
        int value = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                value = Integer.parseInt(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 礼物面板里的空礼物：补满一页的空位，或空背包占一页
     */
    public static Gift getNullGift() {
        // Every field is zero, empty or false, and the list argument is the immutable empty list.
        return new Gift(0, "", "", Collections.emptyList(), 0, "", "", "", 0L, 0L, "", 0, 0, 0L,
                "", "", "", "", "", "", "", "", false, "", "");
    }

    /**
     * 礼物原价（字符串）转数值，不是数字时为 0
     */
    public static long getGiftPrice(String price) {
        return toLong(price);
    }

    /**
     * Unlike toInt, this separates the two failure cases: empty or null input gives 0, while
     * unparsable text gives -1.
     */
    public static int stringToInt(String str) {
        int value = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                value = Integer.parseInt(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    /**
     * 当前通话的对方（通话中），否则当前聊天页的对方；都没有时为 null
     */
    public static Long getChatOrVideoUserId() {
        // The call partner takes priority over the chat-page partner. Each id goes through toLong,
        // so an unparsable id comes back as 0, not null.
        if (!TextUtils.isEmpty(Constants.answerUserId)) {
            return toLong(Constants.answerUserId);
        }
        if (!TextUtils.isEmpty(Constants.chatPageUserId)) {
            return toLong(Constants.chatPageUserId);
        }
        return null;
    }

    /**
     * Empty or null input gives 0. The literal "nights_service" also gives 0, without a parse
     * attempt. Any other unparsable text prints its stack trace and gives 0 as well.
     */
    public static long toLong(String str) {
        long value = 0;
        try {
            if (TextUtils.isEmpty(str)) {
                return value;
            }
            if (!TextUtils.isEmpty(str) && !str.equals("nights_service")) {
                value = Long.parseLong(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Lower-cases first, so "TRUE" and "True" give true. Anything else, including "1" or "yes",
     * gives false.
     */
    public static boolean toBoolean(String str) {
        boolean state = false;
        try {
            if (!TextUtils.isEmpty(str)) {
                state = Boolean.parseBoolean(str.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Returns the owner's simple class name plus an underscore. It returns null when logging is
     * off or owner is null, so callers must accept a null tag.
     */
    public static String tag(Object owner) {
        if (LogUtil.state()) {
            if (owner != null) {
                return owner.getClass().getSimpleName() + "_";
            }
        }
        return null;
    }

    /**
     * Logs the prefix, tag and exception message joined by underscores, only when logging is on
     * and owner is non-null. e must not be null, or the getMessage call throws.
     */
    public static void tag(Object owner, String tag, Exception e) {
        if (LogUtil.state()) {
            if (owner != null) {
                String prefix = owner.getClass().getSimpleName() + "_";
                LogUtil.e(prefix + tag + "_" + e.getMessage());
            }
        }
    }

    /**
     * @param activity  Activity
     * @param viewGroup ViewGroup
     * @param callback  Callback
     */
    public static void removeView(final Activity activity, final ViewGroup viewGroup, final Callback callback) {
        // A null activity returns without running the callback, while a null viewGroup runs the
        // callback at once. The removal itself is moved onto the UI thread through workOnUi.
        if (activity == null) return;
        if (viewGroup == null) {
            if (callback != null) callback.callback();
            return;
        }
        workOnUi(new Callback() {
            @Override
            public void callback() {
                AppUtils.startRemove(activity, viewGroup, callback);
            }
        });
    }

    //系统屏幕旋转
    public static boolean isLandScreen() {
        // Reports landscape when there is no current activity, and also when the orientation is
        // neither landscape nor portrait. Only an explicit portrait configuration gives false.
        Activity activity = ZyBaseAgent.getActivity();
        if (activity == null) {
            return true;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return true;
    }

    /**
     * If the activity is finishing or destroyed, this returns without running the callback.
     * Otherwise the children are removed first, then the group is detached from
     * android.R.id.content, and the callback runs. The callback also runs when the content view is
     * missing or the removal throws.
     */
    private static void startRemove(Activity activity, ViewGroup viewGroup, Callback callback) {
        try {
            if (activity != null) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // ViewGroup.removeView only detaches a direct child, so a group attached somewhere
                // else stays in place, yet the callback still runs.
                ViewGroup decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                if (decorView == null) {
                    if (callback != null) {
                        callback.callback();
                    }
                } else {
                    viewGroup.removeAllViews();
                    decorView.removeView(viewGroup);
                    if (callback != null) {
                        callback.callback();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("remove error:" + e.getMessage());
            if (callback != null) {
                callback.callback();
            }
        }
    }

    /**
     * Unlike the ViewGroup overload, a null activity is not checked here. It reaches startRemove,
     * whose catch block still runs the callback.
     */
    public static void removeView(final Activity activity, final View view, final Callback callback) {

        if (view == null) {

            if (callback != null) {
                callback.callback();
            }
            return;
        }

        workOnUi(new Callback() {
            @Override
            public void callback() {
                AppUtils.startRemove(activity, view, callback);
            }
        });

    }

    /**
     * Detaches the view from android.R.id.content without clearing its children and without
     * checking whether the activity is finishing. The callback runs whether the try completes or
     * throws.
     */
    private static void startRemove(Activity activity, View view, Callback callback) {

        try {
            ViewGroup decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (decorView == null) {
                if (callback != null) {
                    callback.callback();
                }
            } else {
                LogUtil.d("移除view");
                decorView.removeView(view);

                if (callback != null) {
                    callback.callback();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("remove error:" + e.getMessage());
            if (callback != null) {
                callback.callback();
            }
        }
    }

    /**
     * Fifteen independent debounce slots, each holding the last accepted time in millis for one
     * updateViewTimeN method. Each starts at 0, so the first call in each slot is accepted.
     */
    private static long firstPressedTime;
    private static long firstPressedTime2;
    private static long firstPressedTime3;
    private static long firstPressedTime4;
    private static long firstPressedTime5;
    private static long firstPressedTime6;
    private static long firstPressedTime7;
    private static long firstPressedTime8;
    private static long firstPressedTime9;
    private static long firstPressedTime10;
    private static long firstPressedTime11;
    private static long firstPressedTime12;
    private static long firstPressedTime13;
    private static long firstPressedTime14;
    private static long firstPressedTime15;

    /**
     * @param interval 防抖动时长
     * @return true可以执行 false不能执行
     */
    public static boolean updateViewTime(int interval) {
        // Accepts the call only if more than interval millis have passed since the last accepted
        // call, then records the current time. With interval 500 and a last accept at t, a call at
        // t + 400 is rejected and leaves the mark unchanged. A call at t + 600 is accepted and
        // moves the mark to t + 600.
        if (System.currentTimeMillis() - firstPressedTime > interval) {
            firstPressedTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Same rule as updateViewTime on its own slot, so debouncing one control does not block
     * another. updateViewTime3 to updateViewTime15 repeat the pattern, each with its own field.
     */
    public static boolean updateViewTime2(int interval) {
        if (System.currentTimeMillis() - firstPressedTime2 > interval) {
            firstPressedTime2 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean updateViewTime3(int interval) {
        if (System.currentTimeMillis() - firstPressedTime3 > interval) {
            firstPressedTime3 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean updateViewTime4(int interval) {
        if (System.currentTimeMillis() - firstPressedTime4 > interval) {
            firstPressedTime4 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean updateViewTime5(int interval) {
        if (System.currentTimeMillis() - firstPressedTime5 > interval) {
            firstPressedTime5 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean updateViewTime6(int interval) {
        if (System.currentTimeMillis() - firstPressedTime6 > interval) {
            firstPressedTime6 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean updateViewTime7(int interval) {
        if (System.currentTimeMillis() - firstPressedTime7 > interval) {
            firstPressedTime7 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean updateViewTime8(int interval) {
        if (System.currentTimeMillis() - firstPressedTime8 > interval) {
            firstPressedTime8 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean updateViewTime9(int interval) {
        if (System.currentTimeMillis() - firstPressedTime9 > interval) {
            firstPressedTime9 = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    public static boolean updateViewTime10(int interval) {
        if (System.currentTimeMillis() - firstPressedTime10 > interval) {
            firstPressedTime10 = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    public static boolean updateViewTime11(int interval) {
        if (System.currentTimeMillis() - firstPressedTime11 > interval) {
            firstPressedTime11 = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    public static boolean updateViewTime12(int interval) {
        if (System.currentTimeMillis() - firstPressedTime12 > interval) {
            firstPressedTime12 = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    public static boolean updateViewTime13(int interval) {
        if (System.currentTimeMillis() - firstPressedTime13 > interval) {
            firstPressedTime13 = System.currentTimeMillis();
            return true;
        }
        return false;
    }


    public static boolean updateViewTime14(int interval) {
        if (System.currentTimeMillis() - firstPressedTime14 > interval) {
            firstPressedTime14 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean updateViewTime15(int interval) {
        if (System.currentTimeMillis() - firstPressedTime15 > interval) {
            firstPressedTime15 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Clears only the slot used by updateViewTime; the other fourteen slots keep their marks.
     */
    public static void resetUpdateViewTime() {
        firstPressedTime = 0;
    }

    /**
     * On the main thread the callback runs synchronously, before this method returns. From any
     * other thread it is posted to ZyBaseAgent.HANDLER and runs later, so callers must not assume
     * it has run when workOnUi returns.
     */
    public static void workOnUi(final Callback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.callback();
        } else {
            ZyBaseAgent.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    callback.callback();
                }
            });
        }
    }

    /**
     * Null-tolerant form of removeViewParent: the detach runs via workOnUi, and a missing parent
     * or an exception during removal is tolerated.
     */
    public static void removeParentView(final View view) {
        if (view != null) {
            AppUtils.workOnUi(new Callback() {
                @Override
                public void callback() {
                    try {
                        ViewGroup viewGroup = (ViewGroup) view.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeView(view);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Two decimals in the device locale, so 3.14159 gives "3.14" in many locales but "3,14" in
     * locales that use a decimal comma.
     */
    public static String toFloatStr(float number) {
        return String.format(Locale.getDefault(), "%.2f", number);
    }

    public static String toIntStr(int number) {
        try {
            return String.valueOf(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as removeParentView but without the null check or exception handling, so a null view
     * throws inside the posted callback.
     */
    public static void removeViewParent(final View view) {
        AppUtils.workOnUi(new Callback() {
            @Override
            public void callback() {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
            }
        });
    }

    /**
     * Shows a long toast centred on screen, using the current activity from ZyBaseAgent. With no
     * current activity nothing is shown. It may be called from any thread because the work goes
     * through workOnUi.
     */
    public static void toast(final String msg) {
        AppUtils.workOnUi(new Callback() {
            @Override
            public void callback() {
                FragmentActivity activity = ZyBaseAgent.getActivity();
                if (activity != null) {
                    Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Builds an oval with a 1 px stroke. With no colour, the stroke uses the fixed fallback colour
     * and there is no fill. With a colour, the same value is used for both stroke and fill.
     * GradientDrawable applies the corner radius only to rectangles, so the radius has no visible
     * effect here. Color.parseColor throws on a malformed colour string.
     */
    public static Drawable getCornerBg(String borderColor) {

        GradientDrawable myGrad = new GradientDrawable();
        //设置圆角
        myGrad.setCornerRadius(8);
        myGrad.setShape(GradientDrawable.OVAL);
        if (TextUtils.isEmpty(borderColor)) {
            //设置边框宽度和颜色
            myGrad.setStroke(1, Color.parseColor("#F2F2F2"));
        } else {
            //设置边框宽度和颜色
            myGrad.setStroke(1, Color.parseColor(borderColor));
            myGrad.setColor(Color.parseColor(borderColor));
        }
        return myGrad;

    }

    /**
     * Root directory path ending in a separator, held in memory and persisted in Cache under
     * "baseDirPath".
     */
    private static String basePath;

    /**
     * Resolves the base directory once and persists it, so later runs reuse the same path even if
     * storage availability changes. Below API level M it prefers external storage when present,
     * otherwise the app files directory. On M and above, or if that leaves the path empty, it uses
     * FileUtil's disk cache path. Each path ends with FileUtil.getSpecialPath() and a separator.
     */
    public static void initBaseDirPath(Context context) {
        //第一层拿缓存
        basePath = Cache.getInstance().get("baseDirPath");
        if (!TextUtils.isEmpty(basePath)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            File externalFile = FileUtil.getExternalStoragePath();
            if (FileUtil.existSDCard() && externalFile != null) {
                basePath = externalFile.getPath() + File.separator + FileUtil.getSpecialPath() + File.separator;
            } else {
                basePath = context.getFilesDir().getAbsolutePath() + File.separator + FileUtil.getSpecialPath() + File.separator;
            }
        }
        if (TextUtils.isEmpty(basePath)) {
            basePath = FileUtil.getDiskCachePath(context) + File.separator + FileUtil.getSpecialPath() + File.separator;
        }
        if (!TextUtils.isEmpty(basePath)) {
            Cache.getInstance().save("baseDirPath", basePath);
        }

    }

    /**
     * Returns the in-memory path when it is set; otherwise it resolves the path through
     * initBaseDirPath, which checks the persisted value first.
     */
    public static String getPublicPath(Context context) {

        if (!TextUtils.isEmpty(basePath)) {
            return basePath;
        }

        initBaseDirPath(context);

        return basePath;

    }

    /**
     * Parses the whole view text as a long, so empty or formatted text such as "1,000" gives 0.
     */
    public static long getLongByTv(TextView textView) {
        long value = 0;
        if (textView != null) {
            CharSequence chars = textView.getText();
            if (chars != null) {
                String str = chars.toString();
                try {
                    value = Long.parseLong(str);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Returns "" rather than null when the view or its text is missing.
     */
    public static String getStringByTv(TextView textView) {
        String value = "";
        if (textView != null) {
            CharSequence chars = textView.getText();
            if (chars != null) {
                value = chars.toString();
            }
        }
        return value;
    }

    /**
     * Keys under which the user's id, gender, nickname, balance, per-message prices and profile
     * state are stored in Cache.
     */
    private static final String MY_ID_KEY = "MyId";
    private static final String MY_GENDER_KEY = "MyGender";
    private static final String MY_NICK = "myNickName";
    private static final String MY_MONEY = "MyMoney";
    private static final String TEXT_PRI = "TextPri";
    private static final String VOICE_PRI = "VoicePri";
    private static final String VIDEO_PRI = "VideoPri";
    private static final String BASE_INFO_STATE = "baseInfoState";

    /**
     * The context is only checked for null and then ignored; the value is written to the
     * process-wide Cache instance.
     */
    public static void cacheMyId(Context context, long myId) {

        if (context == null) {
            return;
        }
        Cache.getInstance().saveLong(MY_ID_KEY, myId);

    }

    /**
     * Returns 0 both when no id is stored and when context is null.
     */
    public static long getMyId(Context context) {
        if (context != null) {
            return Cache.getInstance().getLong(MY_ID_KEY, 0);
        }
        return 0;
    }


    //缓存用户性别
    public static void cacheMyGender(Context context, int myGender) {

        // A null context skips the write; the stored value is what getMyGender(Context) reads
        // back.
        if (context == null) {
            return;
        }
        Cache.getInstance().saveInt(MY_GENDER_KEY, myGender);

    }

    /**
     * The defaults differ by path: -1 when context is non-null and nothing is stored, but 1 when
     * context is null.
     */
    public static int getMyGender(Context context) {
        if (context != null) {
            return Cache.getInstance().getInt(MY_GENDER_KEY, -1);
        }
        return 1;
    }

    /**
     * Reads the stored nickname without using the activity argument, passing through whatever
     * Cache.get yields for a key that was never saved.
     */
    public static String getNickName(Activity context) {
        return Cache.getInstance().get(MY_NICK);
    }

    /**
     * Balance stored as a long; 0 when unset or when context is null.
     */
    public static long getMyMoney(Context context) {
        if (context != null) {
            return Cache.getInstance().getLong(MY_MONEY, 0);
        }
        return 0;
    }

    public static void cacheMyMoney(Context context, Long money) {
        if (context == null) {
            return;
        }
        Cache.getInstance().saveLong(MY_MONEY, money);
    }

    /**
     * Text, voice and video prices follow the same store-and-read pattern. The text price is kept
     * as a long, voice and video as int, and all default to 0.
     */
    public static long getTextPri(Context context) {
        if (context != null) {
            return Cache.getInstance().getLong(TEXT_PRI, 0);
        }
        return 0;
    }

    public static void cacheTextPri(Context context, Long money) {
        if (context == null) {
            return;
        }
        Cache.getInstance().saveLong(TEXT_PRI, money);
    }

    public static void cacheVoicePri(Context context, int money) {
        if (context == null) {
            return;
        }
        Cache.getInstance().saveInt(VOICE_PRI, money);
    }

    public static int getVoicePri(Context context) {
        if (context != null) {
            return Cache.getInstance().getInt(VOICE_PRI, 0);
        }
        return 0;
    }

    public static void cacheVideoPri(Context context, int money) {
        if (context == null) {
            return;
        }
        Cache.getInstance().saveInt(VIDEO_PRI, money);
    }

    public static int getVideoPri(Context context) {
        if (context != null) {
            return Cache.getInstance().getInt(VIDEO_PRI, 0);
        }
        return 0;
    }

    /**
     * Hides the soft keyboard attached to the view's window. With HIDE_NOT_ALWAYS, a keyboard
     * shown with SHOW_FORCED stays open.
     */
    public static void closeKeyBord(Context context, View view) {

        if (view != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                try {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    //获取标题栏的高度
    public static int getTitleBarHeight(Activity activity) {
        //在setContentView执行后再来调用此方法
        try {
            // Must run after the content view is laid out, because the height is measured from its
            // top. A computed 0 is not cached, so each call retries until it finds a non-zero
            // height.
            if (titleHeight == 0) {
                initTitleBarHeight(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("标题栏的高度:" + titleHeight);
        return titleHeight;
    }

    public static void initTitleBarHeight(Activity activity) {

        try {
            if (titleHeight == 0) {

                titleHeight = CacheData.INSTANCE.getTitleBarHeight();
                if (titleHeight == 0) {
                    Window window = activity.getWindow();
                    int titleBarHeight;
                    // Title bar height is the content view's top offset minus the status bar
                    // height. The absolute value is kept, so a content top of 0 with a 90 px bar
                    // yields 90 rather than -90.
                    titleBarHeight = window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - getStatusBarHeight(activity);

                    titleHeight = Math.abs(titleBarHeight);
                    if (titleHeight != 0) {
                        CacheData.INSTANCE.setTitleBarHeight(titleHeight);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LogUtil.d("标题栏的高度:" + titleHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context argument is not used; the state is stored in and read from Cache, with 0 as the
     * default.
     */
    public static void cacheBaseInfoState(Context mContext, int state) {
        Cache.getInstance().saveInt(BASE_INFO_STATE, state);
    }

    public static int getBaseInfoState(Context mContext) {
        return Cache.getInstance().getInt(BASE_INFO_STATE, 0);
    }

    /**
     * Rounded-rectangle background with a 1 px stroke. A radius of 0 becomes 43 px, and an empty
     * fill or stroke colour falls back to the fixed default. A malformed colour string makes
     * Color.parseColor throw.
     */
    public static void setCornerBg(RelativeLayout bg, String color, String stroke, int radius) {

        GradientDrawable myGrad = new GradientDrawable();
        //设置圆角
        if (radius == 0) {
            radius = 43;
        }
        myGrad.setCornerRadius(radius);
        if (TextUtils.isEmpty(color)) {
            color = "#FF4141";
        }
        if (TextUtils.isEmpty(stroke)) {
            stroke = "#FF4141";
        }

        //设置填充颜色
        myGrad.setColor(Color.parseColor(color));
        //设置边框宽度和颜色
        myGrad.setStroke(1, Color.parseColor(stroke));
        bg.setBackground(myGrad);


    }

    /**
     * Same as the RelativeLayout overload, for any View.
     */
    public static void setCornerBg(View bg, String color, String stroke, int radius) {

        GradientDrawable myGrad = new GradientDrawable();
        //设置圆角
        if (radius == 0) {
            radius = 43;
        }
        myGrad.setCornerRadius(radius);
        if (TextUtils.isEmpty(color)) {
            color = "#FF4141";
        }
        if (TextUtils.isEmpty(stroke)) {
            stroke = "#FF4141";
        }

        //设置填充颜色
        myGrad.setColor(Color.parseColor(color));
        //设置边框宽度和颜色
        myGrad.setStroke(1, Color.parseColor(stroke));
        bg.setBackground(myGrad);

    }

    /**
     * Adds setAlpha on the drawable, which takes 0 (transparent) to 255 (opaque) and applies to
     * fill and stroke alike.
     */
    public static void setCornerBg(View bg, String color, String stroke, int radius, int alpha) {

        GradientDrawable myGrad = new GradientDrawable();
        //设置圆角
        if (radius == 0) {
            radius = 43;
        }
        myGrad.setCornerRadius(radius);
        myGrad.setAlpha(alpha);
        if (TextUtils.isEmpty(color)) {
            color = "#FF4141";
        }
        if (TextUtils.isEmpty(stroke)) {
            stroke = "#FF4141";
        }

        //设置填充颜色
        myGrad.setColor(Color.parseColor(color));
        //设置边框宽度和颜色
        myGrad.setStroke(1, Color.parseColor(stroke));
        bg.setBackground(myGrad);


    }

    /**
     * Sets only the corner radius on a drawable with no colour or stroke, so on its own the
     * drawable paints nothing. A radius of 0 becomes 43.
     */
    public static void setCornerBg(View bg, int radius) {

        GradientDrawable myGrad = new GradientDrawable();
        //设置圆角
        if (radius == 0) {
            radius = 43;
        }
        myGrad.setCornerRadius(radius);
        bg.setBackground(myGrad);

    }

    /**
     * Oval with fill and stroke, each falling back to a fixed colour when empty. As in
     * getCornerBg, the corner radius plays no part in an oval.
     */
    public static void setRoundBg(View bg, String color, String stroke) {

        GradientDrawable myGrad = new GradientDrawable();

        //设置圆角
        myGrad.setCornerRadius(8);
        myGrad.setShape(GradientDrawable.OVAL);
        if (TextUtils.isEmpty(color)) {
            color = "#3EFF22";
        }
        if (TextUtils.isEmpty(stroke)) {
            stroke = "#3EFF22";
        }

        //设置填充颜色
        myGrad.setColor(Color.parseColor(color));
        //设置边框宽度和颜色
        myGrad.setStroke(1, Color.parseColor(stroke));

        bg.setBackground(myGrad);

    }

    /**
     * @param liveActivity 当前activity
     * @param clazz        目标activity
     * @param finish       是否finish
     */
    public static void startActivity(final Activity liveActivity, Class<?> clazz, boolean finish) {

        // Starts the activity and, if asked, finishes the current one after the start request. Any
        // failure, including a null activity, is printed and swallowed, so the caller gets no
        // signal.
        try {
            Intent intent = new Intent(liveActivity, clazz);
            liveActivity.startActivity(intent);
            if (finish) {
                liveActivity.finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("查看動態", "查看動態" + e.getLocalizedMessage());
        }
    }

    /**
     * Same as above, with an intent the caller has built.
     */
    public static void startActivity(Activity liveActivity, Intent intent, boolean finish) {

        try {
            liveActivity.startActivity(intent);
            if (finish) {
                liveActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String[] split(String value, String splitKey) {
        // Starts as a one-element array holding value, so a value without the separator comes back
        // unsplit. "a,b,c" with "," gives three parts.
        String[] result = {value};
        if (TextUtils.isEmpty(value)) {
            return result;
        }
        if (value.contains(splitKey)) {
            // splitKey is quoted, so split matches it literally, as contains() does. Trailing empty
            // parts are dropped, and an empty value comes back as a single-element array.
            result = value.split(Pattern.quote(splitKey));
        }
        return result;
    }

    /**
     * Copies map entries into extras only for Integer, String, Boolean, Long and Float values.
     * Empty keys, null values and other types, such as Double, are skipped without notice.
     */
    public static void startActivity(Activity liveActivity, Class<?> clazz, Map<String, Object> kv, boolean finish) {
        try {
            Intent intent = new Intent(liveActivity, clazz);
            if (kv != null) {
                for (String key : kv.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        Object value = kv.get(key);
                        if (value != null) {
                            if (value instanceof Integer) {
                                intent.putExtra(key, (int) value);
                            } else if (value instanceof String) {
                                intent.putExtra(key, (String) value);
                            } else if (value instanceof Boolean) {
                                intent.putExtra(key, (boolean) value);
                            } else if (value instanceof Long) {
                                intent.putExtra(key, (long) value);
                            } else if (value instanceof Float) {
                                intent.putExtra(key, (float) value);
                            }
                        }
                    }
                }
            }
            LogUtil.logLogic("启动优质页面");
            liveActivity.startActivity(intent);
            if (finish) {
                liveActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivity(Activity liveActivity, String className, Map<String, Object> kv, boolean finish) {
        try {
            if (finish) {
                liveActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same extra-copying rules as the Activity overload. No intent flags are added, and exceptions
     * from startActivity are printed and swallowed.
     */
    public static void startActivity(Context liveActivity, Class<?> clazz, Map<String, Object> kv) {
        try {
            Intent intent = new Intent(liveActivity, clazz);
            if (kv != null) {
                for (String key : kv.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        Object value = kv.get(key);
                        if (value != null) {
                            if (value instanceof Integer) {
                                intent.putExtra(key, (int) value);
                            } else if (value instanceof String) {
                                intent.putExtra(key, (String) value);
                            } else if (value instanceof Boolean) {
                                intent.putExtra(key, (boolean) value);
                            } else if (value instanceof Long) {
                                intent.putExtra(key, (long) value);
                            } else if (value instanceof Float) {
                                intent.putExtra(key, (float) value);
                            }
                        }
                    }
                }
            }
            liveActivity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        // Rounds to the nearest sp by adding 0.5: 42 px at scaledDensity 3 gives 14 sp.
        // scaledDensity includes the user's font-size setting, unlike density.
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scaledDensity + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp(缩放因素) 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        // Inverse of px2sp: 14 sp at scaledDensity 3 gives 42 px.
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * Only logs the default display's size; nothing is cached.
     */
    public static void myPx(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        LogUtil.d("屏幕分辨率:" + screenWidth + "x" + screenHeight);
    }


    /**
     * Slides the view up over one second, from one usable screen height below its place to where
     * layout put it. Usable height is the screen height minus the status bar.
     */
    public static void showAnimation(Context context, final View view) {

        if (context == null) {
            return;
        }

        if (view == null) {
            return;
        }

        // 从屏幕底部平移到原位置
        int deviceHeight = SystemUtil.getHeightPx(context);
        int statusBarHeight = getStatusBarHeight(context);
        int screenHeight = deviceHeight - statusBarHeight;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, screenHeight,
                Animation.ABSOLUTE, 0);

        //设置动画的持续时间，单位为毫秒
        translateAnimation.setDuration(1000);
        //给view设置该动画
        view.startAnimation(translateAnimation);

    }

    public static String getBirthDay(String ageDay) {

        // Derives a birth date from an age by subtracting it from the current year and fixing
        // month and day to "-01-01", so age 25 gives the year 25 before the current one. An empty
        // or non-numeric age parses as 0, which gives the current year.
        int birthYear = toInt(SystemUtil.getDate(System.currentTimeMillis(), "yyyy")) - toInt(ageDay);
        StringBuilder builder = new StringBuilder();
        builder.append(birthYear);
        builder.append("-01-01");

        return builder.toString();

    }

    /**
     * Each preset feeds fixed colour stops to setTextViewStyles. When all three stops are equal,
     * as in most presets, the shader paints a single flat colour.
     */
    public static void setTextViewStylesRed(TextView textView) {
        setTextViewStyles(textView, "#F2709C", "#F2709C", "#FF9472");
    }

    public static void setTextViewStylesBlack(TextView textView) {
        setTextViewStyles(textView, "#1C1C1E", "#1C1C1E", "#1C1C1E");
    }

    public static void setTextViewStyles(TextView textView) {
        setTextViewStyles(textView, "#B110FD", "#B110FD", "#B110FD");
    }

    public static void setTextViewStylesSVip(TextView textView) {
        setTextViewStyles(textView, "#FF383D", "#FF383D", "#FF383D");
    }

    /**
     * Paints the text with a horizontal three-stop gradient at 0, 0.5 and 1. The gradient width is
     * estimated as text size times character count, so 5 characters at 42 px span 210 px, and
     * CLAMP repeats the end colour past that. The text is first set again as a plain string, which
     * drops any spans it carried.
     */
    public static void setTextViewStyles(TextView textView, String startColor, String middleColor, String endColor) {
        int start = Color.parseColor(startColor);
        int middle = Color.parseColor(middleColor);
        int end = Color.parseColor(endColor);
        int colors[] = {start, middle, end};
        float position[] = {0f, 0.5f, 1.0f};
        textView.setText(getStringByTv(textView));
        float width = textView.getPaint().getTextSize() * (textView.getText().length());
        LinearGradient linearGradient1 = new LinearGradient(0, 0, width, 0, colors, position, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient1);
        textView.invalidate();
    }

    /**
     * SVIP styling wins over VIP (state), which wins over plain. An empty name or a null view
     * leaves the view untouched.
     */
    public static void setNickName(String name, TextView nick, boolean state, boolean sVip) {
        if (!TextUtils.isEmpty(name) && nick != null) {
            nick.setMaxLines(1);
            nick.setEllipsize(TextUtils.TruncateAt.END);
            nick.setText(name);
            if (sVip) {
                setTextViewStylesSVip(nick);
            } else if (state) {
                setTextViewStyles(nick);
            } else {
                setTextViewStylesBlack(nick);
            }
        }
    }

    /**
     * Same as above, but also caps the width in ems before the single-line ellipsis applies.
     */
    public static void setNickName(String name, TextView nick, boolean state, boolean sVip, int maxEms) {
        if (!TextUtils.isEmpty(name) && nick != null) {
            nick.setMaxEms(maxEms);
            nick.setMaxLines(1);
            nick.setEllipsize(TextUtils.TruncateAt.END);
            nick.setText(name);
            if (sVip) {
                setTextViewStylesSVip(nick);
            } else if (state) {
                setTextViewStyles(nick);
            } else {
                setTextViewStylesBlack(nick);
            }
        }
    }

    /**
     * Caps both views at 7 ems before delegating. Null views are tolerated here and then turned
     * away by the delegate's check.
     */
    public static void setVipNickName(boolean state, String name, TextView nick1, TextView nick2, boolean sVip) {
        if (nick1 != null) {
            nick1.setMaxEms(7);
        }
        if (nick2 != null) {
            nick2.setMaxEms(7);
        }
        setVipNickName(state, name, nick1, nick2, sVip, 7);
    }

    /**
     * Five-em variant; both views must be non-null because they are used before any check.
     */
    public static void setVipNickNameFive(boolean state, String name, TextView nick1, TextView nick2, boolean sVip) {
        nick1.setMaxEms(5);
        nick2.setMaxEms(5);
        setVipNickName(state, name, nick1, nick2, sVip, 5);
    }

    /**
     * Uses a pair of views. nick2 carries the gradient for SVIP or VIP; nick1 shows the plain name
     * in the resource colour. Exactly one of them is visible afterwards. Nothing changes when the
     * name is empty or either view is null.
     */
    public static void setVipNickName(boolean state, String name, TextView nick1, TextView nick2, boolean sVip, int maxEms) {
        if (!TextUtils.isEmpty(name) && nick1 != null && nick2 != null) {

            nick1.setMaxLines(1);
            nick1.setEllipsize(TextUtils.TruncateAt.END);

            nick2.setMaxLines(1);
            nick2.setEllipsize(TextUtils.TruncateAt.END);

            if (sVip) {
                nick2.setText(name);
                nick2.setVisibility(View.VISIBLE);
                nick1.setVisibility(View.GONE);
                setTextViewStylesSVip(nick2);
            } else if (state) {

                nick2.setText(name);
                nick2.setVisibility(View.VISIBLE);
                nick1.setVisibility(View.GONE);
                setTextViewStyles(nick2);
            } else {

                nick1.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.main_color2));
                nick1.setText(name);
                nick1.setVisibility(View.VISIBLE);
                nick2.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Truncates to startIndex characters and appends "...", so "abcdef" with 3 gives "abc...";
     * strings no longer than startIndex come back as they are. A negative startIndex makes
     * substring throw, which yields "".
     */
    public static String splitDate(String date, int startIndex) {
        String result = "";
        if (TextUtils.isEmpty(date)) {
            return result;
        }
        try {
            if (date.length() > startIndex) {
                result = date.substring(0, startIndex) + "...";
            } else {
                result = date;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Opens this app's system details screen with FLAG_ACTIVITY_NEW_TASK. The FROYO branch builds
     * an explicit intent to the settings app's older details activity by class name.
     */
    public static void startSetting(Activity activity) {

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        activity.startActivity(intent);

    }

    /**
     * Builds the same rounded background as setCornerBg(View, String, String, int), with the same
     * 43 px radius and colour fallbacks.
     */
    public static void setViewCornerBg(View view, String color, String stroke, int radius) {

        GradientDrawable myGrad = new GradientDrawable();

        //设置圆角
        if (radius == 0) {
            radius = 43;
        }
        myGrad.setCornerRadius(radius);
        if (TextUtils.isEmpty(color)) {
            color = "#FF4141";
        }
        if (TextUtils.isEmpty(stroke)) {
            stroke = "#FF4141";
        }

        //设置填充颜色
        myGrad.setColor(Color.parseColor(color));
        //设置边框宽度和颜色
        myGrad.setStroke(1, Color.parseColor(stroke));

        view.setBackground(myGrad);


    }


    /**
     * Month is 1-based, and anything outside 1 to 12 gives 0. For February, noLeapYear is true for
     * a year not divisible by 4, or divisible by 100 but not by 400. Such years get 28; years
     * divisible by 400, or by 4 but not 100, get 29.
     */
    public static int getMonthOfDay(int year, int month) {
        boolean noLeapYear = (year % 4 != 0 || year % 100 == 0) && year % 400 != 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return noLeapYear ? 28 : 29;
            default:
                return 0;
        }
    }

    /**
     * Treats null, "" and the literal word null in three spellings (lower case, upper case,
     * capitalised) as empty. Other mixes, such as "nULL", and whitespace such as " " count as
     * content.
     */
    public static boolean isEmpty(String content) {

        if (TextUtils.isEmpty(content)) {
            return true;
        }

        if ("null".equals(content)) {
            return true;
        }

        if ("NULL".equals(content)) {
            return true;
        }

        if ("Null".equals(content)) {
            return true;
        }

        return false;

    }

    private static final String HUA_WEI_BASE_URL_KEY = "huaweiBaseUrlKey";
    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * Returns the cached base URL only when the application object exists, otherwise "".
     * Cache.get's result is passed through unchanged, even when the key is unset.
     */
    public static String getBaseUrl() {

        if (ZyBaseAgent.getApplication() != null) {
            return Cache.getInstance().get(HUA_WEI_BASE_URL_KEY);
        }
        return "";

    }

    /**
     * Saves only if either the given context or the application object is available; the context
     * itself is not used for the write.
     */
    public static void cacheBaseUrl(Context context, String baseUrl) {

        if (context == null) {
            if (ZyBaseAgent.getApplication() == null) {
                return;
            }
        }

        Cache.getInstance().save(HUA_WEI_BASE_URL_KEY, baseUrl);

    }

    private static final String HUA_WEI_PROTECT = "fishProtect";

    /**
     * Falls back to the application when context is null. Returns the cached page name when it is
     * non-empty, otherwise the built-in default file name.
     */
    public static String getProtect(Context context) {

        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }

        if (context != null) {
            String url = Cache.getInstance().get(HUA_WEI_PROTECT);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "zhangyu-proctol.html";

    }

    /**
     * Same guard as cacheBaseUrl: the write is skipped only when both the context and the
     * application are missing.
     */
    public static void cacheProtect(Context context, String url) {

        if (context == null) {
            if (ZyBaseAgent.getApplication() == null) {
                return;
            }
        }

        Cache.getInstance().save(HUA_WEI_PROTECT, url);

    }

    private static final String HUA_WEI_USER_SERVICE = "fishUserService";

    /**
     * Same lookup and fallback as getProtect, with its own key and default file name.
     */
    public static String getUserService(Context context) {

        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }

        if (context != null) {
            String url = Cache.getInstance().get(HUA_WEI_USER_SERVICE);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "zhangyu-user-service.html";

    }

    public static void cacheUserService(Context context, String url) {

        if (context == null) {
            if (ZyBaseAgent.getApplication() == null) {
                return;
            }
        }

        Cache.getInstance().save(HUA_WEI_USER_SERVICE, url);

    }

    private static final String HUA_WEI_CHARGE_PROTECT = "fishChargeProtect";

    /**
     * Same lookup and fallback as getProtect, with the charge-page key and default.
     */
    public static String getChargeProtect(Context context) {

        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }

        if (context != null) {
            String url = Cache.getInstance().get(HUA_WEI_CHARGE_PROTECT);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return "charge-proctol.html";

    }

    public static void cacheChargeProtect(Context context, String url) {

        if (context == null) {
            if (ZyBaseAgent.getApplication() == null) {
                return;
            }
        }

        Cache.getInstance().save(HUA_WEI_CHARGE_PROTECT, url);


    }

    private static final String CHECK_IOS_KEY = "checkIosKey";

    /**
     * The write is skipped only when neither a context nor the application is available. Reads
     * default to -1, so an unset value can be told apart from 0.
     */
    public static void cacheCheckIos(Context context, int checkIos) {

        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            Cache.getInstance().saveInt(CHECK_IOS_KEY, checkIos);
        }
    }

    public static int getCheckIos(Context context) {

        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            return Cache.getInstance().getInt(CHECK_IOS_KEY, -1);
        }

        return -1;

    }

    private static final String PKG_GENDER = "pkgGender";

    public static void cachePkgGender(Context context, int pkgGender) {

        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            Cache.getInstance().saveInt(PKG_GENDER, pkgGender);
        }
    }

    /**
     * Reads default to 0, the same value as an explicit 0, so unset and zero cannot be told apart.
     */
    public static int getPkgGender(Context context) {

        if (context == null) {
            context = ZyBaseAgent.getApplication();
        }
        if (context != null) {
            return Cache.getInstance().getInt(PKG_GENDER, 0);
        }

        return 0;

    }

    /**
     * 顶部window
     * 内容延伸到状态栏和导航栏，两者透明
     */
    public static void topWindow(Activity activity) {
        // On KitKat and later, the translucent-status flag lets the content view extend under the
        // status bar.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //需要设置这个flag contentView才能延伸到状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On Lollipop and later, the translucent flags are cleared again and replaced by layout
        // flags plus transparent bar colours. The bar colours only take effect once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent flags are off, so these
        // steps must keep this order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //需要清除的FLAG
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            window.clearFlags(flagTranslucentStatus | flagTranslucentNavigation);
            int systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(systemUiFlags);
            //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置导航栏颜色
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 全屏
     */
    public static void fullScreen(Activity activity) {

        // Lets content draw under the status bar. Lollipop and later use layout flags with a
        // transparent status bar; KitKat sets FLAG_TRANSLUCENT_STATUS on the window attributes;
        // older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                //设置状态栏颜色为透明
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Finishes the home activity held by ZyBaseAgent, if there is one; the activity passed in is
     * left running.
     */
    public static void getRunningActivity(Activity currentActivity) {

        // 销毁homeActivity
        final Activity activity = ZyBaseAgent.getHomeActivity();

        if (activity != null) {
            activity.finish();
            LogUtil.d("销毁homeActivity");
        }


    }

    /**
     * 设置状态栏透明
     */
    public static void setTransBg(Activity activity) {

        // The two setSystemUiVisibility calls do not combine. The call in
        // setAndroidNativeLightStatusBar replaces these flags, so the final set is
        // LAYOUT_FULLSCREEN with LIGHT_STATUS_BAR and without LAYOUT_STABLE. An exception in the
        // first step is printed, and the second step still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //状态栏透明
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        setAndroidNativeLightStatusBar(activity, true);
    }

    /**
     * true requests SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark status bar icons; false
     * uses only the layout flags. Each branch overwrites all earlier visibility flags on the decor
     * view.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        try {
            View decor = activity.getWindow().getDecorView();
            if (dark) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private static final String CHANNEL = "fishChannel";
    private static final String LOG = "fishLog";
    /**
     * In-memory copies used when no context is given; with a context, the getters read Cache
     * instead.
     */
    private static String mChannel;
    private static boolean mOpenLog;

    public static void cacheChannel(Context context, String channel) {

        mChannel = channel;
        if (context != null) {
            Cache.getInstance().save(CHANNEL, channel);
        }

    }

    /**
     * With a context, the persisted value wins and the in-memory copy is ignored, even if they
     * differ. Without one, it returns the last value passed to cacheChannel in this process, or
     * null.
     */
    public static String getChannel(Context context) {

        String channel = mChannel;

        if (context != null) {
            channel = Cache.getInstance().get(CHANNEL);
        }
        return channel;

    }

    public static void cacheLog(Context context, boolean openLog) {

        mOpenLog = openLog;
        if (context != null) {
            Cache.getInstance().save(LOG, openLog);
        }

    }

    /**
     * With a context, the persisted flag is reloaded into mOpenLog (default false); without one,
     * the last known value is returned.
     */
    public static boolean getLog(Context context) {
        if (context != null) {
            mOpenLog = Cache.getInstance().get(LOG, false);
        }
        return mOpenLog;
    }

    /**
     * Clears any earlier load bound to the view before starting a new one, so a reused view does
     * not show a stale image. The same resource serves as both placeholder and error image. Disk
     * caching is off while the memory cache stays on. A null context or view returns without
     * loading.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int def) {

        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }

        try {
            Glide.with(context).clear(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("加载的图片链接:" + url);

        RequestOptions options = new RequestOptions()
                .placeholder(def)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(def);
        try {
            Glide.with(context).load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String VERIFY_BASE_INFO_STATE = "VerifyBaseState";

    /**
     * The context is not used; the state is kept in Cache with 0 as the default.
     */
    public static void cacheVerifyBaseState(Context mContext, int state) {
        Cache.getInstance().saveInt(VERIFY_BASE_INFO_STATE, state);
    }

    public static int getVerifyBaseState(Context mContext) {
        return Cache.getInstance().getInt(VERIFY_BASE_INFO_STATE, 0);
    }

    /**
     * Decodes a raw resource as RGB_565, which uses 2 bytes per pixel instead of 4 but has no
     * alpha channel. The stream is closed in finally, even when decoding fails.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks only isFinishing; unlike isPageFinish, it does not treat a destroyed activity as
     * stopped.
     */
    public static boolean isActivityRunning(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return true;
    }


    /**
     * Sizes of the small video window, computed once from the screen width and then kept.
     */
    private static int smallVideoWidth;
    private static int smallVideoHeight;

    //实时修改了限制宽度
    public static int getSmallVideoWidth(Context activity) {
        // The width is the screen width scaled by 300/720, so a 1080 px screen gives 1080 * 300 /
        // 720 = 450 px.
        if (smallVideoWidth != 0) {
            return smallVideoWidth;
        }
        smallVideoWidth = AppUtils.getWidthPx(activity) * 300 / 720;
        return smallVideoWidth;
    }

    //实时修改了限制高度
    public static int getSmallVideoHeight(Context activity) {

        // Keeps a 300:460 aspect ratio from the width: 450 px wide gives 450 * 460 / 300 = 690 px.
        if (smallVideoHeight > 0) {
            return smallVideoHeight;
        }

        smallVideoHeight = getSmallVideoWidth(activity) * 460 / 300;
        return smallVideoHeight;
    }

    /**
     * Formats as MM:SS below an hour and H:MM:SS from an hour on, with the hour unpadded. For
     * example, 5 gives "00:05" and 125 gives 2 min 5 s, "02:05". 3600 hits the min == 60 branch
     * and gives "1:00:00". 3725 is 62 min, so hour 1 and "1:02:05".
     */
    public static String formatTime(int seconds) {
        if (seconds < 60) {
            if (seconds < 10) {
                return "00:0" + seconds;
            } else {
                return "00:" + seconds;
            }
        } else {
            int second = seconds % 60;
            String secondStr = "";
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = "" + second;
            }

            int min = seconds / 60;
            String minStr = "";
            String hourStr = "";
            if (min < 10) {
                minStr = "0" + min;
            } else if (min < 60) {
                minStr = "" + min;
            } else if (min == 60) {
                minStr = "00";
                hourStr = "1";
            } else {
                int restMin = min % 60;
                minStr = restMin < 10 ? "0" + restMin : "" + restMin;
                hourStr = "" + min / 60;
            }

            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty(hourStr)) {
                builder.append(minStr).append(":").append(secondStr);
            } else {
                builder.append(hourStr).append(":").append(minStr).append(":").append(secondStr);
            }

            LogUtil.logLogic("取模的参数值：" + builder.toString());
            return builder.toString();
        }
    }

    /**
     * Returns the key's value as a string. An absent key gives "", while empty inputs or content
     * that is not a JSON object give null.
     */
    public static String getJsonValue(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            String data = jsonObject.optString(key);
            LogUtil.logLogic("收到礼物的数据:" + data);
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the envelope's type, then parses its "data" field as a second JSON object; a missing
     * data field gives null. senderName is read with getString, so a payload without it fails the
     * whole parse and returns null. Other missing fields take optX defaults (0 or ""). The
     * giftType field fills both the group id and the gift type.
     */
    public static GiftInfoBean parseGift(String content) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(content);
            GiftInfoBean giftInfo = new GiftInfoBean();
            giftInfo.setType(jsonObject.optInt("type"));

            String data = jsonObject.optString("data");
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            JSONObject dataJson = new JSONObject(data);
            giftInfo.setAimsName(dataJson.optString("aimsName"));
            giftInfo.setGiftId(dataJson.optInt("giftId"));
            giftInfo.setGiftName(dataJson.optString("giftName"));
            giftInfo.setGiftNum(dataJson.optInt("giftNum"));
            giftInfo.setGiftPrice(dataJson.optInt("giftPrice"));
            giftInfo.setGiftUrl(dataJson.optString("giftUrl"));
            giftInfo.setGroupId(dataJson.optInt("giftType"));

            giftInfo.setKey(dataJson.optString("key"));
            giftInfo.setSenderId(dataJson.optString("senderId"));
            giftInfo.setSenderLog(dataJson.optString("senderLog"));
            giftInfo.setSenderName(dataJson.getString("senderName"));
            giftInfo.setSendtype(dataJson.optInt("sendtype"));
            giftInfo.setUserAvatarLv(dataJson.optInt("userAvatarLv"));
            giftInfo.setUserId(dataJson.optString("userId"));
            giftInfo.setUserInLiveType(dataJson.optInt("userInLiveType"));
            giftInfo.setUserLv(dataJson.optInt("userLv"));
            giftInfo.setGiftType(dataJson.optInt("giftType"));
            return giftInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ignores empty URLs and null views. The parse starts once ZyBaseAgent hands an activity to
     * its callback.
     */
    public static void showGiftAnimation(SVGAImageView svgaImage, String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (svgaImage == null) {
            return;
        }

        ZyBaseAgent.getActivity(activity -> {
            startShowGiftAnimation(activity, svgaImage, url);
        });

    }

    /**
     * Decodes the SVGA file from the URL with the shared parser and, on completion, plays it once
     * (loops 1). Decode errors and the playback callbacks are ignored, and a malformed URL is
     * printed with nothing played.
     */
    private static void startShowGiftAnimation(Activity activity, SVGAImageView svgaImage, String url) {

        try {
            SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {

                    if (svgaImage == null) {
                        return;
                    }
                    svgaImage.setVideoItem(videoItem);
                    svgaImage.setLoops(1);
                    svgaImage.startAnimation();

                    svgaImage.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });

                }


                @Override
                public void onError() {

                }
            };

            URL url1 = new URL(url);
            SVGAParser.Companion.shareParser().init(activity);
            SVGAParser.Companion.shareParser().decodeFromURL(url1, callback);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    //============================================================================================================

    public static long getUserId() {
        // 0 marks an unloaded id, so the value is read from CacheDataUtils once and then served
        // from memory until resetRes.
        if (userId != 0) {
            return userId;
        }
        return userId = CacheDataUtils.INSTANCE.getMUserId();
    }

    /**
     * Caches the decimal string form of the stored id; after resetRes it is rebuilt from storage.
     */
    public static String getUserIdStr() {
        if (!TextUtils.isEmpty(userIdStr)) {
            return userIdStr;
        }
        return userIdStr = String.valueOf(CacheDataUtils.INSTANCE.getMUserId());
    }

    /**
     * -1 marks an unloaded gender; the stored value is cached on first read and kept until
     * resetRes.
     */
    public static int getMyGender() {
        if (gender != -1) {
            return gender;
        }
        return gender = CacheDataUtils.INSTANCE.getMSex();
    }

    /**
     * Shows a toast and returns true while Constants.videoCalling is set, so callers can abort an
     * action with one check.
     */
    public static boolean showVideoCallingToast() {
        if (Constants.videoCalling) {
            ToastUtil.showToast("正在通话中，请稍后重试");
            return true;
        }
        return false;
    }

    /**
     * The notify marker is consumed. When "fromPage" equals "notify", it is overwritten with ""
     * before returning true, so a second call on the same intent returns false.
     */
    public static boolean isFromNotify(Intent intent) {
        if (null != intent) {
            String fromPage = intent.getStringExtra("fromPage");
            if (!TextUtils.isEmpty(fromPage)) {
                if (fromPage != null) {
                    if (fromPage.equals("notify")) {
                        intent.putExtra("fromPage", "");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores a JSON snapshot of the incoming call, adding the current time in millis under "time".
     * JSON errors are printed and nothing is saved.
     */
    public static void cacheCallInfo(ImMsgInfo info) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("iconUrl", info.getIcoUrl());
            jsonObject.put("userName", info.getSenderName());
            jsonObject.put("userId", info.getUserId());
            jsonObject.put("callType", info.getCallType());
            jsonObject.put("gender", info.getGender());
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("msgTimestamp", info.getMsgTimeStamp());

            String content = jsonObject.toString();
            CacheDataUtils.INSTANCE.setNotifyCallingInfo(content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds an ImMsgInfo from the snapshot. The stored callType goes back through setMsgType,
     * and the timestamp comes from "time", the moment of saving, not from "msgTimestamp". Empty
     * storage or bad JSON gives null.
     */
    public static ImMsgInfo getCallInfo() {
        ImMsgInfo msgInfo;
        String content = CacheDataUtils.INSTANCE.getNotifyCallingInfo();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            String iconUrl = jsonObject.optString("iconUrl");
            String userName = jsonObject.optString("userName");
            String userId = jsonObject.optString("userId");
            int callType = jsonObject.optInt("callType");
            int userGender = jsonObject.optInt("gender");
            long time = jsonObject.optLong("time");
            msgInfo = new ImMsgInfo();
            msgInfo.setIcoUrl(iconUrl);
            msgInfo.setUserId(userId);
            msgInfo.setSenderName(userName);
            msgInfo.setMsgType(callType);
            msgInfo.setGender(userGender);
            msgInfo.setMsgTimeStamp(time);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return msgInfo;

    }

    /**
     * Loads the drawable through the application context from KBaseAgent. A missing context or
     * unknown id is printed and gives null.
     */
    public static Drawable getLocalDrawable(int resId) {

        try {
            return ContextCompat.getDrawable(KBaseAgent.Companion.getContext().getApplicationContext(), resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts 76 dp to px on first use and keeps the result, so it reflects the application
     * density at that moment.
     */
    public static int getChatMargin() {
        if (chatMargin != 0) {
            return chatMargin;
        }
        return chatMargin = dip2px(76);
    }


    /**
     * Compares threads directly; it agrees with the looper check workOnUi uses.
     */
    public static boolean isUiThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * The context only gates the call; the event is always sent against the application, with a
     * fixed attribute num = "1".
     */
    public static void trackEvent(Context context, String eventId) {
        if (context == null) return;
        LogUtil.d("统计事件：" + eventId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("num", "1");
        MobclickAgent.onEventObject(KBaseAgent.Companion.getApplication(), eventId, map);
    }

    public static void trackEvent(String eventId) {
        LogUtil.d("统计事件：" + eventId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("num", "1");
        MobclickAgent.onEventObject(KBaseAgent.Companion.getApplication(), eventId, map);
    }

    public static String getPageName(Activity activity) {
        if (activity != null) {
            return activity.getLocalClassName();
        }
        return "";
    }

    /**
     * Wraps each path in a LocalMedia and opens PictureSelector's external preview in portrait on
     * the current activity, with the download option set to false (openAlbum sets it to true). A
     * null list, or a selector that cannot be created, returns silently.
     */
    public static void openPhoto(List<String> list, int requestCode) {

        if (null == list) {
            return;
        }

        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for (String url : list) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            localMedias.add(localMedia);
        }

        PictureSelector pictureSelector = null;
        try {
            pictureSelector = PictureSelector.create(ZyBaseAgent.getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (pictureSelector == null) return;
        try {
            // 以图片预览方式打开列表
            pictureSelector
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(new GlideEngine())
                    .openExternalPreview(requestCode, localMedias);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Cuts by code points so an emoji's surrogate pair is not split, while the length check counts
     * chars. Two letters, an emoji and two more letters make 6 chars but 5 code points. With
     * maxLength 3, the first three code points are kept and "..." is appended. If a string has
     * more chars than maxLength but fewer code points, offsetByCodePoints throws and the string is
     * returned uncut.
     */
    public static String subStrEmo(String str, int maxLength) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // str.codePointCount(0,str.length())返回值才是str真正长度。
        if (maxLength > 0 && str.length() > maxLength) {

            try {
                str = str.substring(str.offsetByCodePoints(0, 0), str.offsetByCodePoints(0, maxLength)) + "...";
            } catch (Exception e) {
                LogUtil.d("截取异常返回--e= " + e);
                return str;
            }
        }


        return str;
    }

    public static boolean isRemoveVoiceToText(Context context) {

        if (TextUtils.isEmpty(getChannel(context))) {
            return false;
        }

        String[] remove = {"jml_baidu"};
        for (int i = 0; i < remove.length; i++) {
            String target = remove[i];
            if (getChannel(context).contains(target)) {
                return false;
            }

        }
        return false;
    }

    public static void showTestToast(String content) {
    }


    /**
     * Like toInt, but catches any exception: empty, null or unparsable input gives 0.
     */
    public static int getInt(String content) {

        if (TextUtils.isEmpty(content)) {
            return 0;
        }

        try {
            return Integer.parseInt(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Unlike showGiftAnimation, this plays with the view's default loop setting and inits the
     * parser with the given context directly. It does not skip empty URLs; the
     * MalformedURLException they cause is printed.
     */
    public static void playGiftAnimation(Context activity, SVGAImageView imageView, String url) {

        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(activity);
        try {
            SVGAParser.ParseCompletion parseCompletion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                }
            };

            parser.decodeFromURL(new URL(url), parseCompletion);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gender 0 maps to 他; any other value, including -1 when storage has no gender, maps to 她.
     */
    public static String getChatUserGenderName() {
        if (AppUtils.getMyGender() == 0) {
            return "他";
        }
        return "她";
    }

    /**
     * Reads the file in one call sized by available(), then Base64-encodes it; any failure returns
     * null, and the stream is closed in finally. The NO_CLOSE flag does not include NO_WRAP, so
     * long output contains line breaks.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path))
            return null;
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //Base64编码
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The single pending re-enable task; only one view can be waiting at a time.
     */
    private static Runnable clickTask;

    public static void removeClickTask() {

        if (clickTask != null) {
            ZyBaseAgent.HANDLER.removeCallbacks(clickTask);
            clickTask = null;
        }

    }

    /**
     * Disables clicks on the view and re-enables them after delay millis. Any pending task from an
     * earlier call is removed first, so that earlier view is not re-enabled by it. The task clears
     * itself after it runs.
     */
    public static void setViewClickableTime(View view, int delay) {

        if (clickTask != null) {
            removeClickTask();
        }

        if (view == null) {
            return;
        }

        clickTask = () -> {

            try {

                if (view != null) {
                    view.setClickable(true);
                    removeClickTask();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        };

        view.setClickable(false);
        ZyBaseAgent.HANDLER.postDelayed(clickTask, delay);

    }

    /**
     * Formats the current time with the caller's DateFormat, which brings its own pattern and time
     * zone.
     */
    public static String getNowString(DateFormat format) {
        return millis2String(System.currentTimeMillis(), format);
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Takes one path per item, in a fixed order of preference: real path, Android Q copy,
     * compressed, original, then cropped. Null items and items with none of these are skipped. An
     * empty or null input list gives null, not an empty list.
     */
    public static List<String> getPhotoLocalPath(List<LocalMedia> medias) {

        if (medias == null || medias.size() == 0) {
            return null;
        }

        List<String> paths = new ArrayList<>();

        for (int i = 0; i < medias.size(); i++) {

            LocalMedia media = medias.get(i);
            if (media == null) {
                continue;
            }

            if (!TextUtils.isEmpty(media.getRealPath())) {
                paths.add(media.getRealPath());
                continue;
            }


            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                paths.add(media.getAndroidQToPath());
                continue;
            }

            if (!TextUtils.isEmpty(media.getCompressPath())) {
                paths.add(media.getCompressPath());
                continue;
            }

            if (!TextUtils.isEmpty(media.getPath())) {
                String path = media.getPath();
                paths.add(path);
                continue;
            }

            if (!TextUtils.isEmpty(media.getCutPath())) {
                paths.add(media.getCutPath());
            }


        }
        return paths;
    }

    /**
     * Prefix for relative media paths, loaded from CacheData on first need and not reset by
     * resetRes.
     */
    private static String ossPath;

    /**
     * Any URL that contains "http" anywhere is treated as absolute. Other non-empty values get the
     * storage prefix, so "a/b.jpg" becomes prefix + "a/b.jpg". Empty input passes through
     * unchanged.
     */
    public static String getCompletePath(String url) {

        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http")) {

                if (TextUtils.isEmpty(ossPath)) {
                    ossPath = CacheData.INSTANCE.getMOssPath();
                }
                url = ossPath + url;
            }
        }

        LogUtil.d("加载的链接地址:" + url);
        return url;

    }

    public static void setTextViewStylesWhite(TextView textView) {
        setTextViewStyles(textView, "#ffffff", "#ffffff", "#ffffff");
    }

    /**
     * Colours each occurrence of the word in the text the view already shows.
     */
    public static void specialTextColor(TextView textView, String word, String color) {
        specialTextColor(textView, Collections.singletonList(word), Collections.singletonList(color));
    }

    /**
     * Colours each word of the list in the text the view already shows, the word at i with the
     * colour at i.
     */
    public static void specialTextColor(TextView textView, List<String> words, List<String> colors) {
        // Works on the text already in the view and keeps its existing spans, because the
        // SpannableString is built from the CharSequence. The lists are paired by index up to the
        // shorter length, and empty words or unparsable colours are skipped. Matches do not
        // overlap: in "aaa", the word "aa" is coloured once, at 0..2.
        if (textView == null || words == null || colors == null) {
            return;
        }
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String value = text.toString();
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < words.size() && i < colors.size(); i++) {
            String word = words.get(i);
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int color;
            try {
                color = Color.parseColor(colors.get(i));
            } catch (Exception e) {
                continue;
            }
            int start = value.indexOf(word);
            while (start >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(color), start, start + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = value.indexOf(word, start + word.length());
            }
        }
        textView.setText(spannableString);
    }

    /**
     * Colours only the first occurrence. specialStr must occur in value, since indexOf gives -1
     * otherwise and setSpan would get a negative start. INCLUSIVE_INCLUSIVE means text later
     * inserted at either edge of the span takes the colour too.
     */
    public static void setSpecialTextColor(TextView textView, String value, String specialStr, String colorStr) {

        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(specialStr) || TextUtils.isEmpty(colorStr)) {
            return;
        }
        SpannableString spannableString = new SpannableString(value);
        int start = value.indexOf(specialStr);
        int end = start + specialStr.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colorStr));
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //将带有颜色配置的文字设置为textview
        textView.setText(spannableString);
    }


    /**
     * Reads the file's duration one second later on ZyBaseAgent.HANDLER, using the shared player.
     * Durations above 60 are treated as millis and cut to whole seconds, so 5300 gives 5, while 60
     * or less passes through unchanged. Any failure reports 0 to the callback.
     */
    public static void getVoiceDuration(String localPath, CallbackInt callback) {

        try {
            ZyBaseAgent.HANDLER.postDelayed(() -> {
                try {
                    if (voicePlayer != null) {
                        voicePlayer.reset();
                    } else {
                        voicePlayer = new MediaPlayer();
                    }
                    LogUtil.logLogic("录音_停止录音1：");
                    LogUtil.logLogic("录音_停止录音：" + localPath);
                    voicePlayer.setDataSource(localPath);
                    LogUtil.logLogic("录音_停止录音2：");
                    voicePlayer.prepare();
                    LogUtil.logLogic("录音_停止录音3：");
                    int duration = voicePlayer.getDuration();
                    LogUtil.logLogic("录音_停止录音4：" + duration);
                    if (duration > 60) {
                        duration = duration / 1000;
                    }
                    if (callback != null) {
                        callback.onBack(duration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logLogic("录音_停止录音5：");
                    if (callback != null) {
                        callback.onBack(0);
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic("录音_停止录音：异常：" + e.getMessage());
            if (callback != null) {
                callback.onBack(0);
            }
        }

    }

    /**
     * Forces isOpenMsgNotify to reread CacheData3 on its next call.
     */
    public static void resetOpenMsgNotifyState() {
        openMsgNotifyState = -1;
    }

    /**
     * Three-state cache: -1 not read yet, 1 on, 0 off.
     */
    public static boolean isOpenMsgNotify() {
        if (openMsgNotifyState == -1) {
            if (CacheData3.INSTANCE.isOpenMsgNotify()) {
                openMsgNotifyState = 1;
            } else {
                openMsgNotifyState = 0;
            }
        }
        return openMsgNotifyState == 1;
    }


    private static int openAppPushState = -1;

    public static void resetOpenAppPushState() {
        openAppPushState = -1;
    }

    /**
     * Same three-state cache as isOpenMsgNotify. resetRes does not reset this one; only
     * resetOpenAppPushState does.
     */
    public static boolean isOpenAppPush() {
        if (openAppPushState == -1) {
            if (CacheData3.INSTANCE.isOpenAppPush()) {
                openAppPushState = 1;
            } else {
                openAppPushState = 0;
            }
        }
        return openAppPushState == 1;
    }


    public static String longToStr(long value) {
        return String.valueOf(value);
    }

    /**
     * Any title containing "default" maps to "", so no frame is drawn. Otherwise it builds domain
     * + "res/dress/ui5_" + title + ".webp", with File.separator between the parts: "gold" gives
     * domain + "res/dress/ui5_gold.webp". The domain is loaded once from CacheData3.
     */
    public static String getIconCoverUrl(String title) {

        if (TextUtils.isEmpty(title)) {
            return "";
        }
        LogUtil.d("头框名称= " + title);

        if (title.contains("default")) {
            // 为默认皮肤
            return "";
        }


        if (TextUtils.isEmpty(doMainSource)) {
            doMainSource = CacheData3.INSTANCE.getSourceDoMain();
        }

        return doMainSource + "res" + File.separator + "dress" + File.separator + "ui5_" + title + ".webp";

    }

    /**
     * Unlike getIconCoverUrl, this puts a separator right after the domain and uses the name with
     * no prefix: "bg1" gives domain + "/res/dress/bg1.webp".
     */
    public static String getDressBgUrl(String name) {

        if (TextUtils.isEmpty(name)) {
            return "";
        }

        if (TextUtils.isEmpty(doMainSource)) {
            doMainSource = CacheData3.INSTANCE.getSourceDoMain();
        }

        return doMainSource + File.separator + "res" + File.separator + "dress" + File.separator + name + ".webp";

    }

    /**
     * Builds the same URL shape as getDressBgUrl.
     */
    public static String getDressTagUrl(String name) {

        if (TextUtils.isEmpty(name)) {
            return "";
        }

        if (TextUtils.isEmpty(doMainSource)) {
            doMainSource = CacheData3.INSTANCE.getSourceDoMain();
        }

        return doMainSource + File.separator + "res" + File.separator + "dress" + File.separator + name + ".webp";

    }

    /**
     * Caches the pronoun on first use, loading the gender first if it was not loaded. resetRes
     * clears the cache, so a new user gets a fresh value.
     */
    public static String getFriendGenderName() {

        if (TextUtils.isEmpty(friendGenderName)) {

            if (gender == -1) {
                getMyGender();
            }

            if (gender == 0) {
                // 女对男
                friendGenderName = "他";

            } else {
                // 男对女
                friendGenderName = "她";

            }
            return friendGenderName;
        }

        return friendGenderName;
    }

    /**
     * Reads the avatar from CacheData while the cache is empty, so an empty stored avatar is read
     * again on every call.
     */
    public static String getUserIcon() {

        if (TextUtils.isEmpty(userIcon)) {
            userIcon = CacheData.INSTANCE.getMAvatar();
        }
        return userIcon;
    }

    /**
     * 通知聊天界面刷新
     */
    public static void updateChatPageInfo() {

        // Posts flag 50 on a ChatPageEventRsp; only EventBus subscribers registered for that type
        // receive it.
        ChatPageEventRsp rsp = new ChatPageEventRsp();
        rsp.setFlag(50);
        EventBus.getDefault().post(rsp);

    }

    /**
     * 通知聊天界面刷新，from 标明调用来源
     */
    public static void updateChatPageInfo(int from) {
        LogUtil.d("updateChatPageInfo from:" + from);
        updateChatPageInfo();
    }


    /**
     * 消息内容：自定义消息的数据，文本消息的文字，其他为空
     */
    public static String getContent(V2TIMMessage message) {
        // Custom data takes priority over text; a message with neither gives "".
        if (message == null) {
            return "";
        }
        String customData = getMsgCustomData(message);
        if (!TextUtils.isEmpty(customData)) {
            return customData;
        }
        if (message.getTextElem() != null && message.getTextElem().getText() != null) {
            return message.getTextElem().getText();
        }
        return "";
    }

    /**
     * 自定义消息的数据，非自定义消息为空
     */
    public static String getMsgCustomData(V2TIMMessage message) {
        // The bytes are decoded with the platform default charset.
        if (message == null || message.getCustomElem() == null || message.getCustomElem().getData() == null) {
            return "";
        }
        return new String(message.getCustomElem().getData());
    }

    /**
     * 对方发来的消息
     */
    public static boolean isReceiveMessage(V2TIMMessage message) {
        return message != null && !message.isSelf();
    }

    /**
     * 自己发出的回复
     */
    public static boolean isReplyMessage(V2TIMMessage message) {
        return message != null && message.isSelf();
    }

    private static final String HANG_UP_INFO_KEY = "hangUpInfo";

    /**
     * 通话中保存挂断所需的信息（带保存时间 e），通话结束传 null 清除；应用重启后据此挂断残留的通话
     */
    public static void updateHangUpInfo(VideoHeartReq info) {
        // Clearing writes "" rather than removing the key, and getHangUpInfo treats "" as no saved
        // info.
        if (info == null) {
            Cache.getInstance().save(HANG_UP_INFO_KEY, "");
            return;
        }
        info.setE(System.currentTimeMillis());
        Cache.getInstance().save(HANG_UP_INFO_KEY, new Gson().toJson(info));
    }

    /**
     * Malformed JSON is printed and treated as no saved info.
     */
    public static VideoHeartReq getHangUpInfo() {
        String json = Cache.getInstance().get(HANG_UP_INFO_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, VideoHeartReq.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 页面标题栏：标题、底部分隔线；点返回时交给 callback，没有 callback 时关闭页面
     */
    public static void initTitleBar(Activity activity, String title, boolean line, CallbackInt callback) {
        // Looks up the shared top-bar views by id and skips any the layout lacks. The divider is
        // only ever shown here, never hidden, and the back handler passes 0 to the callback.
        if (activity == null) {
            return;
        }
        TextView titleView = activity.findViewById(R.id.topViewTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
        View lineView = activity.findViewById(R.id.topViewBackBottomLine);
        if (line && lineView != null) {
            lineView.setVisibility(View.VISIBLE);
        }
        View back = activity.findViewById(R.id.topViewBack);
        if (back != null) {
            back.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onBack(0);
                } else {
                    activity.finish();
                }
            });
        }
    }

    /**
     * 取消隐身弹窗：交给聊天页事件 49 处理
     */
    public static void showCancelHideDialog(String content) {
        ChatPageEventRes chatPageEventRes = new ChatPageEventRes();
        chatPageEventRes.setFlag(49);
        chatPageEventRes.setMsg(content);
        EventBus.getDefault().post(chatPageEventRes);
    }

    /**
     * 当前界面风格的编号，如 UI5 为 5
     */
    public static int getUiType() {
        // Parses the text after the first two characters of the enum constant's name. A name whose
        // tail is not a number throws NumberFormatException.
        return Integer.parseInt(ConfigValue.UI_TYPE.name().substring(2));
    }

    /**
     * H5 发起充值时的来源说明
     */
    public static String getHtmlRechargeSource(String source) {
        if (TextUtils.isEmpty(source)) {
            return "充值：H5链接";
        }
        return "充值：" + source;
    }

    /**
     * 打开客服页面
     */
    public static void startCustomerWeb(String url) {
        // Does nothing if the current activity is gone or the URL is empty. The URL travels in the
        // "myWebUrl" extra to a page resolved by its full class name.
        Activity activity = ZyBaseAgent.getActivity();
        if (isPageFinish(activity) || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("myWebUrl", url);
        startActivity(activity, intent, "zyxd.fish.live.web.CustomerWeb");
    }

    /**
     * As below, telling the page where it was opened from in the extra "source".
     */
    public static void startActivity(Activity activity, Intent intent, String destination, String source) {
        // A null intent is replaced with a new one before the extra is added.
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("source", source);
        startActivity(activity, intent, destination);
    }

    public static void startActivity(Activity activity, Intent intent, String destination) {


        // Resolves short names. Two fixed names map to their own packages, and any other name
        // without a dot gets the default activity package prefix. Names containing a dot are used
        // as full class names. A class that cannot be started is printed and swallowed.
        if (isPageFinish(activity)) {
            return;
        }

        if (TextUtils.isEmpty(destination)) {
            return;
        }

        // 拼接
        if (destination.equals("MyInComeActivity")) {
            destination = "zyxd.fish.live.web." + destination;
        } else if (destination.equals("IMNChatActivity")) {
            destination = "zyxd.fish.imnewlib.chatpage." + destination;
        } else if (!destination.contains(".")) {
            destination = "zyxd.fish.live.ui.activity." + destination;
        }
        if (intent == null) {
            intent = new Intent();
        }
        try {
            intent.setClassName(activity, destination);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getBaseServer() {

        // Fills Constants.SERVER_INFO from CacheData3 when it is empty and returns the shared
        // field.
        if (TextUtils.isEmpty(Constants.SERVER_INFO)) {
            Constants.SERVER_INFO = CacheData3.INSTANCE.getBaseUrl();
        }
        return Constants.SERVER_INFO;
    }

    /**
     * Returns a value in [front, after): front 3 and after 7 give 3 to 6. When after is positive
     * it must be greater than front, since nextInt needs a positive bound; an after of 0 or less
     * returns 0.
     */
    public static int randomNumber(int front, int after) {
        int position = 0;
        if (after > 0) {
            position = new Random().nextInt(after - front) + front;
        }
        return position;
    }


    /**
     * A null, finishing or destroyed activity all count as finished.
     */
    public static boolean isPageFinish(Activity activity) {
        if (activity == null
                || activity.isFinishing()
                || activity.isDestroyed()) {
            return true;
        }

        return false;
    }

    /**
     * 获取随机长号
     *
     * @return 随机长号
     */
    public static String getRandomNumber() {
        // Builds 20 characters (i from 0 to 19), each a digit from 0 to 8, because nextInt(9)
        // excludes 9.
        StringBuilder numBuilder = new StringBuilder();
        for (int i = 0; i <= 19; i++) {
            numBuilder.append(new Random().nextInt(9));
        }
        return numBuilder.toString();
    }

    /**
     * 跳转到 MyWebPage
     *
     * @param url      要访问的 url
     * @param title    标题
     */
    public static void jumpToMyWebPage(Activity activity, String url, String title, boolean isShare) {
        // Passes url and title in the "myWebUrl" and "myWebTitle" extras, after checking that the
        // activity is still running.
        if (isPageFinish(activity)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("myWebUrl", url);
        intent.putExtra("myWebTitle", title);
        intent.setClassName(activity, "zyxd.fish.live.web.MyWebPage");
        activity.startActivity(intent);

    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap and returns it
     * PNG-compressed as Base64. The drawable needs a positive intrinsic width and height;
     * otherwise createBitmap throws, for example on a plain colour drawable that reports -1.
     */
    public static String getImageString(final Drawable drawable) {
        if (drawable == null) {
            return "";
        }
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.getOpacity();
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        int bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bytes);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 把资源图片转换成数组
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Strings shorter than 10 characters give null; longer ones are Base64-decoded and wrapped in
     * a BitmapDrawable.
     */
    public static Drawable getImage(String imageString) {
        Drawable image = null;
        if (imageString != null && imageString.length() >= 10) {
            byte[] byteArray = new byte[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                byteArray = Base64.decode(imageString.getBytes(), Base64.DEFAULT);
            }
            if (byteArray != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                image = new BitmapDrawable(bitmap);
            }
        }
        return image;
    }

    /**
     * Completes relative paths through getCompletePath and opens the preview on the current
     * activity; the list must not be null.
     */
    public static void openAlbum(List<String> list, int requestCode) {

        Activity activity = ZyBaseAgent.getActivity();
        if (AppUtils.isPageFinish(activity)) {
            return;
        }

        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        for (String url : list) {
            url = AppUtils.getCompletePath(url);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            localMedias.add(localMedia);
        }

        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideEngine())
                .openExternalPreview(requestCode, localMedias);

    }

    /**
     * Returns "" for id 0, a missing context or an unknown id, so callers do not receive null.
     */
    public static String getString(int resId) {

        if (resId == 0) {
            return "";
        }

        Context context = KBaseAgent.Companion.getContext();
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "";
        }
        try {
            return resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Clicking a span reports its text through clickBack. Each special text marks only its first
     * occurrence, and texts that do not occur are skipped. The colour string is parsed at draw
     * time, in updateDrawState. Setting LinkMovementMethod is what lets ClickableSpan receive
     * clicks.
     */
    public static void specialTextOnContent(final TextView textView,
                                            final String value,
                                            final List<String> specialTextList,
                                            final String specialTextColor,
                                            final boolean isUnderline,
                                            final CallbackString clickBack) {

        if (TextUtils.isEmpty(specialTextColor)) {
            return;
        }

        if (specialTextList == null || specialTextList.size() == 0) {
            return;
        }

        textView.setText(value);

        // 通过 value 生成 SpannableString
        SpannableString spannableString = new SpannableString(value);

        // 遍历链接
        for (final String specialText : specialTextList) {

            // 1、不包含字符，跳过
            // 2、包含字符，标记处理
            if (!value.contains(specialText)) {
                continue;
            }

            // 获取字符串位置信息，start 为起始索引，end 为末尾索引
            final int start = value.indexOf(specialText);
            final int end = start + specialText.length();
            if (start >= 0 && start < value.length() && end >= 0 && end <= value.length()) {

                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        LogUtil.logLogic("点击xxxx:" + specialText);
                        if (clickBack != null) {
                            clickBack.onBack(specialText);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor(specialTextColor));

                        // 超链接形式的下划线，false 表示不显示下划线，true表示显示下划线
                        ds.setUnderlineText(isUnderline);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        // 加载后的内容给绑定
        textView.setText(spannableString);
        //设置textview可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets a vertical MyLinearLayoutManager and turns off item animation: change animations are
     * disabled first, then the animator is removed entirely. The cast expects the current animator
     * to be a DefaultItemAnimator.
     */
    public static void initRecycleView(final Activity activity,
                                       final RecyclerView recyclerView) {

        if (isPageFinish(activity)) {
            return;
        }
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        //item刷新闪烁
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        //解决闪烁问题
        recyclerView.setItemAnimator(null);

    }

    /**
     * Starts from the framework's config_showNavigationBar resource, then lets the system property
     * qemu.hw.mainkeys override it. "1" means hardware keys, so no bar; "0" forces a bar. If the
     * reflection fails, the resource value stands.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * Checks the build brand for a fixed lowercase text. The match is case-sensitive, so a brand
     * written in capitals does not match.
     */
    public static boolean isUsefulVirtualBar(Activity activity) {

        String DEVICE = android.os.Build.BRAND;

        if (DEVICE.contains("google")) {
            return true;
        }

        return false;

    }

    /**
     * Estimates the bar height as the real display height, read through reflection on
     * getRealMetrics, minus the height visible to the app. Any difference above 100 px is replaced
     * by 170. If the reflection fails, the value stays 0.
     */
    public static int getVirtualBarHeigh(final Activity activity) {
        int vh = 0;
        boolean mIsAirMode = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (vh > 100) {
            vh = 170;
        }

        LogUtil.logLogic("当前虚拟按键的高度 xx:" + vh + "_" + px2dip(activity, 200));
        return vh;

    }

    /**
     * Reports each insets change to the listener with the bottom inset. The boolean is true when
     * the bottom inset equals the navigation bar height. Bottom insets larger than the bar, such
     * as while a keyboard is open, are not reported. Setting the listener replaces any earlier
     * insets listener on the decor view.
     */
    public static void isNavigationBarExist(Activity activity, OnNavigationStateListener listener) {
        if (activity == null) {
            return;
        }

        int navigationBarHeight = getNavigationHeight(activity);
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            boolean imeVisible = false;
            int bottom = 0;
            if (insets != null) {
                bottom = insets.getSystemWindowInsetBottom();
                imeVisible = bottom == navigationBarHeight;
            }

            if (listener != null && bottom <= navigationBarHeight) {
                listener.onNavigationState(imeVisible, bottom);
            }

            return insets;
        });

    }

    /**
     * Reads the framework dimen navigation_bar_height; returns 0 when the dimen is missing or the
     * context is null.
     */
    public static int getNavigationHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads resources and settings through KBaseAgent's context, not the activity passed in. If
     * config_showNavigationBar is false, it returns false before reading the gesture setting.
     */
    public static boolean isNavigationBarExist(Activity activity) {
        Resources resources = KBaseAgent.Companion.getContext().getResources();
        // 获取虚拟按钮是否存在
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

        boolean visible = false;
        if (id > 0) {
            visible = resources.getBoolean(id);
        }

        if (!visible) {
            return false;
        }

        // 是否开启了手势导航
        int status = Settings.Secure.getInt(KBaseAgent.Companion.getContext().getContentResolver(),
                "navigation_gesture_on", 0);
        // True only when the resource says a bar is shown and the "navigation_gesture_on" secure
        // setting is 0. A missing setting counts as 0.
        return status == 0;

    }

    /**
     * Same logic as checkDeviceHasNavigationBar: the resource value, then the qemu.hw.mainkeys
     * override.
     */
    public static boolean checkDeviceHasNavigationBarTwo(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }

        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * Accepts only five hyphen-separated groups of lengths 8-4-4-4-12, the canonical UUID layout.
     * The characters themselves are not checked, so any text of that shape passes.
     */
    public static boolean isOaid(String oaid) {

        boolean isOaid = false;

        if (TextUtils.isEmpty(oaid)) {
            return isOaid;
        }

        if (!oaid.contains("-")) {
            return isOaid;
        }

        String[] oaidList = oaid.split("-");

        if (oaidList.length != 5) {
            return isOaid;
        }

        if (oaidList[0].length() != 8) {
            return isOaid;
        }


        String temp1 = oaidList[1];
        String temp2 = oaidList[2];
        String temp3 = oaidList[3];
        String temp4 = oaidList[4];

        if (temp1.length() != 4
                || temp2.length() != 4
                || temp3.length() != 4) {
            return isOaid;
        }

        if (temp4.length() != 12) {
            return isOaid;
        }

        return true;
    }

    /**
     * Same mapping as getChatUserGenderName: gender 0 gives 他, anything else 她.
     */
    public static String getHisName() {
        if (getMyGender() == 0) {
            return "他";
        }
        return "她";
    }

    // 横图(宽高比>1.2)返回2，竖图(高宽比>1.2)或宽高为0返回3，其余返回1
    public static int calculatePictureScale(int width, int height) {
        // For example, 1300 x 1000 has a ratio of 1.3, so wideScale is 2; since height is not
        // above width, scale becomes 2. For 1000 x 1300 the second test fails, so scale stays 3.
        // For 1000 x 1100 the ratio is 1.1, so scale is 1.
        int scale = 3;
        if (width != 0 && height != 0) {
            int wideScale = 1;
            if (width > height && (float) width / height > 1.2) {
                wideScale = 2;
            }
            if (height <= width || !((float) height / width > 1.2)) {
                scale = wideScale;
            }
        }
        return scale;
    }

    //------------------------------------------------------------------------------------------------

    /**
     * 全屏飘屏事件，有页面注册事件时发出
     */
    public static EventFloatScreenFull floatScreenFullEvent;

    public static void sendFullFloatScreenEvent() {
        if (floatScreenFullEvent != null) {
            EventBus.getDefault().post(floatScreenFullEvent);
        }
    }

    /**
     * 切换首页底部tab
     */
    public static void sendBottomTabEvent(HomePageIndex index) {
        LogUtil.d("跳转的位置信息 发送：" + index);
        EventBus.getDefault().post(new BottomTabEvent(index));
    }

    /**
     * 通知页面检查数据是否为空
     */
    public static void sendCheckDataEvent(UpdateEmptyPage page) {
        EventBus.getDefault().post(new EventUpdateEmpty(page));
    }

    /**
     * 首页切换页面时，让选中的页面检查数据
     */
    public static void checkDataResult(List<? extends Fragment> fragmentList, int position) {
        // Out-of-range positions, and fragments that are not a BaseSimpleFragment, are ignored.
        if (fragmentList == null || position < 0 || position >= fragmentList.size()) {
            return;
        }
        Fragment fragment = fragmentList.get(position);
        if (fragment instanceof BaseSimpleFragment) {
            ((BaseSimpleFragment) fragment).checkDataResult();
        }
    }

    /**
     * 用逗号拼接
     */
    public static String combineData(String data, String item) {
        // Empty data yields the item alone, so the joined text does not start with a comma: "" and
        // "a" give "a", then "a" and "b" give "a,b".
        if (TextUtils.isEmpty(data)) {
            return item;
        }
        return data + "," + item;
    }

    /**
     * Returns the rounded int px value widened to float, so the fraction is lost.
     */
    public static float dip2pxFloat(float dpValue) {
        return dip2px(dpValue);
    }

    public static float int2Float(int value) {
        return (float) value;
    }

    /**
     * Null or unparsable input gives 0f, because the catch also covers the NullPointerException
     * from a null value.
     */
    public static float stringToFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Needs a context from KBaseAgent.
     */
    public static int getColor(int colorId) {
        return ContextCompat.getColor(KBaseAgent.Companion.getContext(), colorId);
    }

    /**
     * 当前页面的名字
     */
    public static String getCurrentPageName() {
        Activity activity = ZyBaseAgent.getActivity();
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    /**
     * 对方的性别，和自己相反
     */
    public static String getFriendSex() {
        return getMyGender() == 0 ? "男" : "女";
    }

    /**
     * 未读数，超过99显示99+
     */
    public static String getUnReadNum(int num) {
        return num > 99 ? "99+" : String.valueOf(num);
    }

    public static void removeParentView2(View view) {
        removeParentView(view);
    }

    /**
     * 是否在视频通话页
     */
    public static boolean isOnVideoPage() {
        return !isPageFinish(ZyBaseAgent.getVideoPage());
    }

    /**
     * 美颜进度0~100换算成0~9
     */
    public static Float getBeautyFloat(int progress) {
        // Maps 0..100 linearly onto 0..9: 50 gives 4.5 and 100 gives 9.0. Negatives give 0, but
        // values above 100 are not clamped, so 200 gives 18.0.
        if (progress < 0) return 0.0f;
        return (float) (progress * 9.0 / 100.0);
    }

    /**
     * 两个毫秒时间戳是否同一天
     */
    public static boolean isSameData(String date1, String date2) {
        // Both strings must be millisecond timestamps. They are compared by year and day of year
        // in the default time zone, and any parse failure gives false.
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(Long.parseLong(date1));
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(Long.parseLong(date2));
            return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                    && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up a resource in this app's package by name and type; the result is 0 when it is
     * absent.
     */
    private static int getResId(String name, String type) {
        Context context = KBaseAgent.Companion.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Tries mipmap first, then drawable, returning 0 if neither has the name.
     */
    public static int getImageId(String name) {
        int id = getResId(name, "mipmap");
        return id != 0 ? id : getResId(name, "drawable");
    }

    public static int getLayoutId(String name) {
        return getResId(name, "layout");
    }

    public static int getViewId(String name) {
        return getResId(name, "id");
    }

    /**
     * 去掉参数的链接
     */
    public static String getUrlBasePath(String url) {
        // Drops everything from the first "?" on: "a/b?x=1" gives "a/b". A fragment after "#" with
        // no query stays attached.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.indexOf("?");
        return index >= 0 ? url.substring(0, index) : url;
    }

    /**
     * A missing key, an empty URL or a parse failure all give "".
     */
    public static String getUrlParams(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String value = Uri.parse(url).getQueryParameter(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 视频的宽高，取不到时返回null
     */
    public static int[] getVideoWidthHeight(String path) {
        // Missing metadata makes parseInt throw, which leads to null. The retriever is released in
        // finally on every path.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return new int[]{width, height};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新启动应用
     */
    public static void restartApp2(Activity activity) {
        // Starts the launcher intent in a fresh task, clearing the existing one. The current
        // activity is finished even when no launch intent is found.
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * 打印请求回来的数据，便于查看
     */
    public static void testCode(Object data) {
        LogUtil.print("testCode:" + data);
    }
}
