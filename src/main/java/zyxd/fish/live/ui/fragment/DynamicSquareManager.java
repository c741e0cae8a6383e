package zyxd.fish.live.ui.fragment;

/**
 * Holds the helper of the dynamic square tab, so that other pages and logout can pause or release
 * it.
 */
public class DynamicSquareManager {
    private static DynamicSquareHelper helper;

    public static void setHelper(DynamicSquareHelper helper) {
        DynamicSquareManager.helper = helper;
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
