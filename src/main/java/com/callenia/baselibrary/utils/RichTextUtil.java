/*
 * Renders an HTML snippet into a TextView with inline icons and clickable phrases, and turns a tap
 * on a phrase into a screen launch, a web page or an EventBus event. A load call first shows the
 * plain HTML. It then renders the HTML with whatever icons are already cached. Finally it walks
 * the HTML's images, so each missing icon is downloaded and the whole load runs again once the
 * download is done. Rendering turns each jump-map key found in the text into a clickable span. A
 * tap sends that key's JumpInfo to doClickLogicCommon, which switches on its page code.
 */
package com.callenia.baselibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.callenia.baselibrary.bean.JumpInfo;
import com.callenia.baselibrary.event.ChatPageEventRes;
import com.callenia.baselibrary.event.ChatWebEve;
import com.callenia.baselibrary.event.EventGiftDialog;
import com.callenia.baselibrary.event.JumpFamilyChatH5Event;
import com.callenia.baselibrary.event.OpenRedPackgeEvent;
import com.callenia.baselibrary.event.SignInEve;
import com.callenia.baselibrary.event.SystemJumpToPageEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly and is
 * used through its static methods.
 */
public abstract class RichTextUtil {

    /**
     * Works like loadRichText, but the two red packet ids are carried through every re-render down
     * to doClickLogic2, where only page code 24 uses them.
     */
    public static void loadRichText2(TextView content, String html, final HashMap jumpMap,
                                     int tipsSize, boolean hasUnderLine, String redPackageId, String redPackgeMIdId) {

        if (TextUtils.isEmpty(html) || content == null) return;
        // Shows the plain HTML at once, so the view has text before spans and icons are applied.
        content.setText(Html.fromHtml(html));
        // The download callback reaches the view only through this weak reference, so a view that
        // is gone when a download finishes is skipped instead of re-rendered.
        final WeakReference<TextView> contentWR = new WeakReference<>(content);
        startLoadRichText2(content, html, jumpMap, tipsSize, hasUnderLine,redPackageId,redPackgeMIdId);

        LogUtil.print("加载的富文本的图片：" + html);
        LogUtil.print("加载的富文本的图片：" + jumpMap);
        // This parse is only a pass over the img tags: the getter returns null for each one and
        // the resulting Spanned is discarded, so only the calls made inside the getter matter.
        Html.fromHtml(html, htmlStr -> {

            LogUtil.print("加载的富文本的图片：" + htmlStr);
            // An img with an empty source has nothing to fetch, so the text is rendered again with
            // what is already cached.
            if (TextUtils.isEmpty(htmlStr)) {
                if (contentWR.get() != null) {
                    startLoadRichText2(content, html, jumpMap, tipsSize, hasUnderLine,redPackageId,redPackgeMIdId);
                }
                return null;
            }

            //判断图片是否下载完成
            Drawable mDrawable = GlideUtilNew.getTipsBg(htmlStr, tipsSize);
            // A non-null drawable means the icon is cached, and each such image triggers one more
            // full render. With three cached icons, this call renders four times: once before the
            // parse and once per icon.
            if (mDrawable != null) {
                if (contentWR.get() != null) {
                    startLoadRichText2(content, html, jumpMap, tipsSize, hasUnderLine,redPackageId,redPackgeMIdId);
                }
                return null;
            }

            //开始下载
            GlideUtilNew.downloadTipsIcon(htmlStr, tipsSize, resource -> {
                //下载完成要处理的逻辑
                TextView contentView = contentWR.get();
                if (contentView != null) {
                    loadRichText2(contentView, html, jumpMap, tipsSize, hasUnderLine,redPackageId,redPackgeMIdId);
                }

            });
            return null;
        }, null);
    }

