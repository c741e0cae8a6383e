/*
 * Shows a paged gift picker in a RecyclerView. Each item is one page whose slots are filled from
 * IMGiftDataManager's list for that page, while the page count comes from the list passed to the
 * constructor. Binding a page fills each slot's name, icon, prices, corner tags and expiry text,
 * and decides which slot to highlight. A tap or a default rule calls updateCheck, which moves the
 * single highlight, animates the icon and reports the gift to the CallBackObj. Countdown texts
 * share one CountDownTimer that ticks every registered callback each second, for up to an hour or
 * until recycle cancels it.
 */
package zyxd.fish.imnewlib.gift;

import android.app.Activity;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callenia.baselibrary.bean.Gift;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.callback.CallbackLong;
import com.callenia.baselibrary.em.AppUiType;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import zyxd.fish.imnewlib.R;
import zyxd.fish.imnewlib.util.TextViewTime;

/**
 * The adapter is itself the click listener of every visible slot, so onClick treats the clicked
 * view as the slot to select.
 */
public class IMGiftAdapter extends RecyclerView.Adapter<IMGiftAdapter.VH> implements View.OnClickListener {

    private int mPosition = 0;
    /**
     * Gifts per page; getItemCount divides the gift list size by it, so it must be positive.
     */
    private int mPageCount = 8;
    private CountDownTimer timeTask;
    private Activity mContext;
    /**
     * Slot background view that currently carries the highlight, or null; its tag holds the Gift
     * bound to that slot.
     */
    private View lastCheckBg;
    /**
     * Gift recorded by the last updateCheck(View); it is kept when lastCheckBg is reset during
     * binding, so getSendGift still reports the selection.
     */
    private Gift mCheckGift;
    /**
     * One-shot request consumed by the next bind that reaches its target slot: slot 0 of a page
     * holding exactly 8 gifts, otherwise the page's last slot.
     */
    public boolean isDelete;
    public int clickTabPosition = -1; // 当前选中的位置 从0开始
    TextView newtextView;
    /**
     * Tick callbacks of the countdown texts, keyed by the gift's getJ(); binding a gift with the
     * same key again replaces the older callback instead of adding a second one.
     */
    private ConcurrentHashMap<Long, CallbackLong> callbackMap = new ConcurrentHashMap<>();
    private CallbackLong updateCallback;
    private CallBackObj mCallBackObj;
    private List<Gift> giftList;
    private LayoutInflater inflater;

