/*
 * Binds each OnlineUserInfo to a full-screen item with a badge, avatar, name, signature, looping
 * video, and buttons for chat, greeting, video call and follow. convert runs each time an item is
 * bound, and each step sets both the visible state and the click listener, so a reused view is
 * fully reset on every branch. Playback goes through the static WellChosenAdapterManager, which
 * holds one player, so pauseVideo and onResumeVideo act on the most recently prepared video rather
 * than on a given item. Greeting and follow requests change the item's look only when they
 * succeed.
 */
package zyxd.fish.live.wellchosen;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.bbk.garvirio.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callenia.baselibrary.bean.Follow;
import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.track.ShenCeTrackHelper;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.opensource.svgaplayer.SVGAImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import zyxd.fish.imnewlib.init.IMNAgent;
import zyxd.fish.live.manager.CallManager;
import zyxd.fish.live.manager.InitConfig;
import zyxd.fish.live.request.RequestBack;
import zyxd.fish.live.request.RequestManager;
import zyxd.fish.live.utils.AppUtil;
import zyxd.fish.live.utils.HelloPaiPaiPre;
import zyxd.fish.live.utils.MFGT;
import com.callenia.baselibrary.utils.ToastUtil;

/**
 * 精选视频列表的适配器
 */
public class HomeFraWellChosenAdapter extends BaseQuickAdapter<OnlineUserInfo, BaseViewHolder> {

    /**
     * One instance per adapter, used by updateHello to send greeting requests.
     */
    private HelloPaiPaiPre helloPaiPaiPre = new HelloPaiPaiPre();

    /**
     * The caller's list is passed straight to the base adapter, so appends the fragment makes show
     * up after a notify.
     */
    public HomeFraWellChosenAdapter(List<OnlineUserInfo> data) {
        super(R.layout.well_chosen_item_view, data);
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineUserInfo data) {
        LogUtil.print("精选视频数据 数据加载啊：" + data.getA());
        loadBetter(holder, data);
        loadIcon(holder, data);
        loadName(holder, data);
        loadSign(holder, data);
        loadVideo(holder, data);
        loadChatIcon(holder, data);
        loadHelloIcon(holder, data);
        clickBg(holder, data);
        callVideo(holder, data);
        clickLike(holder, data);
    }

