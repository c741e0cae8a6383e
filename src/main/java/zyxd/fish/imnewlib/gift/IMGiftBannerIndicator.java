/*
 * An IMGiftIndicatorView that, after its own dot handling, hands the raw Banner position (not the
 * in-tab dot index) to the optional callback.
 */
package zyxd.fish.imnewlib.gift;

import android.content.Context;

import com.callenia.baselibrary.callback.CallbackInt;

/**
 * 礼物面板的分类指示器，选中页（总页位置）回调给调用方
 */
public class IMGiftBannerIndicator extends IMGiftIndicatorView {
    private final CallbackInt callback;

    public IMGiftBannerIndicator(Context context, CallbackInt callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (callback != null) {
            callback.onBack(position);
        }
    }
}
