/*
 * Integer identifiers for the views of the login screen: the one-key login button, the navigation
 * bar, the privacy checkbox and text, the slogan, the carrier logo and the loading indicators.
 */
package com.zalvetia.sdk;

public final class R$id {

    /**
     * Identifier of the view that finishes the authority screen.
     */
    public static final int shanyan_view_authority_finish = 2131300981;

    public static final int shanyan_view_baseweb_webview = 2131300982;

    public static final int shanyan_view_bt_one_key_login = 2131300983;

    public static final int shanyan_view_identify_tv = 2131300984;

    /**
     * Loading indicator; its parent container has its own identifier on the next entry.
     */
    public static final int shanyan_view_loading = 2131300985;
    //loading布局父控件
    public static final int shanyan_view_loading_parent = 2131300986;
    //运营商logo
    public static final int shanyan_view_log_image = 2131300987;

    public static final int shanyan_view_login_boby = 2131300988;
    //主授权页的整体布局
    public static final int shanyan_view_login_layout = 2131300989;

    /**
     * Back button of the navigation bar, with a separate identifier for its root container.
     */
    public static final int shanyan_view_navigationbar_back = 2131300990;

    public static final int shanyan_view_navigationbar_back_root = 2131300991;

    public static final int shanyan_view_navigationbar_include = 2131300992;

    public static final int shanyan_view_navigationbar_title = 2131300993;

    public static final int shanyan_view_onkeylogin_loading = 2131300994;

    /**
     * Privacy checkbox; its wrapping root layout is the next entry.
     */
    public static final int shanyan_view_privacy_checkbox = 2131300995;

    public static final int shanyan_view_privacy_checkbox_rootlayout = 2131300996;

    public static final int shanyan_view_privacy_include = 2131300997;

    public static final int shanyan_view_privacy_layout = 2131300998;

    public static final int shanyan_view_privacy_text = 2131300999;

    public static final int shanyan_view_shanyan_navigationbar_root = 2131301000;

    public static final int shanyan_view_shanyan_privacy_rootlayout = 2131301001;

    public static final int shanyan_view_slogan = 2131301002;

    public static final int shanyan_view_tv_per_code = 2131301003;
}
