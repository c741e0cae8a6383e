package com.talvevio.ydd.wxapi;

import zyxd.garvirio.live.ui.activity.WxPayBaseActivity;

/**
 * Adds nothing to WxPayBaseActivity; only the package name differs between copies.
 */
public final class WXPayEntryActivity extends WxPayBaseActivity{

}
