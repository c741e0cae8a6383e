/*
 * Detects the vendor of the running device from the build brand and manufacturer strings, for use
 * in choosing an offline-push path.
 */
package zyxd.fish.live.pushoffline;

import android.os.Build;
import android.text.TextUtils;

import com.callenia.baselibrary.utils.LogUtil;

public abstract class DeviceUtil {

    /**
     * Read once when the class loads and reused by every check.
     */
    private final static String brand = Build.BRAND;
    private final static String manufacturer = Build.MANUFACTURER;

    /**
     * 是否VIVO
     */
    public static boolean isViVo() {
        boolean isVivo = false;
        LogUtil.logLogic("PushOffLineAgent_brand:" + brand + "_" +manufacturer);
        // The brand is tested first and the manufacturer only if that fails. The match is a
        // case-insensitive substring test, so a brand "vivo" or a manufacturer "VIVO" both return
        // true. Null or empty values are skipped, and every call logs both values.
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("vivo")) {
            isVivo = true;
        } else if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("vivo")) {
            isVivo = true;
        }
        return isVivo;
    }

    /**
     * 是否oppo
     */
    public static boolean isOppo() {
        boolean isOppo = false;
        LogUtil.logLogic("PushOffLineAgent_brand:" + brand + "_" +manufacturer);
        // Same rule as the vivo check: brand first, then manufacturer, case-insensitive substring.
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains("oppo")) {
            isOppo = true;
        } else if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("oppo")) {
            isOppo = true;
        }
        return isOppo;
    }

}
