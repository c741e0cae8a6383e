package zyxd.fish.live.ui.fragment;

import com.callenia.baselibrary.utils.UpdateEmptyPage;

import zyxd.fish.live.data.DynamicTabLikeAdapterData;

/**
 * Binds the dynamics of the users I like to their list (DynamicTabAdapter flag 2), as the square
 * helper does.
 */
public class DynamicLikeHelper extends DynamicSquareHelper {

    public DynamicLikeHelper(DynamicTabLikeAdapterData dataHelper) {
        super(dataHelper);
    }

    @Override
    protected int flag() {
        return 2;
    }

    @Override
    protected UpdateEmptyPage emptyPage() {
        return UpdateEmptyPage.DYNAMIC_LIKE;
    }
}