    /**
     * Entry point without red packet ids; taps go through doClickLogic, which passes empty ids. A
     * null view or empty html does nothing.
     */
    public static void loadRichText(TextView content, String html, final HashMap jumpMap, int tipsSize, boolean hasUnderLine) {
        if (TextUtils.isEmpty(html) || content == null) return;
        content.setText(Html.fromHtml(html));
        final WeakReference<TextView> contentWR = new WeakReference<>(content);
        startLoadRichText(content, html, jumpMap, tipsSize, hasUnderLine);

        LogUtil.print("加载的富文本的图片：" + html);
        LogUtil.print("加载的富文本的图片：" + jumpMap);
        Html.fromHtml(html, htmlStr -> {

            LogUtil.print("加载的富文本的图片：" + htmlStr);
            if (TextUtils.isEmpty(htmlStr)) {
                if (contentWR.get() != null) {
                    startLoadRichText(content, html, jumpMap, tipsSize, hasUnderLine);
                }
                return null;
            }

            //判断图片是否下载完成
            Drawable mDrawable = GlideUtilNew.getTipsBg(htmlStr, tipsSize);
            if (mDrawable != null) {
                if (contentWR.get() != null) {
                    startLoadRichText(content, html, jumpMap, tipsSize, hasUnderLine);
                }
                return null;
            }

            //开始下载
            GlideUtilNew.downloadTipsIcon(htmlStr, tipsSize, resource -> {
                //下载完成要处理的逻辑
                TextView contentView = contentWR.get();
                if (contentView != null) {
                    loadRichText(contentView, html, jumpMap, tipsSize, hasUnderLine);
                }

            });
            return null;
        }, null);
    }

    /**
     * Builds the final text: cached icons sized tipsSize square, plus one clickable span per
     * jump-map key found in the text. It then installs the result with a movement method so taps
     * reach the spans.
     */
    private static void startLoadRichText2(TextView content, String html, final HashMap jumpMap,
                                           int tipsSize, boolean hasUnderLine, String redPackageId, String redPackgeMIdId) {

        if (TextUtils.isEmpty(html) || content == null) {
            return;
        }

        // Only icons already cached are returned. Bounds must be set because a drawable is drawn
        // at its bounds, and using tipsSize on both sides keeps icons square.
        Spanned spanned = Html.fromHtml(html, source -> {
            Drawable mDrawable = GlideUtilNew.getTipsBg(source, tipsSize);
            if (mDrawable != null) {
                mDrawable.setBounds(0, 0, tipsSize, tipsSize);
            }
            return mDrawable;
        }, null);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);


        // The plain parse of the same html gives the text to search. An image takes one character
        // in both parses, so offsets found here fit the builder.
        content.setText(Html.fromHtml(html));
        String contentHtmlStr = content.getText().toString();
        if (jumpMap != null && jumpMap.size() > 0) {
            for (Object tipT : jumpMap.keySet()) {
                // Keys are cast to String, so a key of any other type throws ClassCastException
                // here.
                final String t = (String) tipT;
                LogUtil.print("当前问题高亮集合 key:" + t);
                LogUtil.print("当前问题高亮集合 key:" + contentHtmlStr);
                if (TextUtils.isEmpty(t)) continue;
                // Only the first occurrence of a key is linked. Example: text "Tap here to verify"
                // with key "verify" gives start 12 and end 18. A missing key gives start -1 and is
                // skipped below.
                int start = contentHtmlStr.indexOf(t);
                int end = start + t.length();
                LogUtil.print("当前问题高亮集合 key:" + start + "_" + end + "_" + contentHtmlStr.length());
                if (start < 0 || end > contentHtmlStr.length()) continue;
                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the phrase join the
                // span, while text inserted before it stays outside.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                                                   @Override
                                                   public void onClick(View widget) {
                                                       // The JumpInfo is looked up at tap time, not when
                                                       // the span is built, so a later change to the same
                                                       // map changes what a tap does.
                                                       JumpInfo jumpInfo = (JumpInfo) jumpMap.get(t);
                                                       if (jumpInfo != null) {
                                                           doClickLogic2(jumpInfo,redPackageId,redPackgeMIdId);
                                                       }
                                                       SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                                   }

                                                   @Override
                                                   public void updateDrawState(TextPaint ds) {
                                                       super.updateDrawState(ds);
                                                       JumpInfo jumpInfo = (JumpInfo) jumpMap.get(t);
                                                       if (jumpInfo != null) {
                                                           String color = jumpInfo.getColor();
                                                           if (!TextUtils.isEmpty(color)) {
                                                               ds.setColor(Color.parseColor(color));
                                                           }
                                                       }
                                                       ds.setUnderlineText(hasUnderLine);
                                                   }
                                               }
                        , start
                        , end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

        }

