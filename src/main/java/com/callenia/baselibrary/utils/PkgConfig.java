package com.callenia.baselibrary.utils;

/**
 * Page lists matched against an activity's local class name.
 */
public class PkgConfig {
    /**
     * Full-screen video pages that lay out their own status bar area.
     */
    private static final String[] FULL_SCREEN_PAGES = {"CallActivity", "AnswerActivity", "BeautyActivity", "MyVideoPlayPage"};
    /**
     * Video call pages that may not be captured.
     */
    private static final String[] VIDEO_PAGES = {"CallActivity", "AnswerActivity"};

    public static boolean filterActivitybg(String localClassName) {
        return matches(FULL_SCREEN_PAGES, localClassName);
    }

    public static boolean filterActivity(String localClassName) {
        return matches(VIDEO_PAGES, localClassName);
    }

    private static boolean matches(String[] pages, String localClassName) {
        if (localClassName == null) return false;
        for (String page : pages) {
            if (localClassName.contains(page)) return true;
        }
        return false;
    }
}
