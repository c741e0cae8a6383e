/*
 * All fields are static, so their values outlive a single login page and persist until they are
 * overwritten.
 */
package zyxd.fish.live.page;

/**
 * 登录页的状态：背景动画是否播放、随机在线人数和它的刷新任务
 */
public class LoginPageData {
    public static boolean isPlayBgAnimation;
    public static boolean playAnimationIng;
    public static long randomNumber;
    public static Runnable randomTask;
}
