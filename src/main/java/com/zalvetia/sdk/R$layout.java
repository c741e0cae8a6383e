/*
 * Integer identifiers for the layouts of the login screen, navigation bar, privacy section and
 * loading item.
 */
package com.zalvetia.sdk;

public final class R$layout {
    public static final int layout_shanyan_loading_item = 2131493792;
    public static final int layout_shanyan_login = 2131493793;
    public static final int layout_shanyan_navigationbar_item = 2131493794;
    public static final int layout_shanyan_privacy = 2131493795;
    public static final int layout_shanyan_privacy_item = 2131493796;
}
