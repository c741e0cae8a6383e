/*
 * Keeps one PersonaCentreHelper in a static field so that code outside the page can reach it;
 * release clears the field so the helper is no longer held after the page closes.
 */
package zyxd.fish.live.page;

/**
 * 持有当前个人主页的 PersonaCentreHelper，供弹窗等处使用
 */
public abstract class PersonaCentreManager {
    private static PersonaCentreHelper helper;

    public static void setHelper(PersonaCentreHelper personaCentreHelper) {
        helper = personaCentreHelper;
    }

    public static PersonaCentreHelper getHelper() {
        return helper;
    }

    public static void release() {
        helper = null;
    }
}
