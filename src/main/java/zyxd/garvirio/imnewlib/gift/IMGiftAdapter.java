/*
 * Shows gifts as pages, one RecyclerView item per page, and tracks which gift the user has picked.
 * Each bind fetches that page's gifts from IMGiftDataManager, fills the slot views that VH
 * collects, and re-applies the highlight. A click or a default pick goes through updateCheck,
 * which moves the highlight and reports the gift to the CallBackObj. The selection lives in two
 * shared fields: lastCheckBg, the highlighted slot whose tag holds its gift, and mCheckGift, which
 * keeps that gift after the slot is rebound. The giftList passed in is only used to count pages.
 */
package zyxd.garvirio.imnewlib.gift;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.baselibrary.bean.Gift;
import com.garvirio.baselibrary.callback.CallBackObj;
import com.garvirio.baselibrary.utils.AppUtils;
import com.garvirio.baselibrary.utils.GlideUtilNew;
import com.garvirio.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zyxd.garvirio.imnewlib.R;
import zyxd.garvirio.imnewlib.util.IMNLog;

public class IMGiftAdapter extends RecyclerView.Adapter<IMGiftAdapter.VH> implements View.OnClickListener {

    private int mPosition = 0;
    private Activity mContext;
    /**
     * Gifts per page; the constructor replaces the default, and getItemCount divides by it, so it
     * must not be zero.
     */
    private int mPageCount = 8;
    private CallBackObj mCallBackObj;
    private List<Gift> giftList; //所有的礼物
    private LayoutInflater inflater;


    public IMGiftAdapter(Activity context, List<Gift> giftList, int count, CallBackObj action) {
        this.mContext = context;
        this.mPageCount = count;
        mCallBackObj = action;
        this.giftList = giftList;
        inflater = LayoutInflater.from(mContext);
    }

    public void setClickTabPosition(int clickTabPosition) {
        this.clickTabPosition = clickTabPosition;
    }

