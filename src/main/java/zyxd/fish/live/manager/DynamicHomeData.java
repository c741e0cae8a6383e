/*
 * Empties the caches reached through new DynamicTabSquareAdapterData and DynamicTabLikeAdapterData
 * instances; recycle is static, so callers need no instance of this class.
 */
package zyxd.fish.live.manager;

import zyxd.fish.live.data.DynamicTabLikeAdapterData;
import zyxd.fish.live.data.DynamicTabSquareAdapterData;

/**
 * 动态首页的数据：退出登录时清掉广场和喜欢两个标签页缓存的列表，下一个账号不会先看到上一个账号的动态
 */
public class DynamicHomeData {

    public static void recycle() {
        new DynamicTabSquareAdapterData().getCache().clear();
        new DynamicTabLikeAdapterData().getCache().clear();
    }
}