    private void loadBetter(BaseViewHolder holder, OnlineUserInfo data) {
        // Both branches set visibility, so a reused view never keeps the badge from an earlier
        // item.
        if (data.getW()) {
            holder.getView(R.id.wellChosenBetter).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.wellChosenBetter).setVisibility(View.GONE);
        }
    }

    private void loadVideo(BaseViewHolder holder, OnlineUserInfo data) {
        SVGAImageView loadingView = holder.getView(R.id.wellChosenLoading);
        // The cover path is expanded with getCompletePath and streamed into this item's video
        // view, with the loading animation shown until it is prepared.
        String path = AppUtils.getCompletePath(data.getVideoCoverPath());
        LogUtil.logLogic("播放精选视频的地址：" + path);
        WellChosenAdapterManager.playVideo(ZyBaseAgent.getActivity(), holder.getView(R.id.wellChosenVideoView), path, loadingView);
    }

    private void loadName(BaseViewHolder holder, OnlineUserInfo data) {
        TextView nameView = holder.getView(R.id.wellChosenName);
        String name = data.getB();
        // getB() must not be null here, since contains is called on it directly. A name without
        // "@" anywhere gets one in front, for example "abc" becomes "@abc".
        if (!name.contains("@")) {
            name = "@" + name;
        }
        // Names are cut only when getW() is true and the name is over 8 characters: the first 7
        // are kept and "..." is added. For example, "@abcdefghi" becomes "@abcdef...".
        if (data.getW() && name.length() > 8) {
            nameView.setText(name.substring(0, 7) + "...");
        } else {
            nameView.setText(name);
        }
        // getX() wins over getK() when both are true; only the plain case passes a colour.
        if (data.getX()) {
            AppUtil.setVipNickName(nameView, 2, 5);
        } else if (data.getK()) {
            AppUtil.setVipNickName(nameView, 1, 5);
        } else {
            AppUtil.setVipNickName(nameView, 0, 5, "#ffffffff");
        }
    }

    private void loadSign(BaseViewHolder holder, OnlineUserInfo data) {
        TextView signView = holder.getView(R.id.wellChosenSign);
        if (!TextUtils.isEmpty(data.getN())) {
            signView.setText(data.getN());
        } else {
            // The text is cleared explicitly so a reused view doesn't show the previous item's
            // signature.
            signView.setText("");
        }
    }

    private void loadIcon(BaseViewHolder holder, OnlineUserInfo data) {
        String path = AppUtils.getCompletePath(data.getC());
        GlideUtilNew.loadCircle(holder.getView(R.id.wellChosenIcon), path);
    }


    private void loadChatIcon(BaseViewHolder holder, OnlineUserInfo data) {
        ImageView chatView = holder.getView(R.id.wellChosenChat);
        // Nothing opens while the current activity is finishing, but the click is still tracked;
        // the video is paused before the chat screen opens.
        chatView.setOnClickListener(v -> {
            FragmentActivity activity = ZyBaseAgent.getActivity();
            if (!AppUtils.isPageFinish(activity)) {
                pauseVideo();
                IMNAgent.startChatActivity(activity, String.valueOf(data.getA()), data.getB(), data.getC(), "精选视频");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // UI2 has its own icon; every other UI_TYPE falls to the default.
        switch (InitConfig.UI_TYPE) {
            case UI2:
                chatView.setBackgroundResource(R.mipmap.home_featured_msg_b);

                break;
            default:
                chatView.setBackgroundResource(R.mipmap.ui_four_home_featured_icon_messages);
        }
    }

    private void loadHelloIcon(BaseViewHolder holder, OnlineUserInfo data) {
        ImageView helloView = holder.getView(R.id.wellChosenHello);
        if (data.getAccost()) {
            // The tag lets updateHello's delayed result check that this view still shows the same
            // item.
            helloView.setTag(data);
            helloView.setVisibility(View.VISIBLE);
            switch (InitConfig.UI_TYPE) {
                case UI2:
                    helloView.setBackgroundResource(R.mipmap.home_featured_dasan_b);
                    break;
                default:
                    helloView.setBackgroundResource(R.mipmap.ui_four_home_featured_icon_hi);
            }
            helloView.setOnClickListener(v -> {
                updateHello(holder, data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // An item already greeted keeps its icon visible, switched to the checked image, with
            // no click action.
            helloView.setOnClickListener(null);
            helloView.setVisibility(View.VISIBLE);
            switch (InitConfig.UI_TYPE) {
                case UI2:
                    helloView.setBackgroundResource(R.mipmap.home_featured_dasan_check_b);
                    break;
                default:
                    helloView.setBackgroundResource(R.mipmap.ui_four_home_featured_icon_hi_check);
            }
        }
    }

    /**
     * On code 0 the item is first marked as greeted, so any later binding shows the checked state.
     * The view is changed only if its tag is still this item, because the holder may have been
     * rebound while the request was running. Any other code changes nothing.
     */
    private void updateHello(BaseViewHolder holder, OnlineUserInfo data) {
        helloPaiPaiPre.helloBack(data.getA(), data.getB(), "视频精选", (code, msg, desc) -> {
            if (code == 0) {
                data.setAccost(false);
                ImageView helloView = holder.getView(R.id.wellChosenHello);
                if (helloView.getTag() != data) {
                    return;
                }
                helloView.setOnClickListener(null);
                switch (InitConfig.UI_TYPE) {
                    case UI2:
                        helloView.setBackgroundResource(R.mipmap.home_featured_dasan_check_b);
                        break;
                    default:
                        helloView.setBackgroundResource(R.mipmap.ui_four_home_featured_icon_hi_check);
                }
            }
        });

    }

    private void clickBg(BaseViewHolder holder, OnlineUserInfo data) {
        // A tap anywhere on the item pauses the video and opens the user's profile, unless the
        // activity is finishing.
        holder.getView(R.id.wellChosenParent).setOnClickListener(v -> {
            if (!AppUtils.isPageFinish(ZyBaseAgent.getActivity())) {
                pauseVideo();
                MFGT.INSTANCE.gotoUserInfoActivity(ZyBaseAgent.getActivity(), data.getA(), "视频精选");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void callVideo(BaseViewHolder holder, OnlineUserInfo data) {
        View videoView = holder.getView(R.id.wellChosenChatByVideo);
        videoView.setOnClickListener(v -> {
            // The current activity must be an AppCompatActivity, because it is cast directly.
            new CallManager().callVideo((AppCompatActivity) ZyBaseAgent.getActivity(), data.getA(), "视频精选");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        switch (InitConfig.UI_TYPE) {
            case UI2:
                videoView.setBackgroundResource(R.drawable.well_chose_button_bg_b);
                break;
            default:
                videoView.setBackgroundResource(R.drawable.well_chose_button_bg);
        }

    }

    private void clickLike(BaseViewHolder holder, OnlineUserInfo data) {
        ImageView likeView = holder.getView(R.id.wellChosenLike);
        ImageView iconView = holder.getView(R.id.wellChosenIcon);
        // When getJ() is 1 the follow button is hidden and the avatar does nothing. For any other
        // value, both the button and the avatar send the follow request.
        if (data.getJ() == 1) {
            likeView.setVisibility(View.GONE);
            iconView.setOnClickListener(null);
        } else {
            View.OnClickListener clickLike = v -> {
                updateLike(holder, data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            likeView.setVisibility(View.VISIBLE);
            likeView.setOnClickListener(clickLike);
            iconView.setOnClickListener(clickLike);
            switch (InitConfig.UI_TYPE) {
                case UI2:
                    likeView.setBackgroundResource(R.mipmap.home_featured_like_b);
                    break;
                default:
                    likeView.setBackgroundResource(R.mipmap.ui_four_home_featured_icon_add);
            }
        }
    }

    /**
     * Sends a follow for the current user with a one-item id list built from getA(). A failure
     * shows the server's message; success shows a toast, records the event, hides the button and
     * takes the action off the avatar.
     */
    private void updateLike(BaseViewHolder holder, OnlineUserInfo data) {
        List<Long> ids = new ArrayList<>();
        ids.add(Long.valueOf(data.getA()));
        Follow follow = new Follow(CacheData.INSTANCE.getMUserId(), ids);
        RequestManager.follow(ZyBaseAgent.getActivity(), follow, null, new RequestBack() {
            @Override
            public void onFail(String failMsg, int requestCode, int startPos) {
                super.onFail(failMsg, requestCode, startPos);
                ToastUtil.showToast(failMsg);
            }

            @Override
            public void onSuccess(Object obj, String msg, int requestCode, int dataSize) {
                super.onSuccess(obj, msg, requestCode, dataSize);
                ToastUtil.showToast("关注成功");
                ShenCeTrackHelper.INSTANCE.follow("视频精选");
                ImageView likeView = holder.getView(R.id.wellChosenLike);
                ImageView iconView = holder.getView(R.id.wellChosenIcon);
                likeView.setVisibility(View.GONE);
                iconView.setOnClickListener(null);
            }
        });
    }


    /**
     * Both methods reach the static manager, so they affect the one shared player, not a
     * particular item.
     */
    public void pauseVideo() {
        WellChosenAdapterManager.stopVideo();
    }

    public void onResumeVideo() {
        WellChosenAdapterManager.onResumeVideo();
    }
}
