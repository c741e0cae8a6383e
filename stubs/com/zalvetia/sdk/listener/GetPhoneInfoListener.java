// Stand-in for the one-key login SDK (com.zalvetia.sdk): the result of fetching the SIM's number.
package com.zalvetia.sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
