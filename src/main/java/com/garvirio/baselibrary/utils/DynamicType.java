/*
 * Integer flags for where a dynamic item appears or whose it is: square, liked, own, another
 * user's, detail view, dialog or notification, numbered 1 through 7.
 */
package com.garvirio.baselibrary.utils;

public class DynamicType {

    /**
     * 在广场看到
     */
    public final static int FLAG_SQUARE = 1;

    /**
     * 喜欢过的
     */
    public final static int FLAG_LIKE = 2;

    /**
     * 自己的
     */
    public final static int FLAG_SELF = 3;

    /**
     * 别人的
     */
    public final static int FLAG_OTHER = 4;

    /**
     * 作为动详
     */
    public final static int FLAG_DETAIL = 5;

    /**
     * 弹框需要
     */
    public final static int FLAG_DIALOG = 6;

    /**
     * 通知需要
     */
    public final static int FLAG_NOTIFY = 7;
}
