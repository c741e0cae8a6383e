package com.garvirio.baselibrary.callback;

/**
 * Menu button clicks are identified by their string, not an id.
 */
public interface MenuClickCallback {
    /**
     * 菜单按钮
     *
     * @param str 按钮
     */
    void click(String str);
}
