/*
 * Shifts each Banner position by tabStart so the dots count from the current tab's first page.
 * tabStart moves only on the first selection after initIndicatorCount, and only when that position
 * lies outside the previous tab's range.
 */
package zyxd.fish.imnewlib.gift;

import android.content.Context;

import com.to.aboomy.pager2banner.IndicatorView;

/**
 * 礼物分类指示器：Banner的页是所有礼物分类的页连在一起，这里只画当前分类的页数（resetIndicator给出），
 * 选中点是当前页在分类里的位置。
 * 分类只在其首页或末页重置页数：向前翻一页进入上一个分类时停在它的末页，其余情况（向后翻、点分类）停在首页
 */
public class IMGiftIndicatorView extends IndicatorView {
    private int tabStart;
    private int pageCount;
    private int lastPosition;
    private boolean countReset;

    public IMGiftIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        super.initIndicatorCount(pagerCount);
        pageCount = pagerCount;
        countReset = true;
    }

    @Override
    public void onPageSelected(int position) {
        if (countReset) {
            countReset = false;
            if (position < tabStart || position >= tabStart + pageCount) {
                // For a new 3-page tab, stepping back from 5 to 4 gives tabStart 4 - 3 + 1 = 2, so
                // page 4 shows as the last dot.
                tabStart = position == lastPosition - 1 ? position - pageCount + 1 : position;
            }
        }
        lastPosition = position;
        super.onPageSelected(position - tabStart);
    }
}
