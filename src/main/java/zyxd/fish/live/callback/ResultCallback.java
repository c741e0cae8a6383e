package zyxd.fish.live.callback;

import zyxd.fish.live.request.RequestBack;

/**
 * The request callback under the name the dynamic list pages use.
 */
public class ResultCallback extends RequestBack {
}
