/*
 * Holds one static HomeFraParentHelper so code outside the home fragment can reach it. The setters
 * forward only while a helper is registered and are dropped otherwise, and recycle releases the
 * helper and clears the reference.
 */
package zyxd.fish.live.ui.fragment;

import com.callenia.baselibrary.callback.CallbackThreeParams;

public abstract class HomeFraParentManager {
    private static HomeFraParentHelper helper;

    public static void setHelper(HomeFraParentHelper helper) {
        HomeFraParentManager.helper = helper;
    }

    public static void setScreenAgeCallbackRecommend( CallbackThreeParams c) {
        if (helper != null) {
            helper.setScreenAgeCallbackRecommend(c);
        }
    }

    public static void setScreenAgeCallbackNewcomer(CallbackThreeParams c) {
        if (helper != null) {
            helper.setScreenAgeCallbackNewcomer(c);
        }
    }

    public static void recycle(){
        if(helper != null){
            helper.recycle();
            helper = null;
        }
    }
}
