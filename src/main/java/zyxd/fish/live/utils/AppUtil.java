package zyxd.fish.live.utils;

import com.callenia.baselibrary.utils.SystemUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bbk.garvirio.R;
import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.callenia.baselibrary.bean.DynamicInfo;
import com.callenia.baselibrary.bean.GiftInfoBean;
import com.callenia.baselibrary.bean.GiftListInfo;
import com.callenia.baselibrary.bean.ImMsgInfo;
import com.callenia.baselibrary.bean.KeepPopupData;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.bean.QuickAccostUserResult;
import com.callenia.baselibrary.bean.QuickAccostUserResultlist;
import com.callenia.baselibrary.bean.SystemMsg;
import com.callenia.baselibrary.bean.UrlRespond;
import com.callenia.baselibrary.bean.UserInfo;
import com.callenia.baselibrary.bean.VipTag;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.callback.CallbackActivity;
import com.callenia.baselibrary.callback.CallbackInt;
import com.callenia.baselibrary.dialog.AlertDialog;
import com.callenia.baselibrary.event.EventUpdateMineUserInfo;
import com.callenia.baselibrary.helper.SwitchHelper;
import com.callenia.baselibrary.manager.CallPageManager;
import com.callenia.baselibrary.manager.GiftPlayHelper;
import com.callenia.baselibrary.manager.MyCallManager;
import com.callenia.baselibrary.manager.PageManager;
import com.callenia.baselibrary.page.DialogStyle2;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.track.TrackAgent;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.BannerLocation;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.CacheDataUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideCacheEngine;
import com.callenia.baselibrary.utils.GlideEngine;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.SpKey;
import com.callenia.baselibrary.utils.SpUtils2;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.web.WebType;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.conversation.CallComing;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qgame.animplayer.AnimView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.daltavia.frame.utils.ActivityUtils;
import com.daltavia.module_authed.router.AuthedRouter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.data.IMMsgDataHelper;
import zyxd.fish.imnewlib.gift.IMGiftAgent;
import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.imnewlib.util.IMNAppUtil;
import zyxd.fish.live.App;
import zyxd.fish.live.bean.NewSystemMsg;
import zyxd.fish.live.bean.TopBackViewBean;
import zyxd.fish.live.callback.CallbackFile;
import zyxd.fish.live.callback.EventCallback;
import zyxd.fish.live.callback.EventType;
import zyxd.fish.live.callback.MsgCallback;
import zyxd.fish.live.data.BannerInitData;
import zyxd.fish.live.data.CacheData;
import zyxd.fish.live.data.HomePageData;
import zyxd.fish.live.data.TvWallHelper;
import zyxd.fish.live.event.VideoStart;
import zyxd.fish.live.imlib.base.ChatInfo;
import zyxd.fish.live.imlib.call.CallAgent;
import zyxd.fish.live.manager.HomePageManager2;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.manager.LoginManger;
import zyxd.fish.live.manager.MyVideoManager;
import zyxd.fish.live.manager.PicManager;
import zyxd.fish.live.page.YoungModeClosePage;
import zyxd.fish.live.register.RegisterPageData;
import zyxd.fish.live.ui.activity.UserBaseInfoActivity;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.AnswerActivity;
import zyxd.fish.live.ui.activity.CallActivity;
import zyxd.fish.live.ui.activity.HomePage;
import zyxd.fish.live.ui.activity.LoginPageNew;
import zyxd.fish.live.ui.activity.RealNameVerifyWomanActivity;
import zyxd.fish.live.ui.view.FixedTextureVideoView;
import zyxd.fish.live.ui.view.MyRoundImageView;
import zyxd.fish.live.ui.view.SecondStayDialog;
import zyxd.fish.live.web.CommonWeb;
import zyxd.fish.live.web.CustomerWeb;
import zyxd.fish.live.web.MyInComeActivity;
import zyxd.fish.live.web.MyWebPage;

/**
 * Everything here is static except addPushInfo, which is an instance method, so only that one
 * needs an AppUtil object.
 */
public class AppUtil {

    /**
     * Scale passed to setScale in div; it is public and mutable, so changing it alters every later
     * div result (with 3, results look like 12.345).
     */
    public static int DECIMAL_POINT_NUMBER = 3;

    /**
     * Filled once by getFontSize; 0 means not yet computed.
     */
    private static float fontScale;
    /**
     * Height-to-width ratio of the first context passed to getFontSize; it is not refreshed on
     * rotation or for a later, different context.
     */
    private static float screenScale;
    /**
     * Page-name fragments for which restartAnswerActivity does nothing; matching is by substring,
     * so any page name containing one of these also counts. Arrays.asList gives a fixed-size list.
     */
    private static final List<String> filterPageList = Arrays.asList(new String[]{"AnswerActivity", "CustomerWeb", "MyWebPageTwo"});

    /**
     * Scales a size by the screen's height/width ratio relative to a 748/360 baseline. Example: on
     * a 1080×2340 screen the ratio is about 2.167, so 14 gives 14 / 2.078 × 2.167 ≈ 14.6; on a
     * screen with exactly the 748:360 shape the input comes back unchanged.
     */
    public static float getFontSize(Context context, int dp) {
        if (fontScale == 0) {
            fontScale = 748.0f / 360;
        }
        if (screenScale == 0) {
            screenScale = (float) SystemUtil.getHeightPx(context) / SystemUtil.getWidthPx(context);
        }
        return dp / fontScale * screenScale;
    }

    /**
     * Converts dp to px, rounding half up for positive values: at density 3, 16.2 dp gives 48.6 +
     * 0.5 = 49.1, cast to 49. Without a context, or if reading resources throws, the dp value is
     * truncated and returned as px, so callers get a number but not a scaled one.
     */
    public static int dip2px(Context context, float dpValue) {
        int pxValue;
        try {
            if (context != null) {
                float scale = context.getResources().getDisplayMetrics().density;
                pxValue = (int) (dpValue * scale + 0.5f);
            } else {
                pxValue = (int) dpValue;
            }
        } catch (Exception e) {
            pxValue = (int) dpValue;
            e.printStackTrace();
        }
        return pxValue;
    }

    /**
     * Cached status bar height in px; it stays 0 until a system resource lookup succeeds, so the
     * 90 fallback is never cached and the lookup is retried on the next call.
     */
    private static int barHeight = 0;