    public IMGiftAdapter(Activity context, List<Gift> list, int pageCount, CallBackObj callBackObj) {
        mContext = context;
        mPageCount = pageCount;
        mCallBackObj = callBackObj;
        giftList = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * One-shot gift to select: it is used only when its id is bound while nothing is selected, and
     * is then cleared.
     */
    private Gift updateGift;

    public void setUpdateGift(Gift updateGift) {
        this.updateGift = updateGift;
    }

    public void setUpdateCallback(CallbackLong callbackLong) {
        updateCallback = callbackLong;
    }

    // 当前选中的位置
    public void setClickTabPosition(int position) {
        this.clickTabPosition = position;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.chat_page_gift_banner_item, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Page contents come from IMGiftDataManager, not from giftList, which only drives
        // getItemCount; the result must be non-null because its size is read unguarded.
        List<Gift> giftList = getCurrentPageGiftList(position);
        LogUtil.d("礼物适配器", "当前选中的位置目标a"+" " + "当前选中的位置onBindViewHolder："+position+"_"+giftList.size()+"_"+clickTabPosition);
        int size = giftList.size();
        // Reset for the reused holder; it is shown again at the end only if no slot received a
        // gift.
        holder.emptyView.setVisibility(View.GONE);
        boolean hasData = false;
        for (int i = 0; i < holder.giftBgList.size(); i++) {
            View bgView = holder.giftBgList.get(i);
            Gift bound = i < size ? giftList.get(i) : null;
            if (bgView == lastCheckBg && (bound == null || mCheckGift == null || bound.getA() != mCheckGift.getA())) {
                // This slot now shows another gift, so its highlight is dropped; the selection itself is kept.
                clearCheckHighlight();
                lastCheckBg = null;
            }
            // Slots past the end of the page, null entries and gifts with id 0 fall through to the
            // INVISIBLE line below, so they keep their place in the grid.
            if (i < size && giftList.get(i) != null) {
                Gift gift = giftList.get(i);
                if (gift.getA() != 0) {
                    // The tag is how onClick, updateCheck and getSendGift learn which gift a slot
                    // currently shows.
                    bgView.setTag(gift);
                    bgView.setVisibility(View.VISIBLE);
                    bgView.setOnClickListener(this);
                    TextView textView = holder.giftNameList.get(i);
                    textView.setText(gift.getC());
                    // 设置礼物左上角图标
                    ImageView giftTagTopLeft = holder.giftTagTopLeftList.get(i);
                    if (TextUtils.isEmpty(gift.getD1())) {
                        giftTagTopLeft.setVisibility(View.GONE);
                    } else {
                        giftTagTopLeft.setVisibility(View.VISIBLE);
                        GlideUtilNew.load(giftTagTopLeft, gift.getD1());
                    }
                    // 设置礼物原价格
                    TextView giftHighPrice = holder.giftPriceHighList.get(i);
                    if (TextUtils.isEmpty(gift.getE1())) {
                        giftHighPrice.setVisibility(View.GONE);
                    } else {
                        giftHighPrice.setVisibility(View.VISIBLE);
                        giftHighPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        giftHighPrice.setText(String.valueOf(AppUtils.getGiftPrice(gift.getE1())));
                    }
                    LogUtil.d("当前的礼物互惠链接信息：" + gift.getD1());
                    LogUtil.d("当前的礼物互惠链接信息：" + gift.getF1());
                    LogUtil.d("当前的礼物互惠链接信息：" + gift.getG1());
                    LogUtil.d("当前的礼物互惠链接信息：" + gift.getH1());


                    TextView numTextView = holder.giftPriceList.get(i);
                    int giftPrice = 0;
                    String priceInfo = gift.getB();
                    // The price string is "gold:count" and the shown price is their product; if
                    // getInt yields 10 and 3, the slot shows 30. No colon, or any split other than
                    // two parts, leaves 0 and hides the price row.
                    if (!TextUtils.isEmpty(priceInfo) && priceInfo.contains(":")) {
                        String[] priceValueInfo = priceInfo.split(":");
                        if (priceValueInfo.length == 2) {
                            int goldNum = AppUtils.getInt(priceValueInfo[0]);
                            int giftNum = AppUtils.getInt(priceValueInfo[1]);
                            giftPrice = giftNum * goldNum;
                        }
                    }
                    if (giftPrice > 0) { // 价格大于0才显示
                        holder.giftPriceLinList.get(i).setVisibility(View.VISIBLE);
                        numTextView.setText(String.valueOf(giftPrice));
                    } else {
                        holder.giftPriceLinList.get(i).setVisibility(View.GONE);
                    }
                    ImageView imageView = holder.giftIconList.get(i);
                    // Icon URL is getF() as prefix, then the gift id, ".png?" and getG() as the
                    // query.
                    String imageUrl = gift.getF() + gift.getA() + ".png?" + gift.getG();
                    LogUtil.logLogic("礼物的地址图标："+imageUrl);
                    LogUtil.logLogic("礼物的地址图标："+gift.getK()+"_"+gift.getN());

                    GlideUtilNew.load(imageView, imageUrl, R.mipmap.iv_bg_gift);
                    bgView.setVisibility(View.VISIBLE);
                    if (isDelete) {
                        // For a page of 8 gifts slot 0 is picked, and the flag is cleared before
                        // slot 7 is reached; for a page of 5 gifts slot 4 is picked.
                        if (size == 8 && i == 0) {
                            isDelete = false;
                            updateCheck(bgView);
                        } else if (i == size - 1) {
                            isDelete = false;
                            updateCheck(bgView);
                        }
                    }
                    hasData = true;
                    // On page 0 the first valid slot is always selected here when nothing is
                    // selected yet, so on that page the else branch below never runs, and
                    // updateGift and clickTabPosition take effect only on other pages.
                    if (position == 0 && getSendGift() == null) { // 尚未选中时，默认选中第一页的第一个礼物
                        LogUtil.d("礼物适配器", "当前选中的位置 初始化1");
                        updateCheck(bgView);
                    }
                    // updateCheck may run several times in one bind and the last call wins. Once
                    // anything is selected, getSendGift is non-null, so the updateGift and
                    // clickTabPosition branches only act while nothing is selected.
                    Gift sendGift = getSendGift();
                    if (sendGift != null) {
                        if (sendGift.getA() == gift.getA()) {
                            LogUtil.d("礼物适配器", "当前选中的位置 初始化2");
                            updateCheck(bgView);
                        }
                    } else {
                        if (updateGift != null && updateGift.getA() == gift.getA()) {
                            LogUtil.d("礼物适配器", "当前选中的位置 初始化5");
                            updateGift = null;
                            updateCheck(bgView);
                        } else {
                            //获取当前选中的位置，如果选中的位置和当前的位置一致，那么就选中第一个礼物
                            if (clickTabPosition != -1 && clickTabPosition == position && i == 0) {
                                LogUtil.d("礼物适配器", "当前选中的位置 初始化3");
                                updateCheck(bgView);
                            }
                        }
                    }
                    TextViewTime timeTextView = holder.giftTimeList.get(i);
                    // loadTimeInfo handles gifts without a running countdown; the getN() > 0 case
                    // is handled just below.
                    loadTimeInfo(timeTextView, gift);
                    timeTextView.setSendGift(gift);
                    if (gift.getN() > 0) {
                        // Created lazily by the first timed gift and shared by all pages; each
                        // tick passes 0L to every callback in callbackMap, leaving each text's own
                        // callback to decide what to show.
                        if (timeTask == null) {
                            timeTask = new CountDownTimer(60 * 60 * 1000, 1000) {//总时长一小时，每隔1秒触发
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The ConcurrentHashMap key iterator is weakly consistent, so
                                    // callbacks added by later binds do not make this loop throw
                                    // ConcurrentModificationException.
                                    Iterator<Long> its = callbackMap.keySet().iterator();
                                    while (its.hasNext()) { // 遍历每项，执行回调
                                        long key = its.next();
                                        CallbackLong value = callbackMap.get(key);
                                        if (value != null) {
                                            value.onBack(0L);
                                        }
                                    }
                                }
                                @Override
                                public void onFinish() {
                                    LogUtil.d("礼物适配器", "结束");
                                }
                            };
                            timeTask.start(); // 只启动一次，所有礼物共用
                        }
                        LogUtil.d("当前的礼物的id信息：" + gift.getA());
                        LogUtil.d("当前的礼物的id信息：" + gift);
                        // Each timed text gets the callback supplied through setUpdateCallback,
                        // run by the text when its countdown ends.
                        timeTextView.setTaskFinishCallback(updateCallback);
                        callbackMap.put(gift.getJ(), timeTextView.getCallbackLong());
                        timeTextView.setVisibility(View.VISIBLE);
                        // Initial text from getN() so the slot shows the remaining time before the
                        // first tick arrives.
                        timeTextView.setText(AppUtils.formatTime((int) gift.getN()));
                    }

                    ImageView tagView = holder.giftTagList.get(i);
                    ImageView tagView2 = holder.giftTagList2.get(i);
                    TextView giftNumText = holder.giftNumList.get(i);
                    // A count badge above 1 hides both corner tags; otherwise the getK1() image
                    // wins over the getH() icon, which is built as getF() + getH() + ".png".
                    if (gift.getM() > 1) {
                        giftNumText.setVisibility(View.VISIBLE);
                        giftNumText.setText("x" + gift.getM());
                        tagView.setVisibility(View.GONE);
                        tagView2.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(gift.getK1())) { // 优先展示K1角标图片
                            tagView.setVisibility(View.GONE);
                            tagView2.setVisibility(View.VISIBLE);
                            GlideUtilNew.loadNoBg(tagView2, gift.getK1());
                        } else if (!TextUtils.isEmpty(gift.getH())) {
                            tagView.setVisibility(View.VISIBLE);
                            tagView2.setVisibility(View.GONE);
                            GlideUtilNew.loadNoBg(tagView, gift.getF()+gift.getH()+".png");
                        } else {
                            tagView.setVisibility(View.GONE);
                            tagView2.setVisibility(View.GONE);
                        }
                        giftNumText.setVisibility(View.GONE);
                    }
                    // Skips the INVISIBLE fallback below, which is meant only for slots without a
                    // gift.
                    continue;
                }
            }
            bgView.setVisibility(View.INVISIBLE);
        }
        if (!hasData) {
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the text when there is neither a deadline nor a countdown, and shows the deadline
     * string getK() when only a deadline exists. When getN() is non-zero, visibility is left
     * unchanged here.
     */
    private void loadTimeInfo(TextView timeTextView, Gift gift) {
        LogUtil.print("当前礼物信息过期时间信息："+gift.getK()+"_"+gift.getN());
        if (TextUtils.isEmpty(gift.getK()) && gift.getN() == 0) {//没有倒计时和截止日期，隐藏文字
            timeTextView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(gift.getK()) && gift.getN() == 0) {//有截止日期，没有倒计时
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(gift.getK());
        }
    }

    private List<Gift> getCurrentPageGiftList(int position) {
        List<Gift> pageGiftList = IMGiftDataManager.getPageGiftList(position);
        return pageGiftList;
    }

    @Override
    public int getItemCount() {
        int tabCount = 0;
        if (null != giftList) {
            int size = this.giftList.size();
            int pageCount = size > mPageCount ? size % mPageCount : mPageCount - size;
            tabCount = size / mPageCount;
            if (pageCount > 0) {
                tabCount += 1;
            }
        }
        return tabCount;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // v is a slot background whose tag was set at bind time, so updateCheck can read the gift
        // from it.
        LogUtil.d("礼物适配器", "当前选中的位置 初始化4");
        updateCheck(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The old highlight must be cleared before lastCheckBg is overwritten, or the previous slot
     * would keep its highlight and animation. The callback fires on every call, including repeated
     * calls within one bind.
     */
    private void updateCheck(View v) {
        if (null != lastCheckBg) {
            clearCheckHighlight();
        }
        // UI11 使用单独的选中背景视图
        if (ConfigValue.UI_TYPE == AppUiType.UI11) {
            // Under UI11 the slot swaps its child views giftBg2 and giftBg3 instead of changing
            // its background; clearCheckHighlight reverses both forms.
            v.findViewById(R.id.giftBg2).setVisibility(View.VISIBLE);
            v.findViewById(R.id.giftBg3).setVisibility(View.GONE);

        } else {
            v.setBackgroundResource(R.drawable.gift_select_bg);
        }
        lastCheckBg = v;
        // Because lastCheckBg is already v, this stores v's tag; if that tag is not a Gift, the
        // previous mCheckGift is kept.
        mCheckGift = getSendGift();
        //执行选中的动画
        ImageView view = lastCheckBg.findViewById(R.id.giftIcon);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.im_gift_image_scale));
        if (null != mCallBackObj) {
            mCallBackObj.onBack(getSendGift());
        }
    }

    /**
     * Stops lastCheckBg's animation and removes its highlight. lastCheckBg must be non-null.
     */
    private void clearCheckHighlight() {
        ImageView view = lastCheckBg.findViewById(R.id.giftIcon);
        view.clearAnimation();
        view.setAnimation(null);
        if (ConfigValue.UI_TYPE == AppUiType.UI11) {
            lastCheckBg.findViewById(R.id.giftBg2).setVisibility(View.GONE);
            lastCheckBg.setBackground(null);
            lastCheckBg.findViewById(R.id.giftBg3).setVisibility(View.VISIBLE);
        } else {
            lastCheckBg.setBackground(null);
        }
    }

    // 根据页码刷新当前选中礼物的背景和动画
    public void updateCheck(int page) {
        if (lastCheckBg == null) {
            LogUtil.d("礼物适配器", "当前选中的位置a：");
            return;
        }
        Gift sendGift = getSendGift();
        if (sendGift == null) {
            LogUtil.d("礼物适配器", "当前选中的位置b：");
            return;
        }
        List<Gift> currentPageGiftList = getCurrentPageGiftList(page);
        if (currentPageGiftList != null && currentPageGiftList.size() > 0) {
            for (Gift gift : currentPageGiftList) {
                if (gift != null && gift.getA() == sendGift.getA()) {
                    LogUtil.d("礼物适配器", "当前选中的位置c：" + gift.getC());
                    ImageView view = lastCheckBg.findViewById(R.id.giftIcon);
                    view.clearAnimation();
                    view.setAnimation(null);
                    lastCheckBg.setBackground(null);
                    lastCheckBg.setBackgroundResource(R.drawable.gift_select_bg_eleven_2);
                    view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.im_gift_image_scale));
                    break;
                }
            }
        }
    }

    /**
     * Null until some slot has been selected.
     */
    public Gift getSendGift() {
        // The highlighted slot's tag takes precedence over mCheckGift; binding clears lastCheckBg
        // when its slot starts showing a gift with another id, and mCheckGift then answers alone.
        Gift gift = mCheckGift;
        if (lastCheckBg != null) {
            Object tag = lastCheckBg.getTag();
            if (tag != null && tag instanceof Gift) {
                gift = (Gift) tag;
            }
        }

        return gift;
    }

    public TextView getTextView() {
        return newtextView;
    }

    /**
     * Collects each slot's views in row-major order, so the same index in every list refers to the
     * same slot; the number of slots comes from the layout, and page entries beyond it are not
     * shown.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public List<ImageView> giftIconList = new ArrayList<>();
        public List<ImageView> giftTagList = new ArrayList<>();
        public List<ImageView> giftTagList2 = new ArrayList<>();
        public List<ImageView> giftTagTopLeftList = new ArrayList<>();
        public List<View> giftBgList = new ArrayList<>();
        public List<TextView> giftNameList = new ArrayList<>();
        public List<TextView> giftPriceList = new ArrayList<>();
        public List<TextView> giftPriceHighList = new ArrayList<>();
        public List<TextViewTime> giftTimeList = new ArrayList<>();
        public List<TextView> giftNumList = new ArrayList<>();
        public List<LinearLayout> giftPriceLinList = new ArrayList<>();
        public View emptyView;

        public VH(View itemView) {
            super(itemView);
            LinearLayout giftPageParent = itemView.findViewById(R.id.giftPageParent);
            emptyView = itemView.findViewById(R.id.giftPageEmptyBgParent);
            int childCount = giftPageParent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                LinearLayout pageLineParent = (LinearLayout) giftPageParent.getChildAt(i);
                // Each row child must contain a view with id giftPageLineParent, whose children
                // are the gift slots.
                pageLineParent = (LinearLayout) pageLineParent.findViewById(R.id.giftPageLineParent);
                int childCount2 = pageLineParent.getChildCount();
                for (int j = 0; j < childCount2; j++) {
                    View giftLayout = pageLineParent.getChildAt(j);
                    giftIconList.add((ImageView) giftLayout.findViewById(R.id.giftIcon));
                    giftTagList.add(giftLayout.findViewById(R.id.giftTag));
                    giftTagList2.add(giftLayout.findViewById(R.id.giftTag2));
                    giftTagTopLeftList.add(giftLayout.findViewById(R.id.giftTagLeft));
                    giftBgList.add(giftLayout.findViewById(R.id.giftBg));
                    giftNameList.add((TextView) giftLayout.findViewById(R.id.giftName));
                    giftPriceList.add((TextView) giftLayout.findViewById(R.id.giftPrice));
                    giftPriceHighList.add((TextView) giftLayout.findViewById(R.id.giftHighPrice));
                    giftTimeList.add((TextViewTime) giftLayout.findViewById(R.id.gift_expire_time));
                    giftNumList.add((TextView) giftLayout.findViewById(R.id.gift_num_text));
                    giftPriceLinList.add((LinearLayout) giftLayout.findViewById(R.id.giftPriceLin));
                }
            }
        }
    }

    /**
     * Cancels the shared timer and drops all countdown callbacks; after this callbackMap is null,
     * and no further countdown ticks are delivered.
     */
    public void recycle() {
        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
        if(callbackMap != null) {
            callbackMap.clear();
            callbackMap = null;
        }
        if(updateCallback != null) {
            updateCallback = null;
        }
    }
}
