/*
 * Keeps the per-tab gift lists and the page size in static fields and maps flat Banner page
 * positions to tabs and in-tab pages. init must run first; until then every query returns 0 or an
 * empty list. pageSize must be above 0, because init and the page count divide by it. Each tab
 * takes ceil(size / pageSize) pages, and an empty tab still takes one, so page counts, start
 * positions and init's padded list all agree.
 */
package zyxd.fish.imnewlib.gift;

import com.callenia.baselibrary.bean.Gift;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板的分页数据：每个tab的礼物按一页mPageSize个排成页，tab最后一页不足的补空，
 * 所有tab的页连成一个总页列表（Banner的页）
 */
public abstract class IMGiftDataManager {
    private static List<List<Gift>> mTotalGiftList;
    private static int mPageSize;

    //页总数
    public static int getTotalPage() {
        int totalPage = 0;
        if (mTotalGiftList != null) {
            for (int i = 0; i < mTotalGiftList.size(); i++) {
                totalPage += getTabPageCount(i);
            }
        }
        return totalPage;
    }

    //初始化数据，返回补空后的总列表
    public static List<Gift> init(List<List<Gift>> values, int pageSize) {
        mPageSize = pageSize;
        // values is kept by reference, so later changes to those lists change every later page
        // query.
        mTotalGiftList = values;
        List<Gift> giftList = new ArrayList<>();
        for (List<Gift> list : values) {
            giftList.addAll(list);
            //当前tab最后一页需要补空的个数
            int rest = list.size() % pageSize;
            // With pageSize 8, 10 gifts leave rest 2 and get 6 empty slots (16, two pages); 16
            // gifts get none; an empty tab gets 8, one blank page.
            int difference = rest == 0 && !list.isEmpty() ? 0 : pageSize - rest;
            LogUtil.print("礼物处理_当前礼物需要补充的空值个数：" + difference);
            for (int j = 0; j < difference; j++) {
                giftList.add(AppUtils.getNullGift());
            }
        }
        return giftList;
    }

    //获取单个tab的页数
    public static int getTabPageCount(int position) {
        if (mTotalGiftList == null || position < 0 || position >= mTotalGiftList.size()) {
            return 0;
        }
        int size = mTotalGiftList.get(position).size();
        // Ceiling division: 10 gifts at 8 per page give (10 + 7) / 8 = 2. An empty tab still
        // counts one page, matching the blank page init adds.
        return size == 0 ? 1 : (size + mPageSize - 1) / mPageSize;
    }

    //获取总页列表的页在所属tab中的位置，从0开始
    public static int getPagePosition(int position) {
        int start = 0;
        if (mTotalGiftList != null) {
            for (int i = 0; i < mTotalGiftList.size(); i++) {
                int count = getTabPageCount(i);
                // Walks the tabs while adding up their page counts. With tabs of 2 and 3 pages,
                // position 3 falls in tab 1 (start 2) and yields 1. Positions past the end fall
                // through to 0.
                if (position >= start && position < start + count) {
                    return position - start;
                }
                start += count;
            }
        }
        return 0;
    }

    /**
     * 获取tab的起始页位置
     */
    public static int getTabStartPosition(int position) {
        int start = 0;
        if (mTotalGiftList != null) {
            // Adds up the page counts of the tabs before position; an index past the last tab
            // gives the total page count.
            for (int i = 0; i < position && i < mTotalGiftList.size(); i++) {
                start += getTabPageCount(i);
            }
        }
        return start;
    }

    /**
     * 获取页所属的tab
     */
    public static int getCurrentTab(int position) {
        int start = 0;
        if (mTotalGiftList != null) {
            for (int i = 0; i < mTotalGiftList.size(); i++) {
                int count = getTabPageCount(i);
                // Same walk as getPagePosition but returns the tab index; a position past the end
                // maps to tab 0.
                if (position >= start && position < start + count) {
                    return i;
                }
                start += count;
            }
        }
        return 0;
    }

    /**
     * 获取页的礼物列表（tab最后一页不含补的空值）
     */
    public static List<Gift> getPageGiftList(int position) {
        List<Gift> tempList = new ArrayList<>();
        if (mTotalGiftList == null || mTotalGiftList.isEmpty()) {
            return tempList;
        }
        // Reads the unpadded tab list, so a tab's last page returns fewer than mPageSize gifts and
        // an empty tab's page returns an empty list.
        List<Gift> values = mTotalGiftList.get(getCurrentTab(position));
        int start = getPagePosition(position) * mPageSize;
        for (int i = start; i < start + mPageSize && i < values.size(); i++) {
            tempList.add(values.get(i));
        }
        return tempList;
    }
}
