/*
 * Fills the sections of a user's home page from a PersonaRespond and wires their clicks; pageType
 * 0 selects the behaviour for another user's page, and any other value selects the behaviour for
 * the user's own page. The loaders that draw views return early when the page is finishing, and
 * the ones that take a response also return early when it is null, so the page can call them in
 * any order once the answer has arrived. Clicks hand off elsewhere: chat goes through AppUtil,
 * greetings through the injected HelloPaiPaiPre, video calls through CallManager, and follow
 * changes through RequestManager, whose success is announced with a VideoPageEventRsp on EventBus.
 */
package zyxd.fish.live.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.CancelFollow;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.PersonaRespond;
import com.callenia.baselibrary.event.PageEventType;
import com.callenia.baselibrary.event.VideoPageEventRsp;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Map;

import zyxd.fish.live.manager.CallManager;
import zyxd.fish.live.manager.PersonaHomeManager;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.ui.activity.DynamicPersonPage;
import zyxd.fish.live.ui.activity.DynamicSelfPage;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.HelloPaiPaiPre;

/**
 * 个人主页的各块内容；pageType 0 是他人主页，1 是自己的主页
 */
public class PersonaCentreHelper {
    private static final String TAG = "PersonaCentreHelper_";

    /** 为 true 时页面恢复时不重新请求个人信息 */
    public boolean isNoRequestInfo;
    /**
     * The page sets this before the greeting button is tapped; while it is null, tapping that
     * button does nothing.
     */
    public HelloPaiPaiPre helloPaiPaiPre;
    private PersonaRespond personaRespond;

    public void setHelloPaiPaiPre(HelloPaiPaiPre helloPaiPaiPre) {
        this.helloPaiPaiPre = helloPaiPaiPre;
    }

    public void setPersonaRespond(PersonaRespond personaRespond) {
        this.personaRespond = personaRespond;
    }

