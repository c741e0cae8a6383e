/*
 * Splits a gift list into pages of a fixed slot grid inside a RecyclerView. It keeps one selected
 * slot and drives countdown labels for timed gifts. Each page's contents come from
 * FamilyGiftDataManager.getPageGiftList, while the number of pages comes from the list given to
 * the constructor. The selected slot view is held in lastCheckBg, and its tag is its gift, so
 * getSendGift reads the selection straight from that view. Each highlight change reports the
 * selected gift to the CallBackObj. One shared CountDownTimer ticks every second and calls each
 * label callback registered in callbackMap during binding; recycle stops it.
 */
package zyxd.fish.live.ui.family.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.bean.FamilyGiftItem;
import com.callenia.baselibrary.callback.CallBackObj;
import com.callenia.baselibrary.callback.CallbackLong;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import zyxd.fish.live.utils.DataUtil;

public class FamilyGiftAdapter extends RecyclerView.Adapter<FamilyGiftAdapter.VH> implements View.OnClickListener {

    private Activity mContext;
    /**
     * Keyed by the gift's getJ() value, so binding the same gift again replaces its earlier label
     * callback instead of adding a second one. Each timer tick calls every value here once.
     */
    private ConcurrentHashMap callbackMap;
    /**
     * Created by the first bound gift with a positive getI() and then shared by all labels; it
     * becomes null again only in recycle.
     */
    private CountDownTimer timeTask;
    private LayoutInflater inflater;
    //默认选中的礼物 默认0
    private int mDefSelectPosition = 0;
    /**
     * Slots per page. The constructor overwrites this default, and the value drives both
     * getItemCount and the page and slot split of mDefSelectPosition.
     */
    private int mPageCount = 8;
    private CallBackObj mCallBackObj;
    private List              giftList;
    /**
     * Currently highlighted slot view, or null until the first highlight. Testing it for null is
     * what lets the default selection apply only once.
     */
    private View              lastCheckBg;
    /**
     * Gift to highlight when a bind meets the same id while no slot is selected; that bind clears
     * it after applying it.
     */
    private FamilyGiftItem    updateGift;
    /**
     * The value -1 means no tab. Otherwise, binding that page highlights the default slot index
     * when no other rule has selected a gift.
     */
    public  int               clickTabPosition = -1;
    /**
     * When set, the next bound gift that is first on a page of eight, or last on its page, is
     * highlighted, and the flag is cleared.
     */
    public  boolean           isDelete;
    //礼物更新的回调
    private CallbackLong      updateCallback;

