// Stand-in for the one-key login SDK (com.zalvetia.sdk): the result of init.
package com.zalvetia.sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