    /**
     * 头像、昵称、年龄和 id
     */
    public void loadTopView(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "顶部资料：" + userId + " 页面类型：" + pageType);
        // The check comes after the log, so every call is logged, even one for a closed page.
        if (AppUtils.isPageFinish(activity) || respond == null) {
            return;
        }
        // The avatar comes from getL and the name from getA. An age of 25 shows as 25岁, while 0 or
        // less shows empty text. The ID text uses the userId argument, not a field of the
        // response.
        GlideUtilNew.load((ImageView) activity.findViewById(R.id.personaIcon), respond.getL());
        ((TextView) activity.findViewById(R.id.personaName)).setText(respond.getA());
        ((TextView) activity.findViewById(R.id.personaAge)).setText(respond.getAge() > 0 ? respond.getAge() + "岁" : "");
        ((TextView) activity.findViewById(R.id.personaId)).setText("ID:" + userId);
        // Only pageType 0 gets the remark lookup and the more menu; every other value hides the
        // menu.
        if (pageType == 0) {
            // 他人主页：有备注名时显示备注名；更多：备注、举报、拉黑
            AppUtil.getRemarkName(userId, respond.getA(), name -> {
                // The remark arrives in a callback, so the page may have closed in the meantime; a
                // null name keeps the nickname already set from getA.
                if (name != null && !AppUtils.isPageFinish(activity)) {
                    ((TextView) activity.findViewById(R.id.personaName)).setText((String) name);
                }
            });
            View more = activity.findViewById(R.id.personaMore);
            more.setVisibility(View.VISIBLE);
            // A new PersonaHomeManager is created on each tap and receives the response captured
            // when the view was bound.
            more.setOnClickListener(v -> new PersonaHomeManager().addBlackList(activity, userId, respond));
        } else {
            activity.findViewById(R.id.personaMore).setVisibility(View.GONE);
        }
    }

    /**
     * 动态：点击打开他人的动态页（DynamicPersonPage）或自己的动态页（DynamicSelfPage）
     */
    public void loadDynamic(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "动态：" + userId + " 页面类型：" + pageType);
        View dynamic = activity.findViewById(R.id.personaDynamic);
        // Besides the usual checks, a layout without the dynamic entry is tolerated by returning
        // here.
        if (AppUtils.isPageFinish(activity) || respond == null || dynamic == null) {
            return;
        }
        dynamic.setOnClickListener(v -> {
            // Both target pages get the same extras under the same keys, userId and nickName.
            Intent intent = new Intent(activity, pageType == 0 ? DynamicPersonPage.class : DynamicSelfPage.class);
            intent.putExtra("userId", userId);
            intent.putExtra("nickName", respond.getA());
            activity.startActivity(intent);
        });
    }

    public void loadAlbum(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "相册：" + userId + " 页面类型：" + pageType);
    }

    public void loadBanner(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "背景墙：" + userId + " 页面类型：" + pageType);
    }

    public void loadLoveSign(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "爱情宣言：" + userId + " 页面类型：" + pageType);
    }

    public void loadCardInfo(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "名片：" + userId + " 页面类型：" + pageType);
    }

    public void loadLabelView(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "标签：" + userId + " 页面类型：" + pageType);
    }

    /**
     * 基本资料：PersonaHomeManager 排好的资料项，一行一项
     */
    public void loadBasicInfo(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "基本资料：" + userId + " 页面类型：" + pageType);
        // Without base data the old rows stay on screen, because removeAllViews below is not
        // reached.
        if (AppUtils.isPageFinish(activity) || respond == null || respond.getBase() == null) {
            return;
        }
        ViewGroup rows = activity.findViewById(R.id.personaBasicInfo);
        // The rows are rebuilt from scratch on each call, so calling this again after a refresh
        // does not duplicate them.
        rows.removeAllViews();
        Map<Object, Object> items = new PersonaHomeManager().getDetailListOne(respond);
        for (Map.Entry<Object, Object> item : items.entrySet()) {
            TextView row = new TextView(activity);
            // Each map entry becomes one plain TextView that reads key：value, in the map's
            // iteration order.
            row.setText(item.getKey() + "：" + item.getValue());
            rows.addView(row);
        }
    }

    public void loadOfficialTip(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "官方提示：" + userId + " 页面类型：" + pageType);
    }

    public void loadVideoCover(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "视频封面：" + userId + " 页面类型：" + pageType);
    }

    public void loadCoupleHouse(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "爱情小屋：" + userId + " 页面类型：" + pageType);
    }

    public void loadFamilyGiftWallInfo(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "家族礼物墙：" + userId + " 页面类型：" + pageType);
    }

    public void loadFamilyInfo(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "家族：" + userId + " 页面类型：" + pageType);
    }

    public void loadLiveView(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "直播：" + userId + " 页面类型：" + pageType);
    }

    public void loadMedalView(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "勋章：" + userId + " 页面类型：" + pageType);
    }

    public void loadSelfIntroduce(Activity activity, PersonaRespond respond, long userId, int pageType) {
        LogUtil.d(TAG + "自我介绍：" + userId + " 页面类型：" + pageType);
    }

    /**
     * 底部按钮：私聊、搭讪（男）/拍一拍（女）、视频通话
     */
    public void loadBottomView(Activity activity, PersonaRespond respond, long userId) {
        LogUtil.d(TAG + "底部按钮：" + userId);
        if (AppUtils.isPageFinish(activity) || respond == null) {
            return;
        }
        // The chat title is read from the name view at tap time, so a remark name set by
        // loadTopView is used when there is one.
        activity.findViewById(R.id.personaChat).setOnClickListener(v ->
                AppUtil.startChatActivity(userId, ((TextView) activity.findViewById(R.id.personaName)).getText().toString(),
                        respond.getL(), "个人主页"));
        TextView hello = activity.findViewById(R.id.personaHello);
        // Gender 1 gets 搭讪 and every other value gets 拍一拍; the click handler below makes the same
        // choice again at tap time.
        hello.setText(AppUtils.getMyGender() == 1 ? "搭讪" : "拍一拍");
        hello.setOnClickListener(v -> {
            if (helloPaiPaiPre == null) {
                return;
            }
            if (AppUtils.getMyGender() == 1) {
                helloPaiPaiPre.hello(userId, respond.getA(), "个人主页");
            } else {
                helloPaiPaiPre.paiPai(userId, respond.getA(), "个人主页");
            }
        });
        // The activity is cast to AppCompatActivity for CallManager, so this button expects the
        // page to be one.
        activity.findViewById(R.id.personaVideo).setOnClickListener(v ->
                new CallManager().callVideo((AppCompatActivity) activity, userId, "个人主页"));
    }

    /**
     * 关注状态（z 为 1 已关注）；点击关注或取消关注，成功后由页面的 VideoPageEventRsp 改状态重画
     */
    public void loadLike(Activity activity, long userId, PersonaRespond respond) {
        LogUtil.d(TAG + "关注状态：" + userId);
        if (AppUtils.isPageFinish(activity) || respond == null) {
            return;
        }
        // Only z equal to 1 counts as followed. The value is fixed when the button is bound, so a
        // tap acts on it until loadLike runs again with a new response.
        boolean followed = respond.getZ() == 1;
        TextView like = activity.findViewById(R.id.personaLike);
        like.setText(followed ? "已关注" : "关注");
        like.setOnClickListener(v -> {
            RequestBack back = new RequestBack() {
                @Override
                public void onSuccess(Object o, String msg, int code, int what) {
                    super.onSuccess(o, msg, code, what);
                    // A successful request posts the opposite state: a cancel when the user was
                    // followed, and a start otherwise.
                    EventBus.getDefault().post(new VideoPageEventRsp(followed
                            ? PageEventType.VIDEO_PAGE_FOLLOW_CANCEL : PageEventType.VIDEO_PAGE_FOLLOW_START));
                }
            };
            // Both requests send the logged-in user's id together with the target, and follow
            // wraps the target in a one-element list. onFail is not overridden, so a failed
            // request posts no event and the text stays as it is.
            long myId = AppUtils.getUserId();
            if (followed) {
                RequestManager.cancelFollow(activity, new CancelFollow(myId, userId), null, back);
            } else {
                RequestManager.follow(activity, new Follow(myId, Collections.singletonList(userId)), null, back);
            }
        });
    }

    public void loadCertifyInfo(Activity activity, PersonaRespond respond, long userId) {
        LogUtil.d(TAG + "认证信息：" + userId);
    }

    public void showVideoTips(Activity activity, int callGiveGold, int m, int d4) {
        LogUtil.d(TAG + "视频提示：" + callGiveGold + " " + m + " " + d4);
    }

    public void loadNextBtn(Activity activity, long userId, int pageType) {
        LogUtil.d(TAG + "上一个/下一个：" + userId + " 页面类型：" + pageType);
    }

    public void loadNextBtnClick(Activity activity, long userId, int pageType) {
        LogUtil.d(TAG + "上一个/下一个点击：" + userId + " 页面类型：" + pageType);
    }

    /**
     * 语音签名：有语音时显示时长和播放按钮
     */
    public void loadVoiceSign(Activity activity, PersonaRespond respond, long userId, int pageType) {
        if (AppUtils.isPageFinish(activity) || respond == null) {
            return;
        }
        TextView length = activity.findViewById(R.id.personaVoiceLength);
        View play = activity.findViewById(R.id.personaVoicePlay);
        View pause = activity.findViewById(R.id.personaVoicePause);
        // A voice length of 0 or less counts as no voice, which hides both the length and the
        // pause views.
        boolean hasVoice = respond.getVoiceTime() > 0;
        // Each view is looked up separately and may be missing from the layout, in which case it
        // is skipped. The length is shown in seconds with a quote mark, so 12 becomes 12".
        if (length != null) {
            length.setText(respond.getVoiceTime() + "\"");
            length.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        }
        if (play != null) {
            play.setVisibility(View.GONE);
        }
        if (pause != null) {
            pause.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 打招呼/拍一拍之后刷新：type 1 打招呼，0 拍一拍
     */
    public void updateHelloPaiPai(Activity activity, int type) {
        LogUtil.d(TAG + "刷新打招呼状态：" + type);
    }

    /**
     * 滑动时顶部栏渐显，scrollY 为 0 到 255 的透明度
     */
    public void updateTopViewAlpha(Activity activity, int scrollY) {
        if (AppUtils.isPageFinish(activity)) {
            return;
        }
        View back = activity.findViewById(R.id.personaBack);
        if (back != null && back.getBackground() != null) {
            // scrollY is clamped to the range 0–255 before use, so 300 gives 255 and -20 gives 0.
            // mutate() gives this view its own drawable state, so the alpha change does not spread
            // to other views that share the background.
            back.getBackground().mutate().setAlpha(Math.min(255, Math.max(0, scrollY)));
        }
    }

    /**
     * 邀请对方认证，成功后提示 successMsg
     */
    public void requestNoticeAuth(long customId, int type, String successMsg) {
        // No page is involved here; the result is shown only as a toast, with successMsg on
        // success and the server's message on failure.
        RequestManager.noticeAuth(customId, type, new RequestBack() {
            @Override
            public void onSuccess(Object o, String msg, int code, int what) {
                super.onSuccess(o, msg, code, what);
                ToastUtil.showToast(successMsg);
            }

            @Override
            public void onFail(String msg, int code, int what) {
                super.onFail(msg, code, what);
                ToastUtil.showToast(msg);
            }
        });
    }
}
