package zyxd.fish.live.manager;

/**
 * State flag of the transparent web pages; each of them sets it back to 0 when it opens.
 */
public abstract class PageState {
    public static int flag;
}
