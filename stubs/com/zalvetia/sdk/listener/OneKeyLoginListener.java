// Stand-in for the one-key login SDK (com.zalvetia.sdk): the token the authorization page yields.
package com.zalvetia.sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
