/*
 * Holds one YuanFenGirlNew instance set from outside and calls its onDestroy when release runs;
 * with none set, release does nothing.
 */
package zyxd.fish.live.manager;

/**
 * 今日缘分：持有女生缘分打招呼的帮助类，首页暂停、销毁和退出登录时释放。
 */
public class TodayFateManager {
    private static YuanFenGirlNew helper;

    public static void setHelper(YuanFenGirlNew fateHelper) {
        helper = fateHelper;
    }

    public static void release() {
        if (helper != null) {
            helper.onDestroy();
        }
    }
}
