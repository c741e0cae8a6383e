/*
 * Drives a paged grid of chat-page bottom "more" actions: the tab list is split into pages of
 * eight, each RecyclerView item is one page, and VH.getView finds that page's cells by index.
 * onBindViewHolder fills the cells and tags each clickable cell with its ChatBottomTab. A click
 * reads the tab's type from getA and routes it to a BottomMoreImpl action, a web page, an EventBus
 * post or the customer-service page, recording the click with the Sensors auto-track helper.
 * Unread badges come either from a local cache or from the tab itself, chosen by initType, which
 * is fixed at construction. The chat partner id is read from Constants.chatPageUserId at click
 * time.
 */
package zyxd.fish.imnewlib.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.ChatBottomInfo;
import com.callenia.baselibrary.bean.ChatBottomTab;
import com.callenia.baselibrary.bean.impageinfo;
import com.callenia.baselibrary.event.FamilyInviteEvent;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.CacheData;
import com.callenia.baselibrary.utils.CacheData3;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.HtmlHelper;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.LogUtil;
import com.callenia.baselibrary.utils.ToastUtil;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RequestBack;
import com.callenia.baselibrary.utils.http.RequestManagerNew;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.chatpage.IMNChatActivity;
import zyxd.fish.imnewlib.chatpage.IMSendChatEvent;
import zyxd.fish.imnewlib.lovehouse.LoveHouseEnterDialog;
import zyxd.fish.imnewlib.util.IMNAppUtil;

/*
  @describe 底部更多按钮 item Adapter
 */
