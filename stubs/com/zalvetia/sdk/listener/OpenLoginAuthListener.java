// Stand-in for the one-key login SDK (com.zalvetia.sdk): whether the authorization page opened.
package com.zalvetia.sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
