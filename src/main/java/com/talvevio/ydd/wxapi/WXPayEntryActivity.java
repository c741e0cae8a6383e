/*
 * Empty final subclass exposing WxPayBaseActivity under this wxapi package.
 */
package com.talvevio.ydd.wxapi;

import zyxd.fish.live.ui.activity.WxPayBaseActivity;

public final class WXPayEntryActivity extends WxPayBaseActivity{

}