    /**
     * Returns the cached height when set, otherwise reads the platform dimen status_bar_height. A
     * null context falls back to the base agent's application; with neither available, or when the
     * identifier is missing, 90 px is returned.
     */
    public static int getStatusBarHeight(Context context) {
        if (barHeight != 0) {
            return barHeight;
        }
        if (context == null) {
            context = ZyBaseAgent.getApplication();
            if (context == null) {
                return 90;
            }
        }
        int result = 90;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
                barHeight = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * viewWidth and viewHeight hold dip2px(375) and dip2px(812) of the first context seen, used as
     * the design canvas size in px.
     */
    private static int viewWidth;

    private static int viewHeight;


    /**
     * Maps a width from the 375 dp wide design onto the real screen width. At density 3 on a 1080
     * px screen, viewWidth is 1125, so width 100 gives 1080 × 300 / 1125 = 288 px. The
     * multiplication happens before the integer division to keep precision.
     */
    public static int getViewWidth(Context context, int width) {
        if (viewWidth == 0) {
            initViewSize(context);
        }
        return SystemUtil.getWidthPx(context) * AppUtil.dip2px(context, width) / viewWidth;
    }

    /**
     * Returns an empty string instead of null when the view or its Editable is missing.
     */
    public static String getEditText(EditText editText) {
        String result = "";
        if (editText != null) {
            Editable editable = editText.getText();
            if (editable != null) {
                result = editable.toString();
            }
        }
        return result;
    }

    /**
     * Maps a height from the 812 dp tall design onto the screen height minus the status bar. At
     * density 3 on a 2340 px screen with a 90 px bar, viewHeight is 2436, so height 100 gives 2250
     * × 300 / 2436 = 277 px after integer division.
     */
    public static int getViewHeight(Context context, int height) {
        if (viewHeight == 0) {
            initViewSize(context);
        }
        return (SystemUtil.getHeightPx(context) - getStatusBarHeight(context)) * AppUtil.dip2px(context, height) / viewHeight;
    }

    /**
     * Both design sizes are set together, so whichever getter runs first fills both.
     */
    private static void initViewSize(Context context) {
        viewWidth = dip2px(context, 375);
        viewHeight = dip2px(context, 812);
    }

    /**
     * The activity argument is not used; the toast goes through ToastUtil.
     */
    public static void showToast(Activity activity, String text) {
        ToastUtil.showToast(text);
    }

    /**
     * Returns [year, month (1–12), day, hour (0–23), minute, second] for the current local time by
     * formatting and then splitting, so the array order is the one splitTime produces.
     */
    public static int[] getCurrentTimeInfo() {
        long currentTimeMillis = System.currentTimeMillis();
        String date = getDate(currentTimeMillis, "yyyy-MM-dd HH:mm:ss");
        return splitTime(date);
    }

    /**
     * Formats with the device's default locale and time zone; a new SimpleDateFormat is made per
     * call, since that class is not thread-safe.
     */
    public static String getDate(long time, String formatStr) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.getDefault());
        return format.format(date);
    }

    /**
     * Takes a 1-based month; for month 2 it returns 29 in a leap year and 28 otherwise.
     */
    public static int getMonthMaxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before year and month so that a current day such as the 31st cannot
        // roll a shorter month forward into the next one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //设置年，这里会校验是否为闰年，所以对2月的天数有影响哦
        calendar.set(Calendar.YEAR, year);
        //设置月【月份是从0开始的哦，实际用的时候需要-1，这样】
        calendar.set(Calendar.MONTH, month - 1);
        //获取该月的最大天数
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parses exactly the shape 'yyyy-MM-dd HH:mm:ss'. An empty string gives null; a missing space,
     * dash or colon throws ArrayIndexOutOfBoundsException; non-numeric parts become 0 through
     * toInt. Each field is parsed on its own, so leading zeros drop, e.g. '05' becomes 5.
     */
    public static int[] splitTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String[] split = time.split(" ");
        String date = split[0];
        String clock = split[1];
        String[] dateParts = date.split("-");
        int year = toInt(dateParts[0]);
        int month = toInt(dateParts[1]);
        int day = toInt(dateParts[2]);
        String[] clockParts = clock.split(":");
        int hour = toInt(clockParts[0]);
        int minute = toInt(clockParts[1]);
        int second = toInt(clockParts[2]);
        int[] arr = new int[6];
        arr[0] = year;
        arr[1] = month;
        arr[2] = day;
        arr[3] = hour;
        arr[4] = minute;
        arr[5] = second;
        return arr;
    }

    /**
     * Returns 0 for null, empty or unparsable text, so a genuine '0' and bad input look the same
     * to callers.
     */
    public static int toInt(String data) {
        int result = 0;
        try {
            if (!TextUtils.isEmpty(data)) {
                result = Integer.parseInt(data);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取标题栏高度
     */
    public static int getTopHeight(Activity activity) {
        // Cached on the first call as 50 dp plus the status bar height; later calls ignore the
        // activity they pass.
        if (topHeight == 0) {
            topHeight = AppUtils.dip2px(50) + AppUtil.getStatusBarHeight(activity);
        }
        return topHeight;
    }

    /**
     * Cache for getTopHeight; 0 means not computed.
     */
    private static int topHeight;

    /**
     * Title bar height (50 dp in px) shared by every initBackView overload; computed once.
     */
    private static int titleBarH;

    /**
     * Configures the shared title bar by view id: fixes its height, optionally recolors
     * background, back arrow and title, and wires clicks. Color strings go through
     * Color.parseColor, which throws IllegalArgumentException for an unrecognized value. Views are
     * looked up without null checks, so the activity's layout must contain every topView id
     * touched here.
     */
    public static void initBackView(Activity activity, String title, int rightId, boolean line, boolean isWhiteBack, String textColor, String backBg, EventCallback callback) {
        if (activity != null) {
            View top = activity.findViewById(R.id.topViewContainer);
            RelativeLayout d = (RelativeLayout) top;
            // The container's layout params must be MarginLayoutParams or a subclass, otherwise
            // this cast throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) d.getLayoutParams();
            if (titleBarH == 0) {
                titleBarH = AppUtils.dip2px(50);
            }
            params.height = titleBarH;
            LogUtil.d("标题栏的高度为：" + titleBarH);
            d.setLayoutParams(params);
            RelativeLayout topViewBack = (RelativeLayout) activity.findViewById(R.id.topViewBack);
            ImageView topViewBackImg = (ImageView) activity.findViewById(R.id.topViewBackImg);
            //支持自定义背景颜色
            if (!TextUtils.isEmpty(backBg)) {
                d.setBackgroundColor(Color.parseColor(backBg));
                topViewBack.setBackgroundColor(Color.parseColor(backBg));
            }
            // isWhiteBack hides the back button and leaves it without a listener; textColor then
            // still applies to the title.
            if (isWhiteBack) {
                topViewBack.setVisibility(View.GONE);
            } else {
                //支持自定义返回按钮颜色
                if (!TextUtils.isEmpty(textColor)) {
                    topViewBackImg.setColorFilter(Color.parseColor(textColor));
                }
                topViewBack.setVisibility(View.VISIBLE);
                // With a callback the click is reported as TOP_VIEW_BACK and the page stays open;
                // without one the activity finishes.
                topViewBack.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.callback(EventType.TOP_VIEW_BACK);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            // 0 means no right icon; any other value is used as a drawable id. Its click reports
            // TOP_VIEW_RIGHT_ICON or, without a callback, finishes the page just like back.
            if (rightId != 0) {
                RelativeLayout navBack = (RelativeLayout) activity.findViewById(R.id.topViewRight);
                navBack.setVisibility(View.VISIBLE);
                ImageView navBackImg = (ImageView) activity.findViewById(R.id.topViewBackRightIcon);
                navBackImg.setVisibility(View.VISIBLE);
                navBackImg.setImageResource(rightId);
                navBack.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
            }
            if (line) {
                RelativeLayout bottomLine = (RelativeLayout) activity.findViewById(R.id.topViewBackBottomLine);
                bottomLine.setVisibility(View.VISIBLE);
            }
            TextView titleName = (TextView) activity.findViewById(R.id.topViewTitle);
            //支持自定义文字颜色
            if (!TextUtils.isEmpty(textColor)) {
                titleName.setTextColor(Color.parseColor(textColor));
            }
            titleName.setText(title);
        }
    }

    /**
     * Shorter form without color options: the back button's visibility is left as the layout sets
     * it, but it always gets a click listener.
     */
    public static void initBackView(Activity activity, String title, int rightId, boolean line,EventCallback callback) {
        if (activity != null) {
            View top = activity.findViewById(R.id.topViewContainer);
            RelativeLayout d = (RelativeLayout) top;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) d.getLayoutParams();
            if (titleBarH == 0) {
                titleBarH = AppUtils.dip2px(50);
            }
            params.height = titleBarH;
            LogUtil.d("标题栏的高度为：" + titleBarH);
            d.setLayoutParams(params);
            RelativeLayout navBack = (RelativeLayout) activity.findViewById(R.id.topViewBack);
            navBack.setOnClickListener(view -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_BACK);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (rightId != 0) {
                RelativeLayout navRight = (RelativeLayout) activity.findViewById(R.id.topViewRight);
                navRight.setVisibility(View.VISIBLE);
                ImageView navBackImg = (ImageView) activity.findViewById(R.id.topViewBackRightIcon);
                navBackImg.setVisibility(View.VISIBLE);
                navBackImg.setImageResource(rightId);
                navRight.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            if (line) {
                activity.findViewById(R.id.topViewBackBottomLine).setVisibility(View.VISIBLE);
            }
            TextView titleName = (TextView) activity.findViewById(R.id.topViewTitle);
            titleName.setText(title);
        }
    }

    /**
     * Adds optional right-hand text. When both rightText and rightId are given, both show in
     * topViewRight and the icon block's listener replaces the text block's, with the same
     * behavior.
     */
    public static void initBackView(Activity activity, String title, int rightId, boolean line, String rightText,
                                    EventCallback callback) {
        if (activity != null) {
            View topView = activity.findViewById(R.id.topViewContainer);
            RelativeLayout topV = (RelativeLayout) topView;
            // This cast demands LinearLayout.LayoutParams, so here the container must be a direct
            // child of a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topV.getLayoutParams();
            if (titleBarH == 0) {
                titleBarH = AppUtils.dip2px(50);
            }
            params.height = titleBarH;
            LogUtil.d("标题栏的高度为：" + titleBarH);
            topV.setLayoutParams(params);
            RelativeLayout navBack = (RelativeLayout) activity.findViewById(R.id.topViewBack);
            navBack.setOnClickListener(view -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_BACK);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            TextView titleView = (TextView) activity.findViewById(R.id.topViewTitle);
            titleView.setText(title);

            if (line) {
                activity.findViewById(R.id.topViewBackBottomLine).setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(rightText)) {
                RelativeLayout navRight = (RelativeLayout) activity.findViewById(R.id.topViewRight);
                TextView topTv = (TextView) activity.findViewById(R.id.topViewBackRightText);
                topTv.setText(rightText);
                topTv.setVisibility(View.VISIBLE);
                navRight.setVisibility(View.VISIBLE);
                navRight.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            if (rightId != 0) {
                RelativeLayout navRight = (RelativeLayout) activity.findViewById(R.id.topViewRight);
                navRight.setVisibility(View.VISIBLE);
                ImageView navBackImg = (ImageView) activity.findViewById(R.id.topViewBackRightIcon);
                navBackImg.setVisibility(View.VISIBLE);
                navBackImg.setImageResource(rightId);
                navRight.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    } else {
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
            }
        }
    }

    /**
     * Bean-driven variant that returns quietly if the page is finishing or lacks topViewContainer.
     * A background color of 0 keeps the layout's color, an empty title keeps the layout's text,
     * and right text and right icon behave as in the overload above.
     */
    public static void initBackView(Activity activity, TopBackViewBean topBackViewBean, EventCallback callback) {
        if (AppUtils.isPageFinish(activity)) return;
        View topViewContainer = activity.findViewById(R.id.topViewContainer);
        if (topViewContainer == null) return;
        if (topBackViewBean.getBgColor() != 0) {
            topViewContainer.setBackgroundColor(topBackViewBean.getBgColor());
        }
        RelativeLayout topV = (RelativeLayout) topViewContainer;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topV.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = AppUtils.dip2px(50);
        }
        params.height = titleBarH;
        LogUtil.d("标题栏的高度为：" + titleBarH);
        topV.setLayoutParams(params);
        RelativeLayout navBack = (RelativeLayout) activity.findViewById(R.id.topViewBack);
        navBack.setOnClickListener(view -> {
            if (callback != null) {
                callback.callback(EventType.TOP_VIEW_BACK);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            } else {
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        if (!TextUtils.isEmpty(topBackViewBean.getTitle())) {
            TextView titleView = (TextView) activity.findViewById(R.id.topViewTitle);
            titleView.setText(topBackViewBean.getTitle());
        }

        if (topBackViewBean.isShowLine()) {
            activity.findViewById(R.id.topViewBackBottomLine).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(topBackViewBean.getRightName())) {
            RelativeLayout navRight = (RelativeLayout) activity.findViewById(R.id.topViewRight);
            TextView topTv = (TextView) activity.findViewById(R.id.topViewBackRightText);
            topTv.setText(topBackViewBean.getRightName());
            topTv.setVisibility(View.VISIBLE);
            navRight.setVisibility(View.VISIBLE);
            navRight.setOnClickListener(view -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        if (topBackViewBean.getRightIconId() != 0) {
            RelativeLayout navRight = (RelativeLayout) activity.findViewById(R.id.topViewRight);
            navRight.setVisibility(View.VISIBLE);
            ImageView navBackImg = (ImageView) activity.findViewById(R.id.topViewBackRightIcon);
            navBackImg.setVisibility(View.VISIBLE);
            navBackImg.setImageResource(topBackViewBean.getRightIconId());
            navRight.setOnClickListener(view -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_RIGHT_ICON);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }

        // A left icon replaces the back image and gets its own listener on the image itself,
        // reporting TOP_VIEW_BACK or finishing the page, in addition to the listener already on
        // topViewBack.
        if (topBackViewBean.getLeftIconId() != 0) {
            RelativeLayout navRight = (RelativeLayout) activity.findViewById(R.id.topViewRight);
            navRight.setVisibility(View.VISIBLE);
            ImageView navBackImg = (ImageView) activity.findViewById(R.id.topViewBackImg);
            navBackImg.setVisibility(View.VISIBLE);
            navBackImg.setImageResource(topBackViewBean.getLeftIconId());
            navBackImg.setOnClickListener(view -> {
                if (callback != null) {
                    callback.callback(EventType.TOP_VIEW_BACK);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    activity.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }
    }

    /**
     * Same result as getPhotoLocalPath: one usable path per picked item, null for a null or empty
     * list.
     */
    public static List<String> getPicPath(List<LocalMedia> list) {
        return getPhotoLocalPath(list);
    }

    /**
     * Passes the application context so the tracker does not keep the activity; a null context
     * skips the event.
     */
    public static void trackEvent(Context context, String evId) {
        if (context == null) return;
        UmTrackUtil.trackEvent(context.getApplicationContext(), evId);
    }

    /**
     * Depends on KBaseAgent already holding the application; if getApplication returns null, the
     * chained call throws.
     */
    public static void trackEvent(String evId) {
        UmTrackUtil.trackEvent(KBaseAgent.Companion.getApplication().getApplicationContext(), evId);
    }

    /**
     * Opens a full-screen preview of the given paths starting at position, using the base agent's
     * current activity. Each string becomes a LocalMedia with only its path set. A null list, a
     * failure to create the selector, or a failure while opening all end with nothing shown.
     */
    public static void openPhoto(List<String> list, int position) {
        if (list == null) {
            return;
        }
        ArrayList<LocalMedia> arrayList = new ArrayList<>();
        for (String string : list) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(string);
            arrayList.add(localMedia);
        }
        PictureSelector pictureSelector = null;
        try {
            pictureSelector = PictureSelector.create(ZyBaseAgent.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pictureSelector == null) {
            return;
        }
        try {
            // Passes false to isNotPreviewDownload, where openAlbum(Activity, List, int) passes
            // true.
            pictureSelector.themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(new GlideEngine())
                    .openExternalPreview(position, arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes a relative path with the given oss base, or with the source domain when that base
     * is empty; the path itself is appended unchanged.
     */
    private static String getPicUrl(String sourcePath, String ossPath) {
        String strPath;
        if (TextUtils.isEmpty(ossPath)) {
            strPath = DataUtil.getSourceDomain(ZyBaseAgent.getApplication()) + sourcePath;
        } else {
            strPath = ossPath + sourcePath;
        }
        LogUtil.d("加载的图片哈哈哈:" + strPath);
        return strPath;
    }

    /**
     * Any URL lacking 'http' anywhere is treated as a relative key and resolved through
     * DataUtil.getPicPath before playback, with the current activity as context. An empty URL does
     * nothing.
     */
    public static void playVideo(FixedTextureVideoView videoView, int screenWidth, String videoUrl, MsgCallback updateCallBack, long prepareTime, int videoH) {
        if (!TextUtils.isEmpty(videoUrl)) {
            if (!videoUrl.contains("http")) {
                videoUrl = DataUtil.getPicPath(ZyBaseAgent.getApplication(), videoUrl);
            }
            LogUtil.d("打开视频链接:" + videoUrl);
            playVideo(ZyBaseAgent.getActivity(), videoView, videoUrl, screenWidth, updateCallBack, prepareTime, videoH);
        }
    }

    /**
     * Cached Y offset shared by both getHomeTopOutY overloads; the first computed value is reused
     * even for a different view.
     */
    private static int outTopY;

    /**
     * Returns minus half the view's measured height, e.g. -60 for a 120 px view. Before layout the
     * measured height is 0, so the result stays 0 and is recomputed on the next call.
     */
    public static int getHomeTopOutY(ImageView imageView) {
        if (outTopY == 0) {
            int scaleY = AppUtils.getHeightPx(ZyBaseAgent.getActivity());
            int scaleY0 = AppUtils.dip2px(54);
            int scaleY1 = getStatusBarHeight(ZyBaseAgent.getActivity());
            int scaleY2 = imageView.getMeasuredHeight();
            outTopY = -(scaleY2 / 2);
        }
        return outTopY;
    }

    public static int getHomeTopOutY(MyRoundImageView imageView) {
        if (outTopY == 0) {
            int scaleY = AppUtils.getHeightPx(ZyBaseAgent.getActivity());
            int scaleY0 = AppUtils.dip2px(54);
            int scaleY1 = getStatusBarHeight(ZyBaseAgent.getActivity());
            int scaleY2 = imageView.getMeasuredHeight();
            outTopY = -(scaleY2 / 2);
        }
        return outTopY;
    }

    /**
     * Cached Y offset shared by both getHomeBottomOutY overloads.
     */
    private static int outBottomY;

    /**
     * Screen height minus 54 dp and the status bar, minus 58 dp, minus half the view's height. At
     * density 3 on a 2340 px screen with a 90 px bar and a 120 px view: 2340 − 252 − 174 − 60 =
     * 1854. A result of exactly 0 is not kept as cached.
     */
    public static int getHomeBottomOutY(ImageView imageView) {
        if (outBottomY == 0) {
            int scaleY = AppUtils.getHeightPx(ZyBaseAgent.getActivity());
            int scaleY0 = AppUtils.dip2px(54) + getStatusBarHeight(ZyBaseAgent.getActivity());
            int scaleY2 = imageView.getMeasuredHeight();
            outBottomY = scaleY - scaleY0 - AppUtils.dip2px(58) - (scaleY2 / 2);
        }
        return outBottomY;
    }

    public static int getHomeBottomOutY(MyRoundImageView imageView) {
        if (outBottomY == 0) {
            int scaleY = AppUtils.getHeightPx(ZyBaseAgent.getActivity());
            int scaleY0 = AppUtils.dip2px(54) + getStatusBarHeight(ZyBaseAgent.getActivity());
            int scaleY2 = imageView.getMeasuredHeight();
            outBottomY = scaleY - scaleY0 - AppUtils.dip2px(58) - (scaleY2 / 2);
        }
        return outBottomY;
    }

    /**
     * Plays a muted, looping video through the video cache proxy. When no proxy is available
     * nothing is set up; a null view or empty path also returns early.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void playVideo(Context context,
                                 FixedTextureVideoView myVideoView,
                                 String chatVideoPath,
                                 int screenWidth,
                                 MsgCallback updateCallBack,
                                 long timeStamp,
                                 int videoHight) {
        if (myVideoView == null) return;
        if (!TextUtils.isEmpty(chatVideoPath)) {
            HttpProxyCacheServer proxyCache = MyVideoManager.getProxy(context);
            if (proxyCache == null) return;
            try {
                String proxyUrl = proxyCache.getProxyUrl(chatVideoPath);
                // Only a proxy URL that is a local file, meaning the video is fully cached,
                // replaces the path; otherwise the original URL is played directly.
                if (!TextUtils.isEmpty(proxyUrl) && proxyUrl.contains("file://")) {
                    chatVideoPath = proxyUrl;
                }
                myVideoView.setVideoPath(chatVideoPath);
                myVideoView.requestFocus();
                //播放错误
                myVideoView.setOnErrorListener((mp, what, extra) -> {
                    // Returning true marks the error as handled, so the view shows no default
                    // error dialog; playback just stops.
                    myVideoView.stopPlayback();
                    return true;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Registered outside the try, so it is set even when setting the path failed.
            myVideoView.setOnPreparedListener(mp -> {
                try {
                    mp.setLooping(true);
                    mp.start();
                    // Volume is zeroed right after start, so the video plays muted and looping.
                    mp.setVolume(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //设置播放进度信息监听器
                mp.setOnInfoListener((mp1, what, extra) -> {
                    // When the first frame renders, the caller is notified with 1; every info
                    // event is consumed by returning true.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (updateCallBack != null) {
                            updateCallBack.onUpdate(1);
                        }
                    }
                    return true;
                });
                // On each size change the player pauses, resizes the surface to screenWidth by
                // videoHight (or a square screenWidth × screenWidth when videoHight is 0 or less),
                // redraws and resumes.
                mp.setOnVideoSizeChangedListener((mp1, width, height) -> {
                    mp1.pause();
                    if (videoHight > 0) {
                        LogUtil.d("视频播放高度：" + videoHight);
                        myVideoView.setFixedSize(screenWidth, videoHight);
                    } else {
                        myVideoView.setFixedSize(screenWidth, screenWidth);
                    }
                    myVideoView.invalidate();
                    mp1.start();
                });
            });
        }
    }

    /**
     * Copies the text as a plain clip labeled 'text' and shows a fixed success toast; any failure
     * is only printed.
     */
    public static void copyData(Activity context, String chatTextView) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", chatTextView);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            showToast(context, "复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same copy, with a toast text chosen by the caller.
     */
    public static void copyData(Activity context, String chatTextView, String tip) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("text", chatTextView);

            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            showToast(context, tip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 文件是否存在
     *
     * @param path 文件路径
     * @return boolean
     */
    public static boolean hasFile(String path) {
        // False for an empty path or a path that does not exist; in both cases an upload-failure
        // toast is shown, so this check has a visible side effect.
        boolean flag = false;
        try {
            if (!TextUtils.isEmpty(path)) {
                flag = new File(path).exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!flag) {
            ToastUtil.showToast("图片上传异常，请稍后重试");
        }
        return flag;
    }

    /**
     * Compresses an image and reports a File or null. A missing source reports null at once, after
     * hasFile's toast.
     */
    public static void compressImage(String sourcePath, CallbackFile callbackFile) {
        if (!hasFile(sourcePath)) {
            if (callbackFile != null) {
                callbackFile.onBack(null);
            }
            return;
        }
        // A File result is used; a null or String result falls back to the original source file;
        // any other type gives null. The callback only ever receives a file that exists, otherwise
        // null.
        PicManager.INSTANCE.compressor(sourcePath, target -> {
            File file = null;
            if (target != null && !(target instanceof String)) {
                if (target instanceof File) {
                    file = (File) target;
                }
            } else {
                file = new File(sourcePath);
            }
            if (callbackFile != null) {
                if (file != null && file.exists()) {
                    callbackFile.onBack(file);
                } else {
                    callbackFile.onBack(null);
                }
            }
        });
    }


    /**
     * Empty names become null; names without 'http' get the source domain in front, e.g. 'a/b.png'
     * becomes the domain followed by 'a/b.png'.
     */
    public static String getUrlPath(Context context, String picName) {
        if (!AppUtils.isEmpty(picName)) {
            if (!picName.contains("http")) {
                picName = DataUtil.getSourceDomain(context) + picName;
            }
        } else {
            picName = null;
        }
        return picName;
    }

    /**
     * Builds an album URL from a bare file name: for user 42 and 'x.jpg' the result is the source
     * domain + 'personal_img/42_x.jpg'. The id check is a substring test, so a name already
     * containing '42' anywhere is not prefixed again. Full URLs pass through; empty names give
     * null.
     */
    public static String getAlbumUrlPath(Context context, String picName, long userId) {
        LogUtil.d("图片:" + picName);
        if (!AppUtils.isEmpty(picName)) {
            if (!picName.contains("http")) {
                if (!picName.contains(String.valueOf(userId))) {
                    picName = userId + "_" + picName;
                }
                if (!picName.contains("personal_img/")) {
                    picName = "personal_img/" + picName;
                }
                picName = DataUtil.getSourceDomain(context) + picName;
            }
        } else {
            picName = null;
        }
        return picName;
    }

    /**
     * Builds a placeholder list item with every field blank or zero except the avatar fields set
     * to 'head' and the given viewType; addTvWallBanner inserts these with viewType 1 and 2.
     */
    public static OnlineUserInfo createEmptyUserInfo(Integer viewType) {
        List<DynamicInfo> dy = new ArrayList<DynamicInfo>(1);
        List<String> imgs = new ArrayList<String>(1);
        OnlineUserInfo onlineUser = new OnlineUserInfo(0, "head", "head", 0,
                0, "0", "", 0, "", 0, false, "",
                0, "", "", "", "",
                "", imgs, dy, 0,
                "", false, false, false,
                "", false, false, 0,
                "", "", "", false,
                0, viewType, null, false, "", false);
        return onlineUser;
    }

    /**
     * Preview for album pictures; unlike openPhoto the list must not be null, the activity is
     * given explicitly, and exceptions are not caught.
     */
    public static void openAlbum(Activity activity, List<String> list, int position) {
        ArrayList<LocalMedia> arrayList = new ArrayList<>();
        for (String string : list) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(string);
            arrayList.add(localMedia);
        }
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideEngine())
                .openExternalPreview(position, arrayList);
    }

    /**
     * The single voice player; playVoice releases any previous one first, so only one clip plays
     * at a time.
     */
    private static MediaPlayer player;

    /**
     * Streams a voice clip from a path resolved through getUrlPath and starts it once asynchronous
     * preparation finishes. Constants.playVoice is set true here and cleared by stopVoice. Only
     * IOException from setDataSource is caught.
     */
    public static void playVoice(Activity activity, String path) {
        try {
            stopVoice();
            Constants.playVoice = true;
            player = new MediaPlayer();
            String voicePath = getUrlPath(activity, path);
            LogUtil.logLogic("播放语音文件路径:" + voicePath);
            LogUtil.logLogic("播放语音状态:准备");
            player.setDataSource(voicePath);
            player.prepareAsync();
            player.setOnPreparedListener(mp -> {
                try {
                    LogUtil.logLogic("播放语音状态:开始");
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops if playing, releases and drops the player; with no player it only clears the flag.
     */
    public static void stopVoice() {
        try {
            Constants.playVoice = false;
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the SVGA animation only if it is not already running, so repeated calls do not
     * restart it.
     */
    public static void playAnimation(SVGAImageView svgaImageView) {
        try {
            LogUtil.logLogic("播放动画 准备");
            if (svgaImageView != null) {
                if (!svgaImageView.isAnimating()) {
                    LogUtil.logLogic("播放动画 播放");
                    svgaImageView.startAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while animating; clearAnimation also clears any view animation attached to the
     * same view.
     */
    public static void stopAnimation(SVGAImageView svgaImageView) {
        try {
            if (svgaImageView != null) {
                if (svgaImageView.isAnimating()) {
                    LogUtil.logLogic("播放动画 回收");
                    svgaImageView.stopAnimation();
                    svgaImageView.clearAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses getAlbumUrlPath for full URLs: '.../personal_img/42_x.jpg' gives 'x.jpg'. Strings
     * without 'http' or 'personal_img/' come back unchanged.
     */
    public static String splitAlbumData(String result) {
        if (!TextUtils.isEmpty(result)
                && result.contains("http")
                && result.contains("personal_img/")) {
            result = result.split("personal_img/")[1];
            if (result.contains("_")) {
                result = result.split("_")[1];
            }
        }
        return result;
    }


    /**
     * A null activity counts as not running.
     */
    public static boolean isActivityRunning(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Post-login routing without the real-name branch. State 5 counts as a returning user: login
     * is tracked, the login flag saved and home opened. Any other state is tracked as a new
     * registration and opens the registration page. 66 is only an entry tag written to the log.
     */
    public static void loginAfterLogicNew(long userId, int registerState) {
        final int verifyState = CacheData.INSTANCE.getVerifyType();
        LogUtil.d("登录状态-当前用户标识:" + registerState + " -实名认证状态：" + verifyState);
        AppUtils.cacheBaseInfoState(ZyBaseAgent.getActivity(), registerState);
        // DeviceHelper's init runs only when InitConfig enables registering together.
        if (InitConfig.isActiveRegisterTogether()) {
            DeviceHelper.INSTANCE.initReYun();
        }
        if (registerState != 5) {
            TrackAgent.setRegisterWithAccountID(userId);//新注册
        } else {
            TrackAgent.setLoginSuccessBusiness(userId);//老用户登录
        }
        RegisterPageData.setRegisterState(registerState);
        if (registerState != 5) {
            LogUtil.logLogic("ZyDomestic_登录认证状态--进入注册页--" + registerState + "--认证状态= " + verifyState);
            AppUtil.startRegisterActivity(ZyBaseAgent.getActivity(), false, 66);
        } else {
            CacheDataUtils.INSTANCE.setLoginState(true);
            LogUtil.logLogic("ZyDomestic_登录认证状态--进入首页--" + registerState + "--认证状态= " + verifyState);
            LoginManger.startHomeActivity(ZyBaseAgent.getActivity(), 6, true, 66);
        }
    }

    /**
     * Same steps as loginAfterLogicNew, but state 6 sends the user to the real-name verification
     * page before the state 5 check, and the entry tags differ (11 for registration, 10 for home).
     */
    public static void loginAfterLogic(long userId, int registerState) {
        //获取当前认证状态
        final int verifyState = CacheData.INSTANCE.getVerifyType();
        LogUtil.d("登录状态-当前用户标识:" + registerState + " -实名认证状态：" + verifyState);
        AppUtils.cacheBaseInfoState(ZyBaseAgent.getActivity(), registerState);
        if (InitConfig.isActiveRegisterTogether()) {
            //执行热云数据
            DeviceHelper.INSTANCE.initReYun();
        }
        if (registerState != 5) {
            TrackAgent.setRegisterWithAccountID(userId);//新注册
        } else {
            TrackAgent.setLoginSuccessBusiness(userId);//老用户登录
        }
        LogUtil.logLogic("ZyDomestic_登录认证状态：" + registerState + " 新旧认证：" + verifyState);
        RegisterPageData.setRegisterState(registerState);
        if (registerState == 6) {
            goToRealNameVerifyWoman(ZyBaseAgent.getActivity(), "",
                    "登录成功只会跳转");
        } else if (registerState != 5) {
            LogUtil.logLogic("ZyDomestic_登录认证状态--进入注册页--" + registerState + "--认证状态= " + verifyState);
            AppUtil.startRegisterActivity(ZyBaseAgent.getActivity(), false, 11);
        } else {
            CacheDataUtils.INSTANCE.setLoginState(true);
            LogUtil.logLogic("ZyDomestic_登录认证状态--进入首页--" + registerState + "--认证状态= " + verifyState);
            LoginManger.startHomeActivity(ZyBaseAgent.getActivity(), 6, true, 10);
        }
    }

    /**
     * Initializes the analytics SDK with logging off, the app id from InitConfig and a fixed
     * channel, then turns on automatic page collection and process events; failures are only
     * printed.
     */
    public static void initUm(Context context) {
        try {
            UMConfigure.setLogEnabled(false);
            UMConfigure.init(context, InitConfig.getUmAppId(), "ui5_tljy_vivo", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_PUSH_SECRET");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            //开启进程数据收集
            UMConfigure.setProcessEvent(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param type 礼物类型
     */
    public static String getAmountAndUnit(Context context, String[] type) {
        LogUtil.d("每日奖励：getUnit " + type + "道具ID-" + (type[0]));
        // type[0] is the item kind and type[1] the amount, so the array needs both entries. Kinds
        // 1, 3 and 5 read as coins; 4 reads as money for sex 0 (amount / 1000 via div, e.g.
        // ['4','12345'] gives '12.345元') or diamonds otherwise; 6 as VIP days; anything else as
        // the bare amount. An empty kind returns ''.
        String content = "";
        if (TextUtils.isEmpty(type[0])) {
            return content;
        }
        int itemType = toInt(type[0]);
        if (itemType == 1
                || itemType == 3
                || itemType == 5) {
            content = type[1] + "金币";
        } else if (itemType == 4) {
            if (CacheData.INSTANCE.getMSex() == 0) {
                content = AppUtil.div(Double.parseDouble(type[1])) + "元";
            } else {
                content = type[1] + "钻石";
            }
        } else if (itemType == 6) {
            content = type[1] + "天VIP";
        } else {
            content = type[1] + "";
        }
        return content;
    }

    /**
     * Divides by 1000 and truncates (RoundingMode.DOWN) to DECIMAL_POINT_NUMBER places, then
     * strips trailing zeros: 1500 gives '1.5', 2000 gives '2', 1999.9 gives '1.999'. Dividing by
     * 1000 always terminates, so BigDecimal.divide without a MathContext does not throw here.
     */
    public static String div(double dl) {
        LogUtil.d("运算值-" + dl);
        BigDecimal d1 = new BigDecimal(dl);
        BigDecimal d2 = new BigDecimal(1000);
        BigDecimal bigDecimal = d1.divide(d2).setScale(DECIMAL_POINT_NUMBER, RoundingMode.DOWN);
        String s = bigDecimal.stripTrailingZeros().toPlainString();
        LogUtil.d("运算终值-" + s + "-d1" + d1 + "-d2" + d2 + "-bigDecimal" + bigDecimal);
        return s;
    }

    /**
     * Loads a drawable resource as an animated GIF into the view.
     */
    public static void showGift(Context context, ImageView imageView, int resId) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * Single line with an end ellipsis; style precedence is SVIP, then VIP, then plain. An empty
     * name or a null view leaves the view untouched.
     */
    public static void setNickName(String nickName, TextView nameView, boolean isVip, boolean isSvip) {
        if (TextUtils.isEmpty(nickName) || nameView == null) return;
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setText(nickName);
        if (isSvip) {
            AppUtils.setTextViewStylesSVip(nameView);
        } else if (isVip) {
            AppUtils.setTextViewStyles(nameView);
        } else {
            AppUtils.setTextViewStylesBlack(nameView);
        }
    }

    /**
     * 呼入页面的显示
     *
     * @param nickName
     * @param nameView
     * @param isVip
     * @param isSvip
     * @param isVipBorder
     */
    public static void setNickName(String nickName, TextView nameView, boolean isVip, boolean isSvip, boolean isVipBorder) {
        // isVipBorder only applies when neither SVIP nor VIP is set.
        if (TextUtils.isEmpty(nickName) || nameView == null) return;
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setText(nickName);
        if (isSvip) {
            //加粗华丽
            AppUtils.setTextViewStylesSVip(nameView);
        } else if (isVip) {
            //加粗华丽
            AppUtils.setTextViewStyles(nameView);
        } else if (isVipBorder) {
            //加粗白色
            AppUtils.setTextViewStylesWhite(nameView);
        } else {
            AppUtils.setTextViewStylesBlack(nameView);
        }
    }

    /**
     * As the first overload, and also caps the width at maxEms.
     */
    public static void setNickName(String nickName, TextView nameView, boolean isVip, boolean isSvip, int maxEms) {
        if (TextUtils.isEmpty(nickName) || nameView == null) return;
        nameView.setMaxEms(maxEms);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setText(nickName);
        if (isSvip) {
            AppUtils.setTextViewStylesSVip(nameView);
        } else if (isVip) {
            AppUtils.setTextViewStyles(nameView);
        } else {
            AppUtils.setTextViewStylesBlack(nameView);
        }
    }
    /**
     * Combines the maxEms cap with the isVipBorder branch.
     */
    public static void setNickName(String nickName, TextView nameView, boolean isVip, boolean isSvip, int maxEms,boolean isVipBorder) {
        if (TextUtils.isEmpty(nickName) || nameView == null) return;
        nameView.setMaxEms(maxEms);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setText(nickName);
        if (isSvip) {
            AppUtils.setTextViewStylesSVip(nameView);
        } else if (isVip) {
            AppUtils.setTextViewStyles(nameView);
        } else if (isVipBorder) {
            //加粗白色
            AppUtils.setTextViewStylesWhite(nameView);
        } else {
            AppUtils.setTextViewStylesBlack(nameView);
        }
    }


    /**
     * Caps both views at 7 ems, then shows one of them: tvWhite styled for VIP or SVIP, or tv in
     * main_color2 for plain users.
     */
    public static void setVipNickName(boolean isVip, String nickName, TextView tv, TextView tvWhite, boolean isSvip) {
        if (tv != null) {
            tv.setMaxEms(7);
        }
        if (tvWhite != null) {
            tvWhite.setMaxEms(7);
        }
        setVipNickName(isVip, nickName, tv, tvWhite, isSvip, 7);
    }

    /**
     * Five-ems variant; both views are used before any null check, so both must be present.
     */
    public static void setVipNickNameFive(boolean isVip, String nickName, TextView tv, TextView tvWhite, boolean isSvip) {
        tv.setMaxEms(5);
        tvWhite.setMaxEms(5);
        setVipNickName(isVip, nickName, tv, tvWhite, isSvip, 5);
    }

    /**
     * Two-view swap: for VIP or SVIP the styled tvWhite shows the name and tv is hidden; otherwise
     * tv shows it in main_color2 and tvWhite is hidden. An empty name or a missing view changes
     * nothing.
     */
    public static void setVipNickName(boolean isVip, String nickName, TextView tv, TextView tvWhite, boolean isSvip, int num) {
        if (TextUtils.isEmpty(nickName) || tv == null || tvWhite == null) return;
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tvWhite.setMaxLines(1);
        tvWhite.setEllipsize(TextUtils.TruncateAt.END);

        if (isSvip) {
            tvWhite.setText(nickName);
            tvWhite.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            AppUtils.setTextViewStylesSVip(tvWhite);
        } else if (isVip) {
            tvWhite.setText(nickName);
            tvWhite.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            AppUtils.setTextViewStyles(tvWhite);
        } else {
            tv.setTextColor(ZyBaseAgent.getApplication().getColor(R.color.main_color2));
            tv.setText(nickName);
            tv.setVisibility(View.VISIBLE);
            tvWhite.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers App's context, then the base agent's application; returns null only if reading them
     * throws.
     */
    public static Context getContext() {
        try {
            Context context = App.Companion.getContext();
            if (context == null) {
                return ZyBaseAgent.getApplication();
            }
            return context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setTextHighLight(TextView textView, String text, String highLight, String colorStr, MsgCallback updateCallBack) {
        SpannableString spannableString = new SpannableString(text);
        // highLight must occur in text. indexOf returns -1 otherwise and setSpan throws. Only the
        // first occurrence is made clickable.
        int start = text.indexOf(highLight);
        int end = start + highLight.length();
        // Each click reports 1 to the callback; the span's color is parsed from colorStr on every
        // draw and the underline is removed.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (updateCallBack != null) {
                    updateCallBack.onUpdate(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(colorStr));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span would not
        // react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads a custom element's bytes as a String in the platform default charset, or a text
     * element's text; other element types and null data give ''.
     */
    public static String getSystemData(V2TIMElem elem) {
        String result = "";
        if (elem instanceof V2TIMCustomElem) {
            V2TIMCustomElem customElem = (V2TIMCustomElem) elem;
            if (customElem != null && customElem.getData() != null) {
                result = new String(customElem.getData());
            }
        }
        if (elem instanceof V2TIMTextElem) {
            V2TIMTextElem textElem = (V2TIMTextElem) elem;
            if (textElem != null && textElem.getText() != null) {
                result = textElem.getText();
            }
        }
        return result;
    }

    /**
     * 判断传入的时间戳是否是同一天
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameData(String date1, String date2) {
        // Both strings must be millisecond timestamps; anything unparsable returns false. The
        // format-then-parse round trip drops milliseconds, and the day comparison uses the default
        // time zone, so instants on either side of local midnight count as different days.
        LogUtil.d("时间戳是否是同一天：" + date1 + date2);
        boolean data;
        try {
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            Long t1 = new Long(date1);
            Long t2 = new Long(date2);
            String d1 = simpleDateFormat1.format(t1);
            String d2 = simpleDateFormat2.format(t2);
            Date d3 = simpleDateFormat1.parse(d1);
            Date d4 = simpleDateFormat2.parse(d2);
            calendar1.setTime(d3);
            calendar2.setTime(d4);
            boolean sameDay = isSameDay(calendar1, calendar2);
            LogUtil.d("时间戳格式化：" + d3 + d4 + calendar1 + calendar2 + "是否：" + sameDay);
            return sameDay;
        } catch (Exception e) {
            data = false;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 判断传入的日期时间这个是否同一天
     *
     * @param calendar1
     * @param calendar2
     * @return
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        // Null calendars give false; era, year and day-of-year must all match, so the same
        // calendar day in different years does not.
        return calendar1 != null && calendar2 != null
                && (calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)//是否同纪元
                && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)//是否同一年
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR));//是否同一天
    }

    /**
     * 复制图片到指定路径
     *
     * @param sourceFile
     * @param targerFile
     */
    public static void copyFileToTargetFile(File sourceFile, File targerFile) {
        // Copies in 1 KB chunks and overwrites the target; errors are printed rather than thrown,
        // so a failed copy can leave a partial target file.
        LogUtil.d("复制图片到指定地址---$source---$target");
        FileInputStream fileInput = null;
        FileOutputStream fileOutput = null;
        try {
            fileInput = new FileInputStream(sourceFile);
            fileOutput = new FileOutputStream(targerFile);
            byte[] buf = new byte[1024];
            int i;
            while ((i = fileInput.read(buf)) > 0) {
                fileOutput.write(buf, 0, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInput != null) {
                    fileInput.close();
                }
                if (fileOutput != null) {
                    fileOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On first use, creates a name from the current millisecond clock without its first five
     * digits and stores it with the matching numeric id. Example: a clock string '1234567890123'
     * gives name '67890123' and id 67890123; leading zeros in the remainder vanish from the id.
     */
    public static String getCustomerName() {
        CacheData mCacheData = CacheData.INSTANCE;
        String customerName = mCacheData.getCustomerName();
        if (TextUtils.isEmpty(customerName)) {
            customerName = String.valueOf(System.currentTimeMillis()).substring(5);
            mCacheData.setCustomerName(customerName);
            mCacheData.setCustomerId(toLong(customerName));
        }
        return customerName;
    }

    /**
     * When no id is stored, creates one from the full current millisecond value and saves the same
     * digits as the name; 0 means unset, so a stored 0 is replaced.
     */
    public static long getCustomerId() {
        CacheData mCacheData = CacheData.INSTANCE;
        long customerId = mCacheData.getCustomerId();
        if (customerId == 0) {
            String s = String.valueOf(System.currentTimeMillis());
            customerId = toLong(s);
            mCacheData.setCustomerId(customerId);
            mCacheData.setCustomerName(s);
        }
        return customerId;
    }

    /**
     * 0 for null, empty or non-numeric input.
     */
    public static long toLong(String str) {
        long i = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                i = Long.parseLong(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Opens the verification page; the map keys are crossed: 'source' receives another and
     * 'fromActivity' receives source.
     */
    public static void goToRealNameVerifyWoman(Activity activity, String source, String another) {
        if (activity == null) return;
        //跳转到实名认证页面
        Map<String, Object> map = new HashMap<>();
        map.put("source", another);
        map.put("fromActivity", source);
        AppUtils.startActivity(activity, RealNameVerifyWomanActivity.class, map, false);
    }

    /**
     * If the given page is finishing, waits for the base agent to hand over an active activity and
     * starts from that one.
     */
    public static void goToRealNameVerifyMan(Activity activity, String source, String another, boolean finish, String tag) {
        if (AppUtils.isPageFinish(activity)) {
            ZyBaseAgent.getActivity(new CallbackActivity() {
                @Override
                public void back(Activity activity) {
                    startGoToRealNameVerifyMan(activity, source, another, finish, tag);
                }
            });
        } else {
            startGoToRealNameVerifyMan(activity, source, another, finish, tag);
        }
    }

    /**
     * A non-empty tag overrides fromActivity. With finish set, the calling page closes unless it
     * is itself RealNameVerifyWomanActivity, compared by simple class name.
     */
    private static void startGoToRealNameVerifyMan(Activity activity, String source, String another, boolean finish, String tag) {
        //跳转到实名认证页面
        Map<String, Object> map = new HashMap<>();
        map.put("source", another);
        map.put("fromActivity", source);
        if (!TextUtils.isEmpty(tag)) {
            map.put("fromActivity", tag);
        }
        AppUtils.startActivity(activity, RealNameVerifyWomanActivity.class, map, false);

        if (!finish) return;
        if (TextUtils.equals(RealNameVerifyWomanActivity.class.getSimpleName(), activity.getClass().getSimpleName())) {
            return;
        }
        activity.finish();
    }

    //启动客服
    public static void startCustomerWeb() {
        // Uses the top activity; without one nothing opens. A configured online-support URL wins;
        // otherwise a fixed help page URL carrying the user id is used.
        Activity activity = ActivityUtils.INSTANCE.getTopActivity();
        if (activity == null) return;
        String customerWebUrl = CacheData3.INSTANCE.getOnlineCustomUrl();
        LogUtil.d("startCustomerWeb", "客服链接_1：" + customerWebUrl);
        if (TextUtils.isEmpty(customerWebUrl)) {
            String uid = CacheData.INSTANCE.getMUserId() + "";
            customerWebUrl = "https://kefu.app.example/help-feedback/index.html?appid=YOUR_APP_ID&uid=" + uid;
        }
        LogUtil.d("startCustomerWeb", "客服链接_2：" + customerWebUrl);
        Map<String, Object> map = new HashMap<>();
        map.put("myWebUrl", customerWebUrl);
        AppUtils.startActivity(activity, CustomerWeb.class, map);
    }

    public static void openAlbum(AppCompatActivity appCompatActivity) {
        //不让存入相册返回底层接口不让访问相册
        if (ConfigValue.isForbidCamera()) {
            // When the camera is forbidden, only storage permission is requested and the camera
            // entry is hidden; otherwise camera and storage are both requested. Either way one
            // item of any media type is picked and returned with request code 188, and compression
            // is off when SettingUtil's device check is true.
            PermissionXUtil.check(appCompatActivity, () -> {
                try {
                    boolean huaWeiQ = SettingUtil.INSTANCE.isHuaweiQ();
                    PictureSelector.create(appCompatActivity)
                            .openGallery(PictureMimeType.ofAll())
                            .selectionMode(PictureConfig.SINGLE)//多选 or 单选
                            .compress(!huaWeiQ)
                            .loadImageEngine(new GlideEngine())
                            .loadCacheResourcesCallback(new GlideCacheEngine())
                            .isCamera(false)
                            .forResult(188);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(appCompatActivity, "打开相册异常");
                }
            }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            PermissionXUtil.check(appCompatActivity, () -> {
                try {
                    boolean huaWeiQ = SettingUtil.INSTANCE.isHuaweiQ();
                    PictureSelector.create(appCompatActivity)
                            .openGallery(PictureMimeType.ofAll())
                            .selectionMode(PictureConfig.SINGLE)//多选 or 单选
                            .compress(!huaWeiQ)
                            .loadImageEngine(new GlideEngine())
                            .loadCacheResourcesCallback(new GlideCacheEngine())
                            .forResult(188);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(appCompatActivity, "打开相册异常");
                }

            }, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * Opens only when a URL is cached; otherwise does nothing.
     */
    public static void jumpToGoddessWebView(Activity activity) {
        String qualityGoddessUrl = CacheData.INSTANCE.getQualityGoddessUrl();
        if (!TextUtils.isEmpty(qualityGoddessUrl)) {
            jumpToMyWebPage(activity, qualityGoddessUrl, "优质女神", false);
        }
    }

    /**
     * 根据图片路径获取uri
     *
     * @param context
     * @param path
     * @return
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        // Looks up by display name, the part after the last '/', and takes the first row, so
        // another image with the same name in a different folder can match. No row, or any
        // exception including a null cursor, gives null.
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            Cursor cursor = context.getContentResolver().query(mediaUri,
                    null,
                    MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                    new String[]{path.substring(path.lastIndexOf("/") + 1)}, null);

            Uri uri = null;
            if (cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(mediaUri,
                        cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
            }
            cursor.close();
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The URL goes under 'myWebUrl' and the page title under CommonWeb.WEB_TITLE.
     */
    public static void jumpToMyWebPage(Activity activity, String url, String title, boolean isFinish) {
        Map<String, Object> map = new HashMap<>();
        map.put("myWebUrl", url);
        map.put(CommonWeb.WEB_TITLE, title);
        toMyWebPage(activity, map, isFinish);
    }

    /**
     * Appends '?userId=' and the cached id as is, so url must not already contain a query string.
     */
    public static void jumpToMyWebPageUserId(Activity activity, String url, String title, boolean isFinish) {
        Map<String, Object> map = new HashMap<>();
        LogUtil.logLogic("加载的url链接1:" + url);
        CacheData cacheData = CacheData.INSTANCE;
        map.put("myWebUrl", url + "?userId=" + cacheData.getMUserId());
        LogUtil.logLogic("加载的url链接2:" + url + "?userId=" + cacheData.getMUserId());
        map.put(CommonWeb.WEB_TITLE, title);
        toMyWebPage(activity, map, isFinish);
    }

    /**
     * Same, plus the web type's string form under CommonWeb.WEB_TYPE.
     */
    public static void jumpToMyWebPageUserId(Activity activity, String url, String title, boolean isFinish, WebType webType) {
        Map<String, Object> map = new HashMap<>();
        LogUtil.logLogic("加载的url链接1:" + url);
        CacheData cacheData = CacheData.INSTANCE;
        map.put("myWebUrl", url + "?userId=" + cacheData.getMUserId());
        LogUtil.logLogic("加载的url链接2:" + url + "?userId=" + cacheData.getMUserId());
        map.put(CommonWeb.WEB_TITLE, title);
        map.put(CommonWeb.WEB_TYPE, String.valueOf(webType));
        toMyWebPage(activity, map, isFinish);
    }

    /**
     * isFinish closes the calling page after MyWebPage is started.
     */
    public static void toMyWebPage(Activity activity, Map map, boolean isFinish) {
        AppUtils.startActivity(activity, MyWebPage.class, map, isFinish);
    }

    /**
     * Picks one path per item by priority: real path, Android Q copy, compressed, original, then
     * cropped. Null items and items with none of these are skipped. A null or empty input returns
     * null rather than an empty list.
     */
    public static List<String> getPhotoLocalPath(List<LocalMedia> list) {
        if (list != null && list.size() != 0) {
            List<String> chatImages = new ArrayList<>();
            for (LocalMedia localMedia : list) {
                if (localMedia == null) continue;
                if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                    chatImages.add(localMedia.getRealPath());
                    continue;
                }
                if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                    chatImages.add(localMedia.getAndroidQToPath());
                    continue;
                }
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    chatImages.add(localMedia.getCompressPath());
                    continue;
                }
                if (!TextUtils.isEmpty(localMedia.getPath())) {
                    chatImages.add(localMedia.getPath());
                    continue;
                }
                if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                    chatImages.add(localMedia.getCutPath());
                }
            }
            return chatImages;
        }
        return null;
    }

    /**
     * Fetches the friend remark for one user through the IM SDK. The callback gets null when no
     * remark is set, when it equals nickName, or on error; otherwise it gets the remark.
     */
    public static void getRemarkName(long birthdUserId, String nickName, CallBackObj callBackObj) {
        //获取对方图片和昵称和备注
        V2TIMManager.getFriendshipManager().getFriendsInfo(Collections.singletonList(birthdUserId + ""), new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                String result = "";
                // Every result is visited; if several carry a friend info, the last remark wins.
                for (V2TIMFriendInfoResult v2TIMFriendInfoResult : v2TIMFriendInfoResults) {
                    if (v2TIMFriendInfoResult == null) continue;
                    V2TIMFriendInfo friendInfo = v2TIMFriendInfoResult.getFriendInfo();
                    if (friendInfo == null) continue;
                    result = friendInfo.getFriendRemark();
                    LogUtil.logLogic("获取备注--成功1--名称：" + result);
                    LogUtil.d("获取备注--成功1--id= " + friendInfo.getUserID() + "--nickName= " + friendInfo.getUserProfile().getNickName());
                }
                if (callBackObj != null) {
                    if (TextUtils.isEmpty(result)) {
                        callBackObj.onBack(null);
                    } else {
                        if (result.equals(nickName)) {
                            callBackObj.onBack(null);
                        } else {
                            callBackObj.onBack(result);
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.logLogic("获取备注--失败1--i= " + i + "--s= " + s);
                if (callBackObj != null) {
                    callBackObj.onBack(null);
                }
            }
        });
    }

    /**
     * Inflates the close overlay without a parent and puts the same text in the big and small
     * labels; null when the page is finishing or inflation fails.
     */
    public static View getVideoCloseViewBg(Activity activity, String text) {
        View inflate = null;
        if (activity != null && !activity.isFinishing()) {
            try {
                inflate = activity.getLayoutInflater().inflate(R.layout.video_close_view, null);
                TextView bigTextView = inflate.findViewById(R.id.videoCloseTvBig);
                TextView smallTextView = inflate.findViewById(R.id.videoCloseTvSmall);
                bigTextView.setText(text);
                smallTextView.setText(text);
            } catch (Exception e) {
                inflate = null;
                e.printStackTrace();
            }
        }
        return inflate;
    }

    /**
     * Formats seconds: below 60 as '00:ss', below an hour as 'mm:ss', otherwise 'h:mm:ss'.
     * Examples: 5 gives '00:05', 75 gives '01:15', 3725 gives '1:02:05'. Hours are not
     * zero-padded.
     */
    public static String formatTime(int value) {
        if (value < 60) {
            if (value < 10) {
                return "00:0" + value;
            } else {
                return "00:" + value;
            }
        } else {
            int minutes = value / 60;
            int s = value % 60;
            String hourStr = "";
            String minuteStr;
            String secondStr;
            if (s < 10) {
                secondStr = "0" + s;
            } else {
                secondStr = "" + s;
            }
            if (minutes < 10) {
                minuteStr = "0" + minutes;
            } else if (minutes < 60) {
                minuteStr = "" + minutes;
            } else {
                minuteStr = (minutes % 60 < 10 ? "0" : "") + minutes % 60;
                if (minutes == 60) {
                    hourStr = "1";
                } else {
                    hourStr = "" + minutes / 60;
                }
            }

            String duration;
            if (TextUtils.isEmpty(hourStr)) {
                duration = minuteStr + ":" + secondStr;
            } else {
                duration = hourStr + ":" + minuteStr + ":" + secondStr;
            }
            LogUtil.logLogic("取模的参数值：" + duration);
            return duration;
        }
    }

    /**
     * 解析礼物
     *
     * @param jsonString
     * @return
     */
    public static String getJsonValue(String jsonString, String key) {
        // Null when either input is empty or the JSON is invalid; '' when the key is absent, as
        // optString defaults.
        String value = null;
        if (!TextUtils.isEmpty(jsonString) && !TextUtils.isEmpty(key)) {
            try {
                JSONObject JSON = new JSONObject(jsonString);
                value = JSON.optString(key);
                LogUtil.logLogic("收到礼物的数据:" + value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Expects {type, data} where data holds the gift body as JSON text or an object. senderName is
     * read with getString, so a missing senderName makes the whole parse return null; other fields
     * default to 0 or ''. 'giftType' fills both groupId and giftType.
     */
    public static GiftInfoBean parseGift(String message) {
        LogUtil.logLogic("收到的礼物信息：" + message);
        if (TextUtils.isEmpty(message)) return null;
        try {
            JSONObject imNotice = new JSONObject(message);
            GiftInfoBean giftInfoBean = new GiftInfoBean();
            int type = imNotice.optInt("type");
            giftInfoBean.setType(type);
            String data = imNotice.optString("data");
            if (TextUtils.isEmpty(data)) return null;
            JSONObject body = new JSONObject(data);
            giftInfoBean.setAimsName(body.optString("aimsName"));
            giftInfoBean.setGiftId(body.optInt("giftId"));
            giftInfoBean.setGiftName(body.optString("giftName"));
            giftInfoBean.setGiftNum(body.optInt("giftNum"));
            giftInfoBean.setGiftPrice(body.optInt("giftPrice"));
            giftInfoBean.setGiftUrl(body.optString("giftUrl"));
            giftInfoBean.setGroupId(body.optInt("giftType"));
            giftInfoBean.setKey(body.optString("key"));
            giftInfoBean.setSenderId(body.optString("senderId"));
            giftInfoBean.setSenderLog(body.optString("senderLog"));
            giftInfoBean.setSenderName(body.getString("senderName"));
            giftInfoBean.setSendtype(body.optInt("sendtype"));
            giftInfoBean.setUserAvatarLv(body.optInt("userAvatarLv"));
            giftInfoBean.setUserId(body.optString("userId"));
            giftInfoBean.setUserInLiveType(body.optInt("userInLiveType"));
            giftInfoBean.setUserLv(body.optInt("userLv"));
            giftInfoBean.setGiftType(body.optInt("giftType"));
            return giftInfoBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toString(int value) {
        return value + "";
    }

    public static String toString(long value) {
        return String.valueOf(value);
    }

    /**
     * Both values are millisecond timestamps. True only when timeStamp is at least a full 24 h
     * after newTimeStamp: a 25 h lead gives days 1, while 23 h, or timeStamp before newTimeStamp,
     * gives 0 or less. The format/parse round trip first drops milliseconds.
     */
    public static boolean isExpired(long timeStamp, long newTimeStamp) {
        boolean expired = false;
        LogUtil.d("判断消息是否过期：d1=" + timeStamp + "_d2=" + newTimeStamp);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String d1 = simpleDateFormat.format(timeStamp);
            String d2 = simpleDateFormat.format(newTimeStamp);
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = simpleDateFormat.parse(d1);
            Date date2 = simpleDateFormat.parse(d2);
            long diff = date1.getTime() - date2.getTime();//这样得到的差值是毫秒级别
            long days = diff / (1000 * 60 * 60 * 24);
            LogUtil.d("判断消息是否过期：diff=" + diff + "_days=" + days);
            if (days > 0) {
                expired = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expired;
    }

    /**
     * A negative status leaves the view as is; 0 hides it and any positive value shows it.
     */
    public static void setGiftTagStatus(int Status, ImageView imageView) {
        if (Status < 0) return;
        if (imageView == null) return;
        if (Status == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the video-calling flag and recycles the IM agent's state.
     */
    public static void recycleOnLoginPage() {
        Constants.videoCalling = false;
        com.tencent.imsdk.conversation.IMAgent.recycle();
    }

    /**
     * 直播页面禁止截图--禁止录屏
     *
     * @param activity
     */
    public static void forbidVideoPage(Activity activity) {
        if (InitConfig.VIDEO_PAGE_FORBID) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//设置FLAG_SECURE，不允许截图，不允许最近任务预览
        }
    }

    /**
     * 点击通知-启动聊天页面
     *
     * @param activity
     * @param intent
     * @param source   "notify" 通知
     */
    public static void startChatActivity(Activity activity, Intent intent, String source) {
        // Leaves unless chatUserId parses to a non-zero number; source is passed on to the chat
        // launcher unchanged.
        LogUtil.logLogic("来电消息处理 startChatActivity: " + intent.getStringExtra("fromPage"));
        if (toLong(intent.getStringExtra("chatUserId")) == 0) return;
        String userId = intent.getStringExtra("chatUserId");
        String userName = intent.getStringExtra("chatUserName");
        LogUtil.logLogic("来电消息处理 start chatActivity:" + userName + "_" + userId);
        IMNAgent.startChatActivity(activity, userId, userName, null, source);
    }

    /**
     * Opens home from a notification: needs a non-zero userId extra, sets both notify flags, and
     * hands an intent carrying the chat info, ids and fromPage 'notify' to HomePageManager2.
     */
    public static void startHomeActivity(Activity activity, Intent intent) {
        Intent intent1 = new Intent(activity, HomePage.class);
        ChatInfo chatInfo = new ChatInfo();
        LogUtil.logLogic("来电消息处理 starHomeActivity: " + intent.getStringExtra("fromPage"));
        if (toLong(intent.getStringExtra("userId")) == 0) {
            LogUtil.logLogic("startExistHomePage notify userId null");
            return;
        }
        LogUtil.logLogic("HomePage_来电消息处理 start activity");
        Constants.openHomeByNotify1 = true;
        Constants.openHomeByNotify2 = true;
        chatInfo.setId(intent.getStringExtra("userId"));
        chatInfo.setChatName(intent.getStringExtra("userName"));
        chatInfo.setType(1);
        intent1.putExtra("chat_info", chatInfo);
        intent1.putExtra("chatUserId", intent.getStringExtra("userId"));
        intent1.putExtra("chatUserName", intent.getStringExtra("userName"));
        intent1.putExtra("fromPage", "notify");
        // A unique action makes each of these intents unequal under Intent.filterEquals; the flags
        // request a fresh task when the intent is started.
        intent1.setAction(System.currentTimeMillis() + "");
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LogUtil.logLogic("startExistHomePage by notify");
        new HomePageManager2().startExistHomePage(activity, intent1);
    }

    /**
     * Dispatch order matters: eventType 3 and 6 are checked before msgType 5, then a zero
     * timestamp, then the out-of-time check. 3 stops the ring and posts VideoStart code 0; 6
     * reports the line busy; msgType 5 clears calling, stops the ring and posts code 5; the last
     * two cases only log.
     */
    public static void startAnswerActivity(ImMsgInfo imMsgInfo) {
        LogUtil.logLogic("音视频消息_回调消息：" + imMsgInfo.getEventType() + " " + imMsgInfo.getMsgType());
        if (imMsgInfo.getEventType() == 3) {
            Constants.answerRing = false;
            MyCallManager.stopRing();
            EventBus.getDefault().post(new VideoStart(imMsgInfo.getUserId(), 0));
        } else if (imMsgInfo.getEventType() == 6) {
            App.Companion.sCall().lineBusy(imMsgInfo.getInviteId(), imMsgInfo.getUserId());
        } else if (imMsgInfo.getMsgType() == 5) {
            IMAgent.isCalling = false;
            Constants.answerRing = false;
            MyCallManager.stopRing();
            EventBus.getDefault().post(new VideoStart(imMsgInfo.getUserId(), 5));
            LogUtil.logLogic("音视频消息_回调消息：关闭：" + imMsgInfo.getUserId());
        } else if (imMsgInfo.getMsgTimeStamp() == 0) {
            LogUtil.logLogic("音视频消息_回调消息：通话超时1");
        } else if (CallComing.isOutCallTime(imMsgInfo.getMsgTimeStamp())) {
            LogUtil.logLogic("音视频消息_回调消息：通话超时");
        }
    }

    /**
     * Starts home with fromPage 'notify' and optionally finishes the caller; errors are printed.
     */
    public static void startHomeFromNotify(Activity activity, boolean isFinish) {
        try {
            Intent intent = new Intent(activity, HomePage.class);
            intent.putExtra("fromPage", "notify");
            activity.startActivity(intent);
            if (isFinish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts CallActivity only while an answer user id is recorded.
     */
    public static void startCallActivity(Activity activity) {
        //跳转到call页面
        try {
            String userId = Constants.answerUserId;
            if (!TextUtils.isEmpty(userId)) {
                LogUtil.logLogic("启动AnswerActivity 6");
                activity.startActivity(new Intent(activity, CallActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A URL containing the event marker is replaced by the fixed event page with the cached user
     * id; other values, null included, pass through.
     */
    public static String getWebUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("2022NewYear")) {
            url = "https://h5.app.example/oneForone/2022NewYear.html?userId=" + CacheData.INSTANCE.getMUserId();
        }
        return url;
    }

    /**
     * App 自己的网页：http(s) 链接，主机为接口服务器、服务器下发的网页链接（HtmlInfo）或上面固定活动页的主机。
     * 只有这些网页可以用原生接口（"android"）
     */
    public static boolean isAppWebUrl(String url) {
        if (!URLUtil.isNetworkUrl(url)) return false;
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) return false;
        String pages = SpUtils2.INSTANCE.getString(SpKey.KEY_HTML, "");
        // A host counts if it equals the API server's host or the event page's host (getWebUrl
        // with the marker yields that page), or if it appears in the stored KEY_HTML text right
        // after '://' and right before ':', '/', '?' or '"'. Pattern.quote keeps dots literal and
        // the trailing class stops prefix matches: host 'a.b' matches '://a.b/x' but not
        // '://a.bc/x'.
        return host.equalsIgnoreCase(Uri.parse(String.valueOf(AppUtils.getBaseServer())).getHost())
                || host.equalsIgnoreCase(Uri.parse(getWebUrl("2022NewYear")).getHost())
                || Pattern.compile("://" + Pattern.quote(host) + "[:/?\"]", Pattern.CASE_INSENSITIVE).matcher(pages).find();
    }

    /**
     * Uses the base agent's current activity; entry and lx are passed on unchanged.
     */
    public static void startChatActivity(long toUserId, String toUserName, String entry, String lx) {
        String toUserId1 = toString(toUserId);
        IMNAgent.startChatActivity(ZyBaseAgent.getActivity(), toUserId1, toUserName, entry, lx);
    }

    /**
     * Lazily loads the cached server time and falls back to the device clock when none is stored.
     * The stored value is a snapshot that this code does not advance.
     */
    public static long getServerTimeStamp() {
        if (Constants.serverTimeStamp == 0) {
            Constants.serverTimeStamp = CacheData.INSTANCE.getTimestamp();
        }
        if (Constants.serverTimeStamp != 0) return Constants.serverTimeStamp;
        return System.currentTimeMillis();
    }


    /**
     * A case-insensitive 'true' gives true; anything else, null included, gives false.
     */
    public static boolean toBoolean(String str) {
        boolean b = false;
        try {
            b = Boolean.parseBoolean(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public static void startAnswerActivity(Activity activity) {

    }

    public static void restartCallActivity(Activity activity) {

    }

    public static void showRewardTaskTip(Activity activity) {

    }


    /**
     * 回到电话接听页面
     */
    public static void restartAnswerActivity(Activity activity) {
        // Does nothing on a calling page. Otherwise reopens the answer screen only when the
        // recharge dialog was clicked during an active IM call and the current page name is known
        // and matches none of filterPageList. The flag is cleared before restarting, so one click
        // leads to at most one restart.
        if (activity == null) return;
        if (PageManager.isCallingPage()) {
            return;
        }
        LogUtil.logLogic("重启电话接听页面:" + Constants.isClickRechargeDialog + "_" + IMAgent.isCalling);
        if (Constants.isClickRechargeDialog && IMAgent.isCalling) {
            String pageName = AppUtils.getPageName(activity);
            if (TextUtils.isEmpty(pageName)) return;
            for (String s : filterPageList) {
                if (pageName.contains(s)) return;
            }
            Constants.isClickRechargeDialog = false;
            LogUtil.logLogic("启动AnswerActivity 7");
            LogUtil.logLogic("重启电话接听页面");
            try {
                CallAgent.restartAnswer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Trims the stored accost list. The cache holds JSON objects each followed by a comma, so the
     * last comma is cut and the rest wrapped as {"a":[...]}. Entries are reversed so the last
     * appended come first, those with an empty or missing c list are skipped, and as soon as 51
     * qualify they are reversed back and stored in the same comma-terminated form. With 50 or
     * fewer qualifying entries the cache is left as it was.
     */
    public static void getAccostAide50Data() {
        CacheData mCacheData = CacheData.INSTANCE;
        if (TextUtils.isEmpty(mCacheData.getAccost_msg())) return;
        String acoust = mCacheData.getAccost_msg();
        acoust = acoust.substring(0, acoust.length() - 1);
        acoust = "{\"a\":[" + acoust + "]}";
        LogUtil.d("搭讪助手--女--AppUtil--getQuickAccostUser", "数据=    " + acoust);
        Gson gson = new Gson();
        QuickAccostUserResultlist quickAccostUserResultlist = gson.fromJson(acoust, QuickAccostUserResultlist.class);
        if (quickAccostUserResultlist != null && quickAccostUserResultlist.getA() != null) {
            List<QuickAccostUserResult> mRelationUsers = new ArrayList<>();
            Collections.reverse(quickAccostUserResultlist.getA());
            for (QuickAccostUserResult resultData : quickAccostUserResultlist.getA()) {
                if (resultData.getC() != null && resultData.getC().size() > 0) {
                    mRelationUsers.add(resultData);
                    if (mRelationUsers.size() > 50) {
                        String acoustMsg = gson.toJson(mRelationUsers);
                        Collections.reverse(mRelationUsers);
                        acoustMsg = gson.toJson(mRelationUsers);
                        acoustMsg = acoustMsg.substring(1, acoustMsg.length() - 1);
                        acoustMsg = acoustMsg + ",";
                        mCacheData.setAccost_msg(acoustMsg);
                        LogUtil.d("搭讪助手--女--AppUtil--mRelationUsers.size>50 = " + mRelationUsers.size());
                        break;
                    } else {
                        LogUtil.d("搭讪助手--女--AppUtil--mRelationUsers.size= " + mRelationUsers.size());
                    }
                }
            }
        }
    }


    //CallActivty-已启动,AnswerActivity-已启动,悬浮窗
    public static void restartCallingPage(Activity activity) {
        //CallActivity已经启动
        if (PageManager.isPageOnFront("CallActivity")) {
            return;
        }
        //AnswerActivity已经启动
        if (PageManager.isPageOnFront("AnswerActivity")) {
            return;
        }
        //忙的状态
        if (Constants.isCommunication && !Constants.isShowFloatVideo) {
            // callType 2 reopens the answer side and 1 the caller side; it is reset to 0 before
            // the start, so the same request is acted on once.
            if (Constants.callType == 2) {
                Constants.callType = 0;
                LogUtil.logLogic("启动AnswerActivity 啟動Answer");
                AppUtil.startAnswerActivity(activity);
            } else if (Constants.callType == 1) {
                Constants.callType = 0;
                LogUtil.logLogic("启动AnswerActivity 啟動Call");
                AppUtil.startCallActivity(activity);
            }
        }

    }

    /**
     * 将应用的任务移到前台
     *
     * @param context
     */
    public static void moveAppToFront(Context context) {
        // Finds the first running task whose top activity belongs to this package and brings it to
        // the front, then repeats via intervalRange(1, 5, 0, 1 s), which emits at 0, 1, 2, 3 and 4
        // s on RxJava's computation scheduler. On newer platform versions getRunningTasks only
        // lists the caller's own tasks.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : taskInfoList) {
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(info.id, 0);
                // 每秒重复一次，共5次
                disposable = Observable.intervalRange(1, 5, 0, 1, TimeUnit.SECONDS).subscribe(aLong -> {
                    activityManager.moveTaskToFront(info.id, 0);
                });
                break;
            }
        }
    }

    /**
     * Subscription of moveAppToFront's repeats; disposing it stops the remaining ones.
     */
    public static Disposable disposable;

    /**
     * 美颜的换算
     *
     * @param progress
     * @return
     */
    public static Float getBeautyFloat(int progress) {
        // Maps a 0–100 slider to 0–9 linearly: 50 gives 4.5, 100 gives 9.0. Negatives give 0;
        // values above 100 are not clamped, so 200 gives 18.0.
        if (progress < 0) return 0.0f;
        double ac = (progress * 1.0 * 9.0) / 100.0;
        LogUtil.d("美颜换算结果（double）= " + ac);
        float result = (float) ac;
        LogUtil.d("美颜换算最终结果（float）= " + result);
        return result;
    }

    /**
     * Only logs the unread count; 'c2c_' plus the user id is the IM SDK's conversation id for a
     * one-to-one chat.
     */
    public static void getConversation(String id) {
        LogUtil.logLogic("获取会话消息 美女的消息未读数 id：" + id);
        String conversationID = "c2c_" + id;
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                LogUtil.logLogic("获取会话消息 美女的消息未读数 确认：" + v2TIMConversation.getUnreadCount());
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.logLogic("获取会话消息 美女的消息未读数：error:" + desc);
            }
        });
    }

    /**
     * Image-only single pick with cropping at an 876:1000 aspect ratio; the result comes back with
     * request code 188, the same code the other album openers use.
     */
    public static void openAlbum(Activity homePage) {
        PictureSelector.create(homePage)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//多选 or 单选
                .maxVideoSelectNum(1)
                .compress(!isHuaWeiQ())
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(876, 1000)
                .loadImageEngine(new GlideEngine())
                .forResult(188);
    }


    /**
     * True only when the lowercased manufacturer equals the literal below and the device runs API
     * 29 (Q) or later; album code uses it to turn compression off.
     */
    public static boolean isHuaWeiQ() {
        //华为手机
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) return false;
        //华为手机
        if (TextUtils.equals("huawei", manufacturer.toLowerCase())) {
            int sdk_int = Build.VERSION.SDK_INT;
            if (sdk_int >= Build.VERSION_CODES.Q) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reused between getVoiceDuration calls: reset when present, created otherwise.
     */
    private static MediaPlayer voicePlayer;

    /**
     * Posts the measurement 100 ms later on the base agent's handler, where the player is prepared
     * synchronously and its duration logged; the method returns 0 without waiting for it.
     */
    public static int getVoiceDuration(String audio) {
        try {
            ZyBaseAgent.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (voicePlayer != null) {
                            voicePlayer.reset();
                        } else {
                            voicePlayer = new MediaPlayer();
                        }

                        LogUtil.logLogic("录音_停止录音：" + Thread.currentThread().getName());
                        LogUtil.logLogic("录音_停止录音：" + audio);
                        voicePlayer.setDataSource(audio);
                        voicePlayer.prepare();
                        LogUtil.logLogic("录音_停止录音：" + voicePlayer.getDuration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logLogic("录音_停止录音：异常：" + e.getMessage());
        }
        return 0;
    }

    public static void testChangeNet(UrlRespond urlRespond) {

    }

    public static void updateOnlineNotifyGirl(Activity activity, boolean isOnline) {

    }

    public static void updateSayHello(Activity activity, boolean isOnline) {

    }

    /**
     * Picks a live activity: the given one, then the base agent's current one, and if neither is
     * usable waits for the agent's callback to supply one. msg is trimmed, so it must not be null.
     */
    public static void showRefuseDialog(Activity activity, String msg, int tag) {
        LogUtil.print("展示拒绝提示信息,tag:" + tag);
        Activity activity1 = activity;
        if (activity1 == null || activity1.isFinishing()) {
            LogUtil.logLogic("EventTask_activity null");
            activity1 = ZyBaseAgent.getActivity();
            if (activity1 == null || activity1.isFinishing()) {
                LogUtil.logLogic("EventTask_activity null2");
                ZyBaseAgent.getActivity(new CallbackActivity() {
                    @Override
                    public void back(Activity activity) {
                        LogUtil.logLogic("EventTask_activity show2");
                        if (activity != null && !activity.isFinishing()) {
                            startShowRefuseDialog(activity, msg);
                        }
                    }

                });
                return;
            }
        }
        LogUtil.logLogic("EventTask_activity show1");
        startShowRefuseDialog(activity1, msg);
    }

    /**
     * A cancelable, full-width dialog from the bottom; its button only dismisses it. Errors while
     * dismissing or showing are printed.
     */
    private static void startShowRefuseDialog(Activity activity, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setContentView(R.layout.refuse_remind_view)
                .setCancelable(true)
                .fullWidth()
                .fromBottom(true)
                .create();

        TextView refuseDialogContent =
                (TextView) alertDialog.getView(R.id.refuseDialogContent);
        refuseDialogContent.setText(msg.trim());
        TextView refuseDialogIKnow = (TextView) alertDialog.getView(R.id.refuseDialogIKnow);
        refuseDialogIKnow.setOnClickListener(v -> {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relaunches through the package's launch intent with CLEAR_TOP; the package name is fixed in
     * code.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.bbk.garvirio");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void restartApp2(Activity activity) {
        AppUtils.restartApp2(activity);
    }

    /**
     * When CallAgent marks the other side's clock as off, shows the notice dialog and hands it
     * callbackInt; otherwise reports 0 at once. callbackInt must not be null on that path.
     */
    public static void checkCallOut(Activity activity, CallbackInt callbackInt) {
        if (CallAgent.isOutTime) {
            new DialogStyle2().show(activity, "通话提醒", "由于对方当前手机时间不是正确的北京时间，暂时无法接听视频。请提醒ta在“设置->日期和时间”页面打开“自动设置时间”开关后再试", "我知道了", callbackInt);
        } else {
            callbackInt.onBack(0);
        }
    }

    /**
     * A non-empty stored key means young mode is on: the close page opens and true is returned;
     * otherwise false and nothing opens.
     */
    public static boolean checkYoungModel(Activity activity) {
        String youngModelKey = CacheData3.INSTANCE.getYoungModelKey();
        LogUtil.logLogic("点击确认密码 checkYoungModel:" + youngModelKey);
        if (!TextUtils.isEmpty(youngModelKey)) {
            Intent intent = new Intent(activity, YoungModeClosePage.class);
            LogUtil.logLogic("点击确认密码 checkYoungModel 启动");
            activity.startActivity(intent);
            //已经打开青少年模式
            return true;
        }
        return false;
    }

    public static void isFromOfflinePush(Intent intent) {

    }

    /**
     * Reopens the class of the page that placed the call, or HomePage when none is recorded.
     */
    public static void startCallBeforePage(Activity activity) {
        Activity callLatPage = CallPageManager.getCallLatPage();
        //拨打电话的页面
        Class clazz;
        if (callLatPage != null) {
            LogUtil.logLogic("拨打电话的页面：标记");
            clazz = callLatPage.getClass();
        } else {
            clazz = HomePage.class;
        }
        try {
            activity.startActivity(new Intent(activity, clazz));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * '[0-9]*' also matches the empty string, so '' returns true; null throws.
     */
    public static Boolean isNumber(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Empty names return ''; otherwise the result is domain + '/res/dress/' + name + '.webp',
     * since File.separator is '/' on Android.
     */
    public static String getIconCoverUrl(Activity activity, String iconName) {
        String mSourceDomain = "";
        if (TextUtils.isEmpty(iconName)) {
            return mSourceDomain;
        }
        mSourceDomain = DataUtil.getSourceDomain(activity);
        return mSourceDomain + File.separator + "res" + File.separator + "dress" + File.separator + iconName + ".webp";
    }


    /**
     * 判断完善资料的二次保留
     *
     * @param activity
     */
    public static void isShowSecondStay(Activity activity, int mSex, MsgCallback updateCallBack) {
        // Chooses the config string by sex (0 versus any other value). With no config, one that
        // does not parse, or flag A off, the callback gets 1 immediately; otherwise the matching
        // dialog is shown and receives the callback.
        KeepPopupData bean;
        String msg;
        if (mSex == 0) {
            msg = CacheData.INSTANCE.getSecondStayInfo();
        } else {
            msg = CacheData.INSTANCE.getSecondStayInfoMan();
        }
        if (TextUtils.isEmpty(msg)) {
            LogUtil.logLogic("完善资料不弹框--msg= 空");
            updateCallBack.onUpdate(1);
            return;
        }
        bean = new SecondStayDialog().fromJsonKeepData(msg);
        if (bean != null) {
            LogUtil.logLogic("完善资料是否弹框= " + bean.getA());
            if (bean.getA()) {
                if (mSex == 0) {
                    new SecondStayDialog().showRegisterInfoStayDialog2(activity, updateCallBack);
                } else {
                    new SecondStayDialog().showRegisterInfoStayManDialog2(activity, updateCallBack);
                }
            } else {
                updateCallBack.onUpdate(1);
            }
        } else {
            updateCallBack.onUpdate(1);
        }
        LogUtil.logLogic("完善资料不弹框");
    }

    /**
     * entry is only logged; the registration page opens, the enter-information event is tracked
     * and, if asked, the caller finishes.
     */
    public static void startRegisterActivity(Activity activity, boolean isFinish, int entry) {
        //跳转到注册页面
        try {
            LogUtil.logLogic("当前的入口，注册" + entry);
            activity.startActivity(new Intent(activity, UserBaseInfoActivity.class));
            ShenCeTrackHelper.INSTANCE.enterInformation();
            if (isFinish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A passed intent keeps its extras and is retargeted to LoginPageNew.
     */
    public static void startLoginActivity(Activity activity, Intent intent, boolean isFinish, int entry) {
        //跳转到登录页面
        try {
            LogUtil.logLogic("当前的入口 登录：" + entry);
            if (intent == null) {
                intent = new Intent(activity, LoginPageNew.class);
            } else {
                intent.setClass(activity, LoginPageNew.class);
            }
            activity.startActivity(intent);
            if (isFinish) {
                LogUtil.logLogic("结束当前页面：" + activity.getClass().getSimpleName());
                activity.finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A passed intent is started as is, without retargeting; only a null intent gets HomePage.
     */
    public static void startHomeActivity(Activity activity, Intent intent, boolean isFinish, int entry) {
        try {
            LogUtil.logLogic("当前的入口 首页：" + entry);
            if (intent == null) {
                intent = new Intent(activity, HomePage.class);
                intent.setClass(activity, HomePage.class);
            }
            activity.startActivity(intent);
            if (isFinish) {
                LogUtil.logLogic("结束当前页面：" + activity.getClass().getSimpleName());
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached id; 0 means not loaded, so getUserId rereads CacheData until a non-zero id exists.
     */
    private static long userId = 0;

    /**
     * Clears both caches so the next getters reread CacheData.
     */
    public static void resetUserId() {
        userId = 0;
        userGender = -1;
    }

    public static long getUserId() {
        if (userId == 0) {
            userId = CacheData.INSTANCE.getMUserId();
        }
        return userId;
    }

    /**
     * -1 means not loaded; any other value is served from the cache.
     */
    private static long userGender = -1;

    public static long getUserGender() {
        if (userGender == -1) {
            userGender = CacheData.INSTANCE.getMSex();
        }
        return userGender;
    }

    /**
     * Resources of the first non-null activity passed to getResourceId, reused for all later
     * lookups.
     */
    private static Resources resources;


    /**
     * Resolves a view id by name in the fixed package; 0 when the name is unknown or no activity
     * has been seen.
     */
    public static int getResourceId(Activity activity, String name) {
        if (resources == null) {
            if (activity != null) {
                resources = activity.getResources();
            }
        }
        if (resources != null) {
            return resources.getIdentifier(name, "id", "com.bbk.garvirio");
        }
        return 0;
    }

    /**
     * 字符串截取以后的省
     *
     * @param src
     * @param count
     * @return
     */
    public static String subStringEnd(String src, int count) {
        LogUtil.d("截取的数据成都：" + src);
        // Keeps the first count characters and appends '...': ('abcdef', 3) gives 'abc...'. Null,
        // empty, or strings no longer than count return unchanged.
        if (TextUtils.isEmpty(src)) return src;
        if (src.length() <= count) return src;
        String result = src.substring(0, count) + "...";
        LogUtil.d("截取的数据成都：" + result);
        return result;
    }

    /**
     * Builds a fixed system notice, adds pushTitle and pushContent to its body, reads it back with
     * Gson and logs the title; it returns nothing and changes no state.
     */
    public static void parseSystem() {
        String systemNotice = "{\n" +
                "\t\"body\": {\n" +
                "\t\t\"content\": \"欢迎来到真实交友平台，让单身生活不寂寞~<br \\/>立刻上传本人头像，真实面貌会吸引异性主动联系；<br \\/>完善个人资料，帮您精准匹配到合适交友对象；<br \\/>现在发布动态，分享生活场景赢得更多异性青睐。<br \\/>可主动发信或通话联系心仪对象，送礼物会让情感升温哦~<br \\/>百度一下\",\n" +
                "\t\t\"contentHrefList\": [{\n" +
                "\t\t\t\"end\": 29,\n" +
                "\t\t\t\"page\": 3,\n" +
                "\t\t\t\"start\": 23,\n" +
                "\t\t\t\"url\": \"\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"end\": 51,\n" +
                "\t\t\t\"page\": 3,\n" +
                "\t\t\t\"start\": 47,\n" +
                "\t\t\t\"url\": \"\"\n" +
                "\t\t}, {\n" +
                "\t\t\t\"end\": 73,\n" +
                "\t\t\t\"page\": 10,\n" +
                "\t\t\t\"start\": 69,\n" +
                "\t\t\t\"url\": \"\"\n" +
                "\t\t}],\n" +
                "\t\t\"desc\": \"这里是缩略消息\",\n" +
                "\t\t\"imgJumpUrl\": \"https:\\/\\/www.baidu.com\",\n" +
                "\t\t\"imgUrl\": \"https:\\/\\/oss.app.example\\/res\\/banner\\/banner_1683254983.png\",\n" +
                "\t\t\"msgId\": \"3323a2bb7ea9412998229c4ab0e5c5f7\",\n" +
                "\t\t\"random\": 1686907127276,\n" +
                "\t\t\"timeStamp\": 1686907127,\n" +
                "\t\t\"unReadState\": 0\n" +
                "\t},\n" +
                "\t\"type\": \"SystemNotice\",\n" +
                "\t\"uid\": \"766997499A38CF840F2430C51BD4AE1F\"\n" +
                "}";
        try {
            JSONObject systemData = new JSONObject(systemNotice);
            String body = systemData.optString("body");
            JSONObject bodyData = new JSONObject(body);
            bodyData.put("pushTitle", "推送标题");
            bodyData.put("pushContent", "推送内容");
            systemData.put("body", bodyData);
            String systemText = systemData.toString();
            LogUtil.logLogic("当前新组合的信息数据测试：" + systemText);
            Gson gson = new Gson();
            SystemMsg systemMsg = gson.fromJson(systemText, SystemMsg.class);
            String title = systemMsg.getBody().getPushTitle();
            LogUtil.logLogic("当前新组合的信息数据测试：" + title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a notice {type, body}; body may be a JSON object or JSON text, since optString
     * returns either as text. Missing fields default to '' or 0; invalid JSON, including a missing
     * body, returns null.
     */
    public static NewSystemMsg parseSystem(String message) {
        try {
            JSONObject systemNotice = new JSONObject(message);
            String systemNoticeType = systemNotice.optString("type");
            String body = systemNotice.optString("body");
            //系统消息-body部分
            JSONObject bodyObject = new JSONObject(body);
            String desc = bodyObject.optString("desc");
            String imgJumpUrl = bodyObject.optString("imgJumpUrl");
            String imgUrl = bodyObject.optString("imgUrl");
            String msgId = bodyObject.optString("msgId");
            int random = bodyObject.optInt("random");
            long timeStamp = bodyObject.optLong("timeStamp");
            int unReadState = bodyObject.optInt("unReadState");
            NewSystemMsg newSystemMsg = new NewSystemMsg();
            newSystemMsg.setType(systemNoticeType);
            newSystemMsg.setDesc(desc);
            newSystemMsg.setImgJumpUrl(imgJumpUrl);
            newSystemMsg.setImgUrl(imgUrl);
            newSystemMsg.setMsgId(msgId);
            newSystemMsg.setRandom(random);
            newSystemMsg.setTimeStamp(timeStamp);
            newSystemMsg.setUnReadState(unReadState);
            LogUtil.logLogic("当前的系统消息类型：" + bodyObject.optLong("timeStamp") + "_type:" + imgJumpUrl);
            return newSystemMsg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the notice with pushTitle and pushContent added inside body, or the input unchanged
     * when it is not valid JSON. The Gson read only feeds the log.
     */
    public String addPushInfo(String systemNotice, String pushTitle, String pushContent) {
        try {
            JSONObject systemData = new JSONObject(systemNotice);
            String body = systemData.optString("body");
            JSONObject bodyData = new JSONObject(body);
            bodyData.put("pushTitle", pushTitle);
            bodyData.put("pushContent", pushContent);
            systemData.put("body", bodyData);
            systemNotice = systemData.toString();
            LogUtil.logLogic("当前新组合的信息数据测试：" + systemNotice);
            Gson gson = new Gson();
            SystemMsg systemMsg = gson.fromJson(systemNotice, SystemMsg.class);
            String title = systemMsg.getBody().getPushTitle();
            LogUtil.logLogic("当前新组合的信息数据测试：" + title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return systemNotice;
    }

    public static void downLoadActivityPicture(Context context, String data) {
    }

    /**
     * Lazily filled from CacheData; while it stays empty each call retries.
     */
    private static String ossPath = "";

    /**
     * Relative paths get the oss prefix; null, empty or 'http' paths pass through. While the oss
     * path is empty, a relative path also comes back unchanged.
     */
    public static String getCompleteUrl(String picPath) {
        if (TextUtils.isEmpty(ossPath)) {
            ossPath = CacheData.INSTANCE.getMOssPath();
        }
        if (!TextUtils.isEmpty(picPath)) {
            if (!picPath.contains("http")) {
                return ossPath + picPath;
            }
        }
        return picPath;
    }

    private static void senCollMsg(ImMsgInfo imInfo){
    }

    /**
     * Requests the gift list (type 1) for the chat partner and, when it returns items, shows the
     * gift panel. The IM data helper is attached only if the open chat page belongs to the same
     * user. A failed request does nothing beyond the base handling.
     */
    public static void showGiftOnVideoPage(FragmentActivity context,
                                           IMGiftAgent imGiftAgent,
                                           SVGAImageView mSvgImage,
                                           String mChatUserId,
                                           String mChatUserName,
                                           AnimView mAnimView,
                                           GiftPlayHelper mGiftHelper) {
        RequestBack callback = new RequestBack() {
            @Override
            public void onSuccess(Object obj, String msg, int page, int loadType) {
                super.onSuccess(obj, msg, page, loadType);
                if (!(obj instanceof GiftListInfo)) {
                    return;
                }
                GiftListInfo giftListInfo = (GiftListInfo) obj;
                if (giftListInfo.getB() != null) {
                    if (giftListInfo.getB().size() > 0) {
                        IMMsgDataHelper dataHelper = IMNAppUtil.getDataHelper();
                        //判断此时的Id是否等于当前聊天页的Id
                        if (dataHelper != null && TextUtils.equals(Constants.chatPageUserId, mChatUserId)) {
                            imGiftAgent.setDataHelper(dataHelper);
                        }
                      imGiftAgent.show(context, giftListInfo, mChatUserId, mChatUserName, 1, mGiftHelper);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code, int loadType) {
                super.onFail(msg, code, loadType);
            }
        };
        // A non-numeric chat id becomes 0 through toLong.
        final long userId = toLong(mChatUserId);
        int giftType = 1;
        RequestManager.requestGiftListNew(userId, null, giftType, callback);
    }

    /**
     * Derives package prefixes by cutting each class name at its simple name, e.g. 'a.b.HomePage'
     * gives 'a.b.', and stores them in the base library's CacheData for web, activity and chat
     * pages.
     */
    public static void initPagePath(){
        final String className = MyInComeActivity.class.getName();
        String webPagePath
                = className.split("MyInComeActivity")[0];
        com.callenia.baselibrary.utils.CacheData data = com.callenia.baselibrary.utils.CacheData.INSTANCE;
        data.setPagePathWeb(webPagePath);
        data.setPagePathActivity(HomePage.class.getName().split("HomePage")[0]);
        data.setPagePathChat(IMNChatActivity.class.getName().split("IMNChatActivity")[0]);
    }


    /**
     * @param textView
     * @param vip_tag       0 基础模式，1 vip，2 svip
     * @param nickNameColor
     */
    public static void setVipNickName(TextView textView, int vip_tag, int nickNameColor) {
        if (textView == null) return;
        // Level 0 gets dark gray #333333; levels 1 and 2 get the same gradient style; other values
        // leave the view unchanged.
        if (vip_tag == 0) {
            //基础模式
            textView.setTextColor(Color.parseColor("#333333"));
            return;
        }
        //vip模式
        if (vip_tag == 1) {
            AppUtils.setTextViewStyles(textView);
            return;
        }
        //svip模式
        if (vip_tag == 2) {
            AppUtils.setTextViewStyles(textView);
        }
    }

    /**
     * Like the overload above, but level 0 uses nickNameColorShow, which Color.parseColor must
     * accept.
     */
    public static void setVipNickName(TextView textView, int vip_tag, int nickNameColor, String nickNameColorShow) {
        if (textView == null) return;
        if (vip_tag == 0) {
            //基础模式
            textView.setTextColor(Color.parseColor(nickNameColorShow));
            return;
        }
        //vip模式
        if (vip_tag == 1) {
            AppUtils.setTextViewStyles(textView);
            return;
        }
        //svip模式
        if (vip_tag == 2) {
            AppUtils.setTextViewStyles(textView);
        }
    }

    /**
     * Opens home when the logged-in flag is set and login otherwise, finishing the caller either
     * way.
     */
    public static void startHome(Activity activity) {
        final CacheData3 mCacheData = CacheData3.INSTANCE;
        if (mCacheData.isLogonHome()) {
            activity.startActivity(new Intent(activity, HomePage.class));
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, LoginPageNew.class));
            activity.finish();
        }
    }


    /**
     * Icon ids for the 12 VIP feature tiles, filled in the static block below in the order of its
     * name list.
     */
    private static List<Integer> imageId = new ArrayList<>();
    /**
     * SVIP icon ids: the same names with an 's' prefix, for every UI type.
     */
    private static List<Integer> imageIdSvip;
    /**
     * Four icons for features also shown to non-VIP users.
     */
    private static List<Integer> vipImgIdNormal;
    /**
     * These lists come from Arrays.asList: set works, add and remove throw.
     */
    public static List<VipTag> tagListVip;
    public static List<VipTag> tagListSVip;
    public static List<VipTag> tagListNormal;
    public static List<String> tagListNormalName;

    static {
        // Runs once, on first use of AppUtil, and reads InitConfig.UI_TYPE at that moment; UI5 and
        // UI6 prefix the names with 'eview_' and 'fview_', other types use them bare. Changing
        // UI_TYPE later does not rebuild any of these lists.
        List<String> list = Arrays.asList("vip_member_tab_crown", "vip_member_tab_nickname", "vip_member_tab_gold",
                "vip_member_tab_wechat", "vip_member_tab_head", "vip_member_tab_chat",
                "vip_member_tab_change", "vip_member_tab_chat_bg", "vip_member_tab_sign",
                "vip_member_tab_video", "vip_member_tab_disturb", "vip_member_tab_hide");
        String str;
        for (String s : list) {
            str = s;
            switch (InitConfig.UI_TYPE) {
                case UI5:
                    str = "eview_" + str;
                    break;
                case UI6:
                    str = "fview_" + str;
                    break;
            }
            imageId.add(AppUtils.getImageId(str));
        }

        // Index i of imageIdSvip lines up with index i of imageId.
        imageIdSvip = new ArrayList<>();
        for (String s : list) {
            switch (InitConfig.UI_TYPE) {
                case UI11:
                    s = "s" + s;
                    imageIdSvip.add(AppUtils.getImageId(s));
                    break;
                default:
                    s = "s" + s;
                    imageIdSvip.add(AppUtils.getImageId(s));
                    break;
            }
        }

        vipImgIdNormal = new ArrayList<>();
        List<String> list2 = Arrays.asList("vip_member_tab_change_normal", "vip_member_tab_chat_bg_normal", "vip_member_tab_video_normal",
                "vip_member_tab_disturb_normal");
        String stri;
        for (String s : list2) {
            stri = s;
            switch (InitConfig.UI_TYPE) {
                case UI5:
                    stri = "eview_" + stri;
                    break;
                case UI6:
                    stri = "fview_" + stri;
                    break;
            }
            vipImgIdNormal.add(AppUtils.getImageId(stri));
        }
        //VIP身份

        tagListVip = Arrays.asList(new VipTag("VIP身份标识", "在人群中更出众", imageId.get(0)),
                new VipTag("炫彩昵称", "在人群中更出众", imageId.get(1)),
                new VipTag("赠送金币", "开会员就送金币", imageId.get(2)),
                new VipTag("交换联系方式", "和男嘉宾交换联系方式", imageId.get(3)),
                new VipTag("交换联系方式", "和优质女嘉宾交换联系方式", imageId.get(3)),
                new VipTag("头像挂件", "个性头像挂件", imageId.get(4)),
                new VipTag("聊天气泡", "个性聊天气泡", imageId.get(5)),
                new VipTag("语音转文字", "语音转文字功能", imageId.get(6)),
                new VipTag("聊天背景", "个性聊天背景", imageId.get(7)),
                new VipTag("每日签到", "每日可多领1倍签到道具", imageId.get(8)),
                new VipTag("每日签到", "每日可多领2倍签到道具", imageId.get(8)),
                new VipTag("每日免费视频1分钟", "", imageId.get(9)),
                new VipTag("勿扰模式", "不会收到视频骚扰", imageId.get(10)),
                new VipTag("在线隐身", "在线对ta隐身", imageId.get(11))
        );

        // 14 tags over 12 icons: contact exchange (index 3) and daily sign-in (index 8) appear
        // twice with different texts. This list and tagListVip share every text and differ only in
        // icons.
        tagListSVip = Arrays.asList(new VipTag("VIP身份标识", "在人群中更出众", imageIdSvip.get(0)),
                new VipTag("炫彩昵称", "在人群中更出众", imageIdSvip.get(1)),
                new VipTag("赠送金币", "开会员就送金币", imageIdSvip.get(2)),
                new VipTag("交换联系方式", "和男嘉宾交换联系方式", imageIdSvip.get(3)),
                new VipTag("交换联系方式", "和优质女嘉宾交换联系方式", imageIdSvip.get(3)),
                new VipTag("头像挂件", "个性头像挂件", imageIdSvip.get(4)),
                new VipTag("聊天气泡", "个性聊天气泡", imageIdSvip.get(5)),
                new VipTag("语音转文字", "语音转文字功能", imageIdSvip.get(6)),
                new VipTag("聊天背景", "个性聊天背景", imageIdSvip.get(7)),
                new VipTag("每日签到", "每日可多领1倍签到道具", imageIdSvip.get(8)),
                new VipTag("每日签到", "每日可多领2倍签到道具", imageIdSvip.get(8)),
                new VipTag("每日免费视频1分钟", "", imageIdSvip.get(9)),
                new VipTag("勿扰模式", "不会收到视频骚扰", imageIdSvip.get(10)),
                new VipTag("在线隐身", "在线对ta隐身", imageIdSvip.get(11))
        );

        // Names of tagListNormal, in the same order.
        tagListNormalName = Arrays.asList("语音转文字", "聊天背景", "每日免费视频1分钟", "勿扰模式");

        tagListNormal = Arrays.asList(new VipTag("语音转文字", "语音转文字功能", vipImgIdNormal.get(0)),
                new VipTag("聊天背景", "个性聊天背景", vipImgIdNormal.get(1)),
                new VipTag("每日免费视频1分钟", "", vipImgIdNormal.get(2)),
                new VipTag("勿扰模式", "不会收到视频骚扰", vipImgIdNormal.get(3)));


    }

    /**
     * Inserts placeholders at the front: the TV wall row (viewType 2) when TvWallHelper has a
     * task, then the banner row (viewType 1) when HOME_TOP banners exist. Because both insert at
     * 0, the final order is banner, TV wall, then users. The list must be mutable.
     */
    public static void addTvWallBanner(List<OnlineUserInfo> onLineUsers) {
        //添加tvWall到onLine里面去
        //取数据的时候，按照标记取数据
        TvWallHelper tvWallHelper = HomePageData.getTvWallHelper();
        if (tvWallHelper != null && tvWallHelper.hasTask()) {
            OnlineUserInfo emptyUserInfo = AppUtil.createEmptyUserInfo(2);
            onLineUsers.add(0, emptyUserInfo);
        }
        List banners = null;
        banners = BannerInitData.getBanner(BannerLocation.HOME_TOP);
        if (banners != null && banners.size() > 0) {
            OnlineUserInfo onlineUserInfo = AppUtil.createEmptyUserInfo(1);
            onLineUsers.add(0, onlineUserInfo);
        }
    }

    /**
     * Looks only at the first three items, indices 0 to 2, which is where addTvWallBanner puts its
     * rows.
     */
    public static boolean hasTvWall(List<OnlineUserInfo> onlineUserInfo) {
        if (onlineUserInfo != null && onlineUserInfo.size() > 0) {
            for (int i = 0; i < onlineUserInfo.size(); i++) {
                if (i > 2) break;
                OnlineUserInfo onlineUserInfo1 = onlineUserInfo.get(i);
                if (onlineUserInfo1.getViewType() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 这里获取签名文件里面配置的SHA1指纹
     *
     * @param context
     * @return
     */
    public static String sHA1(Context context) {
        // SHA-1 of the first signing certificate as uppercase hex pairs joined by ':', e.g. bytes
        // 0x0A, 0xFF give '0A:FF'. Returns null when the package or the algorithm is missing.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads single hex digits so every byte takes two characters.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing ':' left by the loop.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取当前UI类型编号
     *
     * @return
     */
    public static int getUiType() {
        // UI types not listed here, UI11 among them, report 5.
        int mui_type = 5;
        switch (InitConfig.UI_TYPE) {
            case UI6:
                mui_type = 6;
                break;
            case UI1:
                mui_type = 1;
                break;
            case UI2:
                mui_type = 2;
                break;
            case UI3:
                mui_type = 3;
                break;
            case UI4:
                mui_type = 4;
                break;
            case UI5:
                mui_type = 5;
                break;
            case UI9:
                mui_type = 9;
                break;
            case UI10:
                mui_type = 10;
                break;
        }
        return mui_type;
    }


    /**
     * 关闭视频页面
     */
    public static void finishVideoPage() {
        // Releases the open video page's resources: CallActivity with code 8, AnswerActivity
        // without one; other pages and finished pages are ignored.
        final Activity activity = ZyBaseAgent.getVideoPage();
        if (!AppUtils.isPageFinish(activity)) {
            if (activity instanceof CallActivity) {
                CallActivity callActivity = (CallActivity) activity;
                callActivity.recycleRes(8);
            }
            if (activity instanceof AnswerActivity) {
                AnswerActivity answerActivity = (AnswerActivity) activity;
                answerActivity.recycleRes();
            }
        }
    }

    /**
     * Only UI5 zeroes the top margin; other UI types keep the layout's margin.
     */
    public static void initTabLayout(TabLayout tabLayoutX) {
        if (tabLayoutX == null) return;
        //layout_marginTop
        ViewGroup.MarginLayoutParams layoutParams
                = (ViewGroup.MarginLayoutParams) tabLayoutX.getLayoutParams();
        if (layoutParams == null) return;
        switch (InitConfig.UI_TYPE) {
            case UI5:
                layoutParams.topMargin = 0;
                tabLayoutX.setLayoutParams(layoutParams);
                break;
        }
    }

    /**
     * Posts an update event with flag true to EventBus subscribers of user-info changes.
     */
    public static void updateMineUserInfo(){
        EventUpdateMineUserInfo eventUpdateMineUserInfo = new EventUpdateMineUserInfo(true);
        EventBus.getDefault().post(eventUpdateMineUserInfo);
    }

    /**
     * Reads the cached user JSON; null when absent or unreadable.
     */
    public static UserInfo getCacheMineUserInfo(){
        String objStr = SpUtils2.INSTANCE.getString(SpKey.KEY_MINE_USER_INFO, "");
        if (TextUtils.isEmpty(objStr)) return null;
        try {
            final Gson gson = new Gson();
            return gson.fromJson(objStr, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Switch value 3 opens the verify centre page by name from the current activity; any other
     * value goes through the authed router.
     */
    public static void startRealPersonPage() {
        if (SwitchHelper.INSTANCE.getRealPersonVerify() == 3) {
            FragmentActivity activity = ZyBaseAgent.getActivity();
            if (!AppUtils.isPageFinish(activity)) {
                AppUtils.startActivity(activity, null, "VerifyCentrePage");
            }
        } else {
            AuthedRouter.INSTANCE.launchRealPersonActivity();
        }
    }
}
