/*
 * Empty final subclass exposing WxLoginBaseActivity under this wxapi package.
 */
package com.talvevio.ydd.wxapi;

import zyxd.fish.live.ui.activity.WxLoginBaseActivity;

public final class WXEntryActivity extends WxLoginBaseActivity {

}