        content.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the TextView does not deliver taps to ClickableSpan.onClick.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same steps as startLoadRichText2, except that taps call doClickLogic with no red packet ids.
     */
    private static void startLoadRichText(TextView content, String html, final HashMap jumpMap, int tipsSize, boolean hasUnderLine) {
        if (TextUtils.isEmpty(html) || content == null) {
            return;
        }

        Spanned spanned = Html.fromHtml(html, source -> {
            Drawable mDrawable = GlideUtilNew.getTipsBg(source, tipsSize);
            if (mDrawable != null) {
                mDrawable.setBounds(0, 0, tipsSize, tipsSize);
            }
            return mDrawable;
        }, null);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);


        content.setText(Html.fromHtml(html));
        String contentHtmlStr = content.getText().toString();
        if (jumpMap != null && jumpMap.size() > 0) {
            for (Object tipT : jumpMap.keySet()) {
                final String t = (String) tipT;
                LogUtil.print("当前问题高亮集合 key:" + t);
                LogUtil.print("当前问题高亮集合 key:" + contentHtmlStr);
                if (TextUtils.isEmpty(t)) continue;
                int start = contentHtmlStr.indexOf(t);
                int end = start + t.length();
                LogUtil.print("当前问题高亮集合 key:" + start + "_" + end + "_" + contentHtmlStr.length());
                if (start < 0 || end > contentHtmlStr.length()) continue;
                spannableStringBuilder.setSpan(new ClickableSpan() {
                                                   @Override
                                                   public void onClick(View widget) {
                                                       JumpInfo jumpInfo = (JumpInfo) jumpMap.get(t);
                                                       if (jumpInfo != null) {
                                                           doClickLogic(jumpInfo);
                                                       }
                                                       SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                                   }

                                                   @Override
                                                   public void updateDrawState(TextPaint ds) {
                                                       super.updateDrawState(ds);
                                                       JumpInfo jumpInfo = (JumpInfo) jumpMap.get(t);
                                                       if (jumpInfo != null) {
                                                           String color = jumpInfo.getColor();
                                                           if (!TextUtils.isEmpty(color)) {
                                                               ds.setColor(Color.parseColor(color));
                                                           }
                                                       }
                                                       ds.setUnderlineText(hasUnderLine);
                                                   }
                                               }
                        , start
                        , end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

        }

        content.setText(spannableStringBuilder);
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Passes empty red packet ids, so page code 24 reached from here posts an OpenRedPackgeEvent
     * holding two empty strings.
     */
    public static void doClickLogic(JumpInfo jumpInfo) {
        doClickLogicCommon(jumpInfo,"","");
    }

    public static void doClickLogic2(JumpInfo jumpInfo, String redPackageId, String redPackgeMIdId) {
        doClickLogicCommon(jumpInfo,redPackageId,redPackgeMIdId);
    }

    /**
     * Maps a JumpInfo's page code to one action: starting a screen by class name from the current
     * activity, opening a web page, or posting an EventBus event. A null JumpInfo returns at once.
     * Codes with no case, such as 10 or 13, do nothing because the switch has no default.
     */
    public static void doClickLogicCommon(JumpInfo jumpInfo, String redPackageId, String redPackgeMIdId) {
        if(jumpInfo == null){
            return;
        }

        Log.e("HomeFraRecommend2_", "当前的点击啊啊啊啊啊啊：" + jumpInfo);
        final int jumpPage = jumpInfo.getPage();
        String url = jumpInfo.getUrl();
        // The application context is used only by the tracking calls in cases 3 and 7.
        Context context = KBaseAgent.Companion.getContext().getApplicationContext();
        switch (jumpPage) {
            case 0:
                //访问连接
                if (!TextUtils.isEmpty(url)) {
                    AppUtils.jumpToMyWebPage(ZyBaseAgent.getActivity(), url, "", false);
                }
                break;
            case 1:
                // Verify type 1 picks the real-person screen; any other value picks the video
                // check screen.
                if (CacheData.INSTANCE.getVerifyType() == 1) {
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "RealPersonVerifyActivity");
                } else {
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "VideoSureActivity");
                }
                break;
            case 2:
                //实名认证
                if (CacheData.INSTANCE.getMSex() == 0 && CacheData.INSTANCE.getVerifyType() == 1) {
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "RealNameVerifyWomanActivity","富文本跳转");
                } else {
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "RealNameVerifyActivity");
                }
                break;
            case 3:
                // 编辑信息（完善个人信息）
                AppUtils.trackEvent(context, "click_wsxc_Triangle");
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "EditMyInfoPage");
                break;
            case 4:
                //上传第一个视频
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "VideoCoverActivity");
                break;
            case 5:
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "SoundSignActivity");
                break;
            case 6:
                if (!TextUtils.isEmpty(url)) {
                    // The url is stored in CacheData before the income screen starts, and an empty
                    // url skips both steps.
                    CacheData.INSTANCE.setIncomeUrl(url);
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "MyInComeActivity");
                }
                break;
            case 7:
                //心动排行页面（缘分天使）
                AppUtils.trackEvent(context, "click_Triangle_Triangle");
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "FateAngelSetActivity");
                break;
            case 8:
                //实名认证中心
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "VerifyCentrePage");
                break;
            case 9:
                //充值中心（充值弹窗）
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "RechargePageTwo");
                break;
            case 11:
                //招呼语
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "EditHelloActivity");
                break;
            case 12:
            case 20:
            case 21:
            case 23:
            case 27:
            case 28:
            case 37:
            case 43:
                // 交给系统跳转事件处理
                EventBus.getDefault().post(new SystemJumpToPageEvent(jumpInfo));
                break;
            case 14:
                // 打开聊天web互动页面
                EventBus.getDefault().post(new ChatWebEve());
                break;
            case 15:
                // 进入与目标用户的聊天页面
                if (jumpInfo.getTargetId() != 0) {
                    Constants.chatPageUserIcon = "";
                    Constants.chatPageUserName = "";
                    Constants.chatPageUserId = String.valueOf(jumpInfo.getTargetId());
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "IMNChatActivity");
                }
                break;
            case 16:
                // 去换装或者去预览我的装备
                String useDressUrl = HtmlHelper.INSTANCE.getUserDressUrl();
                // An empty dress url falls back to the native page; otherwise that url opens in
                // the web page.
                if (TextUtils.isEmpty(useDressUrl)) {
                    AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "MyDressShowPage");
                } else {
                    AppUtils.jumpToMyWebPage(ZyBaseAgent.getActivity(), useDressUrl, "", false);
                }
                break;
            case 17:
                // 天天领取领取
                AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "DailyRewardActivity");
                break;
            case 18:
                // The gift flag is set before any check, so it stays true on every path out of
                // this case, including the early returns.
                Constants.chatPageOpenGift = true;
                String strPage = AppUtils.getPageName(ZyBaseAgent.getActivity());
                // With no known current page name, nothing else happens.
                if (TextUtils.isEmpty(strPage)) return;
                if (!TextUtils.equals(strPage, "IMNChatActivity")) {
                    //当前不是聊天页面
                    if (jumpInfo.getTargetId() != 0) {
                        Constants.chatPageUserIcon = "";
                        Constants.chatPageUserName = "";
                        Constants.chatPageUserId = String.valueOf(jumpInfo.getTargetId());
                        AppUtils.startActivity(ZyBaseAgent.getActivity(), null, "IMNChatActivity");
                    }
                    return;
                }

                //通知消息列表弹出礼物拾取页面
                EventBus.getDefault().post(new EventGiftDialog());
                break;
            case 19:
                EventBus.getDefault().post(new SignInEve());
                break;
            case 22:
                // 直接进入聊天详情
                ChatPageEventRes eventRt = new ChatPageEventRes();
                // The event carries flag 14, a source label and the target id as text in msg; for
                // example, target 1001 travels as "1001".
                eventRt.setFlag(14);
                eventRt.setSource("私聊消息tips");
                eventRt.setMsg(String.valueOf(jumpInfo.getTargetId()));
                EventBus.getDefault().post(eventRt);
                break;
            case 24:
                // 去开红包
                EventBus.getDefault().post(new OpenRedPackgeEvent(redPackageId,redPackgeMIdId));
                break;
            case 25:
                // H5跳私密页
                EventBus.getDefault().post(new JumpFamilyChatH5Event(0, ""));
                break;
            case 26:
                //访问连接，链接后拼接当前用户id
                if (!TextUtils.isEmpty(url)) {
                    // The user id is appended with no separator, so the url has to end ready for
                    // it; for example, a url ending "?uid=" with user id 1001 ends "?uid=1001".
                    AppUtils.jumpToMyWebPage(ZyBaseAgent.getActivity(), url + CacheData.INSTANCE.getMUserId(), "", false);
                }
                break;
        }
    }
}