public class BottomMoreAdapter extends RecyclerView.Adapter<BottomMoreAdapter.VH>
        implements View.OnClickListener, BottomMoreImpl {

    /**
     * Held by reference, not copied; getItemCount and getPageData read it on every call, so
     * changes to the list show only after the adapter is notified.
     */
    private final List<ChatBottomTab> bottomMoreItemList;
    /**
     * Read only by guard: when it is null, guard does nothing, and when getB is false, getC is
     * shown as a toast instead of sending.
     */
    private ChatBottomInfo bottomInfo; //来自 聊天页 后台控制是否可以点击
    /**
     * onBindViewHolder asks for this many cells per page; if the layout has fewer, getView returns
     * null and binding stops at the first missing cell.
     */
    private final int PAGE_ITEM_MAX_COUNT = 8;

    // 1：客服未读数取自本地缓存；其它：取自 tab 自带的未读数
    private final int initType;

    /**
     * initType is fixed here and selects the badge source in updateCustomerUnreadNum.
     */
    public BottomMoreAdapter(List<ChatBottomTab> bottomMoreItemList, ChatBottomInfo bottomInfo, int initType) {
        this.bottomInfo = bottomInfo;
        this.bottomMoreItemList = bottomMoreItemList;
        this.initType = initType;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated from the application context rather than the parent's; attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(KBaseAgent.Companion.getApplication().getApplicationContext())
                .inflate(R.layout.chat_page_bottom_more_page_view, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero pages, so nothing is bound.
        if (bottomMoreItemList == null || bottomMoreItemList.size() == 0) {
            return 0;
        }
        int totalCount = bottomMoreItemList.size();
        int surplus = 0;
        // The page count is the ceiling of total / 8. At or below eight items, surplus is 8 -
        // total: 5 items give 0 whole pages plus one, and exactly 8 give surplus 0 and one page.
        // Above eight, 19 items give 19 % 8 = 3 surplus and 2 + 1 = 3 pages, while 16 items give
        // 2.
        if (totalCount > PAGE_ITEM_MAX_COUNT) {
            surplus = totalCount % PAGE_ITEM_MAX_COUNT;   //剩余数量取余
        } else {
            surplus = PAGE_ITEM_MAX_COUNT - totalCount;
        }
        int page = totalCount / PAGE_ITEM_MAX_COUNT;    //整页数
        if (surplus > 0) {
            page += 1;
        }
        return page;
    }


    private static final String TAG = "BottomMoreAdapter_";

    /**
     * 根据页数 获取该页的数据集合
     */
    private List<ChatBottomTab> getPageData(int position) {
        // Returns null for an empty list; onBindViewHolder then leaves the page unbound.
        if (bottomMoreItemList == null || bottomMoreItemList.size() == 0) {
            return null;
        }
        int totalSize = bottomMoreItemList.size();
        // Below eight items there is a single page, and the list object itself is returned.
        if (totalSize < PAGE_ITEM_MAX_COUNT) {
            return bottomMoreItemList;
        }
        //判断当前页该从哪里开始
        int start = position * PAGE_ITEM_MAX_COUNT;
        // The inclusive range of list indexes for this page. Page 1 covers 8 to 15. For 19 items,
        // page 2 covers 16 to 23, but only 16 to 18 exist, giving a three-item last page.
        int end = (position + 1) * PAGE_ITEM_MAX_COUNT - 1;
        // 选取数据
        List<ChatBottomTab> selectData = new ArrayList<>();
        // Scans the whole list and keeps the indexes in range, so a position past the end yields
        // an empty list.
        for (int i = 0; i < totalSize; i++) {
            if (i >= start && i <= end) {
                selectData.add(bottomMoreItemList.get(i));
            }
        }
        return selectData;
    }

    @Override
    public void onBindViewHolder(BottomMoreAdapter.VH holder, int position) {
        List<ChatBottomTab> pageData = getPageData(position);
        if (pageData == null || pageData.size() == 0) {
            return;
        }
        //每页最多放个数
        for (int i = 0; i < PAGE_ITEM_MAX_COUNT; i++) {
            // Each of these four lookups walks the page's hierarchy again in VH.getView, which is
            // 32 walks per bound page.
            ImageView icon = (ImageView) holder.getView(R.id.bottomMoreIcon, i);
            TextView title = (TextView) holder.getView(R.id.bottomMoreTitle, i);
            ViewGroup subParent = (ViewGroup) holder.getView(R.id.bottomMoreItemSub, i);
            TextView unReadNum = (TextView) holder.getView(R.id.bottomMoreUnread, i);
            // A missing icon or title means the layout has no cell at index i; the method returns,
            // leaving that cell and all later cells as they were.
            if (icon == null || title == null)
                return;
            //判断该页有没有那么多数据
            if (i >= pageData.size()) {
                // Slots beyond the page's data are made INVISIBLE so the grid keeps its spacing,
                // while the badge is set to GONE; a three-item page hides slots 3 to 7.
                icon.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
                unReadNum.setVisibility(View.GONE);
                continue;
            }

            ChatBottomTab obj = pageData.get(i);
            // A null entry in the list is handled like an empty slot.
            if (obj == null) {
                icon.setVisibility(View.INVISIBLE);
                title.setVisibility(View.INVISIBLE);
                unReadNum.setVisibility(View.GONE);
                continue;
            }

            icon.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setText(obj.getB());
            GlideUtilNew.load(icon, obj.getC());  //图片加载

            // The tab rides on the cell's tag so that the shared onClick can tell which entry was
            // tapped; this adapter is the single listener for every cell.
            subParent.setTag(obj);
            subParent.setOnClickListener(this);

            //客服 有未读数
            updateCustomerUnreadNum(unReadNum, obj);
        }
    }

    public static class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }

        /**
         * Finds a view inside cell number index. The page parent's children are rows, each row's
         * children are cells, and cells are counted row by row, so with two rows of four, index 5
         * is the second cell of the second row. Returns null when index is past the last cell or
         * the cell lacks viewId. Every child at both levels is cast to ViewGroup.
         */
        public <T extends View> T getView(int viewId, int index) {
            ViewGroup itemContainer = itemView.findViewById(R.id.bottomMorePageParent);
            List<ViewGroup> childList = new ArrayList<>();
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                ViewGroup linearChild = (ViewGroup) itemContainer.getChildAt(i);
                for (int j = 0; j < linearChild.getChildCount(); j++) {
                    childList.add((ViewGroup) linearChild.getChildAt(j));
                }
            }
            T view = null;
            for (int j = 0; j < childList.size(); j++) {
                if (index == j) {
                    view = childList.get(j).findViewById(viewId);
                    break;
                }
            }
            return view;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A click without a ChatBottomTab tag is only tracked; each exit path calls
        // trackViewOnClick once.
        Object tag = v.getTag();
        if (tag == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (!(tag instanceof ChatBottomTab)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        ChatBottomTab obj = (ChatBottomTab) tag;
        // getA is the tab type that picks the action below; values outside 1 to 8 do nothing
        // beyond tracking.
        int tabType = obj.getA();
        LogUtil.print(TAG, "点击的类型：" + obj);

        switch (tabType) {
            case 1: //恋爱屋
                // An mSex of 0 picks the FeMale event name and any other value picks Male; cases 2
                // and 3 follow the same rule.
                if (CacheData.INSTANCE.getMSex() == 0) {
                    AppUtils.trackEvent("click_LoveHouse_InMsgPage_FeMale");
                } else {
                    AppUtils.trackEvent("click_LoveHouse_InMsgPage_Male");
                }
                loveHouse();
                break;
            case 2: //真心话
                if (CacheData.INSTANCE.getMSex() == 0) {
                    AppUtils.trackEvent("click_TrueWord_InMsgPage_FeMale");
                } else {
                    AppUtils.trackEvent("click_TrueWord_InMsgPage_Male");
                }
                trueHeartWords();
                break;
            case 3: //话题主题接口
                if (CacheData.INSTANCE.getMSex() == 0) {
                    AppUtils.trackEvent("click_HuaXiaZi_InMsgPage_FeMale");
                } else {
                    AppUtils.trackEvent("click_HuaXiaZi_InMsgPage_Male");
                }
                topicTheme();
                break;
            case 4: //守护接口
                guard();
                break;
            case 5: //快捷打招呼
                showQuickHelloDialog();
                break;
            case 6://视频贺卡
                // 跳转视频贺卡网页
                AppUtils.jumpToMyWebPage(ZyBaseAgent.getActivity(), HtmlHelper.INSTANCE.getVideoCardUrl(), "", false);
                break;
            case 7: //家族邀请
                // The partner id string is converted with AppUtils.toLong and posted on the
                // default EventBus.
                FamilyInviteEvent familyInviteEvent = new FamilyInviteEvent(AppUtils.toLong(Constants.chatPageUserId));
                EventBus.getDefault().post(familyInviteEvent);
                break;
            case 8: //客服
                // getE carries the customer-service address; when it is empty, the tap does
                // nothing.
                if (!TextUtils.isEmpty(obj.getE())) {
                    AppUtils.startCustomerWeb(obj.getE());
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Held weakly so the adapter does not keep the dialog alive; once the dialog is collected,
     * loveHouse builds a new one.
     */
    private WeakReference<LoveHouseEnterDialog> enterDialogRef;

    /**
     * 恋爱屋
     */
    @Override
    public void loveHouse() {
        // Reuses the earlier dialog while it is still reachable, calling show on it again instead
        // of creating a second one.
        LoveHouseEnterDialog oldDialog = null;
        if (enterDialogRef != null)
            oldDialog = enterDialogRef.get();
        if (oldDialog != null) {
            oldDialog.show();
            return;
        }
        LoveHouseEnterDialog enterDialog = new LoveHouseEnterDialog();
        enterDialogRef = new WeakReference<>(enterDialog);
        enterDialog.show();
    }

    /**
     * 真心话
     */
    @Override
    public void trueHeartWords() {
        String clickedUid = Constants.chatPageUserId;
        long uid = AppUtils.toLong(clickedUid);
        // Sends the partner id read at click time, with 3 as the second argument where topicTheme
        // sends 4. On failure the message is toasted, and code 5 also makes the chat helper send
        // track 10, labelled with this tab's name.
        RequestManagerNew.questionAnswerIm(uid, 3, 1, new RequestBack<Object>() {
            @Override
            public void onFail(String data, int code, int requestCode) {
                super.onFail(data, code, requestCode);
                LogUtil.print("新消息接收内容 话匣子失败：" + code + "_" + data);
                ToastUtil.showToast(data);
                if (code == 5) {
                    IMSendChatEvent chatHelper = IMNAppUtil.getChatHelper();
                    if (chatHelper != null)
                        chatHelper.sendTrack(10, "真心话");
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int resultCode, int requestCode) {
                super.onSuccess(data, msg, resultCode, requestCode);
                LogUtil.print("新消息接收内容 话匣子成功：" + data);
            }
        });
    }

    /**
     * 话题主题
     */
    @Override
    public void topicTheme() {
        String clickedUid = Constants.chatPageUserId;
        long uid = AppUtils.toLong(clickedUid);
        // Differs from trueHeartWords only in the 4 argument and in the label sent with track 10
        // on code 5.
        RequestManagerNew.questionAnswerIm(uid, 4, 1, new RequestBack<Object>() {
            @Override
            public void onFail(String data, int code, int requestCode) {
                super.onFail(data, code, requestCode);
                LogUtil.print("新消息接收内容 话匣子失败：" + code + "_" + data);
                ToastUtil.showToast(data);
                if (code == 5) {
                    IMSendChatEvent chatHelper = IMNAppUtil.getChatHelper();
                    if (chatHelper != null)
                        chatHelper.sendTrack(10, "话匣子");
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int resultCode, int requestCode) {
                super.onSuccess(data, msg, resultCode, requestCode);
                LogUtil.print("新消息接收内容 话匣子成功：" + data);
            }
        });
    }

    /**
     * 守护
     */
    @Override
    public void guard() {  //发送守护请求信息
        if (bottomInfo == null) {
            return;
        }
        if (!bottomInfo.getB()) {    //是否可点击
            ToastUtil.showToast(bottomInfo.getC());
            return;
        }
        IMSendChatEvent chatHelper = IMNAppUtil.getChatHelper();
        impageinfo user = IMNAppUtil.getUserInfo();
        // Event 52 is sent only when both the chat helper and the current user info are available;
        // otherwise the tap has no effect.
        if (chatHelper != null && user != null)
            chatHelper.sendChatPageEvent(52, user, Constants.chatPageUserId, 0, null);
    }

    /**
     * 快捷打招呼
     */
    @Override
    public void showQuickHelloDialog() {
        IMNChatActivity chatPage = IMNAppUtil.getChatPage();
        // The quick greeting dialog opens only when AppUtils.isPageFinish reports the chat page as
        // not finished.
        if (!AppUtils.isPageFinish(chatPage)) {
            chatPage.showQuickDialog(0);
        }
    }


    /**
     * 客服未读数显示
     */
    private void updateCustomerUnreadNum(TextView unRead, ChatBottomTab obj) {
        if (unRead == null || obj == null)
            return;
        // With initType 1, only the type 8 tab is touched and its badge shows the cached string as
        // is; the badges of other tabs are not changed.
        if (initType == 1) {
            if (obj.getA() == 8) {
                String unReadNum = CacheData3.INSTANCE.getOnlineCustomNum();
                LogUtil.print("客服未读数_刷新= " + unReadNum);
                if (!TextUtils.isEmpty(unReadNum)) {//有未读消息
                    unRead.setVisibility(View.VISIBLE);
                    unRead.setText(unReadNum);
                } else {
                    unRead.setVisibility(View.GONE);
                }
            }
        } else {
            // Otherwise the tab's own count from getD is used: a null, zero or negative count
            // hides the badge, and a positive count is formatted by AppUtils.getUnReadNum.
            if (obj.getD() != null && obj.getD() > 0) {
                LogUtil.print("客服未读数_初始化= " + obj.getD());
                unRead.setVisibility(View.VISIBLE);
                unRead.setText(AppUtils.getUnReadNum(obj.getD()));
            } else {
                unRead.setVisibility(View.GONE);
            }
        }

    }

}
