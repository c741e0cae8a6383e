package zyxd.fish.live.callback;

import zyxd.fish.live.request.RequestBack;

/**
 * The request callback under the name the dynamic, home page and account pages use.
 */
public class RequestCallback extends RequestBack {
}
