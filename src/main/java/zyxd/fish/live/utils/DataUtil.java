package zyxd.fish.live.utils;

import android.content.Context;

import com.callenia.baselibrary.bean.OnlineUserInfo;
import com.callenia.baselibrary.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zyxd.fish.live.data.CacheData;

/**
 * Small reads and writes of the signed-in user's cached data, and the OSS address that relative
 * file names are loaded from.
 */
public abstract class DataUtil {

    /**
     * The OSS address that relative picture and video names are joined to.
     */
    public static String getSourceDomain(Context context) {
        return CacheData.INSTANCE.getMOssPath();
    }

    public static String getPicPath(Context context, String path) {
        return getSourceDomain(context) + path;
    }

    public static void cacheUserId(long userId) {
        CacheData.INSTANCE.setMUserId(userId);
    }

    public static void cacheNickName(Context context, String nickName) {
        CacheData.INSTANCE.setMNick(nickName == null ? "" : nickName);
    }

    public static String getNickName(Context context) {
        return CacheData.INSTANCE.getMNick();
    }

    public static void cacheIcon(String icon) {
        CacheData.INSTANCE.setMAvatar(icon == null ? "" : icon);
    }

    /**
     * The same users in random order; the given list is left as it is.
     */
    public static List<OnlineUserInfo> randomUserData(List<OnlineUserInfo> list) {
        if (list == null) return null;
        List<OnlineUserInfo> shuffled = new ArrayList<>(list);
        Collections.shuffle(shuffled);
        return shuffled;
    }

    /**
     * The switch itself is stored by CacheData.isCloseRecommend; this records the state now in
     * force.
     */
    public static void setCloseRecommendState() {
        LogUtil.logLogic("不接受推荐：" + CacheData.INSTANCE.isCloseRecommend());
    }

    /**
     * 自己的昵称、用户 id、头像
     */
    public static SimpleUserInfo getMySimpleInfo() {
        return new SimpleUserInfo(CacheData.INSTANCE.getMNick(), String.valueOf(CacheData.INSTANCE.getMUserId()), CacheData.INSTANCE.getMAvatar());
    }

    /**
     * 领取家族红包后发到家族群里的文字
     */
    public static String getRedPackgeSuccess(String nickName) {
        return nickName + "领取了红包";
    }
}
