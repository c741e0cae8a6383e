/*
 * Binds banner items for a horizontal list. Each row loads the banner image and, when showHead is
 * 1, a pair of circular avatars ordered by the user's cached sex. Adapters built with flag 1 or 2
 * also make rows clickable through one shared listener. That listener posts EventBannerJumpPage on
 * the EventBus with the banner kept in the row's tag and reports a tracking event chosen by flag.
 * Built without a type, flag stays -1 and rows get no click handling.
 */
package zyxd.fish.imnewlib.chatpage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.callenia.baselibrary.bean.banner;
import com.callenia.baselibrary.event.EventBannerJumpPage;
import com.callenia.baselibrary.trakerpoint.EventReportEm;
import com.callenia.baselibrary.trakerpoint.ServerReportUtil;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.imnewlib.R;

/**
 * banner广告横向
 */
public class IMNChatBusinessAdapter extends BaseQuickAdapter<banner, BaseViewHolder> {

    /**
     * Created on the first bind and reused by every row, which is why it reads the banner from the
     * clicked view's tag instead of capturing an item.
     */
    private View.OnClickListener listener;

    /**
     * Only stored and returned here; binding does not read it.
     */
    private int currentPosition;

    /**
     * 1 activity 代表是聊天页， 2 fragment 代表的是消息页面
     */
    private int flag = -1;

    /**
     * Leaves flag at -1, so rows from this adapter are never made clickable.
     */
    public IMNChatBusinessAdapter(int layoutResId, List<banner> data) {
        super(layoutResId, data);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public IMNChatBusinessAdapter(int layoutResId, List<banner> data, int type) {
        super(layoutResId, data);
        flag = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, banner item) {

        banner msg = item;

        LogUtil.d("加载活动运营位图片:" + getItemPosition(item));

        ImageView icon = helper.getView(R.id.chatTaskIcon);
        View parent = helper.getView(R.id.operationItemParent);

        // With an empty image URL the icon keeps whatever the recycled view last showed.
        if (!TextUtils.isEmpty(msg.getImg())) {
            GlideUtilNew.loadNoBg(icon, msg.getImg());
        }
        Group group = helper.getView(R.id.operateAvatarGroup);
        if (msg.getShowHead() == 1) {
            ImageView men = helper.getView(R.id.chatTaskAvatarMale);
            ImageView woman = helper.getView(R.id.chatTaskAvatarFemale);

            // Sex 0 puts the user's own avatar in the female slot and Constants.chatPageUserIcon
            // in the male slot; any other value swaps them.
            if (CacheData.INSTANCE.getMSex() == 0) {
                GlideUtilNew.loadCircleIcon(woman, CacheData.INSTANCE.getMAvatar());
                GlideUtilNew.loadCircleIcon(men, Constants.chatPageUserIcon);
            } else {
                // boy
                GlideUtilNew.loadCircleIcon(men, CacheData.INSTANCE.getMAvatar());
                GlideUtilNew.loadCircleIcon(woman, Constants.chatPageUserIcon);
            }
            group.setVisibility(View.VISIBLE);
        }else
            group.setVisibility(View.GONE);


        // 在消息页
        if (flag == 1|| flag == 2) {
            if (listener == null) {
                listener = v -> {
                    Object obj = v.getTag();
                    // The instanceof check also rejects a null tag, so such a click posts no event
                    // but still reports tracking below.
                    if (obj != null && obj instanceof banner) {
                        banner bannerItem = (banner) obj;
                        EventBannerJumpPage event = new EventBannerJumpPage(bannerItem);
                        EventBus.getDefault().post(event);
                    }

                    // Flag 1 reports one app tracking event; flag 2 instead sends both the uv and
                    // pv server events for the message list page.
                    if (flag == 1) {
                        AppUtils.trackEvent(KBaseAgent.Companion.getContext(), "click_OperatingPosition_InMsgPage");
                    }

                    if (flag == 2) {
                        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_package_inMessageListPage_uv.getEventID());
                        ServerReportUtil.getInstance().setReportEvent(EventReportEm.click_package_inMessageListPage_pv.getEventID());
                    }
                };
            }
            // The tag is reset on every bind so that a recycled row's click carries its current
            // banner, not the one it showed earlier.
            parent.setTag(item);
            parent.setOnClickListener(listener);
        }
    }

}