    public FamilyGiftAdapter(Activity context, List list, FamilyGiftItem cgi, int pageCount, CallBackObj cbo) {
        callbackMap = new ConcurrentHashMap();
        mContext = context;
        mPageCount = pageCount;
        mCallBackObj = cbo;
        this.giftList = list;
        // An index into the whole list, not into a page. For example, with ids [5, 9, 12] and cgi
        // id 12, the index is 2.
        mDefSelectPosition = handleDefSelectPosition(list, cgi);
        inflater = LayoutInflater.from(context);
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setUpdateGift(FamilyGiftItem updateGift) {
        this.updateGift = updateGift;
    }

    public void setUpdateCallback(CallbackLong callback) {
        this.updateCallback = callback;
    }

    public void setClickTabPosition(int tabPosition) {
        this.clickTabPosition = tabPosition;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.family_group_banner_item, parent, false);
        return new VH(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The page content comes from the data manager, not from giftList, so the holder's slots
        // are filled from that page list.
        List currentIndexGiftList = getCurrentPageGiftList(position);
        int     currentPageSize      = currentIndexGiftList.size();
        boolean isExistGift          = false;
        holder.emptyView.setVisibility(View.GONE);
        // Walks every slot the layout provides. A slot past the page size, with a null item, or
        // with id 0 reaches the INVISIBLE call at the end of the loop; only valid gifts skip it
        // through continue.
        for (int index = 0; index < holder.giftBgList.size(); index++) {
            View view = (View) holder.giftBgList.get(index);
            if (index < currentPageSize) {
                FamilyGiftItem cgItem = (FamilyGiftItem) currentIndexGiftList.get(index);
                if (cgItem != null) {
                    //当前的礼物id不可用时，隐藏布局控制
                    if (cgItem.getA() == 0) {
                        view.setVisibility(View.INVISIBLE);
                    } else {
                        view.setTag(cgItem);
                        view.setVisibility(View.VISIBLE);
                        view.setOnClickListener(this);
                        //礼物的名称
                        TextView giftNameTxt = (TextView) holder.giftNameList.get(index);
                        giftNameTxt.setText(cgItem.getB());
                        TextView giftPriceTxt  = (TextView) holder.giftPriceList.get(index);
                        long     currentPrice = cgItem.getD();
                        if (currentPrice > 0) {//礼物的价格
                            ((LinearLayout) holder.giftPriceLinList.get(index)).setVisibility(View.VISIBLE);
                            giftPriceTxt.setText(currentPrice + "");
                        } else {
                            ((LinearLayout) holder.giftPriceLinList.get(index)).setVisibility(View.GONE);
                        }
                        ImageView giftIcon   = (ImageView) holder.giftIconList.get(index);
                        String    giftIconUrl = DataUtil.getSourceDomain(mContext) + cgItem.getE();
                        LogUtil.print("礼物的地址图标：" + giftIconUrl);
                        GlideUtilNew.load(giftIcon, giftIconUrl, R.mipmap.iv_bg_gift);
                        isExistGift = true;
                        view.setVisibility(View.VISIBLE);
                        if (isDelete) {
                            // Consumes isDelete on the first qualifying slot. On a full page of
                            // eight, that is index 0; on any other page, it is the last filled
                            // slot.
                            if (currentPageSize == 8 && index == 0) {
                                isDelete = false;
                                updateCheck(view);
                            } else if (index == currentPageSize - 1) {
                                isDelete = false;
                                updateCheck(view);
                            }
                        }
                        // Maps the flat default index to a page and slot. For example, index 11
                        // with 8 per page gives page 1, slot 3. Because lastCheckBg must be null,
                        // this fires only before anything has been highlighted.
                        if (position == mDefSelectPosition / mPageCount && index == mDefSelectPosition % mPageCount && lastCheckBg == null) {
                            LogUtil.print("当前选中的位置 初始化1");
                            updateCheck(view);
                        }
                        //记录上一次选择的礼物
                        FamilyGiftItem cgi = getSendGift();
                        if (cgi != null) {
                            if (cgi.getA() == cgItem.getA()) {
                                LogUtil.print("当前选中的位置 初始化2");
                                updateCheck(view);
                            }
                        } else {
                            if (updateGift != null && updateGift.getA() == cgItem.getA()) {
                                LogUtil.print("当前选中的位置 初始化5");
                                updateGift = null;
                                updateCheck(view);
                            } else {
                                // Used only when nothing is selected and updateGift did not match;
                                // it picks the default slot index on the tab page that was
                                // clicked.
                                if (clickTabPosition != -1 && clickTabPosition == position && index == mDefSelectPosition % mPageCount) {
                                    LogUtil.print("当前选中的位置 初始化3");
                                    updateCheck(view);
                                }
                            }
                        }
                        FamilyTextViewTime giftExpireTxt = (FamilyTextViewTime) holder.giftTimeList.get(index);
                        loadTimeInfo(giftExpireTxt, cgItem);
                        giftExpireTxt.setSendGift(cgItem);
                        LogUtil.print("礼物的地址图标：" + cgItem.getG() + "_" + cgItem.getI());
                        // Only gifts with a positive getI() get a live countdown. The text is
                        // first set from getI(), and then the shared timer's ticks drive the label
                        // through its callback.
                        if (cgItem.getI() > 0) {
                            if (timeTask == null) {
                                // Ticks every 1000 ms for at most 60 * 60 * 1000 ms, one hour.
                                // onFinish logs and starts the timer again, so counting labels keep ticking.
                                timeTask = new CountDownTimer(60 * 60 * 1000, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // Each tick passes 0L to every registered label callback,
                                        // whichever page its label is on.
                                        Set<Long> longs = callbackMap.keySet();
                                        for (Iterator<Long> it = longs.iterator(); it.hasNext(); ) {
                                            long           current  = it.next();
                                            CallbackLong   okGift   = (CallbackLong) callbackMap.get(current);
                                            if (okGift != null) {
                                                okGift.onBack(0L);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        Log.e("sudad", "结束");
                                        // Restarting on finish keeps the one-hour timer running
                                        // until recycle cancels it.
                                        start();
                                    }
                                }.start();
                            }
                            LogUtil.d("当前的礼物的id信息：" + cgItem.getA() + "_当前礼物= " + cgItem);
                            giftExpireTxt.setTaskFinishCallback(updateCallback);
                            CallbackLong okGiftExpireTimeTask = giftExpireTxt.getCallbackLong();
                            // The label's own callback is stored, so the timer drives the label
                            // instance bound most recently for this getJ().
                            callbackMap.put(cgItem.getJ(), okGiftExpireTimeTask);
                            giftExpireTxt.setVisibility(View.VISIBLE);
                            long currentCountTimer = cgItem.getI();
                            // getI() is narrowed to int before formatting.
                            giftExpireTxt.setText(AppUtils.formatTime((int) currentCountTimer));
                        }
                        ImageView giftTag         = (ImageView) holder.giftTagList.get(index);
                        TextView  giftCountNumTxt = (TextView) holder.giftNumList.get(index);
                        long      count           = cgItem.getH();
                        // A count above 1 shows "x" plus the count in place of the tag icon. For
                        // example, a count of 3 shows "x3" and hides the tag.
                        if (count > 1) {
                            giftCountNumTxt.setVisibility(View.VISIBLE);
                            giftCountNumTxt.setText("x" + count);
                            giftTag.setVisibility(View.GONE);
                        } else {
                            String    giftTagIcon = cgItem.getF();
                            if (!TextUtils.isEmpty(giftTagIcon)) {
                                giftTag.setVisibility(View.VISIBLE);
                                giftTagIcon = DataUtil.getSourceDomain(mContext) + giftTagIcon;
                                GlideUtilNew.loadNoBg(giftTag, giftTagIcon);
                            } else {
                                giftTag.setVisibility(View.GONE);
                            }
                            giftCountNumTxt.setVisibility(View.GONE);
                        }
                        continue;
                    }
                }
            }
            // Reached only by slots that did not hold a valid gift, because valid ones leave
            // through continue.
            view.setVisibility(View.INVISIBLE);
        }
        // The empty view shows only when no slot on the page received a gift, such as when the
        // page list is empty or every item has id 0.
        if (!isExistGift) {
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 加载时间信息
     * */
    private void loadTimeInfo(TextView giftExpireTxt, FamilyGiftItem cgItem) {
        LogUtil.print("当前礼物信息过期时间信息：" + cgItem.getG() + "_" + cgItem.getI());
        // With no expiry text and getI() of 0, the label hides. With text and getI() of 0, the
        // text shows. Any other case leaves visibility to the countdown branch in
        // onBindViewHolder.
        if (TextUtils.isEmpty(cgItem.getG()) && cgItem.getI() == 0) {
            giftExpireTxt.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cgItem.getG()) && cgItem.getI() == 0) {
            giftExpireTxt.setVisibility(View.VISIBLE);
            giftExpireTxt.setText(cgItem.getG());
        }
    }

    private List getCurrentPageGiftList(int position) {
        return FamilyGiftDataManager.getPageGiftList(position);
    }

    @Override
    public int getItemCount() {
        // The result is the ceiling of size divided by page count, with at least one page. For
        // example, with 8 per page, 20 gifts gives 2 plus 1 for remainder 4, so 3 pages. Exactly 8
        // gives 1 page, and 3 or 0 gifts give remainder 5 or 8, so 1 page, which binds as the
        // empty view.
        int count = 0;
        if (giftList != null) {
            int giftSize = giftList.size();
            int remainde;
            if(giftSize>mPageCount){
                remainde = (giftSize % mPageCount);
            }else{
                remainde =mPageCount-giftSize;
            }
            int    result = (giftSize / mPageCount);
            if (remainde > 0) {
                result++;
            }
            count = result;
        }
        return count;
    }


    @Override
    public void onClick(View v) {
        LogUtil.print("当前选中的位置 初始化4");
        //更新礼物的状态
        updateCheck(v);
        //神策  礼物栏点击
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*
     * 重置
     * */
    private void updateCheck(View v) {
        // Clears the old slot's highlight and icon animation before marking the new one, so only
        // one slot looks selected.
        if (lastCheckBg != null) {ImageView lastGiftIcon = lastCheckBg.findViewById(R.id.giftIconFamily);
            lastGiftIcon.clearAnimation();
            lastGiftIcon.setAnimation(null);
            lastCheckBg.setBackground(null);
        }
        v.setBackgroundResource(R.drawable.gift_select_bg_eleven_2);
        // The cast needs each slot view from giftBgList to be a LinearLayout. Its tag, set during
        // binding, becomes the selection that getSendGift reads.
        lastCheckBg = (LinearLayout) v;
        //显示当前动画
        ImageView currentImg = ((ImageView) v.findViewById(R.id.giftIconFamily));
        Animation scale      = AnimationUtils.loadAnimation(mContext, R.anim.im_gift_image_scale);
        currentImg.startAnimation(scale);
        // The listener is notified on every highlight, including the ones onBindViewHolder
        // triggers, so it may be called more than once for a single bind.
        if (mCallBackObj != null) {
            mCallBackObj.onBack(getSendGift());
        }
    }

    /**
     * Re-applies the highlight and animation to the current selection view when the selected
     * gift's id appears in the page at this position. It does nothing when no slot is selected or
     * the view has no gift tag.
     */
    public void updateCheck(int position) {
        if (lastCheckBg == null) {
            LogUtil.print("当前选中的位置a：");
            return;
        }
        FamilyGiftItem cgi = getSendGift();
        if (cgi == null) {
            LogUtil.print("当前选中的位置b：");
            return;
        }
        List list = getCurrentPageGiftList(position);
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                FamilyGiftItem cgItem = (FamilyGiftItem) list.get(j);
                if (cgItem != null && cgItem.getA() == cgi.getA()) {
                    LogUtil.print("当前选中的位置c：" + cgItem.getC());
                    ImageView lastGiftIcon = lastCheckBg.findViewById(R.id.giftIconFamily);
                    lastGiftIcon.clearAnimation();
                    lastGiftIcon.setAnimation(null);
                    lastCheckBg.setBackground(null);
                    lastCheckBg.setBackgroundResource(R.drawable.gift_select_bg_eleven_2);
                    //显示当前动画
                    Animation scale = AnimationUtils.loadAnimation(mContext, R.anim.im_gift_image_scale);
                    lastGiftIcon.startAnimation(scale);
                    break;
                }
            }
        }
    }

    /**
     * 初始化需要选中的position
     */
    private int handleDefSelectPosition(List list, FamilyGiftItem cgi) {
        // Returns 0 for a null or empty list, a null cgi, an id of 0 or below, or an id not found;
        // otherwise it returns the index of the first matching id.
        int result = 0;
        if (list != null && list.size() > 0 && cgi != null && cgi.getA() > 0) {
            for (int j = 0; j < list.size(); j++) {
                FamilyGiftItem cgItem = (FamilyGiftItem) list.get(j);
                if (cgItem.getA() == cgi.getA()) {
                    result = j;
                    break;
                }
            }
        }
        return result;
    }

    /*
     * 获取当前选择的礼物
     * */
    public FamilyGiftItem getSendGift() {
        // The instanceof check also rejects a null tag, so a slot that was never bound to a gift
        // yields null.
        if (lastCheckBg != null) {
            Object obj = lastCheckBg.getTag();
            if (obj != null && obj instanceof FamilyGiftItem) {
                return (FamilyGiftItem) obj;
            }
        }
        return null;
    }

    /*
     * 回收
     * */
    public void recycle() {
        // callbackMap is set to null here, and onBindViewHolder writes to it for timed gifts, so
        // recycle belongs after the adapter has stopped binding.
        if (timeTask != null) {
            timeTask.cancel();
            timeTask = null;
        }
        if (callbackMap != null) {
            callbackMap.clear();
            callbackMap = null;
        }
        if (updateCallback != null) {
            updateCallback = null;
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        public View              emptyView;
        public List              giftIconList       = new ArrayList();
        public List              giftTagList        = new ArrayList();
        public List              giftBgList         = new ArrayList();
        public List              giftNameList       = new ArrayList();
        public List              giftPriceList      = new ArrayList();
        public List              giftTimeList       = new ArrayList();
        public List              giftNumList        = new ArrayList();
        public List              giftPriceLinList   = new ArrayList();

        /**
         * Walks the rows under familyGiftParent and the slots in each familyGiftLineParent in
         * row-major order. Index i in every list therefore refers to the same slot, and the layout
         * alone decides how many slots a page has.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            LinearLayout parent = itemView.findViewById(R.id.familyGiftParent);
            emptyView = itemView.findViewById(R.id.familyGiftEmptyBg);
            int childCount = parent.getChildCount();
            for (int index = 0; index < childCount; index++) {
                LinearLayout parentLin = (LinearLayout) parent.getChildAt(index);
                LinearLayout childLin  = parentLin.findViewById(R.id.familyGiftLineParent);
                int          childSize = childLin.getChildCount();
                for (int j = 0; j < childSize; j++) {
                    View currentItem = childLin.getChildAt(j);
                    giftIconList.add((ImageView) currentItem.findViewById(R.id.giftIconFamily));
                    giftTagList.add((ImageView) currentItem.findViewById(R.id.giftTagFamily));
                    giftBgList.add(currentItem.findViewById(R.id.giftBgFamily));
                    giftNameList.add((TextView) currentItem.findViewById(R.id.giftNameFamily));
                    giftPriceList.add((TextView) currentItem.findViewById(R.id.giftPriceFamily));
                    giftTimeList.add((FamilyTextViewTime) currentItem.findViewById(R.id.giftExpireTimeFamily));
                    giftNumList.add((TextView) currentItem.findViewById(R.id.giftNumTxtFamily));
                    giftPriceLinList.add((LinearLayout) currentItem.findViewById(R.id.giftPriceLinFamily));
                }
            }
        }
    }
}
