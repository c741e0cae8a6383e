package zyxd.fish.live.utils;

import android.content.Context;

import com.callenia.baselibrary.utils.LogUtil;
import com.umeng.commonsdk.UMConfigure;

/**
 * The device's OAID, read through Umeng once Umeng is set up. Empty until Umeng answers.
 */
public abstract class OaidUtil {

    private static String oaid = "";

    public static void initByUm(Context context) {
        UMConfigure.getOaid(context, id -> {
            LogUtil.d("OaidUtil", "oaid：" + id);
            oaid = id == null ? "" : id;
        });
    }

    public static String getId() {
        return oaid;
    }
}
