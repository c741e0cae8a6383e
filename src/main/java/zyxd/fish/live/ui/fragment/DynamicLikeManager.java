package zyxd.fish.live.ui.fragment;

/**
 * Holds the helper of the dynamic like tab, so that other pages and logout can pause or release
 * it.
 */
public class DynamicLikeManager {
    private static DynamicLikeHelper helper;

    public static void setHelper(DynamicLikeHelper helper) {
        DynamicLikeManager.helper = helper;
    }

    public static void recycleRes() {
        if (helper != null) {
            helper.recycleRes();
        }
    }

    public static void onPause() {
        if (helper != null) {
            helper.onPause();
        }
    }
}
