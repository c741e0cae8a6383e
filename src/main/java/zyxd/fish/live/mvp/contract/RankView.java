/*
 * Callback narrows RankContract.View to three lists. It gives myLoveListPageSuccess an empty
 * default body, so Java implementers may leave it out.
 */
package zyxd.fish.live.mvp.contract;

import com.callenia.baselibrary.bean.MyLoveList;

/**
 * 排行页的回调
 */
public interface RankView {
    /**
     * 守护页：访客、守护、通话记录列表（RankContract.View），不取密友列表。
     */
    interface Callback extends RankContract.View {
        @Override
        default void myLoveListPageSuccess(MyLoveList loveList) {
        }
    }
}
