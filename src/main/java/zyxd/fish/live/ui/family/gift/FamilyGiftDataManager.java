/*
 * Splits per-tab gift lists into fixed-size pages and maps a global page index, counted across the
 * tabs in order, to its tab, its page within that tab and its items. init must run first: it
 * stores the tab lists and page size in static fields shared by every method and returns one flat
 * list in which each tab is padded with empty items to whole pages. The other methods recompute
 * page counts from the stored unpadded lists, so with page size 8, tabs of 10 and 3 gifts take
 * global pages 0-1 and 2.
 */
package zyxd.fish.live.ui.family.gift;

import com.callenia.baselibrary.bean.FamilyGiftItem;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页固定mPageSize个元素，不足补空
 * 当前第几页，是否拥有其它页的结构
 */
public abstract class FamilyGiftDataManager {
    /**
     * Each element is one tab's own list of FamilyGiftItem, kept without padding.
     */
    private static List mTotalGiftList;
    /**
     * Used as a divisor when counting and slicing pages, so init must set it to a positive value
     * first.
     */
    private static int mPageSize;
    private static int tabCount;

    //显示的页列表
    private static List showGiftList;

    //页总数
    public static int getTotalPage() {
        int totalPage = 0;
        //默认分3页
        int size = 3;

        if (mTotalGiftList != null) {
            size = mTotalGiftList.size();
            LogUtil.print("当前的tabSize:" + size);

        }
        // Before init the list is null, so each getTabPageCount call returns 0 and the total is 0.
        for (int i = 0; i < size; i++) {
            int count = getTabPageCount(i);
            totalPage += count;
        }

        return totalPage;
    }

    //初始化数据
    public static List init(List values, int pageSize) {
        LogUtil.print("家族礼物处理_初始化_开始");
        mPageSize = pageSize;
        tabCount = values.size();
        mTotalGiftList = values;
        LogUtil.print("家族礼物处理_初始化");
        List giftList = new ArrayList<>();
        for (int i = 0; i < tabCount; i++) {
            List list = (List) values.get(i);
            //当前tab最后一页已有的个数
            int chongIndex = list.size() >= pageSize ? list.size() % pageSize : list.size();
            //需要补空的个数
            int difference = chongIndex == 0 ? 0 : pageSize - chongIndex;
            //数据添加到总列表里
            giftList.addAll(list);
            LogUtil.print("家族礼物处理_当前礼物需要补充的空值个数：" + difference);
            if (difference > 0) {
                //将每页末尾的空值补到总列表里面
                for (int j = 0; j < difference; j++) {
                    // Placeholder item with zero and empty values that fills a slot in the
                    // returned flat list only.
                    giftList.add(new FamilyGiftItem(0, "", 0,
                            0L, "", "", "",
                            0L, 0L, 0L, 0,
                            "", 0, 0, 0, "", "",
                            0L));
                }
            }
        }
        //数据添加到显示的界面列表里
        showGiftList = giftList;
        return giftList;
    }

    //获取单个tab的页面的页数
    public static int getTabPageCount(int position) {

        if (mTotalGiftList == null || position >= mTotalGiftList.size()) {
            return 0;
        }

        List values = (List) mTotalGiftList.get(position);

        int size = values.size();
        int pageCount;
        // Rounds up, so 10 gifts at page size 8 give one full page plus one partial, 2 pages.
        pageCount = size / mPageSize;


        //判断是否需要补空
        int difference = size - pageCount * mPageSize;
        LogUtil.print("家族礼物处理_当前礼物需要补充的空值余数：" + difference);
        if (difference > 0) {
            pageCount += 1;
        }
        LogUtil.print("家族礼物处理_当前礼物需要补充的空值页数：" + pageCount);
        return pageCount;

    }

    //获取当前总页列表的页在所属tab中的位置，从0开始
    public static int getPagePosition(int position) {
        if (mTotalGiftList == null || mTotalGiftList.size() == 0) {
            return 0;
        }

        // Global index of the current tab's first page; it advances by each tab's page count.
        int positionStart = 0;
        int positionEnd;

        for (int i = 0; i < mTotalGiftList.size(); i++) {
            int count = getTabPageCount(i);
            positionEnd = positionStart + count;
            //当前tab的开始位置及结束位置
            if (position >= positionStart && position < positionEnd) {

                int pageIndex = -1;
                // Walks the tab's pages to count the offset, which equals position minus
                // positionStart, e.g. tabs of 2 and 3 pages and position 3 give page 1 of tab 1.
                for (int j = positionStart; j < positionEnd; j++) {
                    pageIndex++;
                    if (position == j) {
                        LogUtil.print("家族礼物处理_当前是第" + i + "tab的第" + pageIndex + "页");
                        return pageIndex;
                    }
                }
            }
            //更新开始的位置
            positionStart = positionStart + count;
        }
        // Positions past the last page fall back to page 0.
        return 0;
    }

    /**
     * 获取tab的起始页位置
     */
    public static int getTabStartPosition(int position) {
        int totalPage = getTotalPage();
        // Scans global pages in order, so the first page whose tab matches is returned; a tab with
        // no pages or an unknown tab gives 0.
        for (int i = 0; i < totalPage; i++) {
            if (position == getCurrentTab(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取页所属的tab
     */
    public static int getCurrentTab(int position) {
        if (mTotalGiftList == null || mTotalGiftList.size() == 0) {
            return 0;
        }
        int positionStart = 0;
        int positionEnd;

        for (int i = 0; i < mTotalGiftList.size(); i++) {
            int count = getTabPageCount(i);
            positionEnd = positionStart + count;
            if (position >= positionStart && position < positionEnd) {
                return i;
            }
            positionStart = positionStart + count;
        }
        // Positions past the last page are reported as tab 0.
        return 0;
    }

    /**
     * 获取页的礼物列表
     */
    public static List getPageGiftList(int position) {
        int currentTab = getCurrentTab(position);
        // Reads the stored list directly, so init must have run.
        List values = (List) mTotalGiftList.get(currentTab);
        int pageIndex = getPagePosition(position);
        int start = 0;
        int end = mPageSize;
        if (position > 0) {
            start = pageIndex * mPageSize;
            end = start + mPageSize;
        }
        List tempList = new ArrayList<>();
        for (int i = start; i < end; i++) {
            // Slices the unpadded list, so a tab's last page may return fewer than mPageSize
            // items.
            if (i < values.size()) {
                tempList.add((FamilyGiftItem) values.get(i));
            }
        }
        LogUtil.print("家族礼物处理_当前获取的数据位置索引：" + start + "_" + end + "_" + currentTab + "_" + values.size() + "_pageIndex:" + pageIndex);
        return tempList;
    }
}
