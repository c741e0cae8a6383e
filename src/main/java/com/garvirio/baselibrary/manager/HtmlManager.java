/*
 * Resolves the addresses of the app's agreement and rule pages. Most getters read cached text from
 * CacheData3, turn it into AppInitResult or UrlRespond, and take one field. They fall back to a
 * fixed page name when that field is empty and make the result absolute with checkUrl. isAppPage
 * tells whether an address belongs to the app's own hosts.
 */
package com.garvirio.baselibrary.manager;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.b.f_2;
import com.garvirio.baselibrary.bean.AppInitResult;
import com.garvirio.baselibrary.bean.UrlRespond;
import com.garvirio.baselibrary.utils.CacheData3;
import com.garvirio.baselibrary.utils.ConfigValue;
import com.garvirio.baselibrary.utils.LogUtil;

/**
 * H5页面管理类
 */
public class HtmlManager implements HtmlImpl {

    private final String TAG = "HtmlManager_";

    private final String H5_BASE_URL = "https://h5.app.example/";


    private static HtmlManager ourInstance;

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static HtmlManager getInstance() {
        if (ourInstance == null) {
            synchronized (HtmlManager.class) {
                ourInstance = new HtmlManager();
            }
        }
        return ourInstance;
    }

    private HtmlManager() {
    }

    /**
     * Text without "http" anywhere counts as relative and gets H5_BASE_URL in front, so
     * "app-proctol.html" becomes an absolute page on the H5 host. Every "h5/" is then removed, so
     * a path segment "/h5/x.html" shrinks to "/x.html".
     */
    private String checkUrl(String url) {
        if (!url.contains("http")) {
            url = H5_BASE_URL + url;
        }
        if (url.contains("h5/")) {
            url = url.replace("h5/", "");
        }
        return url;
    }

    /*
     * 获取初始化信息
     */
    @Override
    public AppInitResult getInitInfo() {
        String appInitData = CacheData3.INSTANCE.getAppInitData();

        if (TextUtils.isEmpty(appInitData)) {
            return null;
        }

        try {
            // Text that cannot become the bean is caught, so callers get null, the same as for an
            // empty cache.
            return new f_2().a(appInitData, AppInitResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
     * 获取配置信息
     */
    @Override
    public UrlRespond getFishInitInfo() {
        String fishConfigInfo = CacheData3.INSTANCE.getFishConfigInfo();
        if (TextUtils.isEmpty(fishConfigInfo)) {
            return null;
        }

        try {
            return new f_2().a(fishConfigInfo, UrlRespond.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 用户协议
     */
    @Override
    public String getUserAgreement() {
        AppInitResult result = getInitInfo();
        String url = result != null ? result.getUserAgreement() : "";
        // The server value wins; only a null or empty one falls back to the bundled page name.
        url = TextUtils.isEmpty(url) ? "app-user-service.html" : url;


        String url1 = checkUrl(url);
        LogUtil.logLogic(TAG + "UserAgreement：" + url1);

        return url1;
    }

    /*
     * 隐私协议
     */
    @Override
    public String getPrivateAgreement() {
        AppInitResult result = getInitInfo();
        String url = result != null ? result.getPrivateAgreement() : "";
        url = TextUtils.isEmpty(url) ? "app-proctol.html" : url;


        String url1 = checkUrl(url);
        LogUtil.logLogic(TAG + "PrivateAgreement：" + url1);

        return url1;
    }

    /*
     * 充值协议
     */
    @Override
    public String getRechargeAgreement() {
        UrlRespond result = getFishInitInfo();
        String url = result != null ? result.getImage() : "";
        // The recharge page is carried in the image field; a missing config or an empty field
        // selects the default name.
        url = TextUtils.isEmpty(url) ? "charge-proctol.html" : result.getImage();


        String url1 = checkUrl(url);
        LogUtil.logLogic(TAG + "RechargeAgreement：" + url1);

        return url1;
    }

    /*
     * vip协议
     */
    @Override
    public String getVipAgreement() {
        UrlRespond result = getFishInitInfo();
        String url = result != null ? result.getRemark() : "";
        // The VIP page comes from the remark field.
        url = TextUtils.isEmpty(url) ? "/proctol/vip-proctol-app.html" : result.getRemark();


        String url1 = checkUrl(url);
        LogUtil.logLogic(TAG + "VipAgreement：" + url1);

        return url1;
    }

    /*
     * 用户守则
     */
    @Override
    public String getUserBreakRuleManager() {
        // Chooses between two fixed absolute pages by whether the channel name contains one vendor
        // string.
        return ConfigValue.getCHANNEL().contains("huawei") ? ("https://h5.app.example/proctol/huawei-convention.html") : ("https://h5.app.example/proctol/community-convention.html");
    }

    /*
     * 用户服务协议
     */
    @Override
    public String getUserServiceAgreement() {
        UrlRespond result = getFishInitInfo();
        String url = result != null ? result.getContent() : "";
        // The user-service page comes from the content field.
        url = TextUtils.isEmpty(url) ? "/proctol/user-service.html" : result.getContent();


        String url1 = checkUrl(url);
        LogUtil.logLogic(TAG + "UserServiceAgreement：" + url1);

        return url1;
    }

    @Override
    public String getContactAgreement() {
        return "https://h5.app.example/proctol/exchange-proctol.html";
    }

    /**
     * App 自己的网页：http(s) 链接，主机为 H5 地址或接口服务器的主机。只有这些网页可以用原生接口（"android"）
     */
    public boolean isAppPage(String url) {
        // Addresses that are not http or https are rejected before any host lookup.
        if (!URLUtil.isNetworkUrl(url)) return false;
        String host = Uri.parse(url).getHost();
        // Hosts match case-insensitively against the H5 host or the host of the cached API base
        // URL. A null base URL turns into the text "null", which has no host and so never matches.
        return host != null && (host.equalsIgnoreCase(Uri.parse(H5_BASE_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse(String.valueOf(CacheData3.INSTANCE.getBaseUrl())).getHost()));
    }
}
