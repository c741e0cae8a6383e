package zyxd.garvirio.live.ui.activity;

import com.garvirio.baselibrary.bean.PhoneCodeRequest;

import zyxd.garvirio.live.request.RequestCallback2;

/**
 * Requests a phone verification code; the result goes to the callback.
 */
public interface LoginByPhoneImpl {
    void getTelCode(PhoneCodeRequest request, RequestCallback2 callback);
}