    /**
     * Page index whose first slot is selected when bound, or -1 for none; while it stays set,
     * every later bind of that page selects its first slot again.
     */
    public int clickTabPosition = -1;


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View mViewHolder = inflater.inflate(R.layout.chat_page_gift_banner_item, parent, false);
        return new VH(mViewHolder);
    }

    /**
     * 要兼容分页会使得事情复杂化
     */
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        List<Gift> pageGiftList = getCurrentPageGiftList(position);
        IMNLog.e("当前选中的位置目标a" + " " + "当前选中的位置" + "onBindViewHolder：" + position + "_" + pageGiftList.size()+"_"+clickTabPosition);

        int count = pageGiftList.size();
        for (int i = 0; i < holder.giftBgList.size(); i++) {
            LinearLayout bg = holder.giftBgList.get(i);
            Gift bound = i < count ? pageGiftList.get(i) : null;
            // Holders are reused across pages, so the highlighted view can come back showing a
            // different gift. The gift id decides whether the highlight stays, and a null
            // mCheckGift also drops it.
            if (bg == lastCheckBg && (bound == null || mCheckGift == null || bound.getA() != mCheckGift.getA())) {
                // This slot now shows another gift, so its highlight is dropped; the selection itself is kept.
                clearCheckHighlight();
                lastCheckBg = null;
            }
            if (i < count) {
                Gift gift = pageGiftList.get(i);
                if (gift != null) {
                    // INVISIBLE keeps the slot's space in the grid, and the slot returns before
                    // its tag and listener are set.
                    if (gift.getA() == 0) {//id为0做填充数据用
                        bg.setVisibility(View.INVISIBLE);
                        continue;
                    }
                    // getSendGift reads this tag back, so it has to be set before any updateCheck
                    // on this slot below.
                    bg.setTag(gift);
                    bg.setVisibility(View.VISIBLE);
                    bg.setOnClickListener(IMGiftAdapter.this);
                    holder.giftNameList.get(i).setText(gift.getC());
                    TextView textView = holder.giftPriceList.get(i);
                    String e = gift.getB();
                    int price = 0;
                    // The price text is "a:b" turned into a times b, so "10:3" shows 30. Empty
                    // text, no colon, or two colons such as "1:2:3" (three parts) show 0.
                    if (!TextUtils.isEmpty(e) && e.contains(":")) {
                        String[] split = e.split(":");
                        if (split.length == 2) {
                            price = AppUtils.getInt(split[0]) * AppUtils.getInt(split[1]);
                        }
                    }
                    textView.setText(String.valueOf(price));
                    ImageView giftIcon = holder.giftIconList.get(i);
                    String url = gift.getF() + gift.getA() + ".png"
                            + "?" + gift.getG();
                    LogUtil.logLogic("礼物的地址图标：" + url);
                    GlideUtilNew.load(giftIcon, url, R.mipmap.bs_iv_bg_gift);
                    bg.setVisibility(View.VISIBLE);
                    //礼物的角标
                    ImageView imageView = holder.giftTagList.get(i);
                    // getH names a badge image under the same base path as the icon; without one,
                    // GONE frees the badge's space.
                    if (!TextUtils.isEmpty(gift.getH())) {
                        imageView.setVisibility(View.VISIBLE);
                        GlideUtilNew.loadNoBg(imageView, gift.getF() + gift.getH() + ".png");
                    } else {
                        imageView.setVisibility(View.GONE);
                    }


                    //默认第一个礼物选中
                    if (position == 0 && getSendGift() == null) {
                        // On page 0 with nothing selected, the first visible slot is picked. After
                        // that getSendGift is non-null, so later slots skip this branch, and the
                        // id check below runs updateCheck on the same slot once more.
                        IMNLog.e("当前选中的位置 初始化");
                        updateCheck(bg);//第一个默认选中
                    }


                    //礼物发送的记录
                    Gift sendGift = getSendGift();
                    // Re-highlights the slot holding the selected gift, matched by id, when its
                    // page is bound again, for example after scrolling back to it.
                    if (sendGift != null && sendGift.getA() == gift.getA()) {
                        updateCheck(bg);//礼物发送成功后再次回显
                    }

                    // This runs after the two checks above, so on the tab's page slot 0 takes the
                    // selection. Later slots no longer match the new selection.
                    if (clickTabPosition != -1 && clickTabPosition == position) {
                        if (i == 0) {
                            //切换tab 选中的始终是第一
                            updateCheck(bg);//切换页签第一个选中
                        }
                    }
                    continue;
                }
            }
            // Slots past the end of the page's list, or holding a null gift, are hidden.
            bg.setVisibility(View.INVISIBLE);
        }
    }

    private List<Gift> getCurrentPageGiftList(int pagePos) {
        return IMGiftDataManager.getPageGiftList(pagePos);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (giftList != null) {
            int size = giftList.size();//总的礼物个数
            // With 8 per page, 20 gifts give 20 % 8 = 4 and 20 / 8 = 2, so 3 pages, while 16 give
            // 2 pages. Five give 8 - 5 = 3, so 1 page; 8 give 0 and 1 page; an empty list still
            // gives 1 page.
            size = size > mPageCount ? size % mPageCount : mPageCount - size;//补充的会有几个
            count = giftList.size() / mPageCount;//总个数整除每页个数
            if (size > 0) {//总个数不能整除每页个数，就多了一页
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * The highlighted slot view, or null. It is set only by updateCheck(View) and cleared in
     * onBindViewHolder when the slot shows another gift.
     */
    private LinearLayout lastCheckBg;
    private Gift mCheckGift;

    @Override
    public void onClick(View v) {
        updateCheck(v);
    }

    /**
     * 更新选中
     *
     * @param currentView 本次选中的view
     */
    private void updateCheck(View currentView) {
        if (lastCheckBg != null) {
            //去除上一次
            clearCheckHighlight();
        }
        //设置本次
        currentView.setBackgroundResource(R.drawable.gift_select_bg);
        lastCheckBg = (LinearLayout) currentView;
        // This must follow the assignment above: getSendGift then reads the new slot's tag, so
        // mCheckGift becomes the gift just picked.
        mCheckGift = getSendGift();
        ImageView giftIcon = currentView.findViewById(R.id.giftIcon);
        Animation scaleAni = AnimationUtils.loadAnimation(mContext, R.anim.im_gift_image_scale);
        giftIcon.startAnimation(scaleAni);

        // The callback gets the same gift that mCheckGift now holds.
        if (mCallBackObj != null) {
            mCallBackObj.onBack(getSendGift());
        }
    }

    /**
     * Removes the highlight and the scale animation from lastCheckBg, which must not be null.
     */
    private void clearCheckHighlight() {
        ImageView imageView = lastCheckBg.findViewById(R.id.giftIcon);
        imageView.clearAnimation();
        imageView.setAnimation(null);
        lastCheckBg.setBackground(null);
    }


    /**
     * Restarts the highlight and scale animation on the current lastCheckBg when the given page
     * contains the selected gift by id. It does not look for that gift's slot on the page and
     * never calls the callback. With no highlighted slot or no selection it only logs.
     */
    public void updateCheck(int currentPage) {
        if (lastCheckBg == null) {
            IMNLog.e("当前选中的位置a：");
            return;
        }
        Gift sendGift = getSendGift();
        if (sendGift == null) {
            IMNLog.e("当前选中的位置b：");
            return;
        }
        List<Gift> pageGiftList = getCurrentPageGiftList(currentPage);
        for (Gift g : pageGiftList) {
            if (g.getA() == sendGift.getA()) {
                IMNLog.e("当前选中的位置c：" + g.getC());
                //去除上一次
                ImageView viewById = lastCheckBg.findViewById(R.id.giftIcon);
                viewById.clearAnimation();
                viewById.setAnimation(null);
                lastCheckBg.setBackground(null);
                lastCheckBg.setBackgroundResource(R.drawable.gift_select_bg);
                Animation scaleAni = AnimationUtils.loadAnimation(mContext, R.anim.im_gift_image_scale);
                viewById.startAnimation(scaleAni);
                break;
            }
        }
    }


    /**
     * The highlighted view's tag wins, and mCheckGift is the fallback once a bind has dropped
     * lastCheckBg. Before anything is selected both are null, so this returns null.
     */
    public Gift getSendGift() {
        Gift gift = mCheckGift;
        if (lastCheckBg != null) {
            Object tag = lastCheckBg.getTag();
            if (tag != null && tag instanceof Gift) {
                gift = (Gift) tag;
            }
        }
        return gift;
    }

    //每个view
    public static class VH extends RecyclerView.ViewHolder {

        public List<ImageView> giftIconList = new ArrayList<>();

        public List<ImageView> giftTagList = new ArrayList<>();
        public List<LinearLayout> giftBgList = new ArrayList<>();
        public List<TextView> giftNameList = new ArrayList<>();
        public List<TextView> giftPriceList = new ArrayList<>();


        /**
         * Walks each child of giftPageParent to its giftPageLineParent row and takes every row
         * child as one slot, row by row. Index i of all five lists is therefore the same slot and
         * matches index i of the page's gift list. Each slot needs all five ids, and giftIcon must
         * sit inside giftBg because updateCheck looks it up from there.
         */
        public VH(View v) {
            super(v);
            LinearLayout giftPageParentLayout = v.findViewById(R.id.giftPageParent);
            int count = giftPageParentLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                LinearLayout lineParentLayout = giftPageParentLayout.getChildAt(i).findViewById(R.id.giftPageLineParent);
                int childCount = lineParentLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    //实际的itemlayout
                    View item = lineParentLayout.getChildAt(j);
                    giftIconList.add(item.findViewById(R.id.giftIcon));
                    giftTagList.add(item.findViewById(R.id.giftTag));
                    giftBgList.add(item.findViewById(R.id.giftBg));
                    giftNameList.add(item.findViewById(R.id.giftName));
                    giftPriceList.add(item.findViewById(R.id.giftPrice));
                }
            }
        }
    }
}
