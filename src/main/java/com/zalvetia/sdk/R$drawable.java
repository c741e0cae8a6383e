/*
 * Integer identifiers for drawable resources: checked and unchecked images, loading visuals, login
 * and return backgrounds, button states and the carrier logo.
 */
package com.zalvetia.sdk;

public final class R$drawable {

    // 选中
    public static final int umcsdk_check_image = 2131231751;
    /**
     * White loading dot, grouped with the loading background and progress entries below.
     */
    public static final int umcsdk_load_dot_white = 2131231752;
    //背景图
    public static final int umcsdk_login_btn_bg = 2131231753;
    //运营商logo图片
    public static final int umcsdk_mobile_logo = 2131231754;
    public static final int umcsdk_return_bg = 2131231755;
    public static final int umcsdk_shanyan_authbackground = 2131231756;
    /**
     * Normal and pressed button images are separate identifiers.
     */
    public static final int umcsdk_shanyan_btn_normal = 2131231757;
    public static final int umcsdk_shanyan_btn_press = 2131231758;
    public static final int umcsdk_shanyan_loading_bg = 2131231759;
    public static final int umcsdk_shanyan_progress_anim = 2131231760;
    public static final int umcsdk_shanyan_progress_bar_states = 2131231761;
    //未选中
    public static final int umcsdk_uncheck_image = 2131231762;
}
